/*
 * Shows a paged list of posts fetched with HttpUtils.getBlogList, with pull-to-refresh, load-more
 * and per-item actions for profile, detail, like, share, copy, chat, report and delete. Refresh
 * sets pageNum to 1 and replaces mList. Load-more raises pageNum and appends. Both callbacks reach
 * the adapter through planetAdapter, so initData must have built it before any reply arrives. A
 * RefreshViewEvent on the EventBus starts another auto refresh one second later; delBolg posts one
 * after a delete, so this fragment refreshes twice.
 */
package com.quaratra.planet.ui.fragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quaratra.planet.R;
import com.quaratra.planet.base.LazyLoadFragment;
import com.quaratra.planet.base.URLBuilder;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.MyStateListEntity;
import com.quaratra.planet.event.RefreshViewEvent;
import com.quaratra.planet.im.SessionHelper;
import com.quaratra.planet.share.ShareDialog;
import com.quaratra.planet.share.SharePlatformUtils;
import com.quaratra.planet.ui.adapter.CurrentPlanetAdapter;
import com.quaratra.planet.utils.IntentUtils;
import com.quaratra.planet.view.ShowBigImgView;
import com.quaratra.planet.widget.OtherShareDialog;
import com.quaratra.praise.common_util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EntirePlanetFrag extends LazyLoadFragment {

    @BindView(R.id.mine_refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.myRecyclerView)
    RecyclerView myRecyclerView;
    /**
     * One-based page number sent as the third argument of getBlogList; the refresh path resets it
     * and the load-more path moves it forward or back.
     */
    int pageNum = 1;
    private int flag;
    private Dialog mLoading;
    /**
     * Replaced by the data object of each successful page, from either refresh or load-more.
     */
    private MyStateListEntity data = new MyStateListEntity();
    /**
     * The same list instance is handed to the adapter, so rows change by mutating it in place and
     * then notifying; assigning a new list would leave the adapter on the old one.
     */
    List<MyStateListEntity.BlogListBean> mList = new ArrayList<>();

    /**
     * Row count before an append, used as the start index of the inserted range.
     */
    private int oldContentSize;
    private CurrentPlanetAdapter planetAdapter;

    public static EntirePlanetFrag instant(int index) {
        EntirePlanetFrag fragment = new EntirePlanetFrag();
        fragment.flag = index;//下标
        return fragment
                ;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_entire_planet;
    }

    /**
     * Both listeners wait 500 ms through postDelayed on the layout's view before touching pageNum
     * and sending the request.
     */
    private void setRefresh() {
        refreshLayout.setOnRefreshListener(refreshlayout -> refreshlayout.getLayout().postDelayed(() -> {
            pageNum = 1;
            doRefreshData();
        }, 500))
                //加载
                .setOnLoadMoreListener(refreshlayout -> refreshlayout.getLayout().postDelayed(() -> {
                    pageNum++;

                    loadMoreData();
                }, 500));
    }

    /**
     * Fetches the page in pageNum, normally 1, and replaces the list. For example, a code 200
     * reply with ten posts clears mList, adds the ten and redraws everything. A code other than
     * 200 leaves mList as it was. finishRefresh runs on every outcome so the spinner stops.
     */
    void doRefreshData() {
        HttpUtils.getBlogList(null, "2", String.valueOf(pageNum), new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String body) {
                Log.i("LazyLoadFragment", "onSuccess: " + body);
                if (code == 200) {
                    Gson gson = new Gson();//创建Gson对象
                    BaseEntity<MyStateListEntity> bodyEntity = gson.fromJson(body, new TypeToken<BaseEntity<MyStateListEntity>>() {
                    }.getType());
                    // Cleared before the null check, so a reply with no data or an empty blogList
                    // still ends with an empty list on screen.
                    mList.clear();
                    if (bodyEntity.getData() != null) {
                        EntirePlanetFrag.this.data = bodyEntity.getData();
                        if (bodyEntity.getData().blogList.size() != 0) {
                            mList.addAll(bodyEntity.getData().blogList);
                            planetAdapter.notifyDataSetChanged();
                        } else if (bodyEntity.getData().blogList.size() == 0) {
                            planetAdapter.notifyDataSetChanged();
                        }
                    } else {
                        planetAdapter.notifyDataSetChanged();
                    }
                }
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError() {
                super.onError();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Appends page pageNum. Every branch ends with one finishLoadMore call; a page that did not
     * come steps pageNum back, so the next load-more asks for it again.
     */
    void loadMoreData() {
        HttpUtils.getBlogList(null, "2", String.valueOf(pageNum), new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String body) {
                Log.i("LazyLoadFragment", "onSuccess: " + body);
                if (code == 200) {
                    Gson gson = new Gson();//创建Gson对象
                    BaseEntity<MyStateListEntity> bodyEntity = gson.fromJson(body, new TypeToken<BaseEntity<MyStateListEntity>>() {
                    }.getType());
                    if (bodyEntity.getData() != null) {
                        EntirePlanetFrag.this.data = bodyEntity.getData();
                        if (bodyEntity.getData().blogList.size() > 0) {
                            oldContentSize = mList.size();//以前的长度
                            mList.addAll(bodyEntity.getData().blogList);
                            // For example, 20 rows plus a page of 10 gives oldContentSize 20 and
                            // an inserted range starting at 20 with length 10; the existing rows
                            // are not redrawn.
                            planetAdapter.notifyItemRangeInserted(oldContentSize, mList.size() - oldContentSize);
                            refreshLayout.finishLoadMore();
                        } else if (bodyEntity.getData().blogList.size() <= 0) {
                            // An empty page shows the no-more-data footer; after requesting page 3
                            // and getting nothing, pageNum returns to 2.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            pageNum--;
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                        pageNum--;
                    }
                } else {
                    refreshLayout.finishLoadMore();
                    pageNum--;
                }
            }

            @Override
            public void onError() {
                super.onError();
                refreshLayout.finishLoadMore();
                pageNum--;
            }
        });
    }

    /**
     * Registers for EventBus delivery here; the matching unregister is in onDestroy, so each
     * created view pairs with one destroy.
     */
    @Override
    protected void initView() {

        refreshLayout.autoRefresh();
        // With this off, the load-more footer is not offered while the rows do not fill the
        // screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        setRefresh();
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, so the Handler binds to the main looper; the event's contents are
     * not read, and the refresh starts 1000 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshViewEvent(RefreshViewEvent event) {
        new Handler().postDelayed(() -> refreshLayout.autoRefresh(), 1000);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // Sets up the list: a vertical LinearLayoutManager, the adapter over mList, the click
        // callbacks and a scroll listener for image loading.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Tapping an image opens ShowBigImgView with all of that post's image URLs, starting at
        // the tapped index.
        planetAdapter = new CurrentPlanetAdapter(getContext(), mList, (itemPosition, imgPosition, url, imgUrls, view) -> new ShowBigImgView().BigImgShow(getContext(), imgUrls, imgPosition));
        myRecyclerView.setAdapter(planetAdapter);

        planetAdapter.setOtherItemViewClickListener((view, position) -> {
            // 跳转他人信息，本人发布的不跳转
            if (mList.get(position).userId.equals(mUtils.getUid())) {
                return;
            }
            IntentUtils.IntentToOtherInfoView(getContext(), mList.get(position).userId);

        });
        planetAdapter.setOnItemViewClickListener((view, position) -> {
            // 跳转动态详情
            IntentUtils.IntentToOtherStateInfoView(getContext(), mList.get(position).blogId);
        });
        // Posts by others get the five-choice dialog; posts whose userId matches mUtils.getUid()
        // get the four-choice dialog that includes delete.
        planetAdapter.setMoreItemViewClickListener((view, position) -> {
            if (!mList.get(position).userId.equals(mUtils.getUid())) {
                showDialog(position);
            } else {
                showMyShareDialog(position);
            }

        });
        planetAdapter.setOnFabulousItemViewClickListener((view, position) -> {
            // 点赞
            bolgFabulous(position);

        });
        // While a fling is settling, Picasso requests tagged with this fragment's context are
        // paused; any other state, idle or dragging, resumes them.
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final Picasso picasso = Picasso.with(EntirePlanetFrag.this.getContext());
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    picasso.pauseTag(EntirePlanetFrag.this.getContext());
                } else {
                    picasso.resumeTag(EntirePlanetFrag.this.getContext());
                }
            }
        });
    }

    /**
     * 本人发布时的分享弹窗
     */
    private void showMyShareDialog(int position) {
        // Choices: 0 and 1 share to Wechat.NAME and WechatMoments.NAME, 2 copies the post URL, 3
        // deletes. Copy and delete wait 800 ms before running.
        ShareDialog.getInstance().setContext(getContext()).initDialog(true).showDialog()
                .setOnItemViewClickListener((view, choice) -> {
                    switch (choice) {
                        case 0:

                            setToShare(position, Wechat.NAME);


                            break;
                        case 1:

                            setToShare(position, WechatMoments.NAME);

                            break;
                        case 2:
                            /*复制地址*/
                            new Handler().postDelayed(() -> {
                                // Built from URLBuilder.getUrl on the post's url and placed on the
                                // system clipboard.
                                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                // 将文本内容放到系统剪贴板里。
                                cmb.setText(URLBuilder.getUrl(mList.get(position).url));
                                ToastUtils.show("已复制");
                                if (mLoading != null) {
                                    mLoading.dismiss();
                                }
                            }, 800);
                            break;
                        case 3:
                            /*删除*/
                            new Handler().postDelayed(() -> delBolg(position), 800);
                            break;
                    }
                });
    }

    /**
     * Dialog for posts by other users. Choices: 0 WeChat friends, 1 Moments, 2 copy link, 3
     * chat, 4 report.
     */
    private void showDialog(int position) {
                       /*这是仅在他人发布时*/
        OtherShareDialog.getInstance().setContext(getContext()).initDialog()
                .showDialog().setOnItemViewClickListener((view, choice) -> {
            switch (choice) {
                case 0:
                    setToShare(position, Wechat.NAME);

                    break;
                case 1:
                    setToShare(position, WechatMoments.NAME);

                    break;
                case 2:
                    /*复制链接*/
                    ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText(URLBuilder.getUrl(mList.get(position).url));
                    ToastUtils.show("已复制");
                    break;
                case 3:/*私信*/
                    // Opens a one-to-one chat with the post author's accid and userId.
                    SessionHelper.startMyP2P(getContext(), mList.get(position).accid, mList.get(position).userId);

                    break;
                case 4:
                        /*举报*/
                    new Handler().postDelayed(() -> report(position), 800);

                    break;
            }
        });
    }

    /**
     * 分享到指定平台
     */
    private void setToShare(int position, String platformName) {
        // Uses the first entry of blogImgsList as the image, or null when the list is empty, so
        // blogImgsList must not be null. It passes content, blogText and the full URL from
        // URLBuilder.getUrl, then selects the platform.
        SharePlatformUtils.getInstance()
                .setContext(getContext())
                .setContent(mList.get(position).blogImgsList.size() > 0 ? mList.get(position).blogImgsList.get(0) : null,
                        mList.get(position).content,
                        mList.get(position).blogText,
                        URLBuilder.getUrl(mList.get(position).url))
                .setChoosePlatfrom(platformName);
    }

    private void setContactsType(String otherId) {

        // On success shows the server's message as a toast, and on either outcome dismisses
        // mLoading if one is set.
        HttpUtils.setConcernType(otherId, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String body) {
                ToastUtils.instant();
                ToastUtils.init(getContext());
                ToastUtils.custom(message, 200);
                if (mLoading != null) {
                    mLoading.dismiss();
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (mLoading != null) {
                    mLoading.dismiss();
                }
            }
        });
    }

    private void delBolg(int position) {
        // On success, whatever the code, refreshes this list and posts a RefreshViewEvent with
        // null and "0" so subscribers refresh too, then shows the server message.
        HttpUtils.delBlog(mList.get(position).blogId, new HttpBeanCallback() {

            @Override
            public void onSuccess(int code, String message, String body) {
                refreshLayout.autoRefresh();
                EventBus.getDefault().post(new RefreshViewEvent(null, "0"));
                ToastUtils.instant();
                ToastUtils.init(getContext());
                ToastUtils.custom(message, 200);
                if (mLoading != null) {
                    mLoading.dismiss();
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (mLoading != null) {
                    mLoading.dismiss();
                }
            }
        });
    }

    private void report(int position) {
        // Sends the post's blogId with the literal "2" and shows the server's message on success.
        HttpUtils.report("2", mList.get(position).blogId, new HttpBeanCallback() {

            @Override
            public void onSuccess(int code, String message, String body) {

                ToastUtils.instant();
                ToastUtils.init(getContext());
                ToastUtils.custom(message, 200);
                if (mLoading != null) {
                    mLoading.dismiss();
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (mLoading != null) {
                    mLoading.dismiss();
                }
            }
        });

    }

    /**
     * Changes the like state at once and the server later. For example, blogFabulousNumber 0 and
     * praiseNum 5 become 1 and 6. praiseNum is updated first because it reads the flag before the
     * flag flips.
     */
    public void bolgFabulous(int position) {
        mList.get(position).praiseNum += mList.get(position).blogFabulousNumber == 0 ? 1 : -1;
        mList.get(position).blogFabulousNumber = mList.get(position).blogFabulousNumber == 0 ? 1 : 0;
        HttpUtils.setBlogFabulous(mList.get(position).blogId, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String body) {
                // Codes 200 and 201 both toast the server message; any other code shows nothing
                // but still redraws the row.
                if (code == 200) {
                    ToastUtils.instant();
                    ToastUtils.init(getContext());
                    ToastUtils.custom(message, 200);
                }
                if (code == 201) {
                    ToastUtils.instant();
                    ToastUtils.init(getContext());
                    ToastUtils.custom(message, 200);
                }

                // Redrawn only after the server replies, with any code, using a partial payload.
                // On error the local toggle is undone; it was never redrawn.
                planetAdapter.notifyItemChanged(position, R.id.item_dynamic_content_praise);
            }

            @Override
            public void onError() {
                super.onError();
                // Applies the same toggle again, so 1 and 6 return to 0 and 5.
                mList.get(position).praiseNum += mList.get(position).blogFabulousNumber == 0 ? 1 : -1;
                mList.get(position).blogFabulousNumber = mList.get(position).blogFabulousNumber == 0 ? 1 : 0;
            }
        });
    }
}
