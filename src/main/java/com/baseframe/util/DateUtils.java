package com.baseframe.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Below this a timestamp is taken as seconds (10^11 s is far in the future, 10^11 ms is 1973).
     */
    private static final long SECONDS_LIMIT = 100000000000L;

    private DateUtils() {
    }

    /**
     * Whether both instants fall on the same local calendar day.
     */
    public static boolean isSameDayOfMillis(long millis1, long millis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Formats a timestamp in seconds or milliseconds (the server sends seconds) with pattern,
     * e.g. "yyyy-MM-dd HH:mm".
     */
    public static String parseDateByLong(long time, String pattern) {
        long millis = Math.abs(time) < SECONDS_LIMIT ? time * 1000 : time;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
