/*
 * Binds MainActivity's tab views and message views from a root view into the activity's fields,
 * and routes their clicks to the activity's onClick. The constructor looks up each view by id and
 * casts it where a field needs it. For each clickable view it keeps the view in a private field
 * and installs a debouncing listener. unbind later reverses this, and it may run only once.
 */
package com.quaratra.planet;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.praise.view.TabRadioButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131296885;

  private View view2131296882;

  private View view2131296877;

  private View view2131296881;

  private View view2131296884;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an exception if the id is missing or the cast type does not match,
   * and the message includes the description string that names the field or method.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.main_tv_homepage, "field 'tvHomepage' and method 'onClick'");
    target.tvHomepage = Utils.castView(view, R.id.main_tv_homepage, "field 'tvHomepage'", TabRadioButton.class);
    // Kept so unbind can detach the listener later.
    view2131296885 = view;
    // DebouncingOnClickListener suppresses repeated clicks delivered close together, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tv_classify, "field 'tvClassify' and method 'onClick'");
    target.tvClassify = Utils.castView(view, R.id.main_tv_classify, "field 'tvClassify'", TabRadioButton.class);
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tv_cart, "field 'tvCart' and method 'onClick'");
    target.tvCart = Utils.castView(view, R.id.main_tv_cart, "field 'tvCart'", TabRadioButton.class);
    view2131296877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tv_mine, "field 'tvMine' and method 'onClick'");
    target.tvMine = Utils.castView(view, R.id.main_tv_mine, "field 'tvMine'", TabRadioButton.class);
    view2131296881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These two views are bound as fields only, with no click handler, while the message view at
    // the next lookup is click-only, with no field.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.main_tv_message, "field 'tvMessage'", TabRadioButton.class);
    target.recordTip = Utils.findRequiredViewAsType(source, R.id.record_tip, "field 'recordTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_tv_messages, "method 'onClick'");
    view2131296884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomepage = null;
    target.tvClassify = null;
    target.tvCart = null;
    target.tvMine = null;
    target.tvMessage = null;
    target.recordTip = null;

    // Listeners are removed so the views no longer reference the activity through them.
    view2131296885.setOnClickListener(null);
    view2131296885 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
    view2131296877.setOnClickListener(null);
    view2131296877 = null;
    view2131296881.setOnClickListener(null);
    view2131296881 = null;
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
  }
}
