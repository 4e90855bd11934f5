package com.quaratra.planet.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.quaratra.planet.base.MyApplication;

/** The user's IM notification settings, kept in SharedPreferences. */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_CONFIG = "status_bar_notification_config";

    public static void setNotificationToggle(boolean on) {
        // apply() writes in the background, so a read right after already sees the value.
        preferences().edit().putBoolean(KEY_NOTIFICATION_TOGGLE, on).apply();
    }

    /** Whether new messages show a notification; on until the user turns it off. */
    public static boolean getNotificationToggle() {
        return preferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /** The saved status-bar notification settings, or null before any are saved. */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = preferences().getString(KEY_STATUS_BAR_CONFIG, null);
        // Gson restores the SDK's class from the JSON that setStatusConfig wrote.
        return json == null ? null : new Gson().fromJson(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        preferences().edit().putString(KEY_STATUS_BAR_CONFIG, new Gson().toJson(config)).apply();
    }

    private static SharedPreferences preferences() {
        // MyApplication.getContext() is null until the application's onCreate has run.
        return MyApplication.getContext().getSharedPreferences("im_user_preferences", Context.MODE_PRIVATE);
    }
}
