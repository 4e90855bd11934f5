/*
 * Binds AddLabelViewActivity's tab layout and pager fields. It sends clicks on the back and OK
 * views to onViewClicked through debouncing listeners. unbind clears the fields, removes both
 * listeners and throws if called a second time.
 */
package com.quaratra.planet.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.quaratra.planet.R;

public class AddLabelViewActivity_ViewBinding implements Unbinder {
  private AddLabelViewActivity target;

  private View titleLlBackView;

  private View tvOkView;

  public AddLabelViewActivity_ViewBinding(AddLabelViewActivity target) {
    // Searches from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddLabelViewActivity_ViewBinding(final AddLabelViewActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has a different type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_ll_back, "method 'onViewClicked'");
    titleLlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddLabelViewActivity target = this.target;
    // Clearing target makes a later unbind throw instead of removing listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;

    // Removing the listeners stops the views from calling the activity after unbinding.
    titleLlBackView.setOnClickListener(null);
    titleLlBackView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
