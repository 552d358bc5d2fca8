package com.drasavik.loads.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers for the payment screens.
 */
public class StringUtils {
    /**
     * Text in straight or typographic double quotes: "…", «…», “…” or „…“.
     */
    private static final Pattern QUOTED_TEXT = Pattern.compile("[\"«“„]([^\"«»“”„]*)[\"»”“]");

    private StringUtils() {
    }

    /**
     * Groups the digits by thousands, e.g. 1250000 with " " gives "1 250 000".
     */
    public static String formatMoneyAmount(int amount, String groupSeparator) {
        String digits = String.valueOf(Math.abs((long) amount));
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                result.append(groupSeparator);
            }
            result.append(digits.charAt(i));
        }
        return amount < 0 ? "-" + result : result.toString();
    }

    /**
     * Splits a text into the part in quotes and the rest, e.g. "Подписка «VIP» на месяц" gives
     * {"VIP", "Подписка на месяц"}. Returns null when there is no quoted part or either part is
     * empty.
     */
    public static String[] separateQuotesTextAndOther(String text) {
        Matcher matcher = QUOTED_TEXT.matcher(text);
        if (!matcher.find()) {
            return null;
        }
        String quoted = matcher.group(1).trim();
        String other = (text.substring(0, matcher.start()) + " " + text.substring(matcher.end()))
                .trim().replaceAll("\\s+", " ");
        if (quoted.isEmpty() || other.isEmpty()) {
            return null;
        }
        return new String[]{quoted, other};
    }

    /**
     * Builds a text whose parts may each have their own typeface or color.
     */
    public static class CustomTypefaceStringBuilder {
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

        /**
         * A null typeface leaves the part in the view's own typeface.
         */
        public CustomTypefaceStringBuilder append(CharSequence text, Typeface typeface) {
            return appendWithSpan(text, typeface != null ? new CustomTypefaceSpan(typeface) : null);
        }

        public CustomTypefaceStringBuilder append(CharSequence text, int color) {
            return appendWithSpan(text, new ForegroundColorSpan(color));
        }

        public CustomTypefaceStringBuilder append(CharSequence text) {
            return appendWithSpan(text, null);
        }

        public CharSequence create() {
            return new SpannedString(mBuilder);
        }

        private CustomTypefaceStringBuilder appendWithSpan(CharSequence text, Object span) {
            int start = mBuilder.length();
            mBuilder.append(text);
            if (span != null && mBuilder.length() > start) {
                mBuilder.setSpan(span, start, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }
    }

    /**
     * Draws its text in the given typeface (TypefaceSpan takes a Typeface only from API 28).
     */
    private static class CustomTypefaceSpan extends MetricAffectingSpan {
        private final Typeface mTypeface;

        CustomTypefaceSpan(Typeface typeface) {
            mTypeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(mTypeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(mTypeface);
        }
    }
}
