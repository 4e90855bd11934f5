/*
 * Connects the withdraw screen's views to fields of the activity and sends clicks on five views to
 * the activity's single onViewClicked handler. The constructor looks up each view by id under the
 * source view and stores the clicked views here. It attaches a debounced listener to each clicked
 * view. Afterwards unbind may run only once. It nulls the activity's view fields, detaches every
 * listener and drops the stored views. A second call throws.
 */
package com.quaratra.planet.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.planet.R;

public class myWithdraws2Activity_ViewBinding implements Unbinder {
    private myWithdraws2Activity target;

    /**
     * These views are kept only so that unbind can remove their click listeners. The last two have
     * no matching field on the activity.
     */
    private View tvAccuountChangeView;
    private View btnWithdrawPicView;
    private View rlAlipayView;
    private View titleRlNextView;
    private View tvWithdrawPicSsView;

    public myWithdraws2Activity_ViewBinding(myWithdraws2Activity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // window content.
        this(target, target.getWindow().getDecorView());
    }

    public myWithdraws2Activity_ViewBinding(final myWithdraws2Activity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view is not of the given class.
        // The quoted text names the field in that error.
        target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_current_gold_num, "field 'tvGoldNum'", TextView.class);
        target.tvWithdrawPic_ = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_pic_, "field 'tvWithdrawPic_'", TextView.class);
        target.tvWithdrawPicAll = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_pic_all, "field 'tvWithdrawPicAll'", TextView.class);
        target.tvAliPayUseName = Utils.findRequiredViewAsType(source, R.id.tv_aliPay_use_name, "field 'tvAliPayUseName'", TextView.class);
        target.etPic = Utils.findRequiredViewAsType(source, R.id.et_withdraw_pic, "field 'etPic'", EditText.class);
        target.tvWithdrawAccuount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_accuount_name, "field 'tvWithdrawAccuount'", TextView.class);
        // The view is found first as a plain View so one reference can be cast into the field,
        // kept for unbind and given the listener. The text names both the field and the method for
        // the error.
        View view = Utils.findRequiredView(source, R.id.tv_withdraw_accuount_change, "field 'tvAccuountChange' and method 'onViewClicked'");
        target.tvAccuountChange = Utils.castView(view, R.id.tv_withdraw_accuount_change, "field 'tvAccuountChange'", TextView.class);
        tvAccuountChangeView = view;
        // A debounced listener lets a burst of quick taps reach onViewClicked once instead of
        // several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners pass the tapped view, so onViewClicked has to tell them apart
                // by the view's id.
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mrecyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.tvRegular = Utils.findRequiredViewAsType(source, R.id.tv_regular_withdrawal, "field 'tvRegular'", TextView.class);
        target.tvWithDrawContent = Utils.findRequiredViewAsType(source, R.id.tv_regular_withdraw_content, "field 'tvWithDrawContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_withdraw_pic, "field 'btnWithdrawPic' and method 'onViewClicked'");
        target.btnWithdrawPic = Utils.castView(view, R.id.btn_withdraw_pic, "field 'btnWithdrawPic'", TextView.class);
        btnWithdrawPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_alipay_, "field 'rlAlipay' and method 'onViewClicked'");
        target.rlAlipay = Utils.castView(view, R.id.rl_alipay_, "field 'rlAlipay'", RelativeLayout.class);
        rlAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only a listener is needed here; no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.title_rl_next, "method 'onViewClicked'");
        titleRlNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_withdraw_pic_ss, "method 'onViewClicked'");
        tvWithdrawPicSsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        myWithdraws2Activity target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so this binding object stops referring to the activity even while the
        // rest of the cleanup runs.
        this.target = null;

        target.tvGoldNum = null;
        target.tvWithdrawPic_ = null;
        target.tvWithdrawPicAll = null;
        target.tvAliPayUseName = null;
        target.etPic = null;
        target.tvWithdrawAccuount = null;
        target.tvAccuountChange = null;
        target.mRecyclerView = null;
        target.tvRegular = null;
        target.tvWithDrawContent = null;
        target.btnWithdrawPic = null;
        target.rlAlipay = null;

        // Each listener is removed before its view reference is dropped. If it stayed, the view
        // would keep the anonymous listener, and that listener holds the activity.
        tvAccuountChangeView.setOnClickListener(null);
        tvAccuountChangeView = null;
        btnWithdrawPicView.setOnClickListener(null);
        btnWithdrawPicView = null;
        rlAlipayView.setOnClickListener(null);
        rlAlipayView = null;
        titleRlNextView.setOnClickListener(null);
        titleRlNextView = null;
        tvWithdrawPicSsView.setOnClickListener(null);
        tvWithdrawPicSsView = null;
    }
}
