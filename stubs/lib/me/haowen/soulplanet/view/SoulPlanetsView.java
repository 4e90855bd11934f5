/*
 * Stand-in for SoulPlanet's SoulPlanetsView (me.haowen.soulplanet, not served by any registry): it
 * places the adapter's stars on a sphere (evenly spread, the Fibonacci way) seen from the front:
 * stars at the back are smaller and fainter and drawn first. It does not spin. A tap on a star
 * reaches the tag click listener with the star's position.
 */
package me.haowen.soulplanet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import me.haowen.soulplanet.adapter.PlanetAdapter;

public class SoulPlanetsView extends ViewGroup {
    private static final double GOLDEN_ANGLE = Math.PI * (3 - Math.sqrt(5));
    private OnTagClickListener listener;
    /** Each star's depth, -1 at the back to 1 at the front. */
    private float[] depth = new float[0];

    public interface OnTagClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    public SoulPlanetsView(Context context) {
        this(context, null);
    }

    public SoulPlanetsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setAdapter(PlanetAdapter adapter) {
        removeAllViews();
        depth = new float[adapter.getCount()];
        for (int i = 0; i < depth.length; i++) {
            final int position = i;
            View star = adapter.getView(getContext(), i, this);
            star.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(this, v, position);
            });
            addView(star);
            // popularity 0..9 pulls a star a little towards the front
            double y = 1 - 2 * (i + 0.5) / depth.length;
            double z = Math.sin(GOLDEN_ANGLE * i) * Math.sqrt(1 - y * y);
            depth[i] = (float) Math.max(-1, Math.min(1, z + adapter.getPopularity(i) / 30.0));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        measureChildren(widthSpec, heightSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        float cx = (r - l) / 2f, cy = (b - t) / 2f;
        float radius = Math.min(cx, cy) * 0.8f;
        for (int i = 0; i < n; i++) {
            View star = getChildAt(i);
            double y = 1 - 2 * (i + 0.5) / n;
            double x = Math.cos(GOLDEN_ANGLE * i) * Math.sqrt(1 - y * y);
            int w = star.getMeasuredWidth(), h = star.getMeasuredHeight();
            int left = Math.round(cx + (float) x * radius - w / 2f), top = Math.round(cy + (float) y * radius - h / 2f);
            star.layout(left, top, left + w, top + h);
            float front = (depth[i] + 1) / 2;
            star.setScaleX(0.6f + 0.4f * front);
            star.setScaleY(0.6f + 0.4f * front);
            star.setAlpha(0.4f + 0.6f * front);
        }
    }

    /** Back to front. */
    @Override
    protected int getChildDrawingOrder(int count, int i) {
        if (count != depth.length) return i;
        Integer[] order = new Integer[count];
        for (int k = 0; k < count; k++) order[k] = k;
        Arrays.sort(order, (a, b) -> Float.compare(depth[a], depth[b]));
        return order[i];
    }
}
