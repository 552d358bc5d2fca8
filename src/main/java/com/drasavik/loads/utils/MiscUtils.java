package com.drasavik.loads.utils;

import android.util.Patterns;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small checks and conversions of strings coming from the server and from input fields.
 */
public class MiscUtils {
    private static final Pattern VERSION_NUMBER = Pattern.compile("^\\d+(\\.\\d+)*");

    private MiscUtils() {
    }

    /**
     * True for a string with at least one non-whitespace character; false for null, "" or blanks.
     */
    public static boolean isValidStrign(String string) {
        return string != null && !string.trim().isEmpty();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Keeps the digits of a phone number and a leading '+', e.g. "+7 (912) 345-67-89" gives
     * "+79123456789". Returns null when there are no digits.
     */
    public static String normalizePhoneNumber(String phone) {
        if (phone == null) {
            return null;
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        if (digits.length() == 0) {
            return null;
        }
        return phone.trim().startsWith("+") ? "+" + digits : digits.toString();
    }

    /**
     * Parses comma-separated integers, e.g. "3, 9" gives [3, 9]; parts that are not integers are
     * skipped. Returns null for null or blank input.
     */
    public static List<Integer> parseAsIntegerList(String csv) {
        if (!isValidStrign(csv)) {
            return null;
        }
        List<Integer> result = new ArrayList<>();
        for (String part : csv.split(",")) {
            try {
                result.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignore) {
            }
        }
        return result;
    }

    /**
     * Drops trailing fractional zeros from a number, e.g. "20.00" gives "20" and "2.50" gives
     * "2.5". Text that is not a number is returned unchanged.
     */
    public static String stripTrailingZeros(String number) {
        try {
            return new BigDecimal(number.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * Formats epoch milliseconds with the pattern in the device's time zone and locale, e.g.
     * "d MMMM" gives "5 March".
     */
    public static String timeToLocalTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Keeps the leading numeric part of a version name, e.g. "1.3.39-debug" gives "1.3.39".
     * A name that does not start with a digit is returned unchanged.
     */
    public static String removeSuffixes(String version) {
        Matcher matcher = VERSION_NUMBER.matcher(version.trim());
        return matcher.find() ? matcher.group() : version;
    }
}
