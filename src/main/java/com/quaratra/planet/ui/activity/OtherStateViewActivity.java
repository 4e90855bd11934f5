/*
 * Shows one post, fetched by the id in the "blogId" extra, as a header above a paged, refreshable
 * list of its comments and replies, and lets the user like it, follow its author, share, copy,
 * report, delete and comment. Two responses feed the screen: the post fills statusEntity and
 * otherStatusEntity and is drawn into the header by setTopViewData, and the comment pages fill
 * commentListEntity, which is flattened into the shared data list for vCommentListAdapter. Reply
 * pages for one comment are merged back into commentListEntity and the whole list is rebuilt.
 * Sending, deleting or posting anything calls refreshLayout.autoRefresh(), so the header and page
 * 1 of comments are fetched again.
 */
package com.quaratra.planet.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.MyApplication;
import com.quaratra.planet.base.URLBuilder;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpListBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.BaseListEntity;
import com.quaratra.planet.entity.CommentEntity;
import com.quaratra.planet.entity.CommentMoreBean;
import com.quaratra.planet.entity.OtherStatusEntity;
import com.quaratra.planet.entity.SubordinateListEntity;
import com.quaratra.planet.im.SessionHelper;
import com.quaratra.planet.share.ShareDialog;
import com.quaratra.planet.share.SharePlatformUtils;
import com.quaratra.planet.ui.adapter.vCommentListAdapter;
import com.quaratra.planet.view.GridLayout;
import com.quaratra.planet.view.InputTextMsgDialog;
import com.quaratra.planet.view.ShowBigImgView;
import com.quaratra.planet.widget.OtherShareDialog;
import com.quaratra.praise.common_util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ycbjie.expandlib.FolderTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Handles clicks on the header views itself through onClick. The title bar and comment bar go
 * through the ButterKnife handler onViewClicked.
 */
