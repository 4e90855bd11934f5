/*
 * Shows a three-tab gift wall: a tab layout over a ViewPager whose pages are a ranking list, a
 * received list and a sent list. initView styles the title bar. initData reads the launching
 * intent and picks the title and tab labels for either the own-user or the other-user case. It
 * then builds the fragments from the same isViewUserGift and userId extras, and wires the adapter,
 * pager and tabs together.
 */
package com.quaratra.planet.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.ui.adapter.MineConvertOrderTabAdapter;
import com.quaratra.planet.ui.fragment.GiftListFragment;
import com.quaratra.planet.ui.fragment.GiftListTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class MyGiftListActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    XTabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Titles and fragments are paired by index, so both lists must be appended in the same order.
     */
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();
    private String isViewUserGift;
    private String userId;

    @Override
    protected void initView() {

        setTitleColor(getResources().getColor(R.color.black));
        setBlackVisibility();
        setTablayoutColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {

        String tag = getIntent().getStringExtra("tag");
        isViewUserGift = getIntent().getStringExtra("isViewUserGift");
        userId = getIntent().getStringExtra("userId");
        // The 'tag' extra must be present; "0" selects the own-wall labels and any other value the
        // other-user labels, while the fragments built below are the same in both cases.
        if (tag.equals("0")) {
            setTitleText("我的礼物墙");
            mTitle.add("礼物榜单");
            mTitle.add("我收到的");
            mTitle.add("我送出的");
        } else {
            setTitleText("Ta的礼物墙");
            mTitle.add("礼物榜单");
            mTitle.add("ta收到的");
            mTitle.add("ta送出的");
        }

        mFragment.add(GiftListFragment.getFrag(GiftListFragment.Ranking, isViewUserGift, userId));
        // The received page uses GiftListTwoFragment; the other two pages share GiftListFragment
        // and differ only by the type constant.
        mFragment.add(GiftListTwoFragment.getFrag(GiftListTwoFragment.Received, isViewUserGift, userId));
        mFragment.add(GiftListFragment.getFrag(GiftListFragment.Sent, isViewUserGift, userId));
        MineConvertOrderTabAdapter adapter = new MineConvertOrderTabAdapter(getSupportFragmentManager(), mTitle, mFragment,true);
        mViewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // recreate fragments.
        mViewPager.setOffscreenPageLimit(3);//左右预创建页面
        // Called after setAdapter, so the tabs are built from the adapter that already holds the
        // titles.
        tablayout.setupWithViewPager(mViewPager);

    }


    @Override
    protected int getContentView() {
        return R.layout.activity_gift_list_view;
    }
}
