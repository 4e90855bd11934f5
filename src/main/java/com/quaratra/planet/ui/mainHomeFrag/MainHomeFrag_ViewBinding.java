/*
 * Butter Knife binder for MainHomeFrag. The constructor finds each annotated view in the inflated
 * layout, assigns it to the fragment's fields and attaches debounced click listeners to the three
 * image tiles and the choose-planet text. Each clickable view is also kept in a field of this
 * binder, so unbind can remove its listener after clearing the fragment's view fields.
 */
package com.quaratra.planet.ui.mainHomeFrag;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.planet.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

import me.haowen.soulplanet.view.SoulPlanetsView;

public class MainHomeFrag_ViewBinding implements Unbinder {
    private MainHomeFrag target;

    /**
     * Clickable views are retained only so unbind can detach their listeners.
     */
    private View view7f09034c;
    private View view7f090361;
    private View view7f090360;
    private View view7f09081b;

    @UiThread
    public MainHomeFrag_ViewBinding(final MainHomeFrag target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing from the layout, and the quoted text
        // names the field or method in the error.
        target.soulPlanet = Utils.findRequiredViewAsType(source, R.id.soulPlanetView, "field 'soulPlanet'", SoulPlanetsView.class);
        view = Utils.findRequiredView(source, R.id.iv_left_img, "field 'ivLeftImg' and method 'onViewClicked'");
        target.ivLeftImg = Utils.castView(view, R.id.iv_left_img, "field 'ivLeftImg'", RoundedImageView.class);
        view7f09034c = view;
        // The three tiles share one fragment handler, which switches on the id of the clicked
        // view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right_top_img, "field 'ivRightTopImg' and method 'onViewClicked'");
        target.ivRightTopImg = Utils.castView(view, R.id.iv_right_top_img, "field 'ivRightTopImg'", RoundedImageView.class);
        view7f090361 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right_bottom_img, "field 'ivRightBottomImg' and method 'onViewClicked'");
        target.ivRightBottomImg = Utils.castView(view, R.id.iv_right_bottom_img, "field 'ivRightBottomImg'", RoundedImageView.class);
        view7f090360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_home_index_num, "field 'tvNum'", TextView.class);
        target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svga_img, "field 'svgaImageView'", SVGAImageView.class);
        // This text view has no field in the fragment; it is looked up only for its click binding.
        view = Utils.findRequiredView(source, R.id.tv_to_choose_other_planet, "method 'onViewClicked' and method 'onViewClicked'");
        view7f09081b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Both annotated handlers run for one tap, the no-argument one first.
                target.onViewClicked();
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MainHomeFrag target = this.target;
        // A second unbind call fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.soulPlanet = null;
        target.ivLeftImg = null;
        target.ivRightTopImg = null;
        target.ivRightBottomImg = null;
        target.tvNum = null;
        target.svgaImageView = null;

        // Listeners are removed so the views no longer call back into a fragment whose view fields
        // are now null.
        view7f09034c.setOnClickListener(null);
        view7f09034c = null;
        view7f090361.setOnClickListener(null);
        view7f090361 = null;
        view7f090360.setOnClickListener(null);
        view7f090360 = null;
        view7f09081b.setOnClickListener(null);
        view7f09081b = null;
    }
}
