/*
 * Stand-in for hongyang's TagAdapter (com.zhy:flowlayout-lib, not served): the tags a
 * TagFlowLayout shows, one view per item from getView.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** The view of one tag; parent is the layout that will hold it. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
