/*
 * Connects AddFriendActivity's views and click handling. The constructor finds each required view
 * in the source tree and fills the activity's bound fields. It routes the five clickable views to
 * onViewClicked through debouncing listeners. It keeps those views so unbind can remove their
 * listeners. unbind clears the fields and listeners and can succeed only once per binding.
 */
package com.quaratra.planet.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.planet.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  private View tvSaveView;

  private View titleLlWhiteIvView;

  private View titleLlQrIvView;

  private View wechatView;

  private View wechatMomentsView;

  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // error names the field in the quoted text.
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.iv_center_qr_code, "field 'ivQRCode'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_title, "field 'tvBottomTitle'", TextView.class);
    View view;
    // exit_app is both the tvSave field and a click target, so one lookup serves both. castView
    // then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.exit_app, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.exit_app, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not start two
    // saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_myinfo_head_img, "field 'ivHead'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.title_ll_white_iv, "method 'onViewClicked'");
    titleLlWhiteIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_ll_qr_iv, "method 'onViewClicked'");
    titleLlQrIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onViewClicked'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechatmoments, "method 'onViewClicked'");
    wechatMomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendActivity target = this.target;
    // A second call finds target already null and throws, so unbinding happens exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQRCode = null;
    target.tvTitle = null;
    target.tvBottomTitle = null;
    target.tvSave = null;
    target.ivHead = null;

    // Each kept view has its listener removed, so the views no longer call into the activity after
    // unbinding.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    titleLlWhiteIvView.setOnClickListener(null);
    titleLlWhiteIvView = null;
    titleLlQrIvView.setOnClickListener(null);
    titleLlQrIvView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    wechatMomentsView.setOnClickListener(null);
    wechatMomentsView = null;
  }
}
