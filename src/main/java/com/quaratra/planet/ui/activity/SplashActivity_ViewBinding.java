/*
 * Butter Knife binding that fills SplashActivity's llContent and ivSplash from the layout, failing
 * when either view is missing or of the wrong type, and clears both fields again on unbind.
 */
package com.quaratra.planet.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.planet.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Searches the activity's decor view for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_splash, "field 'llContent'", RelativeLayout.class);
    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash_img, "field 'ivSplash'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // Unbinding works only once: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.ivSplash = null;
  }
}
