package com.quaratra.planet.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that remembers whether the last touch landed on a clickable span, so a click
 * listener on the same text can leave that tap to the span.
 */
public class TextMovementMethods extends LinkMovementMethod {
    private boolean spanClick;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Decided on the down event only. The flag holds through the rest of the gesture and until
        // the next touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Touch coordinates are in view space. Removing padding and adding scroll turns them
            // into text layout coordinates.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = widget.getLayout().getLineForVertical(y);
            int offset = widget.getLayout().getOffsetForHorizontal(line, x);
            spanClick = buffer.getSpans(offset, offset, ClickableSpan.class).length > 0;
        }
        // super still performs the span's click on the up event.
        return super.onTouchEvent(widget, buffer, event);
    }

    public boolean isSpanClick() {
        return spanClick;
    }
}
