package com.quaratra.planet.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/** The pages of a tab strip and their titles, paired by index. */
public class MineConvertOrderTabAdapter extends FragmentStatePagerAdapter {
    /**
     * Paired with fragments by index; getCount follows fragments, so titles needs an entry for
     * every fragment or getPageTitle throws for that page.
     */
    private final List<String> titles;
    private final List<Fragment> fragments;

    /** With resumeOnlyCurrent, only the page in front is resumed, so pages load when first shown. */
    public MineConvertOrderTabAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments, boolean resumeOnlyCurrent) {
        // Otherwise every page that is attached gets resumed, and only setUserVisibleHint tells
        // which one is in front.
        super(fm, resumeOnlyCurrent ? BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT : BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.titles = titles;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
