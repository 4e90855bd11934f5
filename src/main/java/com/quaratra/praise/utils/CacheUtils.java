package com.quaratra.praise.utils;

import android.content.Context;

import java.io.File;

/** The app's cache. */
public class CacheUtils {

    /** Empties the app's cache dirs, internal and external; the dirs themselves stay. */
    public static void clearAllCache(Context context) {
        clear(context.getCacheDir());
        // The external cache dir is null when external storage is unavailable; clear skips it.
        clear(context.getExternalCacheDir());
    }

    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // A dir is emptied first, as delete fails on a non-empty dir.
            if (child.isDirectory()) clear(child);
            child.delete();
        }
    }
}
