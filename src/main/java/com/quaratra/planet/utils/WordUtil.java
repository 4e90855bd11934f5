package com.quaratra.planet.utils;

import com.quaratra.planet.base.MyApplication;

public class WordUtil {
    /** A string resource, from the application. */
    public static String getString(int resId) {
        // Resolved through the application context, so it works without a screen and ignores any
        // per-activity configuration.
        return MyApplication.getContext().getString(resId);
    }
}
