package com.quaratra.praise.common_util;

import android.content.Context;
import android.content.pm.PackageManager;

public class GetInfoUtils {
    /** The installed version name, or "" when the package cannot be read. */
    public static String getAPPVersion(Context context) {
        try {
            // Flags 0 ask only for basic package info, which includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
