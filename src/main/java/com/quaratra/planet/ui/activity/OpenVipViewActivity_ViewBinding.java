/*
 * Binds OpenVipViewActivity's list, count text, bottom image and exit text, and sends clicks on
 * the last two to its onViewClicked(). Each view must exist under the root or construction throws.
 * unbind() clears the fields and both listeners, and it works only once.
 */
package com.quaratra.planet.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.planet.R;

public class OpenVipViewActivity_ViewBinding implements Unbinder {
  private OpenVipViewActivity target;

  /**
   * Kept so unbind() can detach the click listeners, because the target's fields are nulled first
   * and can no longer be used for that.
   */
  private View ivBottomView;
  private View exitAppView;

  public OpenVipViewActivity_ViewBinding(OpenVipViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenVipViewActivity_ViewBinding(final OpenVipViewActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bottom, "field 'ivBottom' and method 'onViewClicked'");
    target.ivBottom = Utils.castView(view, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
    ivBottomView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before its posted
    // reset, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_app, "field 'exitApp' and method 'onViewClicked'");
    target.exitApp = Utils.castView(view, R.id.exit_app, "field 'exitApp'", TextView.class);
    exitAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OpenVipViewActivity target = this.target;
    // A second unbind() throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvNum = null;
    target.ivBottom = null;
    target.exitApp = null;

    // Removing the listeners drops their references to the target activity.
    ivBottomView.setOnClickListener(null);
    ivBottomView = null;
    exitAppView.setOnClickListener(null);
    exitAppView = null;
  }
}
