package com.quaratra.planet.im.rtc;

import android.content.Context;

/** The application context and the logged-in IM account, for the IM helpers. */
public class DemoCache {
    private static Context context;
    private static String account;

    public static void setContext(Context context) {
        // Only the application context is kept, so no activity is held here.
        DemoCache.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** The IM account, lower-cased by the callers. */
    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /**
     * Null until setAccount is called.
     */
    public static String getAccount() {
        return account;
    }
}
