/*
 * Binds the tab layout and ViewPager of MyGiftListActivity to its fields by id; unbind() clears
 * both fields and the held activity, and throws if called a second time.
 */
package com.quaratra.planet.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.quaratra.planet.R;

public class MyGiftListActivity_ViewBinding implements Unbinder {
  private MyGiftListActivity target;

  @UiThread
  public MyGiftListActivity_ViewBinding(MyGiftListActivity target) {
    // Searches from the decor view, so the layout must already be set as content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGiftListActivity_ViewBinding(MyGiftListActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or has an unexpected view class.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGiftListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.mViewPager = null;
  }
}
