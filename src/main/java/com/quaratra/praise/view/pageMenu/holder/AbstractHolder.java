package com.quaratra.praise.view.pageMenu.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A cell of a PageMenuLayout: finds its views once (initView), then shows one item (bindView). */
public abstract class AbstractHolder<T> extends RecyclerView.ViewHolder {

    public AbstractHolder(View itemView) {
        super(itemView);
        // Runs inside the super constructor, before subclass field initialisers, which would
        // overwrite what initView sets.
        initView(itemView);
    }

    protected abstract void initView(View rootView);

    public abstract void bindView(RecyclerView.ViewHolder holder, T data, int position);
}
