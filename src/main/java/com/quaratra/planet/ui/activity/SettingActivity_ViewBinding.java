/*
 * Connects SettingActivity's annotated view fields and its onClicked handler to views found under
 * a root view. The one-argument constructor uses the window's decor view as that root. Each
 * clickable view gets a DebouncingOnClickListener that forwards to target.onClicked and is kept in
 * a field of this binder, so unbind can detach the listener later. unbind clears the target's view
 * fields and every listener, and a second call throws IllegalStateException.
 */
package com.quaratra.planet.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.planet.R;

public class SettingActivity_ViewBinding implements Unbinder {
/**
 * Becomes null in unbind, and that null is the marker for bindings that are already cleared.
 */
private SettingActivity target;

  /**
   * These fields hold the click targets only so that unbind can remove their listeners.
   */
  private View view2131297420;
  private View view2131297416;
  private View view2131297415;
  private View view2131297414;
  private View view2131297419;
  private View view2131297792;
  private View view2131297413;
  private View view2131297423;
  private View view2131297424;
  private View view2131297422;
  private View view2131296827;

public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
    }

public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the described field if the id is
    // missing or the view has a different type.
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'userInfo'", RelativeLayout.class);
    // rl_clear_cache is both a field and a click target, so it is found once, cast for the field,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "field 'clearCache' and method 'onClicked'");
    target.clearCache = Utils.castView(view, R.id.rl_clear_cache, "field 'clearCache'", RelativeLayout.class);
    view2131297792 = view;
    // The debouncing listener drops a rapid repeat click, so a double tap does not run onClicked
    // twice for the same view.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
    public void doClick(View clickedView) {
        target.onClicked(clickedView);
        }
        });
    target.settingImg = Utils.findRequiredViewAsType(source, R.id.setting_img, "field 'settingImg'", ImageView.class);
    target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'tvUserNick'", TextView.class);
    target.tvPromptContent = Utils.findRequiredViewAsType(source, R.id.tv_prompt_content, "field 'tvPromptContent'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    // Views bound only for clicks get no field on the target; only this binder keeps a reference
    // to them.
    view = Utils.findRequiredView(source, R.id.mine_setting_my, "method 'onClicked'");
    view2131297420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
    public void doClick(View clickedView) {
        target.onClicked(clickedView);
        }
        });
    view = Utils.findRequiredView(source, R.id.mine_setting_help, "method 'onClicked'");
    view2131297416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
    public void doClick(View clickedView) {
        target.onClicked(clickedView);
        }
        });
    view = Utils.findRequiredView(source, R.id.mine_setting_change_phone, "method 'onClicked'");
    view2131297415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
    public void doClick(View clickedView) {
        target.onClicked(clickedView);
        }
        });
    view = Utils.findRequiredView(source, R.id.mine_setting_change_password, "method 'onClicked'");
    view2131297414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
    public void doClick(View clickedView) {
        target.onClicked(clickedView);
        }
        });
    view = Utils.findRequiredView(source, R.id.mine_setting_kef, "method 'onClicked'");
    view2131297419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
    public void doClick(View clickedView) {
        target.onClicked(clickedView);
        }
        });
    view = Utils.findRequiredView(source, R.id.mine_setting_about, "method 'onClicked'");
    view2131297413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
    public void doClick(View clickedView) {
        target.onClicked(clickedView);
        }
        });
    view = Utils.findRequiredView(source, R.id.mine_setting_yj, "method 'onClicked'");
    view2131297423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
    public void doClick(View clickedView) {
        target.onClicked(clickedView);
        }
        });
    view = Utils.findRequiredView(source, R.id.mine_setting_zc, "method 'onClicked'");
    view2131297424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
    public void doClick(View clickedView) {
        target.onClicked(clickedView);
        }
        });
    view = Utils.findRequiredView(source, R.id.mine_setting_xy, "method 'onClicked'");
    view2131297422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
    public void doClick(View clickedView) {
        target.onClicked(clickedView);
        }
        });
    view = Utils.findRequiredView(source, R.id.exit_app, "method 'onClicked'");
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
    public void doClick(View clickedView) {
        target.onClicked(clickedView);
        }
        });
    }

@Override
  public void unbind() {
    // target is copied to a local and the field is cleared first, so any later call reaches the
    // throw.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields drops its references to the views.
    target.userInfo = null;
    target.clearCache = null;
    target.settingImg = null;
    target.tvUserNick = null;
    target.tvPromptContent = null;
    target.tvUserPhone = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the target.
    view2131297792.setOnClickListener(null);
    view2131297792 = null;
    view2131297420.setOnClickListener(null);
    view2131297420 = null;
    view2131297416.setOnClickListener(null);
    view2131297416 = null;
    view2131297415.setOnClickListener(null);
    view2131297415 = null;
    view2131297414.setOnClickListener(null);
    view2131297414 = null;
    view2131297419.setOnClickListener(null);
    view2131297419 = null;
    view2131297413.setOnClickListener(null);
    view2131297413 = null;
    view2131297423.setOnClickListener(null);
    view2131297423 = null;
    view2131297424.setOnClickListener(null);
    view2131297424 = null;
    view2131297422.setOnClickListener(null);
    view2131297422 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
  }
}
