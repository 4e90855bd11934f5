/*
 * Binds mWithdrawSuccessActivity's two text fields to their views by id and makes the OK view call
 * onViewClicked. unbind undoes both, and calling it twice throws.
 */
package com.quaratra.planet.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.planet.R;

public class mWithdrawSuccessActivity_ViewBinding implements Unbinder {
    private mWithdrawSuccessActivity target;

    /**
     * Holds the OK view, which has no field in the activity, so unbind can still remove its
     * listener.
     */
    private View view2131298270;

    public mWithdrawSuccessActivity_ViewBinding(mWithdrawSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public mWithdrawSuccessActivity_ViewBinding(final mWithdrawSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.tvWithName = Utils.findRequiredViewAsType(source, R.id.tv_myinfo_name, "field 'tvWithName'", TextView.class);
        target.tvWithPic = Utils.findRequiredViewAsType(source, R.id.tv_myinfo_idnum, "field 'tvWithPic'", TextView.class);
        // Only the method is bound for this id, so the view is looked up without a cast; a missing
        // view makes Utils throw with the quoted description.
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
        view2131298270 = view;
        // The debouncing listener ignores taps that arrive right after one it has just handled, so
        // quick repeated taps on OK are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        mWithdrawSuccessActivity target = this.target;
        // Unbinding twice throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWithName = null;
        target.tvWithPic = null;

        // Detaches the listener so the OK view no longer calls back into the activity.
        view2131298270.setOnClickListener(null);
        view2131298270 = null;
    }
}
