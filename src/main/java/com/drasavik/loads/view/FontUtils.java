package com.drasavik.loads.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from the app's assets and keeps each one, so a font file is read only once.
 */
public class FontUtils {
    private static final String TAG = "FontUtils";

    private static final String APP_FONT = "OpenSans_Regular.ttf";

    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    private FontUtils() {
    }

    /**
     * Returns the typeface stored in assets under the given file name, e.g.
     * "OpenSans_Regular.ttf", or null when the asset cannot be read.
     */
    public static Typeface getTypeface(Context context, String assetName) {
        synchronized (sTypefaces) {
            if (sTypefaces.containsKey(assetName)) {
                return sTypefaces.get(assetName);
            }
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), assetName);
            } catch (RuntimeException e) {
                Log.w(TAG, "Cannot load font " + assetName, e);
            }
            // A missing asset is remembered too, so it is not looked up again on every view.
            sTypefaces.put(assetName, typeface);
            return typeface;
        }
    }

    /**
     * Draws the view in the app font, keeping a bold or italic textStyle from XML; keeps the
     * platform font when the asset is missing.
     */
    public static void applyAppFont(TextView view) {
        Typeface typeface = getTypeface(view.getContext(), APP_FONT);
        if (typeface != null) {
            Typeface current = view.getTypeface();
            view.setTypeface(typeface, current != null ? current.getStyle() : Typeface.NORMAL);
        }
    }
}
