/*
 * Shows another user's profile page: a header with their profile, tags, counts and voice intro
 * sits above a paged list of their posts, and a bottom bar offers follow and chat. initView builds
 * the list, the header and a toolbar that fades in as the list scrolls. initData shows a skeleton,
 * then after a delay fetches the profile into data, which setTopViewData renders, and the first
 * page of posts. Pull-to-refresh resets pageNum to 1 and replaces the posts; load-more raises
 * pageNum and appends. Several handlers read data and do nothing until it has loaded. Gifts,
 * star-coin packages and payment run as a chain of dialogs ending in AliPay or WechatPay.
 */
package com.quaratra.planet.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.MyApplication;
import com.quaratra.planet.base.URLBuilder;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.LwEntity;
import com.quaratra.planet.entity.MineTopEntity;
import com.quaratra.planet.entity.MyStateListEntity;
import com.quaratra.planet.entity.StarCoinEntity;
import com.quaratra.planet.im.SessionHelper;
import com.quaratra.planet.pay.PayCallback;
import com.quaratra.planet.pay.alipay.AliPayBuilder;
import com.quaratra.planet.pay.wechat.WxPayBuilder;
import com.quaratra.planet.share.SharePlatformUtils;
import com.quaratra.planet.share.WechatDialog;
import com.quaratra.planet.ui.adapter.MineAdapter;
import com.quaratra.planet.utils.AudioPlayManager;
import com.quaratra.planet.utils.IAudioPlayListener;
import com.quaratra.planet.utils.IntentUtils;
import com.quaratra.planet.utils.UserUtils;
import com.quaratra.planet.view.ChoosePayTypeDialog;
import com.quaratra.planet.view.CoinListDialog;
import com.quaratra.planet.view.ShowBigImgView;
import com.quaratra.planet.widget.OtherShareDialog;
import com.quaratra.planet.widget.dialog.other.HomeGiftListDialog;
import com.quaratra.praise.common_util.LogUtils;
import com.quaratra.praise.common_util.ScreenUtil;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.view.pageMenu.holder.AbstractHolder;
import com.quaratra.praise.view.pageMenu.holder.PageMenuViewHolderCreator;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 *个人信息
 */
