/*
 * Stand-in for StackLabel (com.kongzue, not served by any registry): labels as text views that
 * wrap into rows; in select mode a tap toggles a label, and the listener hears each tap.
 */
package com.kongzue.stacklabelview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kongzue.stacklabelview.interfaces.OnLabelClickListener;

import java.util.ArrayList;
import java.util.List;

public class StackLabel extends ViewGroup {
    private static final int SELECTED = 0xFF6C4CF5;
    private static final int NORMAL = 0xFFF0F0F0;
    private final List<String> labels = new ArrayList<>();
    private final List<Integer> selected = new ArrayList<>();
    private boolean selectMode;
    private OnLabelClickListener listener;
    private final int gap;

    public StackLabel(Context context) {
        this(context, null);
    }

    /**
     * Custom XML attributes are not read in this stub: the attribute set only goes to the super
     * constructor, and colors, text size, padding and gap are fixed in code, with select mode set
     * only through setSelectMode. StackLabel, by contrast, takes such settings (select mode among
     * them) from its layout attributes.
     */
    public StackLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(8);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public void setLabels(List<String> labels) {
        this.labels.clear();
        this.labels.addAll(labels);
        selected.clear();
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setPadding(dp(12), dp(6), dp(12), dp(6));
            label.setOnClickListener(v -> {
                if (selectMode) {
                    if (selected.contains(position)) selected.remove(Integer.valueOf(position));
                    else selected.add(position);
                    paint();
                }
                if (listener != null) listener.onClick(position, v, this.labels.get(position));
            });
            addView(label);
        }
        paint();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (!selectMode) selected.clear();
        paint();
    }

    /** Select mode, with these labels chosen. */
    public void setSelectMode(boolean selectMode, List<String> selectedLabels) {
        setSelectMode(selectMode);
        for (String label : selectedLabels) {
            int index = labels.indexOf(label);
            if (index >= 0 && !selected.contains(index)) selected.add(index);
        }
        paint();
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    /** The indexes of the chosen labels, in the order they were chosen. */
    public int[] getSelectIndexArray() {
        int[] indexes = new int[selected.size()];
        for (int i = 0; i < indexes.length; i++) indexes[i] = selected.get(i);
        return indexes;
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            boolean on = selected.contains(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dp(14));
            shape.setColor(on ? SELECTED : NORMAL);
            label.setBackground(shape);
            label.setTextColor(on ? 0xFFFFFFFF : 0xFF333333);
            label.setSelected(on);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
