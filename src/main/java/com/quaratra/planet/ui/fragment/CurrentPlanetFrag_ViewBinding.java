/*
 * Binds the fragment's refresh layout and RecyclerView by id from the inflated view, and clears
 * both fields on unbind. findRequiredViewAsType fails when a view is missing or has the wrong
 * type.
 */
package com.quaratra.planet.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.planet.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CurrentPlanetFrag_ViewBinding implements Unbinder {
    private CurrentPlanetFrag target;

    public CurrentPlanetFrag_ViewBinding(CurrentPlanetFrag target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.mine_refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
        target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.myRecyclerView, "field 'myRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CurrentPlanetFrag target = this.target;
        // A second unbind throws, because the first unbind sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.myRecyclerView = null;
    }
}
