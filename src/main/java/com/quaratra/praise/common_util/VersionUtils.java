package com.quaratra.praise.common_util;

public class VersionUtils {
    /**
     * Compares dotted versions part by part as numbers: 1 when the second (the server's) is newer
     * than the first (the installed one), -1 when it is older, 0 when they are the same.
     */
    public static int compareVersions(String installed, String server) {
        String[] installedParts = installed.trim().split("\\.");
        String[] serverParts = server.trim().split("\\.");
        // Missing parts count as 0, so "1.2" and "1.2.0" compare equal.
        for (int i = 0; i < Math.max(installedParts.length, serverParts.length); i++) {
            int installedPart = i < installedParts.length ? number(installedParts[i]) : 0;
            int serverPart = i < serverParts.length ? number(serverParts[i]) : 0;
            if (installedPart != serverPart) return serverPart > installedPart ? 1 : -1;
        }
        return 0;
    }

    private static int number(String part) {
        // Non-digits are dropped: "3beta" reads as 3, and a part with no digit reads as 0.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
