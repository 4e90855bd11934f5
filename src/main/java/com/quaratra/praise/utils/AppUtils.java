package com.quaratra.praise.utils;

import android.content.Context;

public class AppUtils {
    /** A length in pixels as density-independent pixels, rounded. */
    public static int px2dip(Context context, int px) {
        // Example: 300 px at density 2.0 gives 150 dp.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
