/*
 * Wires CommonWebFragment to its layout. Each field gets the view with its id, checked to exist
 * and to have the right type, and the three toolbar buttons get click listeners that call
 * onViewClicked. unbind undoes this once, clearing the fields and the listeners.
 */
package com.quaratra.planet.base.webview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.planet.R;

public class CommonWebFragment_ViewBinding implements Unbinder {
  private CommonWebFragment target;

  /**
   * Holds the back button so unbind can remove its listener; the next two fields do the same for
   * the finish and more buttons.
   */
  private View view7f090326;

  private View view7f090342;

  private View view7f090354;

  public CommonWebFragment_ViewBinding(final CommonWebFragment target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method in the error thrown when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackImageView' and method 'onViewClicked'");
    target.mBackImageView = Utils.castView(view, R.id.iv_back, "field 'mBackImageView'", ImageView.class);
    view7f090326 = view;
    // Debounced listener, so rapid repeat taps on one view do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.vHead = Utils.findRequiredView(source, R.id.frag_home_v_head, "field 'vHead'");
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'mBackFinish' and method 'onViewClicked'");
    target.mBackFinish = Utils.castView(view, R.id.iv_finish, "field 'mBackFinish'", ImageView.class);
    view7f090342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLineView = Utils.findRequiredView(source, R.id.view_line, "field 'mLineView'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mMoreImageView' and method 'onViewClicked'");
    target.mMoreImageView = Utils.castView(view, R.id.iv_more, "field 'mMoreImageView'", ImageView.class);
    view7f090354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommonWebFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImageView = null;
    target.vHead = null;
    target.mBackFinish = null;
    target.mLineView = null;
    target.mTitleTextView = null;
    target.mMoreImageView = null;
    target.linearLayout = null;

    // The listeners are removed so the views no longer call into the released fragment.
    view7f090326.setOnClickListener(null);
    view7f090326 = null;
    view7f090342.setOnClickListener(null);
    view7f090342 = null;
    view7f090354.setOnClickListener(null);
    view7f090354 = null;
  }
}
