/*
 * Connects MyInfoActivity's annotated view fields and its click method to views found under a root
 * view. The constructor looks up each required view by id and assigns it to the activity. It keeps
 * the six clickable rows and gives each a debouncing listener that forwards to onViewClicked.
 * unbind reverses all of this once: it clears the activity's view fields, detaches the listeners
 * and drops its own references, and a second call throws.
 */
package com.quaratra.planet.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.planet.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null state is what makes a repeated unbind fail.
   */
  private MyInfoActivity target;

  /**
   * Each of these six fields holds one clickable row, kept only so unbind can remove its listener
   * later.
   */
  private View view7f090616;

  private View view7f090488;

  private View view7f090487;

  private View view7f090486;

  private View view7f09048d;

  private View view7f09048a;

  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // With no root given, the activity window's decor view is used, so every id is searched in the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view has another type. The quoted text names
    // the field in that failure message.
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    target.settingImg = Utils.findRequiredViewAsType(source, R.id.setting_img, "field 'settingImg'", RoundedImageView.class);
    target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'tvUserNick'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvMyinfoSex = Utils.findRequiredViewAsType(source, R.id.tv_myinfo_sex, "field 'tvMyinfoSex'", TextView.class);
    target.tvMyifoTel = Utils.findRequiredViewAsType(source, R.id.tv_myifo_tel, "field 'tvMyifoTel'", TextView.class);
    target.tvMyinfoBorn = Utils.findRequiredViewAsType(source, R.id.tv_myinfo_born, "field 'tvMyinfoBorn'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_introduce_, "field 'tvConstellation'", TextView.class);
    // The same local variable is reused for each clickable row, so each row is copied into its own
    // field before the next lookup.
    view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'onViewClicked'");
    view7f090616 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, and every row forwards the clicked view
    // so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting_help, "method 'onViewClicked'");
    view7f090488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting_change_phone, "method 'onViewClicked'");
    view7f090487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting_change_password, "method 'onViewClicked'");
    view7f090486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting_real_name, "method 'onViewClicked'");
    view7f09048d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting_introduce, "method 'onViewClicked'");
    view7f09048a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a call made during or after this teardown hits
    // the guard above.
    this.target = null;

    target.ivArrowRight = null;
    target.settingImg = null;
    target.tvUserNick = null;
    target.tvNickName = null;
    target.tvMyinfoSex = null;
    target.tvMyifoTel = null;
    target.tvMyinfoBorn = null;
    target.tvIntroduce = null;
    target.tvConstellation = null;

    // Removing each listener drops the anonymous classes that hold the activity, after which the
    // row references are cleared.
    view7f090616.setOnClickListener(null);
    view7f090616 = null;
    view7f090488.setOnClickListener(null);
    view7f090488 = null;
    view7f090487.setOnClickListener(null);
    view7f090487 = null;
    view7f090486.setOnClickListener(null);
    view7f090486 = null;
    view7f09048d.setOnClickListener(null);
    view7f09048d = null;
    view7f09048a.setOnClickListener(null);
    view7f09048a = null;
  }
}
