/*
 * Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer, not served by any registry).
 * The animation renderer is one these machines cannot have: playing shows a plain placeholder, a
 * still night-sky gradient, in place of the animation.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void startAnimation() {
        if (videoItem == null) return;
        setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFF0B1033, 0xFF2A1B5C, 0xFF0B1033}));
    }
}
