/*
 * Builds a two-tab pager. The titles and the ContactsAllFragment pages are added in the same
 * order, MeConcern then ConcernMe, both for the intent's userId. So tab 0 is following and tab 1
 * followers, the numbering the "currentPage" extra uses.
 */
package com.quaratra.planet.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.ui.adapter.MineConvertOrderTabAdapter;
import com.quaratra.planet.ui.fragment.ContactsAllFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's contacts: whom they follow and who follows them, as two tabs. Extras: "userId" (whose
 * contacts) and "currentPage" (0 following, 1 followers: the tab it opens on).
 */
public class ContactsActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.contacts_title));
        setTitleColor(getResources().getColor(R.color.black));
        setBlackVisibility();
        setTablayoutColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        String userId = getIntent().getStringExtra("userId");
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.contacts_following));
        titles.add(getString(R.string.contacts_followers));
        // The pages must stay in the same order as titles, or a tab would sit above the other
        // list.
        List<Fragment> pages = new ArrayList<>();
        pages.add(ContactsAllFragment.getFrag(ContactsAllFragment.MeConcern, userId));
        pages.add(ContactsAllFragment.getFrag(ContactsAllFragment.ConcernMe, userId));
        ViewPager pager = findViewById(R.id.viewPager);
        pager.setAdapter(new MineConvertOrderTabAdapter(getSupportFragmentManager(), titles, pages, true));
        ((XTabLayout) findViewById(R.id.tablayout)).setupWithViewPager(pager);
        // Passing false jumps straight to the requested tab with no scroll. Without the extra it
        // opens on following. ViewPager clamps a value outside 0–1 to the nearest tab.
        pager.setCurrentItem(getIntent().getIntExtra("currentPage", 0), false);
    }
}
