package com.quaveno.supplier.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers in milliseconds and the local time zone (MathUtils has the ones in seconds).
 */
public class DateUtil {

    /**
     * Parses text such as "2021-03-05" with the given pattern.
     *
     * @return the milliseconds, or 0 when the text or pattern is missing or does not parse
     */
    public static long stringToLong(String date, String pattern) {
        if (date == null || pattern == null) {
            return 0;
        }
        try {
            Date parsed = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
            return parsed == null ? 0 : parsed.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Formats milliseconds with the given pattern.
     */
    public static String longToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 00:00:00.000 on the 1st of the month.
     *
     * @param month 1 to 12
     */
    public static long getMonthBegin(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The last millisecond of the month (one before the next month begins).
     *
     * @param month 1 to 12
     */
    public static long getMonthEnd(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Month index `month` is the next month; 12 rolls over into January of the next year.
        calendar.set(year, month, 1, 0, 0, 0);
        return calendar.getTimeInMillis() - 1;
    }
}
