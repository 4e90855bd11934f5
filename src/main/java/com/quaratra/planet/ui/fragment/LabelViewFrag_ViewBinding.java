package com.quaratra.planet.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.planet.R;
import com.kongzue.stacklabelview.StackLabel;

/**
 * Butter Knife binding for LabelViewFrag: the constructor finds the StackLabel by id and stores it
 * in hintHots, and unbind nulls the field and the fragment reference, so a second call throws.
 */
public class LabelViewFrag_ViewBinding implements Unbinder {
  private LabelViewFrag target;

  public LabelViewFrag_ViewBinding(LabelViewFrag target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a StackLabel.
    target.hintHots = Utils.findRequiredViewAsType(source, R.id.search_modify_hots, "field 'hintHots'", StackLabel.class);
  }

  @Override
  public void unbind() {
    LabelViewFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintHots = null;
  }
}
