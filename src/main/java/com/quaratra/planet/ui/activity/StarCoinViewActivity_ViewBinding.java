/*
 * Binds StarCoinViewActivity's views and sends their clicks to it. The constructor looks up each
 * id under the given root view. It assigns the three CommonTextView fields and the two ImageView
 * fields, and attaches a DebouncingOnClickListener to five views that all call onViewClicked. Each
 * clickable view is kept in its own field so unbind can detach its listener later. unbind works
 * once: it clears the target's fields and the listeners, and any later call throws
 * IllegalStateException.
 */
package com.quaratra.planet.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.planet.R;
import com.quaratra.planet.view.CommonTextView;

public class StarCoinViewActivity_ViewBinding implements Unbinder {
  private StarCoinViewActivity target;

  private View view7f09034a;

  private View view7f09034b;

  private View view7f090770;

  private View view7f090796;

  private View view7f09071b;

  @UiThread
  public StarCoinViewActivity_ViewBinding(StarCoinViewActivity target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StarCoinViewActivity_ViewBinding(final StarCoinViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is absent or has another type, and the
    // message names the field.
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_coin_num, "field 'tvCoinNum'", CommonTextView.class);
    target.tvRechargedCoins = Utils.findRequiredViewAsType(source, R.id.iv_cz_title_pic, "field 'tvRechargedCoins'", CommonTextView.class);
    target.tvGivenCoins = Utils.findRequiredViewAsType(source, R.id.iv_zs_title_pic, "field 'tvGivenCoins'", CommonTextView.class);
    // iv_img_1 is both a field and a click target, so it is looked up once, cast to ImageView, and
    // also stored for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_img_1, "field 'ivImg1' and method 'onViewClicked'");
    target.ivImg1 = Utils.castView(view, R.id.iv_img_1, "field 'ivImg1'", ImageView.class);
    view7f09034a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_2, "field 'ivImg2' and method 'onViewClicked'");
    target.ivImg2 = Utils.castView(view, R.id.iv_img_2, "field 'ivImg2'", ImageView.class);
    view7f09034b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views only take clicks, so they are kept only in the private fields and not on
    // the target.
    view = Utils.findRequiredView(source, R.id.tv_coin_bill, "method 'onViewClicked'");
    view7f090770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_focus_on, "method 'onViewClicked'");
    view7f090796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_rl_next, "method 'onViewClicked'");
    view7f09071b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StarCoinViewActivity target = this.target;
    // target is nulled right after this check, so the check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoinNum = null;
    target.tvRechargedCoins = null;
    target.tvGivenCoins = null;
    target.ivImg1 = null;
    target.ivImg2 = null;

    view7f09034a.setOnClickListener(null);
    view7f09034a = null;
    view7f09034b.setOnClickListener(null);
    view7f09034b = null;
    view7f090770.setOnClickListener(null);
    view7f090770 = null;
    view7f090796.setOnClickListener(null);
    view7f090796 = null;
    view7f09071b.setOnClickListener(null);
    view7f09071b = null;
  }
}
