package com.quaratra.planet.utils;

import android.os.SystemClock;

public class SecondClickUtils {
    /**
     * The window is in milliseconds of elapsedRealtime, which keeps counting through deep sleep.
     */
    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Static, so one window covers every button in the app: an allowed click anywhere blocks all
     * clicks for 500 ms.
     */
    private static long lastClickTime;

    /** True when this click is allowed: the last allowed one was at least 500 ms ago. */
    public static boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        // the elapsed time starts again when the device restarts
        boolean allowed = now < lastClickTime || now - lastClickTime >= MIN_CLICK_DELAY_TIME;
        // Only allowed clicks move the window. Taps every 300 ms therefore pass at 0, 600 and 1200
        // ms.
        if (allowed) lastClickTime = now;
        return allowed;
    }
}
