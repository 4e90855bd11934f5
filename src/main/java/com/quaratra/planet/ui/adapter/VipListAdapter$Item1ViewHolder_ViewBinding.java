/*
 * Connects a VipListAdapter.Item1ViewHolder to its item layout. It finds the package card
 * container, the title, the price and the original-price views by id and stores them in the
 * holder's four fields. unbind nulls all four and throws IllegalStateException on a second call.
 */
package com.quaratra.planet.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.planet.R;

public class VipListAdapter$Item1ViewHolder_ViewBinding implements Unbinder {
  private VipListAdapter.Item1ViewHolder target;

  @UiThread
  public VipListAdapter$Item1ViewHolder_ViewBinding(VipListAdapter.Item1ViewHolder target,
      View source) {
    this.target = target;

    target.shopDetail = Utils.findRequiredViewAsType(source, R.id.frag_mine_shop_detail, "field 'shopDetail'", ConstraintLayout.class);
    target.tvGoldTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_M, "field 'tvGoldTitle'", TextView.class);
    target.tvGoldPic = Utils.findRequiredViewAsType(source, R.id.tv_gold_pic, "field 'tvGoldPic'", TextView.class);
    // The view with id tv_gold_pics is the one stored as vipOriginalPrice, which the adapter draws
    // struck through.
    target.vipOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_gold_pics, "field 'vipOriginalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipListAdapter.Item1ViewHolder target = this.target;
    // Guards against unbinding twice; the target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopDetail = null;
    target.tvGoldTitle = null;
    target.tvGoldPic = null;
    target.vipOriginalPrice = null;
  }
}
