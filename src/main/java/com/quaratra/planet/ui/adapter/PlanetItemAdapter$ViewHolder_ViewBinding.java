/*
 * Connects a PlanetItemAdapter.ViewHolder to its item layout. The constructor finds the TextView
 * with id buttom_result_1 in the source view and stores it in itemCurrentPlanetName, and unbind
 * clears that field again; unbind may run only once per binding.
 */
package com.quaratra.planet.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.planet.R;

public class PlanetItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlanetItemAdapter.ViewHolder target;

  @UiThread
  public PlanetItemAdapter$ViewHolder_ViewBinding(PlanetItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and names
    // the field in its message.
    target.itemCurrentPlanetName = Utils.findRequiredViewAsType(source, R.id.buttom_result_1, "field 'itemCurrentPlanetName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanetItemAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCurrentPlanetName = null;
  }
}
