/*
 * Shows one user's gift list a page at a time in a RecyclerView inside a pull-to-refresh layout.
 * getFrag stores the flag, user id and view mode in the arguments, initView reads them back and
 * builds the adapter from flag, initData wires the refresh and load-more listeners, and lazyLoad
 * starts the first refresh. A refresh replaces mDataList with page 1, or with a single placeholder
 * item of type 4 when that page is empty. A load-more appends the next page and notifies only the
 * inserted range. Both paths share pageNum and mDataList, and the adapter is given mDataList
 * through setNewData.
 */
package com.quaratra.planet.ui.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaratra.planet.R;
import com.quaratra.planet.base.LazyLoadFragment;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.GiftListEntity;
import com.quaratra.planet.ui.adapter.GiftListAdapter;
import com.quaratra.planet.utils.RefreshUtil;
import com.quaratra.praise.common_util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GiftListFragment extends LazyLoadFragment {


    /**
     * Filled in by GiftListFragment_ViewBinding from the view with this id.
     */
    @BindView(R.id.contactList)
    RecyclerView contactList;
    @BindView(R.id.contacts_refresh_layout)
    RefreshLayout refreshLayout;
    private GiftListAdapter giftListAdapter;
    /**
     * Read from the arguments in initView, passed to the adapter's constructor and sent as a
     * string with every gift-list request.
     */
    private int flag;
    public static int Ranking;
    /**
     * Ranking is never assigned here, so it keeps Java's default of 0.
     */
    public static int Sent = 2;
    /**
     * Sent unchanged as the first argument of every getUserGiftList call.
     */
    private String userId;
    /**
     * Sent unchanged with every request, next to flag.
     */
    private String isViewUserGift;
    /**
     * One-based page counter. Refresh resets it to 1, load-more increments it before the request,
     * and an empty or failed page rolls it back.
     */
    private int pageNum = 1;

    /**
     * List size just before a load-more append, used as the start of the inserted range.
     */
    private int oldContentSize;

    List<MultiItemEntity> mDataList = new ArrayList<>();
    boolean isFirst = true;

    /**
     * The values travel in the arguments, so a page the system recreates keeps them.
     */
    public static GiftListFragment getFrag(int flag, String isViewUserGift, String userId) {
        GiftListFragment fragment = new GiftListFragment();
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        args.putString("userId", userId);
        args.putString("isViewUserGift", isViewUserGift);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // autoRefresh fires the refresh listener set in initData, so the first page loads by the
        // same path as a pull-down.
        refreshLayout.autoRefresh();
        // Load-more stays off while the loaded items do not fill the list's height.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    protected void initView() {
        flag = requireArguments().getInt("flag");
        userId = requireArguments().getString("userId");
        isViewUserGift = requireArguments().getString("isViewUserGift");

        giftListAdapter = new GiftListAdapter(flag);
        contactList.setAdapter(giftListAdapter);
    }


    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // When RefreshUtil.judge returns false, the listener returns early, no request is sent
            // and pageNum is not reset.
            if (!RefreshUtil.Companion.judge(refreshLayout,true)) {
                return;
            }
            refreshLayout.getLayout().postDelayed(() -> {
                // Reset inside the delayed task and before doRefreshData, because that request
                // reads pageNum when it is built.
                pageNum = 1;
                doRefreshData();
            }, 500);
        });
        // pageNum is raised before loadMoreData, so the request asks for the next page, for
        // example 2 after a refresh.
        refreshLayout.setOnLoadMoreListener(refreshLayout ->
                refreshLayout.getLayout().postDelayed(() -> {
                    pageNum++;
                    loadMoreData();

                }, 500)
        );
    }


    private void doRefreshData() {
        HttpUtils.getUserGiftList(userId,
                String.valueOf(flag),
                isViewUserGift,
                String.valueOf(pageNum), new HttpBeanCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String json) {
                        Log.i("LazyLoadFragment", "onSuccess: " + json);
                        // Any code other than 200 shows the raw msg text and reports zero items
                        // to RefreshUtil.
                        if (code == 200){
                            // The TypeToken keeps the generic argument, so the data field parses
                            // as GiftListEntity.
                            BaseEntity<GiftListEntity> dataInfo = new Gson().fromJson(json, new TypeToken<BaseEntity<GiftListEntity>>() {
                            }.getType());

                            // Cleared before any branch, so when data is null the old items are
                            // dropped and the list ends up empty.
                            mDataList.clear();

                            if (dataInfo.getData() != null) {
                                if (dataInfo.getData().userGiftList.size() == 0) {
                                    mDataList.clear();
                                    // placeholder item shown when there are no gifts
                                    mDataList.add(new MultiItemEntity() {
                                        @Override
                                        public int getItemType() {
                                            return 4;
                                        }
                                    });
                                    giftListAdapter.setNewData(mDataList);
                                    giftListAdapter.notifyDataSetChanged();
                                }else {
                                    mDataList.addAll(dataInfo.getData().userGiftList);
                                    giftListAdapter.setNewData(mDataList);
                                    giftListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // Reached on a 200 response with null data; the list is already
                                // cleared, so the view empties and msg is shown as a toast.
                                giftListAdapter.notifyDataSetChanged();
                                ToastUtils.instant();
                                ToastUtils.init(getContext());
                                ToastUtils.custom(msg, 200);
                            }
                            // The size includes the placeholder, so an empty page 1 is reported to
                            // refreshNotify as 1 item, not 0.
                            RefreshUtil.Companion.refreshNotify(refreshLayout,pageNum,mDataList.size());
                        }else {
                            ToastUtils.instant();
                            ToastUtils.init(getContext());
                            ToastUtils.custom(msg, 200);
                            RefreshUtil.Companion.refreshNotify(refreshLayout,pageNum,0);
                        }
                        // Runs after both the 200 and the non-200 branch, so the spinner stops on
                        // every reply.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        // Only stops the spinner; pageNum stays 1 and mDataList keeps its old
                        // items.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    private void loadMoreData() {
        HttpUtils.getUserGiftList(userId,
                String.valueOf(flag),
                isViewUserGift,
                String.valueOf(pageNum), new HttpBeanCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String json) {
                        Log.i("LazyLoadFragment", "onSuccess: " + json);
                        if (code == 200){
                            BaseEntity<GiftListEntity> dataInfo = new Gson().fromJson(json, new TypeToken<BaseEntity<GiftListEntity>>() {
                            }.getType());
                            if (dataInfo.getData() != null) {
                                if (dataInfo.getData().userGiftList.size() > 0) {
                                    // Worked example: 20 items shown and 10 arrive, so
                                    // notifyItemRangeInserted(20, 10) redraws only the new rows.
                                    oldContentSize = mDataList.size();
                                    mDataList.addAll(dataInfo.getData().userGiftList);
                                    giftListAdapter.notifyItemRangeInserted(oldContentSize, mDataList.size() - oldContentSize);
                                    refreshLayout.finishLoadMore();
                                } else if (dataInfo.getData().userGiftList.size() <= 0) {
                                    // An empty page marks the end, and pageNum goes back to the
                                    // last page that had items, for example 3 back to 2.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    pageNum--;
                                }
                            } else {
                                // Null data ends the load without the no-more-data flag, so
                                // another pull retries the same page.
                                refreshLayout.finishLoadMore();
                                pageNum--;
                            }
                        }else {
                            // On a non-200 response pageNum is rolled back too, so the next
                            // load-more asks for the page that failed again.
                            refreshLayout.finishLoadMore();
                            pageNum--;
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        // A failed request stops the footer and undoes the increment from the
                        // load-more listener.
                        refreshLayout.finishLoadMore();
                        pageNum--;
                    }
                });
    }


    @Override
    protected int setContentView() {
        // The layout must contain the ids contactList and contacts_refresh_layout, or the view
        // binding fails.
        return R.layout.fragment_contacts_all;
    }


}
