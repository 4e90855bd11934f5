/*
 * Links the three view fields of a balance-list row holder to the views with matching ids in the
 * row, and clears them again on unbind.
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

public class MineBalanceListAdapter$Item1ViewHolder_ViewBinding implements Unbinder {
  private MineBalanceListAdapter.Item1ViewHolder target;

  @UiThread
  public MineBalanceListAdapter$Item1ViewHolder_ViewBinding(MineBalanceListAdapter.Item1ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: the Butterknife helper throws if the id is missing or if the view
    // has a different type.
    target.shopDetail = Utils.findRequiredViewAsType(source, R.id.frag_mine_shop_detail, "field 'shopDetail'", ConstraintLayout.class);
    target.tvGoldPic = Utils.findRequiredViewAsType(source, R.id.tv_gold_pic, "field 'tvGoldPic'", TextView.class);
    target.tvGoldPics = Utils.findRequiredViewAsType(source, R.id.tv_gold_pics, "field 'tvGoldPics'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineBalanceListAdapter.Item1ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a second unbind throw at the check above instead of
    // clearing the fields twice.
    this.target = null;

    target.shopDetail = null;
    target.tvGoldPic = null;
    target.tvGoldPics = null;
  }
}
