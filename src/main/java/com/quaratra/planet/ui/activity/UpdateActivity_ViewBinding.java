/*
 * Connects UpdateActivity's fields to views found by id and sends clicks on the retry and cancel
 * layouts to its onClick. unbind clears those fields and listeners again. Views are looked up in
 * the window's decor view unless a source view is given.
 */
package com.quaratra.planet.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.planet.R;

public class UpdateActivity_ViewBinding implements Unbinder {
    private UpdateActivity target;

    /**
     * Kept, like the next field, so unbind can remove the click listener from the retry layout.
     */
    private View view2131297279;
    private View view2131297277;

    public UpdateActivity_ViewBinding(UpdateActivity target) {
        // Binds against the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
        this.target = target;

        View view;
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_update_des, "field 'tvDes'", TextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress_percent, "field 'tvProgress'", TextView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.update_pb, "field 'pb'", ProgressBar.class);
        // The retry layout is both a bound field and a click target, so it is found once and then
        // cast; a missing view makes Utils throw with the quoted description.
        view = Utils.findRequiredView(source, R.id.ll_update_try, "field 'lTry' and method 'onClick'");
        target.lTry = Utils.castView(view, R.id.ll_update_try, "field 'lTry'", LinearLayout.class);
        view2131297279 = view;
        // DebouncingOnClickListener ignores clicks that arrive right after one it has just
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_update_cancel, "field 'lCancel' and method 'onClick'");
        target.lCancel = Utils.castView(view, R.id.ll_update_cancel, "field 'lCancel'", LinearLayout.class);
        view2131297277 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UpdateActivity target = this.target;
        // A second unbind call is rejected because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDes = null;
        target.tvProgress = null;
        target.pb = null;
        target.lTry = null;
        target.lCancel = null;

        view2131297279.setOnClickListener(null);
        view2131297279 = null;
        view2131297277.setOnClickListener(null);
        view2131297277 = null;
    }
}
