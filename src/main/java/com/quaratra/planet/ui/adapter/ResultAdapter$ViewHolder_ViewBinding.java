/*
 * Connects a ResultAdapter.ViewHolder to its item layout by finding the TextView with id
 * buttom_result_1 and storing it in tvAnswer. unbind sets the field back to null and throws if it
 * is called a second time.
 */
package com.quaratra.planet.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.planet.R;

public class ResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ResultAdapter.ViewHolder target;

  @UiThread
  public ResultAdapter$ViewHolder_ViewBinding(ResultAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type, and names tvAnswer in the message.
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.buttom_result_1, "field 'tvAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnswer = null;
  }
}
