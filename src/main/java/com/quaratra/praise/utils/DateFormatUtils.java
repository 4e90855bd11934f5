package com.quaratra.praise.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** "yyyy-MM-dd" (or "yyyy-MM-dd HH:mm" with time) to milliseconds and back. */
public class DateFormatUtils {
    private static SimpleDateFormat format(boolean withTime) {
        // A new format on each call, as SimpleDateFormat is not thread-safe; times use the
        // device's time zone.
        return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.CHINA);
    }

    /** 0 when the text is not such a date. */
    public static long str2Long(String date, boolean withTime) {
        try {
            return format(withTime).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String long2Str(long timestamp, boolean withTime) {
        return format(withTime).format(timestamp);
    }
}
