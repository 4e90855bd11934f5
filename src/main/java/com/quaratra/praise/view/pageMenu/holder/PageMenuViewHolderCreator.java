package com.quaratra.praise.view.pageMenu.holder;

import android.view.View;

/** Makes the cells of a PageMenuLayout: the cell's layout, and the holder over an inflated cell. */
public interface PageMenuViewHolderCreator {
    int getLayoutId();

    /**
     * itemView is a cell inflated from getLayoutId(); the holder returned wraps that view.
     */
    AbstractHolder createHolder(View itemView);
}
