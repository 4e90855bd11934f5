package com.quaratra.praise.common_util;

public class VersionUtils {
    /**
     * Compares dotted versions part by part as numbers: 1 when the second (the server's) is newer
     * than the first (the installed one), -1 when it is older, 0 when they are the same.
     */
    public static int compareVersions(String installed, String server) {
        String[] a = installed.trim().split("\\.");
        String[] b = server.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) return y > x ? 1 : -1;
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
