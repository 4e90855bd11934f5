package com.quaratra.planet.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {
    /** True when someone born on that day ("yyyy-MM-dd") is 18 or older today. */
    public static boolean checkAdult(String birthday) {
        // Parse failures, including text not in yyyy-MM-dd, count as not adult.
        Calendar born = Calendar.getInstance();
        try {
            born.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday));
        } catch (ParseException e) {
            return false;
        }
        // Adult from the day the eighteenth birthday falls, inclusive; Calendar moves a 29
        // February birthday to 28 February in a non-leap year.
        born.add(Calendar.YEAR, 18);
        return !born.after(Calendar.getInstance());
    }
}
