/*
 * Stand-in for hongyang's TagFlowLayout (com.zhy:flowlayout-lib, not served): a FlowLayout that
 * shows its adapter's tags. A tap selects a tag (it shows as selected) as long as fewer than
 * maxSelectCount are selected; with one allowed, a tap moves the selection; -1 (the default)
 * allows any number, 0 none. A tap on a selected tag clears it.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private int maxSelectCount = -1;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
        int selected = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View tag = getChildAt(i);
            if (tag.isSelected() && count >= 0 && ++selected > count) tag.setSelected(false);
        }
    }

    public void setAdapter(TagAdapter<?> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) addTag(adapter, i);
    }

    private <T> void addTag(TagAdapter<T> adapter, int position) {
        View tag = adapter.getView(this, position, adapter.getItem(position));
        tag.setOnClickListener(this::toggle);
        addView(tag);
    }

    private void toggle(View tag) {
        if (tag.isSelected()) {
            tag.setSelected(false);
            return;
        }
        if (maxSelectCount == 0) return;
        int selected = 0;
        for (int i = 0; i < getChildCount(); i++) if (getChildAt(i).isSelected()) selected++;
        if (maxSelectCount == 1) {
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(false);
        } else if (maxSelectCount > 0 && selected >= maxSelectCount) {
            return;
        }
        tag.setSelected(true);
    }
}
