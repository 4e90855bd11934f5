/*
 * Loads an image URL into an ImageView with Glide when constructed; the object holds no state.
 */
package com.quaratra.planet.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GliderImageView {

    public GliderImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
