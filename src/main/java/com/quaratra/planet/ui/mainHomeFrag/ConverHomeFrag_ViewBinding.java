/*
 * Butter Knife binder for ConverHomeFrag. The constructor looks up each annotated view in the
 * inflated layout, stores it in the fragment's field and wires the message icon's click to
 * onViewClicked. unbind reverses this so the fragment stops holding the views.
 */
package com.quaratra.planet.ui.mainHomeFrag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.quaratra.planet.R;

public class ConverHomeFrag_ViewBinding implements Unbinder {
    private ConverHomeFrag target;

    /**
     * Kept only so unbind can detach the click listener from the message icon.
     */
    private View view7f090355;

    @UiThread
    public ConverHomeFrag_ViewBinding(final ConverHomeFrag target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the id is missing from the layout, and the quoted text names
        // the field in the error message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", XTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_msg_, "field 'ivMsg' and method 'onViewClicked'");
        target.ivMsg = Utils.castView(view, R.id.iv_msg_, "field 'ivMsg'", ImageView.class);
        view7f090355 = view;
        // The debouncing listener filters out rapid repeat taps before it calls the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.frag_mine_tv_pay_num, "field 'tvNum'", TextView.class);
    }

    @Override
    public void unbind() {
        ConverHomeFrag target = this.target;
        // A second unbind is rejected, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.mViewPager = null;
        target.ivMsg = null;
        target.tvNum = null;

        view7f090355.setOnClickListener(null);
        view7f090355 = null;
    }
}
