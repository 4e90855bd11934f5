package com.quaratra.planet.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A clickable part of a text (a name in a reply) drawn in the text's own colour, not underlined. */
public abstract class TextClickSpans extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the paint keeps the text's own colour instead of the link
        // colour.
        ds.setUnderlineText(false);
    }
}
