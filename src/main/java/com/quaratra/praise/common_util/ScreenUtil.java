/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package com.quaratra.praise.common_util;

import android.content.Context;

/** Screen measures in pixels. */
public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
