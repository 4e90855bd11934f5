/*
 * Hands a pager a fixed list of fragments and their tab titles, and returns the stored fragment at
 * each position. When withArguments is set, each returned fragment is first given a Bundle that
 * holds a state number and the goods type.
 */
package com.quaratra.planet.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MineOrderTabAdapters extends FragmentStatePagerAdapter {

    /**
     * Tab titles, read by the same index as views. getCount uses only views, so this list must be
     * at least as long.
     */
    private List<String> title;
    private List<Fragment> views;
    private String goodsType;
    private boolean withArguments;

    public MineOrderTabAdapters(FragmentManager fm, List<String> title, List<Fragment> views, String goodsType, boolean withArguments) {
        super(fm);
        this.goodsType = goodsType;
        this.title = title;
        this.views = views;
        this.withArguments = withArguments;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = views.get(position);
        if (withArguments) {
            Bundle bundle = new Bundle();
            // The state is the position minus one. Position 0 gives -1, position 1 gives 0, and so
            // on. A new Bundle is set every time the pager asks for the item.
            bundle.putInt("state", position - 1);
            bundle.putString("goodsType", goodsType);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return title.get(i);
    }

}