public class OtherStateViewActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "OtherStateViewActivity";
    @BindView(R.id.myRecyclerView)
    RecyclerView myRecyclerView;
    @BindView(R.id.mine_refresh_layout)
    RefreshLayout refreshLayout;

    private vCommentListAdapter commentListAdapter;
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * The whole parsed post response. The share, menu and follow paths read the post through it
     * and treat null as "not loaded yet".
     */
    private BaseEntity<OtherStatusEntity> statusEntity;
    private View headView;

    RoundedImageView ivHead;
    TextView tvNickName;
    ImageView ivSex;
    TextView tvTimeLoc;
    FolderTextView tvStatusContent;
    GridLayout gridLayout;
    ImageView ivZan;
    TextView tvZanNum;
    TextView tvCommentNum;
    TextView tvShare;
    TextView tvFocus;

    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;

    /**
     * Flattened rows for the adapter: each comment is followed by its shown replies and, where
     * set, a CommentMoreBean row. Every rebuild clears this same list and refills it.
     */
    private List<MultiItemEntity> data = new ArrayList<>();
    /**
     * Post payload taken out of statusEntity. The header and the like toggle read it and change it
     * in place.
     */
    private OtherStatusEntity otherStatusEntity;
    /**
     * Comments loaded so far across all pages. Load-more appends to it and reply pages are written
     * into its entries, so it must already hold page 1 from doRefreshData.
     */
    private BaseListEntity<CommentEntity> commentListEntity;
    /**
     * Comment page to request. A refresh resets it to 1, a load-more raises it first, and an empty
     * page takes it back.
     */
    private int pageNum = 1;

    private String blogId;

    /**
     * Distance scrolled when the input dialog opens. The dialog's dismiss callback scrolls back by
     * the negative of it.
     */
    private int offsetY;

    @Override
    protected int getContentView() {
        return R.layout.activity_other_status_view;
    }


    @Override
    protected void initView() {

        setTitleText("动态详情");
        setTitleColor(getResources().getColor(R.color.black));
        setBlackVisibility();
        setTablayoutColor(getResources().getColor(R.color.white));
        setRightIv(R.drawable.ic_more_horiz_black_24dp);
    }

    private void doRefreshBannerData() {
        // The header is inflated with the RecyclerView's parent only for layout params and is not
        // attached. addHeaderView below places it above every comment row.
        headView = getLayoutInflater().inflate(R.layout.layout_other_status_view, (ViewGroup) myRecyclerView.getParent(), false);
        ivHead = headView.findViewById(R.id.iv_myinfo_head_img);
        tvNickName = headView.findViewById(R.id.item_current_planet_name);
        ivSex = headView.findViewById(R.id.item_dynamic_sex);
        tvTimeLoc = headView.findViewById(R.id.item_current_planet_name_time_loc);
        tvStatusContent = headView.findViewById(R.id.item_dynamic_text_content);
        gridLayout = headView.findViewById(R.id.item_dynamic_content_gridview);
        ivZan = headView.findViewById(R.id.item_dynamic_content_praise);
        tvZanNum = headView.findViewById(R.id.item_dynamic_content_praise_num);
        tvCommentNum = headView.findViewById(R.id.item_dynamic_content_evaluate_num);
        tvShare = headView.findViewById(R.id.item_dynamic_content_share_num);
        tvFocus = headView.findViewById(R.id.tv_focus_on);

        // These four header views route to this activity's onClick, where their ids pick the
        // action.
        tvShare.setOnClickListener(this);
        ivZan.setOnClickListener(this);
        tvZanNum.setOnClickListener(this);
        tvFocus.setOnClickListener(this);
        // Needs commentListAdapter to exist, which is why initData calls this only after creating
        // the adapter.
        commentListAdapter.addHeaderView(headView);

    }

    /**
     * Fills the header from otherStatusEntity and so must run only after getStatusInfo has parsed
     * a 200 response. A refresh calls it again, and it overwrites the same views.
     */
    private void setTopViewData() {

        if (otherStatusEntity.userNickname != null && !otherStatusEntity.userNickname.equals("")) {
            tvNickName.setText(otherStatusEntity.userNickname); // 用户名称
        }

        // Only "0" and "1" change the follow button. Any other value leaves its current text and
        // selection as they are.
        if (otherStatusEntity.isFollow.equals("0")) {
            tvFocus.setSelected(false); //是否关注
            tvFocus.setText("关注");
        } else if (otherStatusEntity.isFollow.equals("1")) {
            tvFocus.setSelected(true); //是否关注
            tvFocus.setText("已关注");
        }


        //判断性别显示
        if (otherStatusEntity.userSex.equals("1")) {
            ivSex.setImageDrawable(getDrawable(R.mipmap.icon_smart_boy));
        } else {
            ivSex.setImageDrawable(getDrawable(R.mipmap.icon_smart_girl));
        }

        //是否点赞
        if (otherStatusEntity.blogFabulousNumber == 0) {
            ivZan.setImageDrawable(getDrawable(R.mipmap.icon_praise_unselected));
        }
        if (otherStatusEntity.blogFabulousNumber == 1) {
            ivZan.setImageDrawable(getDrawable(R.mipmap.icon_praise_select));
        }


        //点赞评论分享
        tvZanNum.setText(String.valueOf(otherStatusEntity.praiseNum)); //点赞
        tvCommentNum.setText(otherStatusEntity.commentNum); //评论数量


        // The location is appended after a dot only when addressNames is non-null. With null, just
        // the insert time is shown.
        tvTimeLoc.setText(otherStatusEntity.insertTime + (otherStatusEntity.addressNames == null ? "" : "." + otherStatusEntity.addressNames));

        // Glide is given the application context rather than the activity. The default head image
        // is shown if loading fails, and nothing is loaded for a null or empty URL.
        if (otherStatusEntity.userHeadimg != null && !otherStatusEntity.userHeadimg.equals("")) {
            Glide.with(MyApplication.getContext()).load(otherStatusEntity.userHeadimg).centerCrop().apply(new RequestOptions().error(R.mipmap.defult_head)).into(ivHead);
        }

        tvStatusContent.setText(otherStatusEntity.blogText);

        // Long posts fold to three lines with collapse and expand labels. For example, a
        // 61-character text gets the labels, while a 60-character one gets four lines and empty
        // labels, so no toggle text appears.
        if (otherStatusEntity.blogText.length() > 60) {
            tvStatusContent.setFoldLine(3);
            tvStatusContent.setFoldText("收起文本");
            tvStatusContent.setUnfoldText("查看详情");
        } else {
            tvStatusContent.setFoldLine(4);
            tvStatusContent.setFoldText("");
            tvStatusContent.setUnfoldText("");
        }

        //动态照片
        gridLayout.setUrlList(otherStatusEntity.blogImgsList);
        // Tapping a picture opens the full-size viewer on all the post's image URLs, starting at
        // the tapped position.
        gridLayout.setListener((type, position, url, urls, view) -> new ShowBigImgView().BigImgShow(this, urls, position));

    }

    @Override
    protected void initData() {
        // blogId must be set before any request below, since every HttpUtils call in this class
        // sends it.
        blogId = getIntent().getStringExtra("blogId");
        // Both requests start before the adapter and header views are created a few lines down.
        // Their callbacks use those objects, so they rely on the responses arriving after initData
        // has finished.
        getStatusInfo();

        doRefreshData();
        // Load-more is not offered while the comments don't fill the screen, so a short first page
        // doesn't trigger page 2.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(manager);
        commentListAdapter = new vCommentListAdapter();
        myRecyclerView.setAdapter(commentListAdapter);

        doRefreshBannerData();
        // A pull waits one second, then refetches the post and page 1 of comments. doRefreshData's
        // callback is what ends the refresh animation.
        refreshLayout.setOnRefreshListener(layout -> layout.getLayout().postDelayed(() -> {

            getStatusInfo();
            doRefreshData();

        }, 1000));

        // The load-more animation is ended at once, then pageNum is raised before loadMoreData
        // requests that page. loadMoreData takes it back if the page comes back empty.
        refreshLayout.setOnLoadMoreListener(layout -> {

            layout.getLayout().postDelayed(() -> {
                layout.finishLoadMore();
                pageNum++;
                loadMoreData();
            }, 1000);

        });


        commentListAdapter.setOnItemClickLister(new vCommentListAdapter.onItemClickListers() {
            @Override
            public void onItemClick(String toCommentId) {
                // Passes the RecyclerView itself as the anchor, so the list scrolls by its top
                // offset while the reply dialog is up.
                initInputTextMsgDialog(myRecyclerView, toCommentId);
            }

            @Override
            public void onLoadMoreItemClick(long position, long commentId) {
                Log.i(TAG, "initData: " + position + " ============== commentId : ===== " + commentId + " ===== " +
                        data.get((int) position).getItemType());

                // A second tap on the same position asks for the next reply page. A tap on another
                // position starts again at page 1. For example, the first tap at position 0
                // matches the initial lastPosition of 0 and goes from 0 to page 1. Another tap at
                // 0 asks for page 2, and a tap at 3 resets to page 1.
                if (lastPosition == position) {
                    childPageNum++;
                } else {
                    childPageNum = 1;
                }
                lastPosition = position;
                getSubordinateList(position, String.valueOf(commentId));
            }

            @Override
            public void onLongItemClick(String toUserId, String commentId, String commentText) {
                // A long press opens the action menu for that comment, carrying its author, id and
                // text.
                showCommentMenu(toUserId, commentId, commentText);
            }
        });
    }


    /**
     * Bottom sheet with delete, copy, report and exit. autoDismiss is off, so each option closes
     * the sheet itself.
     */
    private void showCommentMenu(String userId, String commentId, String commentText) {
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .autoDismiss(false)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(new BasePopupView(this) {
                    @Override
                    protected void onCreate() {
                        super.onCreate();
                        Log.i(TAG, "onCreate: " + userId + " =============== " + mUtils.getUid());
                        // Delete and its divider show only when the comment's author is the
                        // logged-in user.
                        if (userId.equals(mUtils.getUid())) {
                            findViewById(R.id.tv_title_1).setVisibility(View.VISIBLE);
                            findViewById(R.id.view_line_1).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.tv_title_1).setVisibility(View.GONE);
                            findViewById(R.id.view_line_1).setVisibility(View.GONE);
                        }

                        findViewById(R.id.tv_title_1).setOnClickListener(v -> select(1));
                        findViewById(R.id.tv_title_2).setOnClickListener(v -> select(2));
                        findViewById(R.id.tv_title_3).setOnClickListener(v -> select(3));
                        findViewById(R.id.tv_title_exit).setOnClickListener(v -> dismiss());
                    }

                    protected void select(int i) {
                        switch (i) {
                            case 1:
                                delComment(commentId);
                                dismiss();
                                break;
                            case 2:
                                // The copy and the toast run 800 ms later, after dismiss has
                                // already been asked for.
                                new Handler().postDelayed(() -> {
                                    ClipboardManager clipboard = (ClipboardManager) OtherStateViewActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboard.setText(commentText);
                                    ToastUtils.show("已复制");
                                }, 800);
                                dismiss();
                                break;
                            case 3:
                                new Handler().postDelayed(() -> {
                                    // Report type "1" is used for a comment here, and type "2" is
                                    // used for the post in showShareDialog.
                                    report("1", commentId);
                                }, 800);
                                dismiss();
                                break;
                        }
                    }

                    @Override
                    protected int getInnerLayoutId() {
                        return R.layout.dialog_select_del_copy;
                    }
                })
                .show();
    }

    /**
     * Deletes one comment. After a delay it shows the server message and triggers a full refresh,
     * which rebuilds the list without the deleted comment.
     */
    private void delComment(String commentId) {
        HttpUtils.delComment(commentId, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                new Handler().postDelayed(() -> {
                    ToastUtils.instant();
                    ToastUtils.init(OtherStateViewActivity.this);
                    // The toast shows the server message, and it does so for any code that reaches
                    // onSuccess.
                    ToastUtils.custom(msg, 200);
                    refreshLayout.autoRefresh();
                }, 800);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);

            }
        });
    }

    /**
     * Fetches the post. Only a 200 response replaces statusEntity and otherStatusEntity and
     * redraws the header. Other codes leave the previous values in place.
     */
    public void getStatusInfo() {
        HttpUtils.getStatusInfo(blogId, new HttpBeanCallback() {

            @Override
            public void onSuccess(int code, String msg, String data) {

                if (code == 200) {
                    Type type = new TypeToken<BaseEntity<OtherStatusEntity>>() {
                    }.getType();
                    statusEntity = new Gson().fromJson(data, type);
                    otherStatusEntity = statusEntity.getData();
                    setTopViewData();
                }

            }

            @Override
            public void onError() {
                super.onError();

            }
        });
    }

    /**
     * Reply page for the comment whose replies were last asked for. It works with lastPosition to
     * decide between the next page and page 1.
     */
    int childPageNum = 0;
    private long lastPosition;

    /**
     * Requests one page of replies for a comment, replaces that comment's reply list with the
     * page, and rebuilds the flattened rows. The position is matched against indexes in
     * commentListEntity.
     */
    private void getSubordinateList(long position, String commentId) {
        HttpUtils.getSubordinateList(commentId, String.valueOf(childPageNum), new HttpListBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                Log.i(TAG, "下级评论列表 ==== onSuccess: " + data);
                Type type = new TypeToken<BaseListEntity<SubordinateListEntity>>() {
                }.getType();
                BaseListEntity<SubordinateListEntity> listEntity = new Gson().fromJson(data, type);
                // An empty page leaves the list alone. In that case childPageNum is taken back
                // below, so the next tap asks for the same page again.
                if (listEntity.getData().size() != 0) {
                    for (int i = 0; i < commentListEntity.getData().size(); i++) {

                        if (i == (int) position) {

                            for (int j = 0; j < commentListEntity.getData().get(i).subordinateList.size(); j++) {
                                commentListEntity.getData().get(i).subordinateList.clear();
                            }
                            // The fetched page replaces the old replies; it is not added to them.
                            // Only the page just loaded is shown for that comment.
                            commentListEntity.getData().get(i).subordinateList.addAll(listEntity.getData());
                        }
                    }


                    Log.i(TAG, "onSuccess: " + commentListEntity.getData().size());
                    OtherStateViewActivity.this.data.clear();
                    // In this rebuild every comment shows all its stored replies, and a "more" row
                    // follows the last reply. For example, a comment with 3 replies becomes
                    // comment, reply, reply, reply, more. A comment with none gets no "more" row.
                    for (int j = 0; j < commentListEntity.getData().size(); j++) {

                        OtherStateViewActivity.this.data.add(commentListEntity.getData().get(j));

                        for (int k = 0; k < commentListEntity.getData().get(j).subordinateList.size(); k++) {
                            OtherStateViewActivity.this.data.add(commentListEntity.getData().get(j).subordinateList.get(k));


                            if (k == commentListEntity.getData().get(j).subordinateList.size() - 1) {

                                CommentMoreBean commentMoreBean = new CommentMoreBean();
                                commentMoreBean.setPosition(j);
                                // The "more" row carries the comment's index and id. These are
                                // what onLoadMoreItemClick receives back as position and
                                // commentId.
                                commentMoreBean.setPositionCount(commentListEntity.getData().get(j).commentId);
                                OtherStateViewActivity.this.data.add(commentMoreBean);
                            }
                        }

                    }

                    commentListAdapter.setNewData(OtherStateViewActivity.this.data);
                    commentListAdapter.notifyDataSetChanged();
                } else if (listEntity.getData().size() == 0) {

                    // Takes back the page step made by the click, so repeated taps on an exhausted
                    // thread keep asking for the same page.
                    childPageNum--;
                    ToastUtils.instant();
                    ToastUtils.init(OtherStateViewActivity.this);
                    ToastUtils.custom("没有更多了哦", 200);
                }


            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }
        });
    }

    /**
     * Loads page 1 of comments and rebuilds the rows from scratch. It is also the method that ends
     * the pull-to-refresh animation, on both success and error.
     */
    private void doRefreshData() {

        pageNum = 1;
        HttpUtils.getCommentList(blogId, String.valueOf(pageNum), new HttpListBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                Log.i(TAG, "onSuccess: " + data);
                // A non-200 code, or a null list, leaves the existing rows untouched but still
                // ends the refresh.
                if (code == 200) {
                    Type type = new TypeToken<BaseListEntity<CommentEntity>>() {
                    }.getType();
                    commentListEntity = new Gson().fromJson(data, type);
                    if (commentListEntity.getData() != null) {
                        if (commentListEntity.getData().size() != 0) {

                            OtherStateViewActivity.this.data.clear();

                            for (int i = 0; i < commentListEntity.getData().size(); i++) {
                                OtherStateViewActivity.this.data.add(commentListEntity.getData().get(i));

                                // At most two replies are shown per comment on first load. The
                                // "more" row is added right after the second one, and the loop
                                // then stops. For example, 5 replies give comment, reply, reply,
                                // more, while 1 reply gives comment, reply and no "more" row.
                                for (int j = 0; j < commentListEntity.getData().get(i).subordinateList.size(); j++) {
                                    OtherStateViewActivity.this.data.add(commentListEntity.getData().get(i).subordinateList.get(j));
                                    if (j == 1) {
                                        CommentMoreBean commentMoreBean = new CommentMoreBean();
                                        commentMoreBean.setPosition(i);
                                        commentMoreBean.setPositionCount(commentListEntity.getData().get(i).commentId);
                                        OtherStateViewActivity.this.data.add(commentMoreBean);
                                        break;
                                    }
                                }

                            }

                            commentListAdapter.setNewData(OtherStateViewActivity.this.data);
                            commentListAdapter.notifyDataSetChanged();
                        } else if (commentListEntity.getData().size() == 0) {
                            OtherStateViewActivity.this.data.clear();
                            // With no comments, the list holds a single row whose item type is 4,
                            // and the adapter draws that in place of comments.
                            OtherStateViewActivity.this.data.add(() -> 4);
                            commentListAdapter.setNewData(OtherStateViewActivity.this.data);
                        }
                    }
                }
                refreshLayout.finishRefresh();

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                refreshLayout.finishRefresh();
            }
        });


    }


    /**
     * Fetches the page given by pageNum and appends it. It relies on commentListEntity having been
     * set by doRefreshData, because new comments are added to its list.
     */
    private void loadMoreData() {

        HttpUtils.getCommentList(blogId, String.valueOf(pageNum), new HttpListBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                Log.i(TAG, "onSuccess: " + data);
                if (code == 200) {

                    Type type = new TypeToken<BaseListEntity<CommentEntity>>() {
                    }.getType();
                    BaseListEntity<CommentEntity> listEntity = new Gson().fromJson(data, type);
                    if (listEntity.getData() != null) {
                        if (listEntity.getData().size() > 0) {
                            // The new comments join the loaded ones, each with its first two
                            // replies and a "more" row as on page 1. Only the new rows go to
                            // addData, which appends them to data, the adapter's own list.
                            List<MultiItemEntity> rows = new ArrayList<>();
                            for (CommentEntity comment : listEntity.getData()) {
                                commentListEntity.getData().add(comment);
                                rows.add(comment);
                                for (int j = 0; j < comment.subordinateList.size(); j++) {
                                    rows.add(comment.subordinateList.get(j));
                                    if (j == 1) {
                                        CommentMoreBean commentMoreBean = new CommentMoreBean();
                                        // The index is taken after the add, so it is the new
                                        // comment's index in commentListEntity. getSubordinateList
                                        // matches that same index.
                                        commentMoreBean.setPosition(commentListEntity.getData().size() - 1);
                                        commentMoreBean.setPositionCount(comment.commentId);
                                        rows.add(commentMoreBean);
                                        break;
                                    }
                                }
                            }
                            commentListAdapter.addData(rows);
                            refreshLayout.finishLoadMore();
                        } else if (listEntity.getData().size() <= 0) {
                            // An empty page marks the list as finished and takes pageNum back by
                            // one, so the page counter again matches the last page that had data.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            pageNum = pageNum - 1;
                        }
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                refreshLayout.finishLoadMore();
            }
        });


    }

    @OnClick({R.id.title_rl_next, R.id.rl_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_next:
                // Other users' posts get the dialog with chat, follow and report. The user's own
                // post gets the dialog with delete. Nothing opens before the post has loaded.
                if (statusEntity == null || statusEntity.getData() == null) {
                    break;
                }
                // Compares the post's author with the logged-in user's id to choose between the
                // two dialogs.
                if (!statusEntity.getData().userId.equals(mUtils.getUid())) {
                    showShareDialog();
                } else {
                    showMyShareDialog(true);
                }
                break;
            case R.id.rl_comment:
                // A null view means no scroll. A null target id sends the text as a comment on the
                // post itself, not as a reply.
                initInputTextMsgDialog(null, null);
                break;
        }
    }


    /**
     * Dialog for someone else's post. The positions map to WeChat friends, Moments, copy link,
     * chat with the author and report. Starting the chat also closes this screen.
     */
    private void showShareDialog() {

        OtherShareDialog.getInstance().setContext(this).initDialog()
                .showDialog().setOnItemViewClickListener((view, position) -> {
            switch (position) {
                case 0:
                    setToShare(Wechat.NAME);
                    break;
                case 1:
                    setToShare(WechatMoments.NAME);
                    break;
                case 2:
                    new Handler().postDelayed(() -> {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The copied link is the post's url passed through URLBuilder.getUrl, the
                        // same link that setToShare sends.
                        clipboard.setText(URLBuilder.getUrl(statusEntity.getData().url));
                        ToastUtils.show("已复制");
                    }, 800);
                    break;
                case 3:
                    SessionHelper.startMyP2P(this, statusEntity.getData().accid, statusEntity.getData().userId);
                    finish();
                    break;
                case 4:
                    new Handler().postDelayed(() -> {
                        // Reports the post with type "2", using its blogId.
                        report("2", statusEntity.getData().blogId);
                    }, 800);
                    break;
            }
        });

    }

    /**
     * Dialog for the user's own post. Positions 0 to 2 match showShareDialog, and position 3
     * deletes the post after 800 ms.
     */
    private void showMyShareDialog(boolean isMine) {

        ShareDialog.getInstance().setContext(this).initDialog(isMine)
                .showDialog().setOnItemViewClickListener((view, position) -> {
            switch (position) {
                case 0:
                    setToShare(Wechat.NAME);
                    break;
                case 1:
                    setToShare(WechatMoments.NAME);
                    break;
                case 2:
                    new Handler().postDelayed(() -> {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(URLBuilder.getUrl(statusEntity.getData().url));
                        ToastUtils.show("已复制");
                    }, 800);
                    break;
                case 3:

                    new Handler().postDelayed(() -> {
                        delBolg();
                    }, 800);
                    break;
            }
        });

    }

    /**
     * Deletes the post, shows the server message, and closes the screen 800 ms later. It does this
     * for any code that reaches onSuccess.
     */
    private void delBolg() {
        HttpUtils.delBlog(blogId, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                ToastUtils.instant();
                ToastUtils.init(OtherStateViewActivity.this);
                ToastUtils.custom(msg, 200);
                new Handler().postDelayed(() -> {
                    finish();
                }, 800);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }
        });
    }

    private void report(String type, String attributeId) {

        HttpUtils.report(type, attributeId, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                ToastUtils.instant();
                ToastUtils.init(OtherStateViewActivity.this);
                ToastUtils.custom(msg, 200);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }
        });
    }

    /**
     * Shares through the chosen platform. The first post image is used when there is one,
     * otherwise null, together with the content, the post text and the built link.
     */
    private void setToShare(String choosePlatfrom) {

        SharePlatformUtils.getInstance().setContext(this)
                .setContent(statusEntity.getData().blogImgsList.size() > 0 ? statusEntity.getData().blogImgsList.get(0) : null
                        , statusEntity.getData().content, statusEntity.getData().blogText, URLBuilder.getUrl(statusEntity.getData().url))
                .setChoosePlatfrom(choosePlatfrom);

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.item_dynamic_content_share_num:
                // Sharing is only offered once the post has loaded.
                if (statusEntity != null && statusEntity.getData() != null && statusEntity.getData().blogImgs != null) {
                    if (!statusEntity.getData().userId.equals(mUtils.getUid())) {
                        showShareDialog();
                    } else {
                        showMyShareDialog(true);
                    }
                }
                break;
            case R.id.item_dynamic_content_praise:
            case R.id.item_dynamic_content_praise_num:
                // Liking waits 800 ms before the request. bolgFabulous then reads
                // otherStatusEntity, which is set only after the post has loaded.
                new Handler().postDelayed(() -> {
                    bolgFabulous();
                }, 800);

                break;
            case R.id.tv_focus_on:
                new Handler().postDelayed(() -> {
                    // The null check runs inside the delayed task, so a post that loads during the
                    // 800 ms still gets followed.
                    if (statusEntity != null && statusEntity.getData() != null) {
                        setContactsType(statusEntity.getData().userId);
                    }
                }, 800);

                break;
        }

    }


    /**
     * Toggles the like on the server. A 200 response means it is now liked and 201 means it is now
     * unliked. The header icon, the like state and the count are updated locally, not reloaded.
     */
    public void bolgFabulous() {
        HttpUtils.setBlogFabulous(blogId, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                Log.i(TAG, "onSuccess: " + code);

                if (code == 200) {
                    ivZan.setImageDrawable(getDrawable(R.mipmap.icon_praise_select));
                    otherStatusEntity.blogFabulousNumber = 1;
                }
                if (code == 201) {
                    ivZan.setImageDrawable(getDrawable(R.mipmap.icon_praise_unselected));
                    otherStatusEntity.blogFabulousNumber = 0;
                }
                // Any other code, such as a refusal, leaves the count.
                if (code == 200 || code == 201) {
                    otherStatusEntity.praiseNum = otherStatusEntity.praiseNum + (otherStatusEntity.blogFabulousNumber == 0 ? -1 : 1);
                }
                // Keeps the shown count from going negative. For example, praiseNum 0 followed by
                // a 201 response gives -1 and is set back to 0.
                otherStatusEntity.praiseNum = otherStatusEntity.praiseNum == -1 ? 0 : otherStatusEntity.praiseNum;
                tvZanNum.setText(String.valueOf(otherStatusEntity.praiseNum)); //点赞

                ToastUtils.instant();
                ToastUtils.init(OtherStateViewActivity.this);
                ToastUtils.custom(msg, 200);
            }

            @Override
            public void onError() {
                super.onError();

            }
        });
    }

    /**
     * Opens the text input for a comment or for a reply to toCommentId. Closing and nulling any
     * old dialog first means a new one is always built, so its listener captures the current
     * toCommentId and not the one from an earlier tap.
     */
    private void initInputTextMsgDialog(View view, String toCommentId) {
        dismissInputDialog();
        if (view != null) {
            // The anchor's top is kept in offsetY so the dismiss callback can scroll back by the
            // same distance.
            offsetY = view.getTop();
            scrollLocation(offsetY);
        }
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog_center);
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    // The typed text goes out with the target id captured when this dialog was
                    // built.
                    sendComment(msg, toCommentId);
                    Log.i(TAG, "onTextSend: " + toCommentId + " msg ============== " + msg);
                }

                @Override
                public void dismiss() {
                    scrollLocation(-offsetY);
                }
            });
        }
        inputTextMsgDialog.show();
    }

    /**
     * Posts the text as a comment on this post, or as a reply when toCommentId is non-null. A
     * success refreshes the whole screen so the new comment appears.
     */
    public void sendComment(String msg, String toCommentId) {

        Log.i(TAG, "sendComment: " + blogId + " =================== " + toCommentId + " =================== " + msg);

        HttpUtils.saveReleaseComment(blogId, toCommentId, msg, new HttpBeanCallback() {

            @Override
            public void onSuccess(int code, String msg, String data) {

                // Triggers the refresh listener, which refetches the post and page 1 of comments
                // and resets pageNum to 1.
                refreshLayout.autoRefresh();

                ToastUtils.instant();
                ToastUtils.init(OtherStateViewActivity.this);
                // This msg is the callback's server message, not the sent text, because the
                // parameter hides the outer one.
                ToastUtils.custom(msg, 200);
            }
        });
    }

    /**
     * Scrolls the list by offsetY pixels, where a negative value scrolls back. Any exception is
     * caught and printed so that a failed scroll can't close the screen.
     */
    public void scrollLocation(int offsetY) {
        try {
            myRecyclerView.smoothScrollBy(0, offsetY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the dialog if it is showing, cancels it, and drops the reference, which forces the
     * next call to build a new dialog.
     */
    private void dismissInputDialog() {
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }


    /**
     * Toggles following the user with the given id. A 200 response shows "followed" and 201 shows
     * "follow", while other codes leave the button as it was and only show the server message.
     */
    private void setContactsType(String userId) {

        HttpUtils.setConcernType(userId, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                if (code == 200) {
                    tvFocus.setSelected(true);
                    tvFocus.setText("已关注");
                }
                if (code == 201) {
                    tvFocus.setSelected(false);
                    tvFocus.setText("关注");
                }
                ToastUtils.instant();
                ToastUtils.init(OtherStateViewActivity.this);
                ToastUtils.custom(msg, 200);
            }


            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }
        });
    }

}
