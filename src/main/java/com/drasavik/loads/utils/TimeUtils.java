package com.drasavik.loads.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time conversions and the date texts of cargo and direction screens, in the device's time zone.
 * Dates are shown as "dd.MM.yyyy"; ranges as "12.03 – 15.03", with years only when they differ.
 */
public class TimeUtils {
    private static final String DATE_PATTERN = "dd.MM.yyyy";
    private static final String DAY_MONTH_PATTERN = "dd.MM";
    private static final String RANGE_SEPARATOR = " – ";

    /**
     * Units of time values; a month counts as 30 days.
     */
    public enum TimeUnit {
        MILLISECONDS(1L),
        SECONDS(1000L),
        MONTHS(30L * 24 * 60 * 60 * 1000);

        private final long mMillis;

        TimeUnit(long millis) {
            mMillis = millis;
        }

        long toMillis(long value) {
            return value * mMillis;
        }
    }

    private TimeUtils() {
    }

    public static long getCurrentTimeInSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Formats a time given in the unit as "dd.MM.yyyy".
     */
    public static String formatDate(long time, TimeUnit unit) {
        return format(unit.toMillis(time), DATE_PATTERN);
    }

    /**
     * Formats two times given in the unit as "dd.MM – dd.MM", or with both years
     * ("dd.MM.yyyy – dd.MM.yyyy") when they fall in different years.
     */
    public static String formatFromToDate(long from, long to, TimeUnit unit) {
        return formatFromToDate(unit.toMillis(from), unit.toMillis(to));
    }

    /**
     * Same as {@link #formatFromToDate(long, long, TimeUnit)} for times in milliseconds.
     */
    public static String formatFromToDate(long fromMillis, long toMillis) {
        String pattern = isSameYear(fromMillis, toMillis) ? DAY_MONTH_PATTERN : DATE_PATTERN;
        return format(fromMillis, pattern) + RANGE_SEPARATOR + format(toMillis, pattern);
    }

    /**
     * Converts a value between units, rounded to the nearest whole target unit, e.g. 2592000
     * seconds give 1 month.
     */
    public static long roundTo(long value, TimeUnit from, TimeUnit to) {
        return Math.round((double) from.toMillis(value) / to.toMillis(1));
    }

    /**
     * Splits a duration in seconds into whole {days, hours, minutes}; leftover seconds are
     * dropped, e.g. 195900 gives {2, 6, 25}.
     */
    public static int[] splitTime(long seconds) {
        long days = seconds / (24 * 60 * 60);
        long hours = seconds % (24 * 60 * 60) / (60 * 60);
        long minutes = seconds % (60 * 60) / 60;
        return new int[]{(int) days, (int) hours, (int) minutes};
    }

    /**
     * @param month zero-based, as DatePicker gives it
     * @return the start of that day in epoch milliseconds
     */
    public static long convertToMillis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * @return the start of the day that contains the given time, in epoch milliseconds
     */
    public static long normalizeTimeByDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return convertToMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static boolean isSameYear(long firstMillis, long secondMillis) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(firstMillis);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(secondMillis);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR);
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
