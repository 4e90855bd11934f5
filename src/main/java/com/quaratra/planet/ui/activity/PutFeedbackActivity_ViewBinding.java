/*
 * Binds PutFeedbackActivity's views to its fields and sends their clicks to it, using
 * ButterKnife's Utils lookups. The constructor fills fifteen target fields and puts listeners on
 * seven views, keeping each clicked view in a field of its own. unbind clears the same fields and
 * removes those listeners. The two calls pair up: unbind may run once per binding, and a second
 * call throws.
 */
package com.quaratra.planet.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.planet.R;
import com.quaratra.praise.RoundedImageView.RoundedImageView;

public class PutFeedbackActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is null after unbind, which is how a second unbind is detected.
     */
    private PutFeedbackActivity target;

    /**
     * Each clicked view is also kept here, apart from the target's field, so unbind can still
     * remove its listener after the target's fields have been nulled.
     */
    private View view_tv_commit;
    private View view_judge_show_offer1;
    private View view_judge_show_offer1close;
    private View view_judge_show_offer3;
    private View view_judge_show_offer3close;
    private View view_judge_show_offer2;
    private View view_judge_show_offer2close;

    /**
     * Searches the window's decor view, so the views are found only once the activity's content
     * view is set; called any earlier, every required lookup throws.
     */
    public PutFeedbackActivity_ViewBinding(PutFeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException when the id is absent from source, naming
     * the field from its description string, and castView throws when the view has another type. A
     * layout missing any one of these ids therefore fails here at bind time, not later with a null
     * field.
     */
    public PutFeedbackActivity_ViewBinding(final PutFeedbackActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.judge_show_offer1, "field 'ivOffer1' and method 'onClick'");
        target.ivOffer1 = Utils.castView(view, R.id.judge_show_offer1, "field 'ivOffer1'", RoundedImageView.class);
        view_judge_show_offer1 = view;
        // DebouncingOnClickListener drops any click, on this or any other bound view, that arrives
        // before the main thread has run the re-enable step posted by the previous click, so a
        // double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The six picture and close-mark views share one handler, onClick(View), which
                // receives the clicked view p0 to tell them apart.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.judge_show_offer2, "field 'ivOffer2' and method 'onClick'");
        target.ivOffer2 = Utils.castView(view, R.id.judge_show_offer2, "field 'ivOffer2'", RoundedImageView.class);
        view_judge_show_offer2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.judge_show_offer3, "field 'ivOffer3' and method 'onClick'");
        target.ivOffer3 = Utils.castView(view, R.id.judge_show_offer3, "field 'ivOffer3'", RoundedImageView.class);
        view_judge_show_offer3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are looked up and cast in one step.
        target.listRecyclerview = Utils.findRequiredViewAsType(source, R.id.OpRecyclerView, "field 'listRecyclerview'", RecyclerView.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.judge_show_content, "field 'etInput'", EditText.class);
        target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.judge_show_offer1close, "field 'ivClose1' and method 'onClick'");
        target.ivClose1 = Utils.castView(view, R.id.judge_show_offer1close, "field 'ivClose1'", ImageView.class);
        view_judge_show_offer1close = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.judge_show_offer2close, "field 'ivClose2' and method 'onClick'");
        target.ivClose2 = Utils.castView(view, R.id.judge_show_offer2close, "field 'ivClose2'", ImageView.class);
        view_judge_show_offer2close = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.judge_show_offer3close, "field 'ivClose3' and method 'onClick'");
        target.ivClose3 = Utils.castView(view, R.id.judge_show_offer3close, "field 'ivClose3'", ImageView.class);
        view_judge_show_offer3close = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.rl1 = Utils.findRequiredViewAsType(source, R.id.judge_offer1_rl1, "field 'rl1'", RelativeLayout.class);
        target.rl2 = Utils.findRequiredViewAsType(source, R.id.judge_offer2_rl2, "field 'rl2'", RelativeLayout.class);
        target.rl3 = Utils.findRequiredViewAsType(source, R.id.judge_offer3_rl3, "field 'rl3'", RelativeLayout.class);
        target.tvTextNum = Utils.findRequiredViewAsType(source, R.id.post_judge_tv_text_num, "field 'tvTextNum'", TextView.class);
        // The send button is the only view bound to two methods.
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit', method 'onClick', and method 'onViewClicked'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        view_tv_commit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Each click calls onClick(View) first and onViewClicked() second, so whatever
                // onClick changes is already in place when onViewClicked runs.
                target.onClick(p0); target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PutFeedbackActivity target = this.target;
        // A second unbind fails loudly here instead of touching fields that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding no longer holds the activity.
        this.target = null;

        // Nulling the fields lets the views, and through them the layout, be collected even while
        // the activity object is still referenced.
        target.ivOffer1 = null;
        target.ivOffer2 = null;
        target.ivOffer3 = null;
        target.listRecyclerview = null;
        target.etInput = null;
        target.etInputPhone = null;
        target.ivClose1 = null;
        target.ivClose2 = null;
        target.ivClose3 = null;
        target.ivAdd = null;
        target.rl1 = null;
        target.rl2 = null;
        target.rl3 = null;
        target.tvTextNum = null;
        target.tvCommit = null;

        // Removing each listener also drops the anonymous listener, which holds the target, from a
        // view that may outlive the binding.
        view_tv_commit.setOnClickListener(null);
        view_tv_commit = null;
        view_judge_show_offer1.setOnClickListener(null);
        view_judge_show_offer1 = null;
        view_judge_show_offer1close.setOnClickListener(null);
        view_judge_show_offer1close = null;
        view_judge_show_offer3.setOnClickListener(null);
        view_judge_show_offer3 = null;
        view_judge_show_offer3close.setOnClickListener(null);
        view_judge_show_offer3close = null;
        view_judge_show_offer2.setOnClickListener(null);
        view_judge_show_offer2 = null;
        view_judge_show_offer2close.setOnClickListener(null);
        view_judge_show_offer2close = null;
    }
}
