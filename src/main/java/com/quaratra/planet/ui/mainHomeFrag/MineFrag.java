/*
 * Shows a profile screen: a header with counts, VIP images, labels and a two-slide banner above a
 * paged list of the user's posts, with share, copy-link and delete actions for each post. init
 * builds the adapter over mList, initView then inflates the header into that adapter, and initData
 * fetches the header and page 1 of the list. Pull-to-refresh resets pageNum to 1 and reloads both,
 * while load-more raises pageNum and appends. The header response is kept in data and read later
 * by taps, banner clicks and the gift intent. mList is the list the adapter renders, so an index
 * into it is the adapter position minus the header row.
 */
package com.quaratra.planet.ui.mainHomeFrag;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseFragment;
import com.quaratra.planet.base.MyApplication;
import com.quaratra.planet.base.URLBuilder;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.MineTopEntity;
import com.quaratra.planet.entity.MyStateListEntity;
import com.quaratra.planet.event.RefreshViewEvent;
import com.quaratra.planet.share.ShareDialog;
import com.quaratra.planet.share.SharePlatformUtils;
import com.quaratra.planet.ui.activity.AddFriendActivity;
import com.quaratra.planet.ui.activity.AddLabelViewActivity;
import com.quaratra.planet.ui.activity.ContactsActivity;
import com.quaratra.planet.ui.activity.MyGiftListActivity;
import com.quaratra.planet.ui.activity.MyLabelViewActivity;
import com.quaratra.planet.ui.activity.MyVoiceCardActivity;
import com.quaratra.planet.ui.activity.SettingActivity;
import com.quaratra.planet.ui.activity.StarCoinViewActivity;
import com.quaratra.planet.ui.adapter.MineAdapter;
import com.quaratra.planet.utils.DialogUtil;
import com.quaratra.planet.utils.IntentUtils;
import com.quaratra.planet.utils.UserUtils;
import com.quaratra.planet.utils.WordUtil;
import com.quaratra.planet.view.ShowBigImgView;
import com.quaratra.praise.bannerviewpager.BGABanner;
import com.quaratra.praise.common_util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFrag extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "MineFrag";
    boolean isShow = true;
    @BindView(R.id.mine_refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.myRecyclerView)
    RecyclerView myRecyclerView;
    private View headView;
    private BGABanner bgaBanner;
    /**
     * Banner image URLs, rebuilt on each header response as exactly two entries: index 0 the VIP
     * banner, index 1 the invitation banner, matching the click positions handled in
     * setTopViewData.
     */
    List<String> urls = new ArrayList<>();
    /**
     * 1-based page of the post list last requested; reset to 1 by pull-to-refresh, raised by
     * load-more and stepped back when that page adds nothing.
     */
    private int pageNum = 1;
    private MineAdapter mineAdapter;
    private Dialog mLoading;
    /**
     * Size of mList just before a load-more append, used to compute the inserted adapter range.
     */
    private int oldContentSize;
    ImagePreview.LoadStrategy loadStrategy = ImagePreview.LoadStrategy.Default;
    private TextView topGold;
    private TextView tvUserName,
            addUser, setting,
            liWu,
            tvFocus,
            tvFocusTo,
            tvGift;
    private RoundedImageView ivHead;
    private ImageView ivCrown, ivLableAdd, ivLableMore, ivCrownOther;
    private TextView tvAddLable;
    /**
     * Last header response; null until the first successful getTopUserIndexDetail call, so code
     * outside that callback must check it before use.
     */
    private MineTopEntity data;
    private TextView tvFocusTitle;
    private TextView tvFocusToTitle;
    private TextView tvGiftTitle;
    /**
     * Backing list handed to MineAdapter and passed back through setNewData; it holds post beans,
     * or a single placeholder item when the list is empty. Index i here is adapter position i + 1
     * because of the header view.
     */
    List<MultiItemEntity> mList = new ArrayList<>();
    private LinearLayout voiceCard;
    private TagFlowLayout flowLayout;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void init() {
        super.init();
        // Subscribes onRefreshViewEvent to the default bus; onDestroy undoes this.
        EventBus.getDefault().register(this);
        mLoading = DialogUtil.loadingDialog(getContext(), WordUtil.getString(R.string.video_pub_ing));
        // Load-more is not offered while the posts do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Tapping an image inside a post opens a full-screen viewer over that post's image list,
        // starting at the tapped index.
        mineAdapter = new MineAdapter(mList, (position, index, url, imgList, view) -> {
            ShowBigImgView showBigImg = new ShowBigImgView();
            showBigImg.BigImgShow(getContext(), imgList, index);
        });
        myRecyclerView.setAdapter(mineAdapter);
        mineAdapter.setOnItemClickLister(new MineAdapter.onItemClickListers() {
            @Override
            public void onItemClick(int position, String blogId) {
                IntentUtils.IntentToOtherStateInfoView(getContext(), blogId);
            }

            @Override
            public void onshareItemClick(int position, String blogId) {
                // Adapter positions count the header view, so a tap at adapter position 3 acts on
                // mList index 2.
                showMyShareDialog(position - 1);
            }

            @Override
            public void onMoreItemClick(int position, String blogId) {
                showMyShareDialog(position - 1);

            }
        });


    }

    private void setToShare(int position, String name) {
        // Shares the post at this mList index: its first image if it has any (otherwise null), its
        // content and text, and the absolute URL from URLBuilder, sent to the platform whose NAME
        // is passed in.
        SharePlatformUtils.getInstance().setContext(getContext()).setContent(
                ((MyStateListEntity.BlogListBean) mList.get(position)).blogImgsList.size() > 0 ? ((MyStateListEntity.BlogListBean) mList.get(position)).blogImgsList.get(0) : null,
                ((MyStateListEntity.BlogListBean) mList.get(position)).content,
                ((MyStateListEntity.BlogListBean) mList.get(position)).blogText,
                URLBuilder.getUrl(((MyStateListEntity.BlogListBean) mList.get(position)).url)).setChoosePlatfrom(name);
    }

    /**
     * 我的分享弹框
     *
     * @param position
     */
    private void showMyShareDialog(int position) {
        // Choices arrive as indexes 0 to 3: WeChat chat, WeChat Moments, copy link, delete; any
        // other value does nothing. The copy and delete branches show the loading dialog first and
        // run their work 800 ms later on a Handler bound to the calling thread's looper.
        ShareDialog.getInstance().setContext(getContext()).initDialog(true).showDialog().setOnItemViewClickListener(
                (view, choice) -> {
                    switch (choice) {
                        // 微信
                        case 0:
                            setToShare(position, Wechat.NAME);
                            break;
                        // 朋友圈
                        case 1:
                            setToShare(position, WechatMoments.NAME);
                            break;
                        // 复制链接
                        case 2:
                            mLoading.show();
                            new Handler().postDelayed(() -> {
                                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                // Copies the same absolute post URL that the share branches send.
                                clipboard.setText(URLBuilder.getUrl(((MyStateListEntity.BlogListBean) mList.get(position)).url));
                                ToastUtils.show("已复制");
                                mLoading.dismiss();
                            }, 800);
                            break;

                        case 3:
                            mLoading.show();
                            // The loading dialog stays up after this delay and is closed by
                            // delBolg's callback, on success or error.
                            new Handler().postDelayed(() -> delBolg(position), 800);
                            break;
                        default:
                            break;
                    }
                });
    }

    private void delBolg(int position) {
        // Deletes by the post's blogId. On success it shows the server message, closes the dialog
        // and calls autoRefresh, which runs the refresh listener and reloads page 1 rather than
        // removing the row locally. On error it only closes the dialog.
        HttpUtils.delBlog(((MyStateListEntity.BlogListBean) mList.get(position)).blogId, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                ToastUtils.instant();
                ToastUtils.init(getContext());
                ToastUtils.custom(msg, 200);
                mLoading.dismiss();
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                mLoading.dismiss();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // autoRefresh shows the refresh spinner; the header and page 1 are also requested directly
        // below, and doRefreshData's callback is what ends the spinner.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        setRefresh();

        doAsyncGetMyInfo();

        doRefreshData();


    }


    @Override
    public void onResume() {

        super.onResume();

        if (isShow) {
            isShow = false;
        }
    }


    /**
     * 初始化头部视图
     */
    private void doRefreshBannerData() {

        // Runs once from initView and needs mineAdapter, which init creates, to already exist.
        // Inflating against the RecyclerView's parent with attachToRoot false gives the header
        // proper layout params without attaching it there.
        headView = getLayoutInflater().inflate(R.layout.layout_mine_top_head_view, (ViewGroup) myRecyclerView.getParent(), false);
        flowLayout = headView.findViewById(R.id.flow_layout);
        ivCrown = headView.findViewById(R.id.iv_crown);
        ivCrownOther = headView.findViewById(R.id.iv_crown_other);
        bgaBanner = headView.findViewById(R.id.mine_banner);
        addUser = headView.findViewById(R.id.tv_mine_add_other_user);
        setting = headView.findViewById(R.id.tv_mine_top_setting);
        liWu = headView.findViewById(R.id.tv_mine_top_liwu);

        tvUserName = headView.findViewById(R.id.tv_my_info_nicknames);

        topGold = headView.findViewById(R.id.tv_mine_top_setting_gold);
        tvFocus = headView.findViewById(R.id.tv_dividend_pic);
        tvFocusTitle = headView.findViewById(R.id.tv_withdraw_title);
        tvFocusTo = headView.findViewById(R.id.tv_dividend_yset_pic);
        tvFocusToTitle = headView.findViewById(R.id.tv_dividend_yset_pic_text);
        tvGift = headView.findViewById(R.id.tv_coupon_commission);
        tvGiftTitle = headView.findViewById(R.id.tv_dividend_total_pic_text);
        tvAddLable = headView.findViewById(R.id.tv_add_label);
        ivLableAdd = headView.findViewById(R.id.iv_mine_lable_add);
        ivLableMore = headView.findViewById(R.id.iv_mine_lable_more);

        voiceCard = headView.findViewById(R.id.voiceCard);
        // Every clickable header view routes to onClick, which switches on the view id.
        voiceCard.setOnClickListener(this);

        ivHead = headView.findViewById(R.id.iv_myinfo_head_img);

        addUser.setOnClickListener(this);
        setting.setOnClickListener(this);
        liWu.setOnClickListener(this);
        topGold.setOnClickListener(this);
        tvAddLable.setOnClickListener(this);
        ivLableAdd.setOnClickListener(this);
        ivLableMore.setOnClickListener(this);
        ivCrownOther.setOnClickListener(this);
        tvFocus.setOnClickListener(this);
        tvFocusTitle.setOnClickListener(this);
        tvFocusTo.setOnClickListener(this);
        tvFocusToTitle.setOnClickListener(this);
        tvGift.setOnClickListener(this);
        tvGiftTitle.setOnClickListener(this);
        // At most one label chip can be selected at a time.
        flowLayout.setMaxSelectCount(1);
        mineAdapter.addHeaderView(headView);
    }


    //初始化顶部
    private void setTopViewData() {
        // Each text or image is replaced only when the response gives a non-empty value, so a
        // missing field keeps what the header showed before.
        if (data.userNickname != null && !data.userNickname.equals("")) {
            tvUserName.setText(data.userNickname);
        }
        if (data.starCoinMoneyAll != null && !data.starCoinMoneyAll.equals("")) {
            topGold.setText(data.starCoinMoneyAll);
        }
        if (data.userHeadimg != null && !data.userHeadimg.equals("")) {
            // Glide loads with the application context, so the request is not tied to this
            // fragment's lifecycle; a failed load shows the default head image.
            Glide.with(MyApplication.getContext()).load(data.userHeadimg).apply(new RequestOptions().error(R.mipmap.defult_head)).into(ivHead);
        }
        if (data.userGoodFriendNumber != null && !data.userGoodFriendNumber.equals("")) {
            tvFocus.setText(data.userGoodFriendNumber);
        }
        if (data.goodFriendUserNumber != null && !data.goodFriendUserNumber.equals("")) {
            tvFocusTo.setText(data.goodFriendUserNumber);
        }
        if (data.userGiftNumber != null && !data.userGiftNumber.equals("")) {
            tvGift.setText(data.userGiftNumber);
        }
        // isVip is a string; any non-null value other than "0" loads the VIP crown image.
        if (data.isVip != null && !data.isVip.equals("0")) {
            Glide.with(MyApplication.getContext()).load(data.userHeadimgVip).apply(new RequestOptions().error(R.mipmap.defult_head)).into(ivCrown);
        }
        if (data.userVipPrivilegeImg != null && !data.userVipPrivilegeImg.equals("")) {
            Glide.with(MyApplication.getContext()).load(data.userVipPrivilegeImg).apply(new RequestOptions().error(R.mipmap.defult_head)).into(ivCrownOther);
        }
        Log.i(TAG, "setTopViewData: " + data.userLabelList.size());
        // With at least one label, the chips, add icon and more icon show and the add-label text
        // hides. With none it is the reverse, so exactly one way to add labels is visible either
        // way.
        if (data.userLabelList.size() > 0) {
            flowLayout.setAdapter(new TagAdapter<MineTopEntity.UserLabelListBean>(data.userLabelList) {

                @Override
                public View getView(FlowLayout parent, int position, MineTopEntity.UserLabelListBean bean) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_character_lable, flowLayout, false);
                    tv.setText(bean.labelTitle);
                    return tv;
                }
            });
            tvAddLable.setVisibility(View.GONE);
            flowLayout.setVisibility(View.VISIBLE);
            ivLableAdd.setVisibility(View.VISIBLE);
            ivLableMore.setVisibility(View.VISIBLE);
        } else {
            tvAddLable.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.GONE);
            ivLableAdd.setVisibility(View.GONE);
            ivLableMore.setVisibility(View.GONE);
        }

        // Cleared before refilling so repeated header responses keep two entries instead of
        // growing the list.
        urls.clear();
        urls.add(data.vipBanner);
        urls.add(data.invitationBanner);
        bgaBanner.setDelegate(new BGABanner.Delegate<View, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, String model, int position) {
                Log.i(TAG, "setTopViewData: "+position+" ============= "+data.vipUrl);
                // Banner positions follow the order of urls: 0 opens the VIP page and 1 the
                // invitation page, each only when its URL is non-null.
                if (position == 0) {
                    if (data.vipUrl != null) {
                        IntentUtils.IntentToCommonWebView(getContext(), true, false, R.color.white, true, URLBuilder.getUrl(data.vipUrl));
                    }
                } else if (position == 1) {
                    if (data.invitationUrl != null) {
                        IntentUtils.IntentToCommonWebView(getContext(), true, false, R.color.white, true, URLBuilder.getUrl(data.invitationUrl));
                    }
                }

            }
        });
        bgaBanner.setAdapter(new BGABanner.Adapter<View, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, String model, int position) {
                SimpleDraweeView sdvContent = itemView.findViewById(R.id.sdv_item_fresco_content);

                // Each slide loads its URL into the Fresco view of the banner item layout passed
                // to setData below.
                sdvContent.setImageURI(Uri.parse(model));
            }
        });
        // Slides are inflated from layout_mine_top_banner_content; null means no tip texts.
        bgaBanner.setData(R.layout.layout_mine_top_banner_content, urls, null);
        // urls always holds two entries at this point, so autoplay is switched on.
        bgaBanner.setAutoPlayAble(urls.size() > 1);
    }


    /**
     * Delivered on the main thread; after 1 s the header is fetched again and autoRefresh reloads
     * page 1 of the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshViewEvent(RefreshViewEvent event) {
        new Handler().postDelayed(() -> {
            //刷新banner头部
            doAsyncGetMyInfo();
            //刷新列表
            refreshLayout.autoRefresh();
        }, 1000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so the bus stops delivering to this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible resets the toolbar color.
        if (!hidden) {
            setToolBarColor(getActivity(), !hidden);
        }
    }

    @Override
    public void initView() {
        super.initView();
        doRefreshBannerData();
    }

    private void setRefresh() {
        Log.i(TAG, "setRefresh: " + mUtils.getToken() + " mUtils.getAccid() : " + mUtils.getAccid());

        // After a 1 s delay a pull reloads the header and restarts the list at page 1;
        // doRefreshData's callback ends the spinner.
        refreshLayout.setOnRefreshListener((layout) -> layout.getLayout().postDelayed(() -> {
                    doAsyncGetMyInfo();//刷新banner
                    pageNum = 1;
                    doRefreshData();
                },

                1000
        ));
        // Load more finishes the spinner at once, then advances the page; loadMoreData steps
        // pageNum back if that page is empty or does not come, so the next attempt asks for the
        // same page again.
        refreshLayout.setOnLoadMoreListener((layout) -> layout.getLayout().postDelayed(() -> {
                    layout.finishLoadMore();
                    pageNum++;
                    loadMoreData();
                },

                1000
        ));
    }

    /**
     * Fetches the header data. On code 200 it stores the parsed data, saves the VIP flag through
     * UserUtils and redraws the header; on any other code it shows the message and ends the
     * refresh spinner.
     */
    private void doAsyncGetMyInfo() {

        HttpUtils.getTopUserIndexDetail(null, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                Log.i(TAG, "获取个人中心上半部分 onSuccess: " + body);
                if (code == 200) {
                    BaseEntity<MineTopEntity> baseEntity = new Gson().fromJson(body, new TypeToken<BaseEntity<MineTopEntity>>(
                    ) {
                    }.getType());
                    data = baseEntity.getData();
                    UserUtils.getInstance().saveVip(data.isVip);
                    setTopViewData();

                } else {
                    ToastUtils.showToast(getContext(), msg);
                    refreshLayout.finishRefresh();
                }


            }
        });
    }

    private void doRefreshData() {
        // Requests page pageNum (1 after a refresh) with the same arguments as loadMoreData, but
        // replaces the list instead of appending.
        HttpUtils.getBlogList(null, "0", String.valueOf(pageNum), new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                Log.i(TAG, "onSuccess: " + body);
                if (code == 200) {
                    BaseEntity<MyStateListEntity> baseEntity = new Gson().fromJson(body, new TypeToken<BaseEntity<MyStateListEntity>>(
                    ) {
                    }.getType());

                    // mList is emptied first, so when data is null the adapter is told to redraw
                    // with no post rows at all.
                    mList.clear();
                    if (baseEntity.getData() != null) {
                        if (baseEntity.getData().blogList.size() != 0) {
                            mList.addAll(baseEntity.getData().blogList);
                            mineAdapter.setNewData(mList);
                            mineAdapter.notifyDataSetChanged();
                        } else if (baseEntity.getData().blogList.size() == 0) {
                            mList.clear();
                            // An empty page becomes one placeholder item of type 4, so the adapter
                            // shows a blank page row instead of posts.
                            MultiItemEntity emptyBean = new MultiItemEntity() {
                                @Override
                                public int getItemType() {
                                    return 4;
                                }
                            };
                            mList.add(emptyBean);//空白页
                            mineAdapter.setNewData(mList);
                            mineAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mineAdapter.notifyDataSetChanged();
                        ToastUtils.instant();
                        ToastUtils.init(getContext());
                        ToastUtils.custom(msg, 200);
                    }
                } else {
                    ToastUtils.instant();
                    ToastUtils.init(getContext());
                    ToastUtils.custom(msg, 200);
                }
                // Reached on every success path, so the spinner ends whether or not rows changed;
                // onError ends it as well.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError() {
                super.onError();
                refreshLayout.finishRefresh();
            }
        });


    }

    private void loadMoreData() {
        // Appends page pageNum to mList. For example, if page 3 comes back empty, pageNum drops
        // back to 2, so the next load-more asks for 3 again.
        HttpUtils.getBlogList(null, "0", String.valueOf(pageNum), new HttpBeanCallback() {

            @Override
            public void onSuccess(int code, String msg, String body) {
                Log.i(TAG, "onSuccess: " + body);
                if (code == 200) {
                    BaseEntity<MyStateListEntity> baseEntity = new Gson().fromJson(body, new TypeToken<BaseEntity<MyStateListEntity>>(
                    ) {
                    }.getType());
                    if (baseEntity.getData() != null) {
                        if (baseEntity.getData().blogList.size() > 0) {
                            // Appended rows are announced as a range starting at the old size past
                            // the header row, e.g. 10 rows plus 10 new gives insert at 11, count 10.
                            oldContentSize = mList.size();

                            mList.addAll(baseEntity.getData().blogList);
                            mineAdapter.notifyItemRangeInserted(oldContentSize + mineAdapter.getHeaderLayoutCount(), mList.size() - oldContentSize);
                            refreshLayout.finishLoadMore();//完成加载
                        } else if (baseEntity.getData().blogList.size() <= 0) {
                            // An empty page switches the footer to its no-more-data state, in
                            // addition to the page step-back.
                            refreshLayout.finishLoadMoreWithNoMoreData();//显示没有更多了
                            pageNum--;
                        }
                    } else {
                        // finishLoadMore was already called by the listener before this request,
                        // so this branch only restores the page number.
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

    @Override
    public void onClick(View v) {
        // Header taps are dispatched by view id; several ids share a case so that a count and its
        // caption open the same screen.
        switch (v.getId()) {
            //跳转会员特权
            case R.id.iv_crown_other:
                // data is filled by the first header response; until it arrives this tap opens
                // nothing, and the gift entries below open the gift list without isViewUserGift.
                if (data != null && data.vipUrl != null) {
                    IntentUtils.IntentToCommonWebView(getContext(), true, false, R.color.white, true, URLBuilder.getUrl(data.vipUrl));
                }
                break;
            //跳转添加好友
            case R.id.tv_mine_add_other_user:
                Intent addFriendIntent = new Intent(getContext(), AddFriendActivity.class);
                getContext().startActivity(addFriendIntent);
                break;
            //跳转设置
            case R.id.tv_mine_top_setting:
                Intent settingIntent = new Intent(getContext(), SettingActivity.class);
                getContext().startActivity(settingIntent);
                // Passing 0, 0 opens the settings screen without a transition animation.
                getActivity().overridePendingTransition(0, 0);
                break;
            //跳转礼物
            case R.id.tv_mine_top_liwu:
            case R.id.tv_coupon_commission:
            case R.id.tv_dividend_total_pic_text:
                Intent giftListIntent = new Intent(getContext(), MyGiftListActivity.class);
                giftListIntent.putExtra("tag", "0");
                giftListIntent.putExtra("isViewUserGift", data == null ? null : data.isViewUserGift);
                // The gift list gets tag "0" and the current uid from mUtils for every one of the
                // three gift entries.
                giftListIntent.putExtra("userId", mUtils.getUid());
                getContext().startActivity(giftListIntent);
                break;
            //跳转金币
            case R.id.tv_mine_top_setting_gold:
                Intent starCoinIntent = new Intent(getContext(), StarCoinViewActivity.class);
                getContext().startActivity(starCoinIntent);
                break;
            //跳转添加标签
            case R.id.iv_mine_lable_add:
            case R.id.tv_add_label:
                Intent addLabelIntent = new Intent(getContext(), AddLabelViewActivity.class);
                getContext().startActivity(addLabelIntent);
                break;
                //跳转我的标签
            case R.id.iv_mine_lable_more:
                Intent myLabelIntent = new Intent(getContext(), MyLabelViewActivity.class);
                getContext().startActivity(myLabelIntent);
                getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
                //跳转我的声卡
            case R.id.voiceCard:
                Intent voiceCardIntent = new Intent(getContext(), MyVoiceCardActivity.class);
                // SINGLE_TOP reuses the voice card screen if it is already on top instead of
                // stacking a second copy.
                voiceCardIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(voiceCardIntent);
                break;
                //跳转我的关注
            case R.id.tv_dividend_pic:
            case R.id.tv_withdraw_title:
                Intent followsIntent = new Intent(getContext(), ContactsActivity.class);
                followsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Both contact entries open ContactsActivity with the current uid and differ only
                // in currentPage: 0 for this pair, 1 for the next.
                followsIntent.putExtra("currentPage",0);
                followsIntent.putExtra("userId",mUtils.getUid());
                startActivity(followsIntent);
                break;
            case R.id.tv_dividend_yset_pic:
            case R.id.tv_dividend_yset_pic_text:
                Intent beFavoruritesIntent = new Intent(getContext(), ContactsActivity.class);
                beFavoruritesIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                beFavoruritesIntent.putExtra("currentPage",1);
                beFavoruritesIntent.putExtra("userId",mUtils.getUid());
                startActivity(beFavoruritesIntent);
                break;
            default:
                break;
        }
    }
}
