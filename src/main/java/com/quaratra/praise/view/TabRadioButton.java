package com.quaratra.praise.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/** A bottom-bar tab: its icon above its text, checked when its page shows. */
public class TabRadioButton extends AppCompatRadioButton {
    /**
     * Adds no behaviour; its looks come from the attributes and style it is given.
     */
    public TabRadioButton(Context context) {
        super(context);
    }

    public TabRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
