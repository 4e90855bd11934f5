/*
 * Fills the feedback row holder's container, two text views and checkbox from the row view. It
 * clears all four again on unbind.
 */
package com.quaratra.planet.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.planet.R;

/**
 * Binds the four views of the feedback row holder; each is required, so a missing id throws while
 * binding.
 */
public class FeedbackTypeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private FeedbackTypeAdapter.ItemViewHolder target;

    public FeedbackTypeAdapter$ItemViewHolder_ViewBinding(FeedbackTypeAdapter.ItemViewHolder target, View source) {
        // The target is stored so that unbind can later null the same holder's fields.
        this.target = target;

        target.refundRl = Utils.findRequiredViewAsType(source, R.id.refund_dialog_rl_, "field 'refundRl'", ConstraintLayout.class);
        target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_original_prices, "field 'tvTypeTitle'", TextView.class);
        target.tvTypeDesc = Utils.findRequiredViewAsType(source, R.id.tv_opinion_title_2, "field 'tvTypeDesc'", TextView.class);
        target.refundCb = Utils.findRequiredViewAsType(source, R.id.dialog_refund_cb_, "field 'refundCb'", CheckBox.class);
    }

    @Override
    public void unbind() {
        FeedbackTypeAdapter.ItemViewHolder target = this.target;
        // Clearing target means a repeated unbind fails here instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refundRl = null;
        target.tvTypeTitle = null;
        target.tvTypeDesc = null;
        target.refundCb = null;
    }
}
