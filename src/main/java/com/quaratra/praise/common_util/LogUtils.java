/*
 * Writes info messages under one fixed tag; a null message logs as "null".
 */
package com.quaratra.praise.common_util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
