package com.drasavik.loads.view;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Unit conversion for view code.
 */
public class PixelUtils {

    private PixelUtils() {
    }

    /**
     * Converts density-independent pixels to pixels, rounded to the nearest pixel.
     */
    public static int dpToPx(int dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * metrics.density);
    }
}
