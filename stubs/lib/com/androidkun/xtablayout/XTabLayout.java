/*
 * Stand-in for XTabLayout (com.androidkun, not served by any registry): the tab strip the app
 * uses, handing on to material's TabLayout (served), which has the same setupWithViewPager.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {
    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
