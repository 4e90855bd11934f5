package com.quaratra.praise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaratra.praise.common_util.R;

/**
 * Holds the content given in XML and shows, in its place, a spinner while it loads or a line of
 * text when there is nothing to show.
 */
public class ProgressLayout extends FrameLayout {
    private final ProgressBar progress;
    private final TextView empty;

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        empty = new TextView(context);
        empty.setTextColor(context.getResources().getColor(R.color.text_grey));
        empty.setTextSize(14);
        // Added in the constructor, before inflation adds the XML children, so these two are the
        // first children.
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(empty, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The content shows by default; the spinner and text start hidden.
        show(null);
    }

    public void showLoading() {
        show(progress);
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty(String text) {
        empty.setText(text);
        show(empty);
    }

    /** Shows the spinner or the text alone, or (null) the content alone. */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean own = child == progress || child == empty;
            // Every child other than the spinner and text counts as content, so all XML children
            // switch together.
            child.setVisibility(state == null ? (own ? GONE : VISIBLE) : (child == state ? VISIBLE : GONE));
        }
    }
}
