/*
 * Binds EntirePlanetFrag's refreshLayout and myRecyclerView from the inflated layout by id, and
 * nulls both on unbind. findRequiredViewAsType fails if an id is missing or its view has the wrong
 * type.
 */
package com.quaratra.planet.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.planet.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class EntirePlanetFrag_ViewBinding implements Unbinder {
  private EntirePlanetFrag target;

  public EntirePlanetFrag_ViewBinding(EntirePlanetFrag target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.mine_refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.myRecyclerView, "field 'myRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EntirePlanetFrag target = this.target;
    // A second unbind throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.myRecyclerView = null;
  }
}
