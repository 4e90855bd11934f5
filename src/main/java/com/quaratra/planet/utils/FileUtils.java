/*
 * Small file helpers: one formats a size, one reads a size and throws for anything that is not a
 * file, and one deletes while skipping null or missing files.
 */
package com.quaratra.planet.utils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {
    /** A byte count as people read it: "1.5 MB". */
    public static String readableFileSize(long size) {
        if (size <= 0) return "0 B";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // The base-1024 exponent is capped at TB: 1536 gives log10(1536)/log10(1024) ≈ 1.06, so
        // group 1 and 1536/1024 = 1.5 KB.
        int group = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    public static long getFileSize(File file) throws Exception {
        if (!file.isFile()) throw new java.io.FileNotFoundException(file.getPath());
        return file.length();
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) file.delete();
    }
}
