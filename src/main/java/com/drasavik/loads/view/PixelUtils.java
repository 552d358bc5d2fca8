package com.drasavik.loads.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Unit conversion for view code.
 */
public class PixelUtils {

    private PixelUtils() {
    }

    /**
     * Converts density-independent pixels to pixels, rounded to the nearest pixel. A null context
     * falls back to the system display metrics.
     */
    public static int dpToPx(int dp, Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return Math.round(dp * metrics.density);
    }
}
