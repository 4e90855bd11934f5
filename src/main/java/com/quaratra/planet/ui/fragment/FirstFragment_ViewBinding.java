/*
 * Wires FirstFragment's three TextViews and sends clicks on each to its onViewClicked. The
 * constructor finds each view by id, casts it into the fragment's field and keeps the raw View so
 * unbind can later remove its listener. Each listener is a DebouncingOnClickListener that passes
 * on the clicked view, so onViewClicked can switch on its id. unbind may run only once: it nulls
 * target first, so a second call throws. It then clears the fragment's fields and each view's
 * listener, so the views no longer refer to the fragment through their listeners.
 */
package com.quaratra.planet.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.planet.R;

public class FirstFragment_ViewBinding implements Unbinder {
  private FirstFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View buttomBoyView;
  private View buttomGirlView;
  private View buttomNextView;

  public FirstFragment_ViewBinding(FirstFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttom_boy, "field 'buttomBoy' and method 'onViewClicked'");
    target.buttomBoy = Utils.castView(view, R.id.buttom_boy, "field 'buttomBoy'", TextView.class);
    buttomBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttom_girl, "field 'buttomGirl' and method 'onViewClicked'");
    target.buttomGirl = Utils.castView(view, R.id.buttom_girl, "field 'buttomGirl'", TextView.class);
    buttomGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttom_next, "field 'buttomNext' and method 'onViewClicked'");
    target.buttomNext = Utils.castView(view, R.id.buttom_next, "field 'buttomNext'", TextView.class);
    buttomNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FirstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated call is caught by the check above.
    this.target = null;

    target.buttomBoy = null;
    target.buttomGirl = null;
    target.buttomNext = null;

    buttomBoyView.setOnClickListener(null);
    buttomBoyView = null;
    buttomGirlView.setOnClickListener(null);
    buttomGirlView = null;
    buttomNextView.setOnClickListener(null);
    buttomNextView = null;
  }
}
