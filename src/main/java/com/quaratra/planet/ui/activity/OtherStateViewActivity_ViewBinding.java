/*
 * Binds OtherStateViewActivity's refresh layout, list and comment bar, and sends clicks on the
 * comment bar and the title_rl_next view to its onViewClicked(). unbind() nulls the three fields,
 * detaches both listeners and throws if called a second time.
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

public class OtherStateViewActivity_ViewBinding implements Unbinder {
  private OtherStateViewActivity target;

  private View commentView;
  private View titleNextView;

  public OtherStateViewActivity_ViewBinding(OtherStateViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtherStateViewActivity_ViewBinding(final OtherStateViewActivity target, View source) {
    this.target = target;

    View view;
    // The lookup casts to the RefreshLayout interface, so the view under this id only needs to
    // implement it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.mine_refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.myRecyclerView, "field 'myRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rlComment' and method 'onViewClicked'");
    target.rlComment = Utils.castView(view, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view serves only the click method and has no activity field, so titleNextView is the
    // only reference unbind() has to it.
    view = Utils.findRequiredView(source, R.id.title_rl_next, "method 'onViewClicked'");
    titleNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OtherStateViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.myRecyclerView = null;
    target.rlComment = null;

    // Both listeners are removed through the kept views, because the target fields are already
    // null and title_rl_next never had a field.
    commentView.setOnClickListener(null);
    commentView = null;
    titleNextView.setOnClickListener(null);
    titleNextView = null;
  }
}
