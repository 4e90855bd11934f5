/*
 * Binds the views of a MyBalanceActivity layout to the activity's fields through ButterKnife's
 * Utils lookups, and routes eight clickable views to the single target.onViewClicked(View)
 * handler. The constructor looks up each view by id under the source root and assigns it to the
 * activity field. For each clickable view it also keeps the View in a private field and installs a
 * debouncing listener. unbind() must run at most once after construction: it nulls every activity
 * field, then uses the kept click views to detach their listeners.
 */
package com.quaratra.planet.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.planet.R;
import com.quaratra.praise.view.ProgressLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyBalanceActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); it is null afterwards, which is how unbind()
   * detects a second call.
   */
  private MyBalanceActivity target;

  /**
   * Click views are kept apart from the activity fields because unbind() nulls the activity fields
   * first and still needs these references to remove the listeners.
   */
  private View rlFilterTitleClickView;
  private View tvDateChooseClickView;
  private View tvAllClickView;
  private View tvAwardClickView;
  private View tvConsumeClickView;
  private View tvWithdrawClickView;
  private View tvRechargeClickView;
  /**
   * tv_coupon_commission has no activity field, so this reference is the only handle used to
   * remove its listener.
   */
  private View tvCouponCommissionClickView;

  @UiThread
  public MyBalanceActivity_ViewBinding(MyBalanceActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set as content when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBalanceActivity_ViewBinding(final MyBalanceActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class; the quoted text names the field in that error.
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_, "field 'mArrowIv'", ImageView.class);
    // For clickable views the lookup and cast are split, so that the same View can be cast for the
    // field, stored for unbind(), and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_filter_title, "field 'rlFilterTitle' and method 'onViewClicked'");
    target.rlFilterTitle = Utils.castView(view, R.id.rl_filter_title, "field 'rlFilterTitle'", RelativeLayout.class);
    rlFilterTitleClickView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick; every
    // clickable view forwards to the same onViewClicked, which receives the clicked View so it can
    // branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_choose, "field 'tvDateChoose' and method 'onViewClicked'");
    target.tvDateChoose = Utils.castView(view, R.id.tv_date_choose, "field 'tvDateChoose'", TextView.class);
    tvDateChooseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvExpenses = Utils.findRequiredViewAsType(source, R.id.tv_expenses, "field 'tvExpenses'", TextView.class);
    target.tvDivPic = Utils.findRequiredViewAsType(source, R.id.tv_dividend_pic, "field 'tvDivPic'", TextView.class);
    target.tvYsetPic = Utils.findRequiredViewAsType(source, R.id.tv_dividend_yset_pic, "field 'tvYsetPic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_award, "field 'tvAward' and method 'onViewClicked'");
    target.tvAward = Utils.castView(view, R.id.tv_award, "field 'tvAward'", TextView.class);
    tvAwardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consume, "field 'tvConsume' and method 'onViewClicked'");
    target.tvConsume = Utils.castView(view, R.id.tv_consume, "field 'tvConsume'", TextView.class);
    tvConsumeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id tv_my_info_friend backs the field tvWithdraw; field names and layout ids do not match here.
    view = Utils.findRequiredView(source, R.id.tv_my_info_friend, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_my_info_friend, "field 'tvWithdraw'", TextView.class);
    tvWithdrawClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Likewise, the id tv_my_info_friends backs the field tvRecharge.
    view = Utils.findRequiredView(source, R.id.tv_my_info_friends, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_my_info_friends, "field 'tvRecharge'", TextView.class);
    tvRechargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
    // Bound for the click only: no activity field is assigned, so unbind() has nothing to null for
    // it on the activity.
    view = Utils.findRequiredView(source, R.id.tv_coupon_commission, "method 'onViewClicked'");
    tvCouponCommissionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBalanceActivity target = this.target;
    // A second unbind() call finds target null and throws instead of touching references that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding; code that reads
    // them later gets null.
    target.tvFilter = null;
    target.mArrowIv = null;
    target.rlFilterTitle = null;
    target.tvDateChoose = null;
    target.tvIncome = null;
    target.tvExpenses = null;
    target.tvDivPic = null;
    target.tvYsetPic = null;
    target.tvAll = null;
    target.tvAward = null;
    target.tvConsume = null;
    target.tvWithdraw = null;
    target.tvRecharge = null;
    target.mRecyclerView = null;
    target.mProgressLayout = null;

    // Removing each listener drops the anonymous listener that captures target, and then the
    // reference itself is cleared.
    rlFilterTitleClickView.setOnClickListener(null);
    rlFilterTitleClickView = null;
    tvDateChooseClickView.setOnClickListener(null);
    tvDateChooseClickView = null;
    tvAllClickView.setOnClickListener(null);
    tvAllClickView = null;
    tvAwardClickView.setOnClickListener(null);
    tvAwardClickView = null;
    tvConsumeClickView.setOnClickListener(null);
    tvConsumeClickView = null;
    tvWithdrawClickView.setOnClickListener(null);
    tvWithdrawClickView = null;
    tvRechargeClickView.setOnClickListener(null);
    tvRechargeClickView = null;
    tvCouponCommissionClickView.setOnClickListener(null);
    tvCouponCommissionClickView = null;
  }
}
