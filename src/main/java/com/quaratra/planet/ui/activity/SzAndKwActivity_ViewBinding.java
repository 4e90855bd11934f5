/*
 * Binds SzAndKwActivity's list, refresh layout and title-bar button, and sends the button's clicks
 * to onClick(View); unbind undoes this once, and a second call throws.
 */
package com.quaratra.planet.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.planet.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SzAndKwActivity_ViewBinding implements Unbinder {
  private SzAndKwActivity target;

  /**
   * Kept apart from target.rlNext so that unbind can still remove the listener after that field
   * has been nulled.
   */
  private View nextView;

  /**
   * Searches the window's decor view, so the activity's content view must be set first.
   */
  public SzAndKwActivity_ViewBinding(SzAndKwActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /** The list, its refresh layout, and the title bar's "清空", whose clicks go to onClick(View). */
  public SzAndKwActivity_ViewBinding(final SzAndKwActivity target, View source) {
    this.target = target;

    View view;
    target.dList = Utils.findRequiredViewAsType(source, R.id.dList, "field 'dList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.z_and_fk_refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.title_rl_next, "field 'rlNext' and method 'onClick'");
    target.rlNext = Utils.castView(view, R.id.title_rl_next, "field 'rlNext'", RelativeLayout.class);
    nextView = view;
    // Drops any click that arrives before the main thread has re-enabled clicks after the previous
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SzAndKwActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dList = null;
    target.refreshLayout = null;
    target.rlNext = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
