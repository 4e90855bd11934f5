package com.quaratra.praise.common_util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** Toasts from anywhere, once init has been given the application context. */
public class ToastUtils {
    private static final ToastUtils INSTANCE = new ToastUtils();
    /**
     * Holds the application context only, so no activity is kept by this static field.
     */
    private static Context context;

    public static ToastUtils instant() {
        return INSTANCE;
    }

    public static ToastUtils init(Context appContext) {
        // Null until this runs; custom and show depend on it, so init must come first.
        context = appContext.getApplicationContext();
        return INSTANCE;
    }

    /** A short toast, yOffset pixels above the bottom of the screen. */
    public static void custom(String text, int yOffset) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        toast.show();
    }

    public static void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the given context, so it works before init.
     */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
