package com.quaratra.praise.utils;

import android.text.InputFilter;
import android.text.Spanned;

/** Money input: digits with at most one point and two decimals, and no point first. */
public class EditInputFilter implements InputFilter {
    /**
     * Up to nine whole digits with no leading zero: "012" is refused, while "0.5" and
     * "123456789.99" pass.
     */
    private static final String MONEY = "(0|[1-9]\\d{0,8})(\\.\\d{0,2})?";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would read after the edit.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        // an edit that leaves a well-formed amount (or nothing) is kept; any other is dropped
        return result.isEmpty() || result.matches(MONEY) ? null : dest.subSequence(dstart, dend);
    }
}
