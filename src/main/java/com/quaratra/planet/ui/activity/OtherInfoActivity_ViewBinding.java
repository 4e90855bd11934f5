/*
 * Binds the views of OtherInfoActivity and routes four of them to its single onViewClicked().
 * Every lookup is required, so each listed id must exist under the search root. Only the first
 * back image, the second share image, the chat text and the tv_attent text get listeners. Those
 * four views are also kept in this binding so unbind() can detach them after nulling the
 * activity's fields. unbind() works once and throws on a second call.
 */
package com.quaratra.planet.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.planet.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OtherInfoActivity_ViewBinding implements Unbinder {
  private OtherInfoActivity target;

  /**
   * One field per clickable view. These stay set after the target's fields are nulled, which is
   * what lets unbind() remove the listeners.
   */
  private View returnView;
  private View shareView;
  private View chatView;
  private View attentView;

  public OtherInfoActivity_ViewBinding(OtherInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtherInfoActivity_ViewBinding(final OtherInfoActivity target, View source) {
    this.target = target;

    View view;
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.myRecyclerView, "field 'myRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.mine_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Fetched as a plain View with no cast, so the field only has to accept View.
    target.fragHomeVHead = Utils.findRequiredView(source, R.id.frag_home_v_head, "field 'fragHomeVHead'");
    // The lookup and the cast are done in separate steps. The same raw view is cast into the field
    // and also kept in returnView for removing its listener later.
    view = Utils.findRequiredView(source, R.id.goods_detial_rl_return, "field 'goodsDetialRlReturn' and method 'onViewClicked'");
    target.goodsDetialRlReturn = Utils.castView(view, R.id.goods_detial_rl_return, "field 'goodsDetialRlReturn'", ImageView.class);
    returnView = view;
    // All four listeners pass the clicked view to the same onViewClicked(), so that one method
    // gets every tap along with the view it came from.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The second back image and the first share image are bound without a listener, so of each
    // pair only one image reacts to taps.
    target.ivReturn2 = Utils.findRequiredViewAsType(source, R.id.goods_detial_rl_return_2, "field 'ivReturn2'", ImageView.class);
    target.goodsDetialRlShare = Utils.findRequiredViewAsType(source, R.id.goods_detial_rl_share, "field 'goodsDetialRlShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.goods_detial_rl_share_2, "field 'ivShare2' and method 'onViewClicked'");
    target.ivShare2 = Utils.castView(view, R.id.goods_detial_rl_share_2, "field 'ivShare2'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlToolbarAll = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_all, "field 'rlToolbarAll'", RelativeLayout.class);
    target.viewbottom = Utils.findRequiredViewAsType(source, R.id.view_bottom, "field 'viewbottom'", ConstraintLayout.class);
    // The field tvTitle is filled from the id iv_title and cast to TextView, so that id must be a
    // TextView in the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onViewClicked'");
    target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attent, "field 'tvAttent' and method 'onViewClicked'");
    target.tvAttent = Utils.castView(view, R.id.tv_attent, "field 'tvAttent'", TextView.class);
    attentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OtherInfoActivity target = this.target;
    // A second unbind() throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecyclerView = null;
    target.refreshLayout = null;
    target.fragHomeVHead = null;
    target.goodsDetialRlReturn = null;
    target.ivReturn2 = null;
    target.goodsDetialRlShare = null;
    target.ivShare2 = null;
    target.rlToolbarAll = null;
    target.viewbottom = null;
    target.tvTitle = null;
    target.tvChat = null;
    target.tvAttent = null;

    // The listeners are removed last, through the views kept at bind time, since the matching
    // target fields are already null.
    returnView.setOnClickListener(null);
    returnView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    attentView.setOnClickListener(null);
    attentView = null;
  }
}
