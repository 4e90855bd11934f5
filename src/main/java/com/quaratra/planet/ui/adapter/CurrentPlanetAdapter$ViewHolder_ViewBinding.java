/*
 * Links each view field of a CurrentPlanetAdapter.ViewHolder to the view with the matching id
 * inside the row's root view, and later drops those links. The constructor looks up all eleven
 * views in one pass and writes them straight into the holder's fields. unbind nulls the same
 * fields and may run only once per instance, because the stored target is cleared on the first
 * call.
 */
package com.quaratra.planet.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.planet.R;
import com.quaratra.planet.view.GridLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ycbjie.expandlib.FolderTextView;

public class CurrentPlanetAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in the constructor. unbind clears it and uses null here to
   * detect a repeated call.
   */
  private CurrentPlanetAdapter.ViewHolder target;

  @UiThread
  public CurrentPlanetAdapter$ViewHolder_ViewBinding(CurrentPlanetAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if no view with the id exists under source or if that view is not of the
    // requested class; the quoted field name only describes the failure. Lookup goes by id, so
    // ivSex and ivPraise come from the ids named on their lines rather than from ids that match
    // their field names.
    target.ivMyinfoHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_myinfo_head_img, "field 'ivMyinfoHeadImg'", RoundedImageView.class);
    target.itemCurrentPlanetName = Utils.findRequiredViewAsType(source, R.id.item_current_planet_name, "field 'itemCurrentPlanetName'", TextView.class);
    target.itemCurrentPlanetNameTimeLoc = Utils.findRequiredViewAsType(source, R.id.item_current_planet_name_time_loc, "field 'itemCurrentPlanetNameTimeLoc'", TextView.class);
    target.itemDynamicContentMore = Utils.findRequiredViewAsType(source, R.id.item_dynamic_content_more, "field 'itemDynamicContentMore'", ImageView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.item_dynamic_sex, "field 'ivSex'", ImageView.class);
    target.clItemId = Utils.findRequiredViewAsType(source, R.id.cl_item_id, "field 'clItemId'", ConstraintLayout.class);
    target.itemDynamicTextContent = Utils.findRequiredViewAsType(source, R.id.item_dynamic_text_content, "field 'itemDynamicTextContent'", FolderTextView.class);
    target.itemDynamicContentGridview = Utils.findRequiredViewAsType(source, R.id.item_dynamic_content_gridview, "field 'itemDynamicContentGridview'", GridLayout.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.item_dynamic_content_praise, "field 'ivPraise'", ImageView.class);
    target.itemDynamicContentPraiseNum = Utils.findRequiredViewAsType(source, R.id.item_dynamic_content_praise_num, "field 'itemDynamicContentPraiseNum'", TextView.class);
    target.itemDynamicContentEvaluateNum = Utils.findRequiredViewAsType(source, R.id.item_dynamic_content_evaluate_num, "field 'itemDynamicContentEvaluateNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentPlanetAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind reaches the check above and throws instead
    // of nulling the fields again.
    this.target = null;

    target.ivMyinfoHeadImg = null;
    target.itemCurrentPlanetName = null;
    target.itemCurrentPlanetNameTimeLoc = null;
    target.itemDynamicContentMore = null;
    target.ivSex = null;
    target.clItemId = null;
    target.itemDynamicTextContent = null;
    target.itemDynamicContentGridview = null;
    target.ivPraise = null;
    target.itemDynamicContentPraiseNum = null;
    target.itemDynamicContentEvaluateNum = null;
  }
}
