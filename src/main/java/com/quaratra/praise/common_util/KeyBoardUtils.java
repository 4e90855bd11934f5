/*
 * Hides the soft keyboard using the window token of the activity's focused view.
 */
package com.quaratra.praise.common_util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtils {
    /** Hides the soft keyboard of the activity's focused view. */
    public static void hintKb(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused there is no token to use, so nothing is hidden.
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
