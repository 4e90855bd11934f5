/*
 * Wires SecondFragment to its layout: it finds the buttom_boy view, casts it into
 * target.buttomBoy, and routes its clicks to target.onViewClicked. unbind then drops those
 * references and the listener, so the view no longer holds the fragment.
 */
package com.quaratra.planet.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.planet.R;

public class SecondFragment_ViewBinding implements Unbinder {
  private SecondFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View view7f0900f7;

  public SecondFragment_ViewBinding(final SecondFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttom_boy, "field 'buttomBoy' and method 'onViewClicked'");
    target.buttomBoy = Utils.castView(view, R.id.buttom_boy, "field 'buttomBoy'", TextView.class);
    view7f0900f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SecondFragment target = this.target;
    // Calling unbind a second time fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttomBoy = null;

    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
  }
}
