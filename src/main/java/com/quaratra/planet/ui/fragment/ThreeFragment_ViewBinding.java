/*
 * Finds the question title, the counter, four result TextViews and the RecyclerView in the
 * inflated layout and stores them in ThreeFragment's fields. unbind nulls the same fields, so the
 * fragment stops holding those views. No click listeners are attached here.
 */
package com.quaratra.planet.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.planet.R;

public class ThreeFragment_ViewBinding implements Unbinder {
  private ThreeFragment target;

  public ThreeFragment_ViewBinding(ThreeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or
    // belongs to a view of another type, so the layout must contain all seven ids.
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
    target.tvQuestionNum = Utils.findRequiredViewAsType(source, R.id.tv_tv_question_num, "field 'tvQuestionNum'", TextView.class);
    target.tvRetult1 = Utils.findRequiredViewAsType(source, R.id.buttom_result_1, "field 'tvRetult1'", TextView.class);
    target.tvRetult2 = Utils.findRequiredViewAsType(source, R.id.buttom_result_2, "field 'tvRetult2'", TextView.class);
    target.tvRetult3 = Utils.findRequiredViewAsType(source, R.id.buttom_result_3, "field 'tvRetult3'", TextView.class);
    target.tvRetult4 = Utils.findRequiredViewAsType(source, R.id.buttom_result_4, "field 'tvRetult4'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ThreeFragment target = this.target;
    // Calling unbind a second time fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestionTitle = null;
    target.tvQuestionNum = null;
    target.tvRetult1 = null;
    target.tvRetult2 = null;
    target.tvRetult3 = null;
    target.tvRetult4 = null;
    target.mRecyclerView = null;
  }
}
