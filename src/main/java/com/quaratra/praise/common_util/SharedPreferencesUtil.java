/*
 * Writes settings to the private "app_settings" preferences file, which every instance opens by
 * that name.
 */
package com.quaratra.praise.common_util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings file. */
public class SharedPreferencesUtil {
    private final SharedPreferences preferences;

    public SharedPreferencesUtil(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public void setBooleanValue(String key, boolean value) {
        // apply writes in the background without waiting, so no success result comes back.
        preferences.edit().putBoolean(key, value).apply();
    }
}
