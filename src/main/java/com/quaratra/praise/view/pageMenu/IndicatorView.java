package com.quaratra.praise.view.pageMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The place under a PageMenuLayout for its page dots; nothing in the app sets any. */
public class IndicatorView extends View {
    /**
     * Draws nothing of its own; it only holds its place in layouts.
     */
    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
