/*
 * Binds the four views PubStatusActivity uses, found under a root view, and sends clicks on the
 * commit button to its onClick. unbind clears those fields and the click listener and may be
 * called only once.
 */
package com.quaratra.planet.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.planet.R;

public class PubStatusActivity_ViewBinding implements Unbinder {
  private PubStatusActivity target;

  private View tvCommitView;

  /**
   * Uses the window's decor view as the root to search for the views.
   */
  public PubStatusActivity_ViewBinding(PubStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PubStatusActivity_ViewBinding(final PubStatusActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from the layout or has the wrong view
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.judge_show_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    PubStatusActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvCommit = null;
    target.tvLocation = null;
    target.etContent = null;

    // Removing the listener stops later clicks from reaching the unbound activity.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
