package com.drasavik.loads.utils;

/**
 * Display texts built from several values.
 */
public class FormatUtils {
    private static final String DIRECTION_SEPARATOR = " - ";

    private FormatUtils() {
    }

    /**
     * Joins two city names as "From - To" (the style of CarParamsResponse.getFromToText), using
     * the placeholder for a missing or blank name, e.g. "Moscow - Any".
     */
    public static String formatDirection(String from, String to, String placeholder) {
        return (MiscUtils.isValidStrign(from) ? from : placeholder)
                + DIRECTION_SEPARATOR
                + (MiscUtils.isValidStrign(to) ? to : placeholder);
    }
}
