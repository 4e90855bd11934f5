package com.quaratra.praise.utils;

public class StringUtils {
    /** A card number in groups of four: "6222********9012" gives "6222 **** **** 9012". */
    public static String formatBankNum(String num) {
        if (num == null) return "";
        // Spaces are removed first so grouped input is not spaced twice; the lookahead keeps a
        // space off the end.
        return num.replace(" ", "").replaceAll("(.{4})(?=.)", "$1 ");
    }
}
