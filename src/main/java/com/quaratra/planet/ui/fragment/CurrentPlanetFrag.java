/*
 * Shows a paged, pull-to-refresh list of blog posts in a RecyclerView, with per-row share,
 * copy-link, chat, report, delete and like actions. initView creates the loading dialog, registers
 * with EventBus, starts an auto refresh and installs the refresh and load-more listeners, while
 * initData builds the adapter over mList and wires the row click handlers. Refresh replaces mList
 * with the requested page, and load-more appends the next page and notifies only the inserted
 * range; both share pageNum and mList. A like changes the row before the request is sent and is
 * undone on error. Deleting a post triggers a refresh and posts a RefreshViewEvent, which this
 * fragment also receives, so it auto-refreshes again one second later.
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
import com.quaratra.planet.utils.DialogUtil;
import com.quaratra.planet.utils.IntentUtils;
import com.quaratra.planet.utils.RefreshUtil;
import com.quaratra.planet.utils.WordUtil;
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

public class CurrentPlanetFrag extends LazyLoadFragment {

    /**
     * Assigned by CurrentPlanetFrag_ViewBinding from the inflated layout and set back to null on
     * unbind.
     */
    @BindView(R.id.mine_refresh_layout)
    RefreshLayout refreshLayout;
    /**
     * Size of mList just before a load-more append; it is the start index of the inserted range.
     */
    private int oldContentSize;
    @BindView(R.id.myRecyclerView)
    RecyclerView myRecyclerView;
    private CurrentPlanetAdapter planetAdapter;
    private int flag;

    /**
     * Creates the fragment and stores flag directly on the new instance.
     */
    public static CurrentPlanetFrag instant(int flag) {
        CurrentPlanetFrag frag = new CurrentPlanetFrag();
        frag.flag = flag;
        return frag;
    }
    /**
     * Page counter shared by refresh and load-more. Refresh resets it to 1, and load-more
     * increments it before the request, so an empty page or a failed request must step it back.
     */
    private int pageNum = 1;
    /**
     * Created in initView; shown before the first load, delete, copy-link and report, and
     * dismissed in their callbacks.
     */
    private Dialog mLoading;
    /**
     * Shows the loading dialog, which the first refresh callback dismisses, then attaches
     * listeners that wait 200 ms on the layout before changing pageNum and sending the request.
     */
    private void setRefresh() {
        mLoading.show();
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            pageNum=1;
            doRefreshData();
        }, 200));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            pageNum++;
            loadMoreData();
        }, 200));
    }


    /**
     * Requests page pageNum (1 after a pull), replaces the contents of mList, then passes pageNum
     * and the new list size to RefreshUtil.refreshNotify.
     */
    private void doRefreshData() {
        HttpUtils.getBlogList(null,"1",String.valueOf(pageNum), new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String dataJson) {
                Log.i("LazyLoadFragment", "onSuccess: "+dataJson);
                if(code==200){
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                    // BaseEntity<MyStateListEntity> and its nested beans rather than untyped maps.
                    BaseEntity<MyStateListEntity> bodyEntity = new Gson().fromJson(dataJson, new TypeToken<BaseEntity<MyStateListEntity>>(){}.getType());
                    // Clearing before the null check means a 200 response without data still
                    // empties the list, and the adapter is told so.
                    mList.clear();
                    if(bodyEntity.getData()!=null){
                        // Both branches notify the adapter; an empty page leaves mList empty after
                        // the clear above.
                        if(bodyEntity.getData().blogList.size()!=0){
                        mList.addAll(bodyEntity.getData().blogList);
                        planetAdapter.notifyDataSetChanged();
                    }else if(bodyEntity.getData().blogList.size()==0){
                        planetAdapter.notifyDataSetChanged();
                    }
                    }else{
                        planetAdapter.notifyDataSetChanged();
                    }
                }
                // Runs for every response code, so the dialog and the refresh header close even
                // when the code is not 200.
                mLoading.dismiss();
                refreshLayout.finishRefresh();
                RefreshUtil.Companion.refreshNotify(refreshLayout,pageNum,mList.size());
            }

            // On failure mList and the adapter keep the previous page.
            @Override
            public void onError() {
                super.onError();
                refreshLayout.finishRefresh();
                mLoading.dismiss();
            }
        });
    }


    /**
     * pageNum has already been incremented by the load-more listener. Example: with 20 rows from
     * page 1, load-more sets pageNum to 2; if 10 rows come back, oldContentSize is 20 and
     * notifyItemRangeInserted(20, 10) adds only the new rows.
     */
    private void loadMoreData() {
        HttpUtils.getBlogList(null,"1",String.valueOf(pageNum), new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String dataJson) {
                Log.i("LazyLoadFragment", "onSuccess: "+dataJson);
                if(code==200){
                    BaseEntity<MyStateListEntity> bodyEntity = new Gson().fromJson(dataJson, new TypeToken<BaseEntity<MyStateListEntity>>(){}.getType());
                    if(bodyEntity.getData()!=null){
                        if(bodyEntity.getData().blogList.size()!=0){
                        oldContentSize=mList.size();
                        mList.addAll(bodyEntity.getData().blogList);
                        planetAdapter.notifyItemRangeInserted(oldContentSize,mList.size()-oldContentSize);
                        refreshLayout.finishLoadMore();
                    }else if(bodyEntity.getData().blogList.size()<=0){
                        // An empty page puts the footer into the no-more-data state and steps
                        // pageNum back to the last filled page, for example from 3 to 2.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        pageNum--;
                    }
                }else{
                    // A 200 response without data closes the footer and steps pageNum back, as the
                    // failure paths do.
                    refreshLayout.finishLoadMore();
                    pageNum--;
                }
                }else{
                    // A non-200 response closes the footer and steps pageNum back, so the next
                    // load-more asks for the same page again.
                    refreshLayout.finishLoadMore();
                    pageNum--;
                }
            }

            // A network failure steps pageNum back in the same way, so the next load-more asks for
            // the same page again.
            @Override
            public void onError() {
                super.onError();
                refreshLayout.finishLoadMore();
                pageNum--;
            }
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_current_planet;
    }

    /**
     * Delivered on the main thread, where the Handler is bound to the main looper; the refresh
     * starts one second after the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshViewEvent(RefreshViewEvent event) {
        new Handler().postDelayed(() -> {
            refreshLayout.autoRefresh();
        },1000);

    }
    @Override
    protected void initView() {
        // Must be created before setRefresh runs, because setRefresh shows it.
        mLoading = DialogUtil.loadingDialog(getContext(), WordUtil.getString(R.string.video_pub_ing));
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        refreshLayout.autoRefresh();
        // Load-more stays off while the rows do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        setRefresh();
    }

    /**
     * Updates the row before the request. praiseNum changes first because it reads the old
     * blogFabulousNumber: with praiseNum 5 and blogFabulousNumber 0 the row becomes 6 and 1, and a
     * second tap makes it 5 and 0 again.
     */
    public void bolgFabulous(final int position) {
        mList.get(position).praiseNum += mList.get(position).blogFabulousNumber==0?1:-1;
        mList.get(position).blogFabulousNumber = mList.get(position).blogFabulousNumber!=0?0:1;
        HttpUtils.setBlogFabulous(mList.get(position).blogId, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String dataJson) {
                if(code==200){
                    // Codes 200 and 201 both show the server message as a toast.
                    ToastUtils.instant();
                    ToastUtils.init(getContext());
                    ToastUtils.custom(message, 200);
                }
                if(code==201){
                    ToastUtils.instant();
                    ToastUtils.init(getContext());
                    ToastUtils.custom(message, 200);
                }
                // Runs for every code and passes the praise view id as the payload of the change.
                planetAdapter.notifyItemChanged(position, R.id.item_dynamic_content_praise);
            }

            @Override
            public void onError() {
                super.onError();
                // The like never reached the server: toggling once more restores the row.
                mList.get(position).praiseNum += mList.get(position).blogFabulousNumber==0?1:-1;
                mList.get(position).blogFabulousNumber = mList.get(position).blogFabulousNumber!=0?0:1;
            }
        });
    }
    /**
     * The adapter holds the same mList instance that refresh and load-more change, so their notify
     * calls reach it. An image tap opens ShowBigImgView over the post's images at the tapped
     * index.
     */
    @Override
    protected void initData() {
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        planetAdapter = new CurrentPlanetAdapter(getContext(), mList,(itemPosition,position,url,imgs, imageView) -> {
            ShowBigImgView showBigImgView = new ShowBigImgView();
            showBigImgView.BigImgShow(getContext(),imgs,position);
        });
        myRecyclerView.setAdapter(planetAdapter);
        planetAdapter.setOtherItemViewClickListener((view, postion) -> {
            // An avatar tap opens the profile only when the author is not the current user.
            if(!mList.get(postion).userId.equals(mUtils.getUid())){
                IntentUtils.IntentToOtherInfoView(getContext(),mList.get(postion).userId);
            };
        });
        planetAdapter.setOnItemViewClickListener((view, postion) -> IntentUtils.IntentToOtherStateInfoView(getContext(),mList.get(postion).blogId));
        // Posts by other users get OtherShareDialog; the user's own posts get ShareDialog, which
        // offers delete.
        planetAdapter.setMoreItemViewClickListener((view, postion) -> {
            Log.i("LazyLoadFragment", "initData: postion ================  "+postion);
            if (!mList.get(postion).userId.equals(mUtils.getUid())){
                showDialog(postion);
            }else{
                showMyShareDialog(postion);
            }
        });
        planetAdapter.setOnFabulousItemViewClickListener((view, postion) -> bolgFabulous(postion));
        // Picasso is paused only in SETTLING; dragging and idle both resume it.
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Picasso picasso = Picasso.with(getContext());
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    //正在滚动时，不加载图片
                    picasso.pauseTag(getContext());

                } else {
                    //未滚动时，加载图片
                    picasso.resumeTag(getContext());
                }
            }
        });
    }




    /**
     * Menu indices: 0 WeChat, 1 Moments, 2 copy link, 3 delete.
     */
    private void showMyShareDialog(int postion) {
        // Every choice indexes mList with the position captured when the menu opened.
        ShareDialog.getInstance().setContext(getContext()).initDialog(true).showDialog().setOnItemViewClickListener((itemview, choice) -> {
            switch (choice) {
                case 0:
                    setToShare(postion, Wechat.NAME);
                    break;
                case 1:
                    setToShare(postion, WechatMoments.NAME);
                    break;
                case 2:
                    ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText(URLBuilder.getUrl(mList.get(postion).url));
                    ToastUtils.show("已复制");
                    break;
                case 3:
                    // The loading dialog is shown 800 ms before delBolg runs, and delBolg
                    // dismisses it.
                    mLoading.show();
                    new Handler().postDelayed(() -> {
                        delBolg(postion);
                    }, 800);
                    break;
            }
        });
    }

    /**
     * Menu indices: 0 WeChat, 1 Moments, 2 copy link, 3 chat, 4 report. The actions
     * that show mLoading must dismiss it in their callbacks.
     */
    private void showDialog(final int postion) {
        // The position is captured when the menu opens and reused by every choice.
        OtherShareDialog.getInstance().setContext(getContext()).initDialog().showDialog().setOnItemViewClickListener((view, choice) -> {
                    switch (choice) {
                        case 0:
                        setToShare(postion, Wechat.NAME);
                            break;
                        case 1:
                            setToShare(postion,WechatMoments.NAME);
                            break;
                        case 2:
                        // The link is copied 800 ms later behind the loading dialog, which this
                        // callback dismisses.
                        mLoading.show();
                        new Handler().postDelayed(() -> {
                            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(URLBuilder.getUrl(mList.get(postion).url));
                            ToastUtils.show("已复制");
                            mLoading.dismiss();
                        }, 800);
                            break;
                        case 3:
                        // Opens a one-to-one chat using the author's accid and userId.
                        SessionHelper.startMyP2P(getContext(),mList.get(postion).accid,mList.get(postion).userId);
                            break;
                    case 4:
                        mLoading.show();
                        // report dismisses the loading dialog shown here.
                        new Handler().postDelayed(() -> {
                            report(postion);
                        },800);
                        break;
                }
        });
    }

    /**
     * Shares the first image, or null when the post has no images, together with content, blogText
     * and the full link, to the platform given by name.
     */
    private void setToShare(int positon, String name) {
        Log.i("LazyLoadFragment", "setToShare: "+(mList.get(positon).blogImgsList.size()>0? mList.get(positon).blogImgsList.get(0):null));
        SharePlatformUtils.getInstance().setContext(getContext())
                .setContent(mList.get(positon).blogImgsList.size()>0? mList.get(positon).blogImgsList.get(0):null, mList.get(positon).content,mList.get(positon).blogText , URLBuilder
                .getUrl(mList.get(positon).url)).setChoosePlatfrom(name);
    }


    /**
     * Sends setConcernType for the user, shows the server message, and dismisses mLoading on
     * success or failure.
     */
    private void setContactsType(String blogUserId) {
        HttpUtils.setConcernType(blogUserId,new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String dataJson) {
                ToastUtils.instant();
                ToastUtils.init(getContext());
                ToastUtils.custom(message,200);
                mLoading.dismiss();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                mLoading.dismiss();
            }
        });
    }

    /**
     * Unregistering here ends event delivery that initView started.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loading starts from the auto refresh in initView instead of here.
     */
    @Override
    protected void lazyLoad() {

    }
    //删除动态
    private void delBolg(int postion){
        // On success it refreshes this list and posts a RefreshViewEvent, without checking the
        // response code; either path dismisses the loading dialog.
        HttpUtils.delBlog(mList.get(postion).blogId, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String dataJson) {
                refreshLayout.autoRefresh();
                EventBus.getDefault().post(new RefreshViewEvent(null,"0"));
                ToastUtils.instant();
                ToastUtils.init(getContext());
                ToastUtils.custom(message,200);
                mLoading.dismiss();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                mLoading.dismiss();
            }
        });
    }
    private void report(int postion){
        // Sends report type "2" with the post's blogId; both callbacks dismiss the loading dialog
        // shown in showDialog.
        HttpUtils.report("2", mList.get(postion).blogId, new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String message, String dataJson) {
                ToastUtils.instant();
                ToastUtils.init(getContext());
                ToastUtils.custom(message,200);
                mLoading.dismiss();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                mLoading.dismiss();
            }
        });
    }
    /**
     * The one list behind the adapter; positions from row clicks index into it, refresh clears and
     * refills it, and load-more appends to it.
     */
    List<MyStateListEntity.BlogListBean> mList = new ArrayList<>();
}
