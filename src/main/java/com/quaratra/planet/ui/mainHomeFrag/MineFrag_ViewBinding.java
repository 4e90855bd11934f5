/*
 * Binds the fragment's refresh layout and RecyclerView fields by id when constructed, and clears
 * both on unbind. ButterKnife's findRequiredViewAsType fails if either view is missing or of the
 * wrong type. unbind works only once; a second call throws IllegalStateException.
 */
package com.quaratra.planet.ui.mainHomeFrag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.planet.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MineFrag_ViewBinding implements Unbinder {
  private MineFrag target;

  public MineFrag_ViewBinding(MineFrag target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.mine_refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.myRecyclerView, "field 'myRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MineFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.myRecyclerView = null;
  }
}
