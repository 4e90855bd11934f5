/*
 * Shows one user's gift list a page at a time in a grid inside a pull-to-refresh layout. It uses
 * GiftList2Adapter, and the adapter is not given the flag. getFrag puts flag, user id and view
 * mode into the arguments, initView reads them back, initData wires the refresh and load-more
 * listeners, and lazyLoad starts the first refresh. A refresh chooses the layout from the first
 * page: one column holding a placeholder item of type 4 when the page is empty, or three columns
 * with spacing when it has gifts. A load-more appends later pages to mDataList and notifies only
 * the new range, with pageNum shared between both paths.
 */
package com.quaratra.planet.ui.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaratra.planet.R;
import com.quaratra.planet.base.LazyLoadFragment;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.GiftListEntity;
import com.quaratra.planet.ui.adapter.GiftList2Adapter;
import com.quaratra.planet.utils.RefreshUtil;
import com.quaratra.praise.common_util.AuthorUtils;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.itemDecoration.SpacesItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GiftListTwoFragment extends LazyLoadFragment {


    /**
     * Filled in by GiftListTwoFragment_ViewBinding; it gets no layout manager until the first
     * refresh reply sets one.
     */
    @BindView(R.id.contactList)
    RecyclerView contactList;
    @BindView(R.id.contacts_refresh_layout)
    RefreshLayout refreshLayout;
    private GiftList2Adapter giftListAdapter;
    /**
     * Read from the arguments and sent as a string with each request; here it does not reach the
     * adapter.
     */
    private int flag;
    public static int Received = 1;
    private String userId;
    private String isViewUserGift;
    /**
     * One-based page counter: a refresh sets it to 1 and a load-more raises it before its request.
     */
    private int pageNum = 1;

    /**
     * Size of mDataList just before a load-more append, used as the start of the inserted range.
     */
    private int oldContentSize;

    List<MultiItemEntity> mDataList = new ArrayList<>();

    /**
     * The values travel in the arguments, so a page the system recreates keeps them.
     */
    public static GiftListTwoFragment getFrag(int flag, String isViewUserGift, String userId) {
        GiftListTwoFragment fragment = new GiftListTwoFragment();
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        args.putString("userId", userId);
        args.putString("isViewUserGift", isViewUserGift);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // autoRefresh runs the refresh listener, so the first page arrives by the pull-down path.
        refreshLayout.autoRefresh();
        // Load-more stays off while the items do not fill the list's height.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    protected void initView() {
        flag = requireArguments().getInt("flag");
        userId = requireArguments().getString("userId");
        isViewUserGift = requireArguments().getString("isViewUserGift");

        giftListAdapter = new GiftList2Adapter();
        contactList.setAdapter(giftListAdapter);
    }


    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // When RefreshUtil.judge returns false, no request is scheduled and pageNum is not
            // reset.
            if (!RefreshUtil.Companion.judge(refreshLayout,true)) {
                return;
            }
            refreshLayout.getLayout().postDelayed(() -> {
                // Reset before doRefreshData, which reads pageNum when it builds the request.
                pageNum = 1;
                doRefreshData();
            }, 500);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout ->
                refreshLayout.getLayout().postDelayed(() -> {
                    // Incremented before loading, and rolled back when the page comes back empty
                    // or does not come.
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
                        if (code == 200){
                            // The TypeToken keeps the generic argument, so data parses as
                            // GiftListEntity.
                            BaseEntity<GiftListEntity> dataInfo = new Gson().fromJson(json, new TypeToken<BaseEntity<GiftListEntity>>() {
                            }.getType());

                            // Cleared up front, so null data leaves the list empty.
                            mDataList.clear();

                            if (dataInfo.getData() != null) {
                                if (dataInfo.getData().userGiftList.size() == 0) {
                                    // single column for the empty-state placeholder item
                                    contactList.setLayoutManager(new GridLayoutManager(getContext(), 1));
                                    // Clearing again changes nothing here, because the list was
                                    // emptied above.
                                    mDataList.clear();
                                    mDataList.add(new MultiItemEntity() {
                                        @Override
                                        public int getItemType() {
                                            return 4;
                                        }
                                    });
                                    giftListAdapter.setNewData(mDataList);
                                    giftListAdapter.notifyDataSetChanged();
                                } else {
                                    // Gifts are added before the layout manager is swapped, and
                                    // setNewData below then shows them in the new grid.
                                    mDataList.addAll(dataInfo.getData().userGiftList);
                                    // A new three-column manager is set on every non-empty
                                    // refresh, which undoes a single column left by an earlier
                                    // empty result.
                                    contactList.setLayoutManager(new GridLayoutManager(getContext(), 3));
                                    // The count check adds the spacing once, so repeated refreshes
                                    // do not stack decorations.
                                    if (contactList.getItemDecorationCount() == 0) {
                                        // Both sizes go through dip2px, so the spacing scales with
                                        // screen density; what each of the three arguments
                                        // controls is defined inside SpacesItemDecoration.
                                        contactList.addItemDecoration(new SpacesItemDecoration(AuthorUtils.dip2px(getContext(), 10), AuthorUtils.dip2px(getContext(), 7), 4));
                                    }
                                    giftListAdapter.setNewData(mDataList);
                                    giftListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // Data was null on a 200 response: the emptied list is redrawn and
                                // msg is shown as a toast.
                                giftListAdapter.notifyDataSetChanged();
                                ToastUtils.instant();
                                ToastUtils.init(getContext());
                                ToastUtils.custom(msg, 200);
                            }
                            // An empty first page is reported as 1 item, because the placeholder
                            // is in mDataList.
                            RefreshUtil.Companion.refreshNotify(refreshLayout,pageNum,mDataList.size());
                        }else {
                            ToastUtils.instant();
                            ToastUtils.init(getContext());
                            ToastUtils.custom(msg, 200);
                            RefreshUtil.Companion.refreshNotify(refreshLayout,pageNum,0);
                        }
                        // Stops the refresh spinner on every successful reply, whatever the code.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        // A failed refresh only stops the spinner; the existing items and the
                        // layout manager stay.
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
                                    // Worked example: 18 items shown and 9 arrive, so
                                    // notifyItemRangeInserted(18, 9) updates only the new cells.
                                    oldContentSize = mDataList.size();
                                    mDataList.addAll(dataInfo.getData().userGiftList);
                                    giftListAdapter.notifyItemRangeInserted(oldContentSize, mDataList.size() - oldContentSize);
                                    refreshLayout.finishLoadMore();
                                } else if (dataInfo.getData().userGiftList.size() <= 0) {
                                    // An empty page marks the end, and pageNum steps back to the
                                    // last page that had items, for example 4 back to 3.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    pageNum--;
                                }
                            } else {
                                // Null data stops the footer without marking the end, so a later
                                // pull asks for the same page.
                                refreshLayout.finishLoadMore();
                                pageNum--;
                            }

                        }else {
                            // A non-200 response undoes the page increment too.
                            refreshLayout.finishLoadMore();
                            pageNum--;
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        refreshLayout.finishLoadMore();
                        // A failed request stops the footer and undoes the increment from the
                        // load-more listener.
                        pageNum--;
                    }
                });
    }


    @Override
    protected int setContentView() {
        // This layout must contain the ids contactList and contacts_refresh_layout, which the
        // binding requires.
        return R.layout.fragment_gift_two_all;
    }


}
