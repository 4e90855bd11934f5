package com.quaratra.praise.common_util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for the screen that created the last AuthorUtils: checkPermissions asks for
 * the missing ones with request code 0, whose answer comes to that activity's
 * onRequestPermissionsResult; verifyPermissions reads the answer.
 */
public class AuthorUtils {
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * A static weak reference: only the most recently constructed screen is used, and it can still
     * be collected once finished. It stays empty until an instance is created.
     */
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    public AuthorUtils(Activity activity) {
        AuthorUtils.activity = new WeakReference<>(activity);
    }

    /** True when every permission is granted; otherwise asks for the missing ones and returns false. */
    public static boolean checkPermissions(String[] permissions) {
        Activity current = activity.get();
        // With no screen, either never set or already collected, nothing is asked and the result
        // is false.
        if (current == null) return false;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(current, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        // All granted, or an empty array, returns true without asking.
        if (missing.isEmpty()) return true;
        // The answer arrives later, so false here means "asked, wait for the result", not
        // "refused".
        ActivityCompat.requestPermissions(current, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        return false;
    }

    /** True when every result is a grant. */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty results array gives true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static int dip2px(Context context, float dp) {
        // Rounded to the nearest pixel. For example, 10 dp at density 2.75 is 27.5, which becomes
        // 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
