/*
 * Wraps a view in MaterialRippleLayout with a grey overlay ripple and hover highlight, and returns
 * the view that create() builds.
 */
package com.quaratra.planet.view;

import android.graphics.Color;
import android.view.View;

import com.quaratra.praise.view.MaterialRippleLayout;

public class MaterialRippleView {

    public static View create(View target) {
        return MaterialRippleLayout.on(target)
                .rippleOverlay(true)
                .rippleColor(Color.parseColor("#B7B7B7"))
                .rippleHover(true)
                .create();
    }
}
