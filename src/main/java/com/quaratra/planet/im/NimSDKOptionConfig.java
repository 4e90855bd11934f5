package com.quaratra.planet.im;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.io.File;

/** The app's settings for the NetEase IM client. */
public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        // the user's saved notification look, or the SDK's default until one is saved
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        options.statusBarNotificationConfig = config != null ? config : new StatusBarNotificationConfig();
        // Beside UIKit's "/app" folder in the same cache folder.
        options.sdkStorageRootPath = getAppCacheDir(context) + "/nim";
        return options;
    }

    /** The app's cache folder: the external one when there is one, the internal one otherwise. */
    public static String getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // The external cache is null when shared storage is not available.
        if (dir == null) dir = context.getCacheDir();
        return dir.getAbsolutePath();
    }
}