public class OtherInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One-based page index sent to getBlogList. A refresh resets it to 1, a load-more raises it
     * before the request, and loadMoreData lowers it again when that page is empty or fails, so
     * the next attempt asks for the same page.
     */
    private int pageNum = 1;
    @BindView(R.id.mine_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.myRecyclerView)
    RecyclerView myRecyclerView;

    /**
     * Each setTopViewData run appends the two banner URLs from the profile here.
     */
    List<String> urls = new ArrayList<>();
    private MineAdapter mineAdapter;
    /**
     * Backing list shared with mineAdapter. It holds the user's posts as BlogListBean entries, or
     * one item of type 4 when the user has none. showShareDialog and setToShare cast entries to
     * BlogListBean by index.
     */
    List<MultiItemEntity> mList = new ArrayList<>();
    private TextView tvZan;
    private FrameLayout bfButLayout;
    private View playView;
    private QMUIProgressBar lyProgress;
    private LinearLayout lyLayout;
    private ImageView ivSex;

    private View headView;
    private ImageView ivZan;
    private TextView tvLiwu;
    private TagFlowLayout flowLayout;
    private TextView tvUserName;
    private TextView tvFocus, tvFocusTo, tvGift, tvMatch;
    private TextView tvFocusTitle, tvFocusToTitle, tvGiftTitle;
    private RoundedImageView ivHead;
    private ConstraintLayout clZan;

    /**
     * Parallel to iconName. Menu position 0 is block and position 1 is report, matching the cases
     * in showBlockReportMenu.
     */
    private int[] icon = {R.mipmap.icon_lah, R.mipmap.icon_report};
    /**
     * Slot 0 is rewritten in onViewClicked from data.isBlock before the menu opens, so the label
     * shows whether this user is already blocked.
     */
    private String[] iconName = {"拉黑", "举报"};

    /**
     * Scroll distance over which the toolbar fades from transparent to white. The layout listener
     * sets it once: dis150 minus the head view height, for example 450 - 75 = 375 px. It stays 0
     * until that first layout, so until then any downward scroll takes the fully white branch at
     * once.
     */
    private int mHeight; //滚动到一定程度的高度(定到一个值吧!)
    /**
     * Sum of every dy seen by the scroll listener.
     */
    private int scrolledY = 0;
    @BindView(R.id.goods_detial_rl_return)
    ImageView goodsDetialRlReturn;
    @BindView(R.id.goods_detial_rl_share_2)
    ImageView ivShare2;
    @BindView(R.id.goods_detial_rl_return_2)
    ImageView ivReturn2;

    @BindView(R.id.goods_detial_rl_share)
    ImageView goodsDetialRlShare;//布局中所有被操作的图标
    @BindView(R.id.rl_toolbar_all)
    RelativeLayout rlToolbarAll;//工具栏整个布局
    @BindView(R.id.iv_title)
    TextView tvTitle;
    @BindView(R.id.frag_home_v_head)
    View fragHomeVHead;
    /**
     * White and black versions of the back and more icons. They are cross-faded by alpha as the
     * toolbar turns white. mutate() gives each its own state, so changing its alpha does not
     * change other drawables loaded from the same resource.
     */
    private Drawable drawable_return_white_1, drawable_return_black_1, drawable_white_share_1, drawable_black_share_1;
    @BindView(R.id.view_bottom)
    ConstraintLayout viewbottom;

    /**
     * Shared by both pay builders. Success shows a fixed toast and failure shows the builder's
     * message. Each toast calls instant and init before custom.
     */
    PayCallback mPayCallback = new PayCallback() {
        @Override
        public void onSuccess(String message) {
            Log.i(TAG, "onSuccess: " + message);
            ToastUtils.instant();
            ToastUtils.init(OtherInfoActivity.this);
            ToastUtils.custom("支付成功", 400);
        }

        @Override
        public void onFailed(String message) {
            ToastUtils.instant();
            ToastUtils.init(OtherInfoActivity.this);
            ToastUtils.custom(message, 400);

        }
    };
    /**
     * Gift catalog and star-coin balance from getLwList. showCoinPackageDialog reads the balance
     * from it, so it must be set before that dialog opens.
     */
    private LwEntity lwData;
    /**
     * Profile of the viewed user. It is null until the first profile response arrives, and each
     * successful fetch replaces it.
     */
    private MineTopEntity data;
    /**
     * Created on the first gift tap and reused afterwards.
     */
    HomeGiftListDialog giftListDialog;
    @BindView(R.id.tv_attent)
    TextView tvAttent; //关注
    @BindView(R.id.tv_chat)
    TextView tvChat;

    private String friendUserId;
    /**
     * Id of the gift last tapped in the gift dialog. It is kept across openings of the dialog, and
     * sending needs it to be non-null.
     */
    private String giftId;
    /**
     * Set by playListener's callbacks. The voice button starts or stops playback by it, and
     * onPause stops playback while it is true.
     */
    private Boolean isPlay = false;
    private BaseEntity<MineTopEntity> profileEntity;
    /**
     * Reused for every navigation in onClick.
     */
    private Intent intent;
    private static final String TAG = "OtherInfoActivity";
    @Override
    protected int getContentView() {
        return  R.layout.activity_other_user_info;
    }

    @Override
    protected void initView() {
        hideTitle();
        // The viewed user's id from the launching intent. Most requests here send it as the target
        // user.
        friendUserId = getIntent().getStringExtra("friendUserId");
        setToolBarColor(this,true);
        drawable_return_white_1 = getResources().getDrawable(R.drawable.ic_keyboard_arrow_left_white_24dp);
        drawable_return_black_1 = getResources().getDrawable(R.drawable.ic_keyboard_arrow_left_black_24dp);
        drawable_white_share_1 = getResources().getDrawable(R.drawable.ic_more_horiz_white_24dp);
        drawable_black_share_1 = getResources().getDrawable(R.drawable.ic_more_horiz_black_24dp);
        // The listener removes itself on its first call, so mHeight is worked out once, from the
        // head view's measured height. Before layout, getHeight would return 0.
        fragHomeVHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fragHomeVHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mHeight = Math.round(getResources().getDimension(R.dimen.dis150) - fragHomeVHead.getHeight()); //设置一个离福布局头部NPX的距离开始滚动

            }
        });

        // Load-more will not fire while the posts are too few to fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A tap on an image in a post opens the post's image list full screen at the tapped
        // position.
        mineAdapter = new MineAdapter(mList, (v,position,type,list,holder) -> {
            new ShowBigImgView().BigImgShow(OtherInfoActivity.this, list, position);
        });
        myRecyclerView.setAdapter(mineAdapter);
        // Needs mineAdapter to exist, because it adds the header view to it.
        doRefreshBannerData();
        // A post tap opens the post's detail page. The share and more buttons both open the same
        // share menu.
        mineAdapter.setOnItemClickLister(new MineAdapter.onItemClickListers() {
            @Override
            public void onItemClick(int position, String blogId) {
               IntentUtils.IntentToOtherStateInfoView(OtherInfoActivity.this,blogId);
            }

            @Override
            public void onshareItemClick(int position, String blogId) {
                // Adapter positions count the header as 0, while mList starts at the first post.
                // So adapter position 1 maps to mList index 0.
                showShareDialog(position - 1);
            }

            @Override
            public void onMoreItemClick(int position,String blogId) {
                showShareDialog(position  - 1);
            }
        });


        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrolledY is the running sum of scroll deltas and stands for how far the list has
                // moved from its top; it is never reset by a refresh.
                scrolledY = scrolledY + dy;
                LogUtils.i("tempY的值" + scrolledY);
                // At or above the top: the bar and title are fully transparent and only the white
                // icons show.
                if (scrolledY <= 0) //离顶部的距离刚好与规定的距离相同(滚动距离小于或者等于0的时候)
                {
                    fragHomeVHead.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    rlToolbarAll.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    tvTitle.setTextColor(Color.argb(0, 0, 0, 0));
                    setToolBarColor(OtherInfoActivity.this,true);

                    drawable_return_white_1.mutate().setAlpha((255));
                    drawable_return_black_1.mutate().setAlpha(0);
                    drawable_white_share_1.mutate().setAlpha(255);
                    drawable_black_share_1.mutate().setAlpha(0);

                } else if (scrolledY > 0 && scrolledY < mHeight) { //离顶部的距离小于规定距离(滚动距离小于规定值的时候)
                    // Example: with mHeight 300 and scrolledY 150, percent is 0.5 and alpha is 127, so
                    // the bar is half white, the white icons are at 128 and the black ones at 127.
                    float percent = ((float) scrolledY / mHeight);
                    int alpha = (int) (255 * percent);
                    fragHomeVHead.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    rlToolbarAll.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    tvTitle.setTextColor(Color.argb(alpha, 0, 0, 0));
                    drawable_return_white_1.mutate().setAlpha(255 - alpha);
                    drawable_return_black_1.mutate().setAlpha(0 + alpha);
                    drawable_white_share_1.mutate().setAlpha(255 - alpha);
                    drawable_black_share_1.mutate().setAlpha(0 + alpha);

                } else if (scrolledY >= mHeight) { //滚动距离等于或者大于规定
                    fragHomeVHead.setBackgroundColor(getResources().getColor(R.color.white));
                    rlToolbarAll.setBackgroundColor(getResources().getColor(R.color.white));
                    tvTitle.setTextColor(Color.argb(255, 0, 0, 0));
                    drawable_return_white_1.mutate().setAlpha(0);
                    drawable_return_black_1.mutate().setAlpha(255);
                    drawable_white_share_1.mutate().setAlpha(0);
                    drawable_black_share_1.mutate().setAlpha(255);
                    setToolBarColor(OtherInfoActivity.this,false);
                }
                // Every scroll event sets the drawables into their image views again, so the new
                // alpha values show.
                goodsDetialRlReturn.setImageDrawable(drawable_return_white_1);
                ivReturn2.setImageDrawable(drawable_return_black_1);
                goodsDetialRlShare.setImageDrawable(drawable_white_share_1);
                ivShare2.setImageDrawable(drawable_black_share_1);


            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Picasso requests tagged with this activity pause while a fling is settling and
                // resume in any other scroll state.
                Picasso picasso = Picasso.with(OtherInfoActivity.this);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    picasso.pauseTag(OtherInfoActivity.this);
                } else {
                    picasso.resumeTag(OtherInfoActivity.this);
                }
            }
        });

    }

    /**
     * Click handler bound by ButterKnife. Chat needs a loaded profile whose accid is non-null and
     * differs from the signed-in user's accid. It then opens a one-to-one session with that accid
     * and friendUserId.
     */
    @OnClick({R.id.goods_detial_rl_return, R.id.goods_detial_rl_share_2, R.id.tv_attent,R.id.tv_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goods_detial_rl_return:
                onBackPressed();
                break;
            case R.id.tv_chat:
                if(data ==null ){
                    return;
                }
                if(data.accid ==null ){
                    return;
                }
                if(data.accid .equals(UserUtils.getInstance().getAccid())){
                     showToast("不能与自己对话!");
                    return;
                }
                SessionHelper.startMyP2P(this,data.accid,friendUserId);
                break;
            case R.id.goods_detial_rl_share_2:
                //分享
                if (data != null) {
                    // isBlock "0" means not blocked. Any other non-empty value means blocked. A
                    // null or empty value keeps whatever label the slot already had.
                    if(data.isBlock!=null && !data.isBlock.equals("")){
                        if(data.isBlock.equals("0")){
                            iconName[0] = "拉黑";
                        }else{
                            iconName[0] = "已拉黑";
                        }
                    }
                    showBlockReportMenu();
                }
                break;
            case R.id.tv_attent://关注
                // Toggles following. setContactsType updates the button from the response code.
                setContactsType(friendUserId);
                break;
        }
    }

    /**
     * Block and report both run 800 ms after the tap, through a Handler made on the calling (main)
     * thread.
     */
    private void showBlockReportMenu() {
        WechatDialog.getInstance()
                .setContext(this)
                .initDialog(icon, iconName)
                .showDialog()
                .setOnItemViewClickListener((view, position) -> {

                    switch (position) {
                        case 0:
                            new Handler().postDelayed(() ->
                                    shieldingUser(), 800);

                            break;
                        case 1:
                            new Handler().postDelayed(() ->
                                    reportUser(), 800);

                            break;
                    }
                });
    }

    /**
     * position is an mList index. Choices 0 to 4 are: share to WeChat friends, share to Moments,
     * copy the post link, chat, and report.
     */
    private void showShareDialog(int position) {
        OtherShareDialog.getInstance()
                .setContext(this)
                .initDialog()
                .showDialog()
                .setOnItemViewClickListener((view, choice) -> {
                    switch (choice) {
                        case 0:
                            setToShare(position, Wechat.NAME);
                            break;
                        case 1:
                            setToShare(position, WechatMoments.NAME);
                            break;
                        case 2:
                            new Handler().postDelayed(() -> {
                                ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                // Copies the full link that URLBuilder builds from the post's
                                // relative url.
                                mClipboardManager.setText(URLBuilder.getUrl(((MyStateListEntity.BlogListBean) mList.get(position)).url));
                                ToastUtils.show("已复制");

                            }, 800);

                            break;
                        case 3:
                            // Chat from this menu needs isBlock to be known. "0" opens the session
                            // after the same self-chat checks as tv_chat, and any other value
                            // shows a toast. A null or empty isBlock does nothing.
                            if(data != null && data.isBlock!=null && !data.isBlock.equals("")){
                                if(data.isBlock.equals("0")){
                                    if(data ==null ){
                                        return;
                                    }
                                    if(data.accid ==null ){
                                        return;
                                    }
                                    if(data.accid .equals(UserUtils.getInstance().getAccid())){
                                        showToast("不能与自己对话!");
                                        return;
                                    }
                                    SessionHelper.startMyP2P(this,data.accid,friendUserId);
                                }else {
                                    showToast("您已拉黑该用户,不能聊天哦");
                                }
                            }

                            break;
                        case 4:
                            new Handler().postDelayed(() ->
                                    reportUser(), 800);

                            break;
                    }
                });
    }

    /**
     * Files a report on the viewed user with type "0" and shows the server's message in a toast.
     */
    private void reportUser() {
        HttpUtils.report("0", friendUserId, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String body) {
                ToastUtils.instant();
                ToastUtils.init(OtherInfoActivity.this);
                ToastUtils.custom(message, 200);

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }
        });
    }

    /**
     * After a successful block, the profile is reloaded so isBlock and the chat button update.
     * autoRefresh then triggers the refresh listener, which loads the profile and the first page
     * of posts again.
     */
    private void shieldingUser() {
        HttpUtils.shieldingUser(friendUserId, new HttpBeanCallback() {

            @Override
            public void onSuccess(int code, String message, String body) {
                ToastUtils.instant();
                ToastUtils.init(OtherInfoActivity.this);
                ToastUtils.custom(message, 200);
                doAsyncGetProfile();
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }
        });
    }

    /**
     * 分享内容
     */

    private void setToShare(int position, String platform) {

        // The share content is the post's first image (null if it has none), its content, its
        // blogText and its full URL. setChoosePlatfrom then starts sharing to the chosen platform.
        SharePlatformUtils.getInstance().setContext(this).
                setContent(((MyStateListEntity.BlogListBean) mList.get(position)).blogImgsList.size() > 0 ? ((MyStateListEntity.BlogListBean) mList.get(position)).blogImgsList.get(0) : null,
                        ((MyStateListEntity.BlogListBean) mList.get(position)).content,
                        ((MyStateListEntity.BlogListBean) mList.get(position)).blogText, URLBuilder.getUrl(((MyStateListEntity.BlogListBean) mList.get(position)).url)).
                setChoosePlatfrom(platform);

    }

    @Override
    protected void initData() {
        // The bottom bar stays hidden until the first post-list response arrives.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        viewbottom.setVisibility(View.INVISIBLE);
        // A one-row skeleton stands in for mineAdapter until doRefreshData's callbacks call
        // hide(), which puts the real adapter back.
        skeletonScreen = Skeleton.bind(myRecyclerView)//绑定骨架屏
                .adapter(mineAdapter)
                .load(R.layout.item_skeleton_news)//item骨架图
                .count(1)//item个数
                .shimmer(false)
                .show();
        setRefresh();
        // Profile and posts are first loaded 1200 ms after setup, while the skeleton shows.
        new Handler().postDelayed(() -> {
            doAsyncGetProfile();//个人信息
            doRefreshData();//数据列表
        }, 1200);
    }

    /**
     * Bound in initData; hidden by the first post-list response or error.
     */
    private RecyclerViewSkeletonScreen skeletonScreen;

    /**
     * 设置banner布局数据(上半部分)
     */

    private void doRefreshBannerData() {

        // The header is inflated with the list's parent, which supplies layout params, without
        // attaching it. Its child views are cached in fields so setTopViewData can fill them
        // later.
        headView = getLayoutInflater().inflate(R.layout.layout_other_top_head_view, (ViewGroup) myRecyclerView.getParent(), false);
        flowLayout = headView.findViewById(R.id.flow_layout);
        tvUserName = headView.findViewById(R.id.tv_my_info_nicknames);
        tvZan = headView.findViewById(R.id.tv_mine_top_setting_gold);
        clZan = headView.findViewById(R.id.cl_zan);
        tvLiwu = headView.findViewById(R.id.tv_mine_top_liwu);
        tvMatch = headView.findViewById(R.id.matchText);

        ivHead = headView.findViewById(R.id.iv_myinfo_head_img);
        ivSex = headView.findViewById(R.id.item_dynamic_sex);
        ivZan = headView.findViewById(R.id.iv_zan_icon);

        tvFocus = headView.findViewById(R.id.tv_dividend_pic);
        tvFocusTitle = headView.findViewById(R.id.tv_withdraw_title);
        tvFocusTo = headView.findViewById(R.id.tv_dividend_yset_pic);
        tvFocusToTitle = headView.findViewById(R.id.tv_dividend_yset_pic_text);
        tvGift = headView.findViewById(R.id.tv_coupon_commission);
        tvGiftTitle = headView.findViewById(R.id.tv_dividend_total_pic_text);
        bfButLayout = headView.findViewById(R.id.bfButLayout);
        playView = headView.findViewById(R.id.playView);
        lyProgress = headView.findViewById(R.id.lyProgress);
        lyLayout = headView.findViewById(R.id.lyLayout);

        // Does nothing until a profile with a voice URL has loaded. Each tap toggles between
        // starting and stopping playback, by isPlay.
        bfButLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    if (data.userVoice != null) {
                        if (!isPlay) {
                            AudioPlayManager.getInstance().startPlay(OtherInfoActivity.this, Uri.parse(data.userVoice), playListener);
                        } else {
                            AudioPlayManager.getInstance().stopPlay();
                        }
                    }
                }
            }
        });

        // The count views, their titles, the gift button and the like area all go to this
        // activity's onClick.
        tvFocus.setOnClickListener(this);
        tvFocusTitle.setOnClickListener(this);
        tvFocusTo.setOnClickListener(this);
        tvFocusToTitle.setOnClickListener(this);
        tvGift.setOnClickListener(this);
        tvGiftTitle.setOnClickListener(this);
        tvLiwu.setOnClickListener(this);
        clZan.setOnClickListener(this);
        //最多允许选择的标签数量
        flowLayout.setMaxSelectCount(1);
        // Added last, after all its views are cached and wired, so it becomes the adapter's header
        // above the posts.
        mineAdapter.addHeaderView(headView);



    }

    /**
     * Both listeners wait 1000 ms through the layout's handler. Load-more ends its own spinner
     * before requesting; loadMoreData then ends it again when the response or error arrives.
     */
    private void setRefresh() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(layout -> {
            layout.getLayout().postDelayed(() -> {
                doAsyncGetProfile();//个人信息
                pageNum = 1;
                doRefreshData();//重新获取数据列表

            }, 1000);
        });

        refreshLayout.setOnLoadMoreListener(layout -> {
            layout.getLayout().postDelayed(() -> {
                layout.finishLoadMore();
                pageNum++;
                loadMoreData();//加载更多的数据

            }, 1000);
        });

    }
    /**
     * 渲染用户个人信息
     */
    private void setTopViewData() {
        // Needs data to be non-null. It is only called after a successful profile parse. A null or
        // empty string leaves the view's previous text in place.
        if (data.userNickname != null && !data.userNickname.equals("")) {
            tvUserName.setText(data.userNickname);
        }

        if (data.userNickname != null && !data.userNickname.equals("")) {
            tvTitle.setText(data.userNickname);
        }
        if (data.userHeadimg != null && !data.userHeadimg.equals("")) {
            Glide.with(MyApplication.getContext())
                    .load(data.userHeadimg)
                    .centerCrop()
                    .into(ivHead);
        }
        // "1" shows the boy icon and any other non-null value shows the girl icon.
        if (data.userSex != null) {
            if (data.userSex.equals("1")) {
                ivSex.setImageDrawable(getDrawable(R.mipmap.icon_smart_boy));
            } else {
                ivSex.setImageDrawable(getDrawable(R.mipmap.icon_smart_girl));
            }
        }
        // "1" means the current user has already liked this user, so the selected icon and accent
        // colour show.
        if (data.countFabulous != null) {
            if (data.countFabulous.equals("1")) {
                ivZan.setImageDrawable(getDrawable(R.mipmap.icon_zan_selected));
                tvZan.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                ivZan.setImageDrawable(getDrawable(R.mipmap.icon_zan_nomal));
                tvZan.setTextColor(getResources().getColor(R.color.white));
            }
        }

        // isFollow is an int. 0 shows the follow label, and any other value shows followed.
        tvAttent.setText(data.isFollow == 0 ? "关注" : "已关注");

        if (data.userGoodFriendNumber != null && !data.userGoodFriendNumber.equals("")) {
            tvFocus.setText(data.userGoodFriendNumber);
        }
        if (data.goodFriendUserNumber != null && !data.goodFriendUserNumber.equals("")) {
            tvFocusTo.setText(data.goodFriendUserNumber);
        }
        if (data.userGiftNumber != null && !data.userGiftNumber.equals("")) {
            tvGift.setText(data.userGiftNumber);
        }
        // Not blocked ("0") gives the normal chat button and makes it clickable. Any other value
        // gives the outlined style and blocks clicks.
        if(data.isBlock!=null && !data.isBlock.equals("")){
            if(data.isBlock.equals("0")){
                tvChat.setBackgroundResource(R.drawable.btn_selector_chat);
                tvChat.setClickable(true);
            }else {
                tvChat.setBackgroundResource(R.drawable.shape_round360_white_stroke13);
                tvChat.setClickable(false);
            }

        }
        // For example, matchValue "85" shows 匹配度85%.
        if(data.matchValue !=null &&!data.matchValue.equals("")){
            tvMatch.setText("匹配度"+data.matchValue+"%");
        }


        // Each label becomes its own TextView from layout_character_lable. An empty list keeps the
        // flow layout's previous adapter.
        if (data.userLabelList.size() > 0) {
            flowLayout.setAdapter(new TagAdapter<MineTopEntity.UserLabelListBean>(data.userLabelList) {
                @Override
                public View getView(FlowLayout parent, int position, MineTopEntity.UserLabelListBean label) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_character_lable,
                            flowLayout, false);
                    tv.setText(label.labelTitle);
                    return tv;
                }
            });

        }

        urls.add(data.vipBanner);
        urls.add(data.invitationBanner);

        // The voice row shows only when a voice URL exists and userVoiceType is "1".
        if (data.userVoice != null && data.userVoiceType.equals("1")) {
            lyLayout.setVisibility(View.VISIBLE);

        } else {
            lyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取个人里面数据
     */
    private void doAsyncGetProfile() {

        // A 200 response is parsed into profileEntity and data and then rendered. Any other code
        // shows the server message. Either way the refresh spinner is ended. onError only calls
        // super; doRefreshData's callbacks end the spinner in that case.
        HttpUtils.getTopUserIndexDetail(friendUserId, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String body) {
                Log.i(TAG, "获取个人中心上半部分   onSuccess: " + " ========== " + body);
                if (code == 200) {
                    profileEntity = new Gson().fromJson(body, new TypeToken<BaseEntity<MineTopEntity>>() {
                    }.getType());
                    data = profileEntity.getData();
                    setTopViewData();

                } else {

                    ToastUtils.showToast(OtherInfoActivity.this, message);

                }
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError() {
                super.onError();
            }
        });
    }

    /**
     * Size of mList just before an append, used to tell the adapter where the new rows start.
     */
    private int oldContentSize;

    /**
     * Replaces the whole list with page pageNum, which is 1 on the first load and on each refresh.
     * When that page is empty, a single item of type 4 is placed in the list instead.
     */
    private void doRefreshData() {
        HttpUtils.getBlogList(friendUserId, "0", String.valueOf(pageNum), new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String body) {
                Log.i(TAG, "onSuccess: " + body);
                // The skeleton is hidden on the first response, whatever code it has.
                skeletonScreen.hide();
                if (code == 200) {
                    BaseEntity<MyStateListEntity> entity = new Gson().fromJson(body, new TypeToken<BaseEntity<MyStateListEntity>>() {
                    }.getType());
                    mList.clear();
                    if (entity.getData() != null) {
                        if (entity.getData().blogList.size() != 0) {
                            mList.addAll(entity.getData().blogList);
                            mineAdapter.setNewData(mList);

                        } else {
                            if (entity.getData().blogList.size() == 0) {
                                mList.clear();
                                mList.add(new MultiItemEntity() {
                                    @Override
                                    public int getItemType() {
                                        return 4;
                                    }
                                });
                                mineAdapter.setNewData(mList);
                            }
                        }
                    }
                } else {
                    ToastUtils.instant();
                    ToastUtils.init(OtherInfoActivity.this);
                    ToastUtils.custom(message, 200);
                }
                refreshLayout.finishRefresh();
                // The bottom bar appears once the posts have loaded or failed.
                viewbottom.setVisibility(View.VISIBLE);


            }

            @Override
            public void onError() {
                super.onError();
                refreshLayout.finishRefresh();
                skeletonScreen.hide();
                viewbottom.setVisibility(View.VISIBLE);


            }
        });
    }

    /**
     * Appends the next page after the current posts. The insert range is offset by one for the
     * header. For example, with 10 posts and 10 new ones, the inserted range starts at adapter
     * position 11 and counts 10 rows.
     */
    private void loadMoreData() {

        HttpUtils.getBlogList(friendUserId, "0", String.valueOf(pageNum), new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String body) {
                Log.i(TAG, "onSuccess: " + body);
                if (code == 200) {
                    BaseEntity<MyStateListEntity> entity = new Gson().fromJson(body, new TypeToken<BaseEntity<MyStateListEntity>>() {
                    }.getType());
                    if (entity.getData() != null) {
                        if (entity.getData().blogList.size() != 0) {

                            oldContentSize = mList.size();
                            mList.addAll(entity.getData().blogList);
                            mineAdapter.notifyItemRangeInserted(oldContentSize + 1, mList.size() - oldContentSize);
                            refreshLayout.finishLoadMore();
                        } else {
                            // An empty page shows the no-more-data footer and steps pageNum back
                            // to the last page that had posts.
                            if (entity.getData().blogList.size() <= 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                pageNum--;
                            }

                        }
                    } else {
                        // When the response has no data, the server message is shown.
                        ToastUtils.instant();
                        ToastUtils.init(OtherInfoActivity.this);
                        ToastUtils.custom(message, 200);
                    }

                } else {

                    // Any code other than 200 stops the spinner and shows the server message;
                    // pageNum is lowered so the next load-more asks for the same page again.
                    pageNum--;
                    refreshLayout.finishLoadMore();
                    ToastUtils.instant();
                    ToastUtils.init(OtherInfoActivity.this);
                    ToastUtils.custom(message, 200);
                }

            }

            @Override
            public void onError() {
                super.onError();
                // A network error also steps pageNum back and ends the spinner.
                pageNum--;
                refreshLayout.finishLoadMore();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dividend_pic:
            case R.id.tv_withdraw_title:
                intent = new Intent(this, ContactsActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("userId", friendUserId);
                intent.putExtra("currentPage", 0);
                startActivity(intent);
                break;
            case R.id.tv_dividend_yset_pic:
            case R.id.tv_dividend_yset_pic_text:
                intent = new Intent(this, ContactsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("currentPage", 1);
                intent.putExtra("userId", friendUserId);
                startActivity(intent);

                break;
            case R.id.tv_coupon_commission:  //送礼物的列表
            case R.id.tv_dividend_total_pic_text:
                // Tag "1" and the viewed user's id open the gift list of this user, with their
                // gift-visibility flag passed along, so it waits for their profile.
                if (data == null) {
                    break;
                }
                intent = new Intent(this, MyGiftListActivity.class);
                intent.putExtra("tag", "1");
                intent.putExtra("isViewUserGift",data.isViewUserGift);
                intent.putExtra("userId", friendUserId);
                startActivity(intent);
                break;

            case R.id.cl_zan:
                //点赞
                setFabulous();
                break;
            case R.id.tv_mine_top_liwu:
                // Fetches the gift catalog and the current star-coin balance. The gift dialog
                // opens only when the response is 200 and carries data; otherwise nothing shows.
                HttpUtils.getLwList(new HttpBeanCallback() {
                    @Override
                    public void onSuccess(int code, String message, String body) {
                        Log.e("getLwList", body);
                        if (code == 200) {
                            BaseEntity<LwEntity> entity = new Gson().fromJson(body, new TypeToken<BaseEntity<LwEntity>>() {
                            }.getType());
                            lwData = entity.getData();
                            if (lwData != null) {
                                showGiftDialog(lwData.giftList, lwData.getStarCoinMoneyAll());
                            }
                        }
                    }
                });
                break;


        }

    }

    /**
     * 显示礼物
     */
    private void showGiftDialog(List<LwEntity.GiftListBean> list, int coin) {

        // The dialog is reused, but its listeners, balance and page data are set again on each
        // call, so they reflect the latest list and coin values.
        if (giftListDialog == null) {
            giftListDialog = new HomeGiftListDialog(this);
        }
        giftListDialog.setCustomDialog();
        giftListDialog.getTvPic().setText(String.valueOf(coin));

        giftListDialog.getTvSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击送礼
                if (giftId == null) return;
                // On 200 the dialog closes and a refresh reloads the profile, so counts such as
                // gifts received update. The server message is shown in every case, with the y800
                // dimension in pixels passed to ToastUtils.custom.
                HttpUtils.giveGift(friendUserId, giftId, new HttpBeanCallback() {
                    @Override
                    public void onSuccess(int code, String message, String body) {
                        if (code == 200) {
                            giftListDialog.dismiss();
                            refreshLayout.autoRefresh();
                        }

                        ToastUtils.instant();
                        ToastUtils.init(OtherInfoActivity.this);
                        ToastUtils.custom(message, Math.round(getResources().getDimension(R.dimen.y800)));

                    }
                });


            }
        });

        giftListDialog.getmPageMenuLayout().setPageDatas(list, new PageMenuViewHolderCreator() {
            @Override
            public int getLayoutId() {
                return R.layout.item_home_gridview_item;
            }

            @Override
            public AbstractHolder createHolder(View itemView) {
                return new AbstractHolder<LwEntity.GiftListBean>(itemView) {
                    //获得布局实例

                    ImageView entranceIconImageView;
                    TextView entranceNameTextView;
                    TextView goldTitle;

                    @Override
                    protected void initView(View rootView) {
                        entranceIconImageView = rootView.findViewById(R.id.home_gridview_item_ivs);
                        entranceNameTextView = rootView.findViewById(R.id.home_gridview_item_tv);
                        goldTitle = rootView.findViewById(R.id.home_gridview_item_title_);

                        // Each gift cell is a fixed fraction of the screen width high. For
                        // example, 1080 px / 3.5 gives 308 px.
                        rootView.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) (ScreenUtil.getScreenWidth(OtherInfoActivity.this) / 3.5f)));
                    }


                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, final LwEntity.GiftListBean data, int type) {

                        goldTitle.setText(data.getGiftName());
                        entranceNameTextView.setText(data.getStarCoinMoney() + "星币");
                        //应用内简单的加载图片
                        Glide.with(OtherInfoActivity.this).load(data.giftImg)
                                .centerCrop()
                                .error(R.mipmap.defult_loading_img)
                                .into(entranceIconImageView);

                        // A tap on a gift selects it for sending and shows its price in the
                        // dialog.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //获取礼物
                                giftId = data.giftId;
                                giftListDialog.getTvBin().setText(data.getStarCoinMoney() + "星币");
                            }
                        });
                    }
                };
            }
        });


        giftListDialog.getTvPay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fetches the star-coin packages. A non-empty list opens the package picker, an
                // empty one shows a toast, and other codes show the server message. The gift
                // dialog is dismissed right away, without waiting for the response.
                HttpUtils.getPayStarCoinQuery(new HttpBeanCallback() {
                    @Override
                    public void onSuccess(int code, String message, String body) {
                        if (code == 200) {
                            BaseEntity<StarCoinEntity> entity = new Gson().fromJson(body, new TypeToken<BaseEntity<StarCoinEntity>>() {
                            }.getType());

                            if (entity.getData().starCoinPackageList.size() > 0) {
                                showCoinPackageDialog(entity.getData().starCoinPackageList);
                            } else {
                                ToastUtils.instant();
                                ToastUtils.init(OtherInfoActivity.this);
                                ToastUtils.custom("没有需要的星币支付哦", 200);
                            }

                        } else {
                            ToastUtils.showToast(OtherInfoActivity.this, message);

                        }

                    }

                    @Override
                    public void onError() {
                        super.onError();

                    }
                });
                giftListDialog.dismiss();
            }
        });


        if (!giftListDialog.isShowing()) {
            giftListDialog.show();
        }
    }

    /**
     * 选择星币套餐的对话框
     */
    private void showCoinPackageDialog(List<StarCoinEntity.StarCoinPackageListBean> list) {

        // The package dialog shows the balance from lwData. Picking a package opens the pay-type
        // dialog. Choice 0 goes to AliPay and choice 1 to WechatPay, and the choice number is also
        // passed on as the pay-type string ("0" or "1").
        CoinListDialog.getInstance()
                .setContext(this)
                .initDialog(list, String.valueOf(lwData.getStarCoinMoneyAll()))
                .showDialog()
                .setOnItemViewClickListener((view, i) -> {

                    final String starCoinPackageId = list.get(i).starCoinPackageId;
                    ChoosePayTypeDialog.getInstance()
                            .setContext(this)
                            .initDialog()
                            .showDialog()
                            .setOnItemViewClickListener((v, choice) -> {
                                        if (choice == 0) {//支付宝
                                            AliPay(starCoinPackageId, String.valueOf(choice));
                                        }
                                        if (choice == 1) {
                                            WechatPay(starCoinPackageId, String.valueOf(choice));
                                        }

                                    }

                            );


                });


    }


    /**
     * 微信支付
     */

    private void WechatPay(String packageId, String payType) {

        // The builder gets the package id, the pay-type string and null as its third parameter.
        // mPayCallback reports the result.
        WxPayBuilder builder = new WxPayBuilder(this, "YOUR_WECHAT_APP_ID");
        builder.setPayParameter(packageId, payType, null);
        builder.setPayCallback(mPayCallback);
        builder.pay();
    }

    /**
     * 支付宝支付
     */

    private void AliPay(String packageId, String payType) {
        // Same parameters and callback as WechatPay, through the AliPay builder.
        AliPayBuilder builder = new AliPayBuilder(this);
        builder.setPayParameter(packageId, payType, null);
        builder.setPayCallback(mPayCallback);
        builder.pay();
    }

    /**
     * 设置联系人的类型
     */
    private void setContactsType(String userId) {

        // Toggles following on the server. Code 200 means now followed and 201 means now not
        // followed; other codes leave the button unchanged. The server message is always shown.
        HttpUtils.setConcernType(userId, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String body) {
                if (code == 200) {
                    tvAttent.setSelected(true);
                    tvAttent.setText("已关注");
                }

                if (code == 201) {
                    tvAttent.setSelected(false);
                    tvAttent.setText("关注");

                }

                ToastUtils.showToast(MyApplication.getContext(), message);

            }

            @Override
            public void onError() {
                super.onError();
            }
        });
    }

    /**
     * 点赞
     */
    private void setFabulous() {

        // Toggles a like with the same code scheme: 200 sets the liked icon and colour, 201
        // restores the plain ones, and the message is always shown.
        HttpUtils.fabulous(friendUserId, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String body) {

                if (code == 200) {
                    tvZan.setTextColor(getResources().getColor(R.color.colorAccent));
                    ivZan.setImageDrawable(getDrawable(R.mipmap.icon_zan_selected));
                }
                if (code == 201) {
                    tvZan.setTextColor(getResources().getColor(R.color.white));
                    ivZan.setImageDrawable(getDrawable(R.mipmap.icon_zan_nomal));
                }
                ToastUtils.showToast(MyApplication.getContext(), message);

            }

            @Override
            public void onError() {
                super.onError();
            }

        });

    }

    /**
     * One timer per playback. It drives the progress bar and is cancelled by onStop and
     * onComplete.
     */
    private CountDownTimer progressTimer;
    private IAudioPlayListener playListener = new IAudioPlayListener() {
        @Override
        public void onStart(Uri uri) {
            isPlay = true;
            playView.setBackgroundResource(R.drawable.x_bf_icon);

            // Duration is in milliseconds, the bar counts whole seconds, and the timer ticks each
            // second. For example, with duration 5000 the max is 5, and a tick with 3999 ms left
            // gives 5 - 3 = 2.
            final int duration = AudioPlayManager.getInstance().getDuration();
            if (duration > 0) {
                lyProgress.setMaxValue(duration / 1000);

                progressTimer = new CountDownTimer(duration, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        int progress = (int) (((duration / 1000) - (millisUntilFinished / 1000)));
                        Log.e("CountDownTimer", "progress:" + progress + " " + millisUntilFinished + "  " + duration);
                        lyProgress.setProgress(progress);
                    }

                    @Override
                    public void onFinish() {
                        // When the timer runs out, playback is stopped explicitly.
                        AudioPlayManager.getInstance().stopPlay();
                    }
                };
                progressTimer.start();
            }


        }

        @Override
        public void onStop(Uri uri) {
            // Stopping cancels the timer and resets the bar to 0 without animation. onComplete
            // cancels the timer but leaves the bar where it was.
            isPlay = false;
            playView.setBackgroundResource(R.drawable.x_tz_icon);
            if (progressTimer != null) {
                progressTimer.cancel();
                lyProgress.setProgress(0, false);
            }
        }

        @Override
        public void onComplete(Uri uri) {
            isPlay = false;
            playView.setBackgroundResource(R.drawable.x_tz_icon);
            if (progressTimer != null) {
                progressTimer.cancel();
            }

        }
    };

    @Override
    protected void onPause() {
        // Stops the voice when the screen goes to the background, so it does not keep playing
        // behind other screens.
        if (isPlay) {
            AudioPlayManager.getInstance().stopPlay();
        }
        super.onPause();
    }

}
