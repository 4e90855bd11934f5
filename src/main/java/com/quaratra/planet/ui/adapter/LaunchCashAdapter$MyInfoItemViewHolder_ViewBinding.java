/*
 * Links the five text views of a LaunchCashAdapter.MyInfoItemViewHolder to the views with matching
 * ids in the row, and clears those links on unbind. Each lookup fails if the id is missing or the
 * view is not a TextView. unbind throws if it is called a second time, because the first call
 * nulls the stored target before clearing the fields.
 */
package com.quaratra.planet.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.planet.R;

public class LaunchCashAdapter$MyInfoItemViewHolder_ViewBinding implements Unbinder {
  private LaunchCashAdapter.MyInfoItemViewHolder target;

  @UiThread
  public LaunchCashAdapter$MyInfoItemViewHolder_ViewBinding(
      LaunchCashAdapter.MyInfoItemViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_info_title, "field 'tvTitle'", TextView.class);
    target.tvItemStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_status, "field 'tvItemStatus'", TextView.class);
    target.tvItemPic = Utils.findRequiredViewAsType(source, R.id.tv_item_pic, "field 'tvItemPic'", TextView.class);
    target.tvItemInfoHeadings = Utils.findRequiredViewAsType(source, R.id.tv_item_info_headings, "field 'tvItemInfoHeadings'", TextView.class);
    // tvHeading comes from tv_item_info_heading and tvItemInfoHeadings from tv_item_info_headings;
    // the two ids differ only by the trailing s.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tv_item_info_heading, "field 'tvHeading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchCashAdapter.MyInfoItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvItemStatus = null;
    target.tvItemPic = null;
    target.tvItemInfoHeadings = null;
    target.tvHeading = null;
  }
}
