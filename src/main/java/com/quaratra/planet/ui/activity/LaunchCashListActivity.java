/*
 * Pages through the withdrawal records with XRecyclerView. Pull to refresh asks for page 1,
 * scrolling to the end asks for the page after pageNum, and getCashList merges each answer into
 * the one list the adapter shows. pageNum moves only when an answer succeeds, so a failed
 * load-more asks for the same page next time. The progress layout shows loading until the first
 * answer, then the rows or an empty message.
 */
package com.quaratra.planet.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.LaunchCashEntity;
import com.quaratra.planet.ui.adapter.LaunchCashAdapter;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

/** 提现记录: the user's withdrawals, newest first, ten a page, each with its state. */
public class LaunchCashListActivity extends BaseActivity {
    /**
     * Assumed to be the server's page size: a page with fewer rows than this marks the end of the
     * list.
     */
    private static final int PAGE_SIZE = 10;
    private final List<LaunchCashEntity> mList = new ArrayList<>();
    private LaunchCashAdapter mAdapter;
    private XRecyclerView mRecyclerView;
    private ProgressLayout mProgressLayout;
    /**
     * The last page that loaded successfully; it starts at 1 to match the first request.
     */
    private int pageNum = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_launch_cash_list;
    }

    @Override
    protected void initView() {
        setTitleText("提现记录");
        setTitleColor(getResources().getColor(R.color.black));
        setBlackVisibility();
        setTablayoutColor(getResources().getColor(R.color.white));
        mRecyclerView = findViewById(R.id.xrecyclerView);
        mProgressLayout = findViewById(R.id.progress_layout);
    }

    @Override
    protected void initData() {
        mAdapter = new LaunchCashAdapter(this, mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getCashList(1);
            }

            @Override
            public void onLoadMore() {
                getCashList(pageNum + 1);
            }
        });
        mProgressLayout.showLoading();
        getCashList(1);
    }

    /** One page of the records; the first page replaces the rows. */
    private void getCashList(int page) {
        HttpUtils.getCashList(String.valueOf(page), new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                // An answer that arrives while the screen is finishing is dropped, so no views of
                // a closing screen are touched.
                if (isFinishing()) return;
                // Both spinners are stopped on every answer, since either a refresh or a load-more
                // may be the request in flight.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                if (code != 200) {
                    ToastUtils.showToast(LaunchCashListActivity.this, msg);
                    // A failing answer keeps the rows already shown; only an empty list turns into
                    // the message.
                    if (mList.isEmpty()) mProgressLayout.showEmpty(msg);
                    return;
                }
                BaseEntity<List<LaunchCashEntity>> entity = new Gson().fromJson(body, new TypeToken<BaseEntity<List<LaunchCashEntity>>>() {
                }.getType());
                // For example, with pageNum 2 a load-more asks for 3. A three-row answer sets
                // pageNum to 3, appends the rows and marks no more because 3 < 10. A later refresh
                // clears the rows and starts again from page 1.
                pageNum = page;
                if (page == 1) mList.clear();
                mList.addAll(entity.getData());
                mAdapter.setData(mList);
                mRecyclerView.setNoMore(entity.getData().size() < PAGE_SIZE);
                if (mList.isEmpty()) mProgressLayout.showEmpty("暂无提现记录");
                else mProgressLayout.showContent();
            }

            @Override
            public void onError() {
                if (isFinishing()) return;
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // A network error also keeps existing rows and shows the message only when nothing
                // has loaded yet.
                if (mList.isEmpty()) mProgressLayout.showEmpty("网络故障,请稍后再试");
            }
        });
    }
}
