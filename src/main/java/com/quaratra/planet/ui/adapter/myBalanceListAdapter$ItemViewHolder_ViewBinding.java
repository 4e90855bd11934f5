/*
 * Connects a myBalanceListAdapter.ItemViewHolder to its bill row layout. It looks up the icon,
 * title, time, amount and state views by id and stores each in the matching holder field. unbind
 * sets all five fields to null and throws IllegalStateException if the binding was already
 * cleared.
 */
package com.quaratra.planet.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.planet.R;

public class myBalanceListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private myBalanceListAdapter.ItemViewHolder target;

  @UiThread
  public myBalanceListAdapter$ItemViewHolder_ViewBinding(
      myBalanceListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or has another type, naming the field in the
    // message, so the layout must contain all five ids.
    target.ivBillIcon = Utils.findRequiredViewAsType(source, R.id.iv_bill_icon_, "field 'ivBillIcon'", ImageView.class);
    target.tvBillTitleName = Utils.findRequiredViewAsType(source, R.id.tv_bill_title_name, "field 'tvBillTitleName'", TextView.class);
    target.tvBillTime = Utils.findRequiredViewAsType(source, R.id.tv_bill_time, "field 'tvBillTime'", TextView.class);
    target.tvBillePic = Utils.findRequiredViewAsType(source, R.id.tv_bille_pic, "field 'tvBillePic'", TextView.class);
    target.tvBilleState = Utils.findRequiredViewAsType(source, R.id.tv_bill_state, "field 'tvBilleState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    myBalanceListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.ivBillIcon = null;
    target.tvBillTitleName = null;
    target.tvBillTime = null;
    target.tvBillePic = null;
    target.tvBilleState = null;
  }
}
