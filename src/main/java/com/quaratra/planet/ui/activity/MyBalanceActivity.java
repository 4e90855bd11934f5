/*
 * Shows the user's star-coin bill as a paged list that can be filtered, along with three coin
 * totals and the amount that can be withdrawn. initData only wires the list and shows the loading
 * view. onResume asks for the totals, the withdrawable amount and the first bill page each time
 * the screen comes back. The type field is shared between the filter tabs and getBillList. Each
 * request remembers the type it asked for, and an answer is dropped once the shown type differs,
 * so rows of two types never mix. pageNum only moves when a page arrives, so a failed load-more
 * asks for the same page again.
 */
package com.quaratra.planet.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.http.HttpBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.CashDataEntity;
import com.quaratra.planet.entity.myBillListEntity;
import com.quaratra.planet.ui.adapter.myBalanceListAdapter;
import com.quaratra.praise.common_util.ToastUtils;
import com.quaratra.praise.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 星币账单: the star-coin bill, all of it or its income ("0") or spending ("1"), ten rows a page;
 * the coin totals; and the ways on to withdrawing, the withdrawal records and recharging.
 */
public class MyBalanceActivity extends BaseActivity {
    /**
     * A page with fewer rows than this is taken as the last one, which turns off load-more.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.iv_)
    ImageView mArrowIv;
    @BindView(R.id.rl_filter_title)
    RelativeLayout rlFilterTitle;
    @BindView(R.id.tv_date_choose)
    TextView tvDateChoose;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_expenses)
    TextView tvExpenses;
    @BindView(R.id.tv_dividend_pic)
    TextView tvDivPic;
    @BindView(R.id.tv_dividend_yset_pic)
    TextView tvYsetPic;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_award)
    TextView tvAward;
    @BindView(R.id.tv_consume)
    TextView tvConsume;
    @BindView(R.id.tv_my_info_friend)
    TextView tvWithdraw;
    @BindView(R.id.tv_my_info_friends)
    TextView tvRecharge;
    @BindView(R.id.xrecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.progress_layout)
    ProgressLayout mProgressLayout;

    /**
     * Shared with the adapter: it is filled and cleared in place, then the adapter is notified.
     */
    private final List<myBillListEntity.StarCoinBillListBean> mList = new ArrayList<>();
    private myBalanceListAdapter mAdapter;
    /** The bill type shown: null for all of it. */
    private String type;
    /**
     * The last page that arrived successfully; load-more asks for the one after it.
     */
    private int pageNum = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_balance;
    }

    @Override
    protected void initView() {
        setTitleText("星币账单");
        setTitleColor(getResources().getColor(R.color.black));
        setBlackVisibility();
        setTablayoutColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        mAdapter = new myBalanceListAdapter(this, mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getBillList(1);
            }

            @Override
            public void onLoadMore() {
                // Uses the last page that arrived, not a counter raised in advance, so a failure
                // leaves nothing to undo.
                getBillList(pageNum + 1);
            }
        });
        // Marks "all" as selected to match the starting type of null.
        tvAll.setSelected(true);
        // The loading view stays up until the first bill answer, which comes from the request made
        // in onResume.
        mProgressLayout.showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // back from a withdrawal or a recharge the totals and the bill have changed
        getTotal(null, tvDivPic);
        getTotal("0", tvIncome);
        getTotal("1", tvExpenses);
        getCashData();
        getBillList(1);
    }

    @OnClick({R.id.rl_filter_title, R.id.tv_date_choose, R.id.tv_all, R.id.tv_award, R.id.tv_consume,
            R.id.tv_my_info_friend, R.id.tv_my_info_friends, R.id.tv_coupon_commission})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_filter_title:
                // The filter panel is tvAll's parent view, so a tap on the title hides the panel
                // when it is showing and shows it otherwise.
                showFilters(((View) tvAll.getParent()).getVisibility() != View.VISIBLE);
                break;
            case R.id.tv_all:
                setType(null, tvAll);
                break;
            case R.id.tv_award:
                setType("0", tvAward);
                break;
            case R.id.tv_consume:
                setType("1", tvConsume);
                break;
            //提现
            case R.id.tv_my_info_friend:
                startActivity(new Intent(this, myWithdraws2Activity.class).putExtra("type", "1"));
                break;
            //充值: the recharge screen opened this one
            case R.id.tv_my_info_friends:
                finish();
                break;
            //提现记录
            case R.id.tv_coupon_commission:
                startActivity(new Intent(this, LaunchCashListActivity.class).putExtra("type", "1"));
                break;
        }
    }

    private void showFilters(boolean show) {
        ((View) tvAll.getParent()).setVisibility(show ? View.VISIBLE : View.GONE);
        mArrowIv.setRotation(show ? 180 : 0);
    }

    private void setType(String type, TextView tab) {
        this.type = type;
        tvAll.setSelected(tab == tvAll);
        tvAward.setSelected(tab == tvAward);
        tvConsume.setSelected(tab == tvConsume);
        tvFilter.setText(tab.getText());
        showFilters(false);
        // Old rows are cleared before the reload, so rows of the previous type are not shown under
        // the new filter while it loads.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mProgressLayout.showLoading();
        getBillList(1);
    }

    private static myBillListEntity parse(String body) {
        BaseEntity<myBillListEntity> entity = new Gson().fromJson(body, new TypeToken<BaseEntity<myBillListEntity>>() {
        }.getType());
        return entity.getData();
    }

    /** One page of the bill of the type shown; the first page replaces the rows. */
    private void getBillList(int page) {
        // The type at request time, compared with the field when the answer comes.
        String asked = type;
        HttpUtils.getstarCoinBillList(asked, String.valueOf(page), new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                // a page of a type no longer shown is dropped
                if (!TextUtils.equals(asked, type) || isFinishing()) return;
                // Both completions are called because the answer may belong to either a refresh or
                // a load-more.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                if (code != 200) {
                    ToastUtils.showToast(MyBalanceActivity.this, msg);
                    // A failure keeps rows already shown; the message replaces the list only when
                    // nothing is there.
                    if (mList.isEmpty()) mProgressLayout.showEmpty(msg);
                    return;
                }
                List<myBillListEntity.StarCoinBillListBean> rows = parse(body).starCoinBillList;
                // pageNum moves only here, on success. A refresh sets it back to 1, and page 1
                // also replaces the rows.
                pageNum = page;
                if (page == 1) mList.clear();
                mList.addAll(rows);
                mAdapter.notifyDataSetChanged();
                // Ten rows leave load-more on and seven turn it off. A last page of exactly ten
                // rows costs one more load that comes back empty.
                mRecyclerView.setNoMore(rows.size() < PAGE_SIZE);
                if (mList.isEmpty()) mProgressLayout.showEmpty("暂无账单");
                else mProgressLayout.showContent();
            }

            @Override
            public void onError() {
                if (!TextUtils.equals(asked, type) || isFinishing()) return;
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                if (mList.isEmpty()) mProgressLayout.showEmpty("网络故障,请稍后再试");
            }
        });
    }

    /** The coins the bill of that type adds up to: the balance, all income or all spending. */
    private void getTotal(String type, TextView view) {
        // Reuses page 1 of the bill list and reads only its total. The type parameter shadows the
        // field, so these totals ignore the filter.
        HttpUtils.getstarCoinBillList(type, "1", new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                // The finishing check keeps a late answer from writing to a closing screen.
                if (code == 200 && !isFinishing()) view.setText(parse(body).starCoinMoneyAll);
            }
        });
    }

    /** The coins that can be withdrawn. */
    private void getCashData() {
        HttpUtils.doAsyncGetCashData(new HttpBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String body) {
                if (code != 200 || isFinishing()) return;
                BaseEntity<CashDataEntity> entity = new Gson().fromJson(body, new TypeToken<BaseEntity<CashDataEntity>>() {
                }.getType());
                // The withdrawable coins are shown in tvYsetPic.
                tvYsetPic.setText(entity.getData().giftStarCoinMoney);
            }
        });
    }
}
