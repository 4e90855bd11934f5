/*
 * Turns on system-bar background drawing for the activity's window, then applies the resolved
 * colour.
 */
package com.quaratra.planet.utils;

import android.app.Activity;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class StatusBarUtils {
    /** Paints the status bar with a colour resource. */
    public static void setWindowStatusBarColor(Activity activity, int colorRes) {
        // Without this flag the window does not draw the bar's background, so the colour would not
        // show.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
