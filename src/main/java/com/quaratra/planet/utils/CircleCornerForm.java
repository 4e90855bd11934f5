/*
 * Draws the source through a clamped bitmap shader into a rounded rectangle on a new ARGB_8888
 * bitmap of the same size. It then recycles the source, as Picasso expects when a transformation
 * returns a new bitmap.
 */
package com.quaratra.planet.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/** A Picasso transformation that rounds a picture's corners (8dp). */
public class CircleCornerForm implements Transformation {
    private final float radius;

    public CircleCornerForm(Context context) {
        // The radius is 8dp converted to pixels, so a density-3 screen gives 24 px.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        if (out != source) source.recycle();
        return out;
    }

    @Override
    public String key() {
        // The key carries the pixel radius, so Picasso caches results for different densities
        // apart.
        return "circleCorner" + radius;
    }
}
