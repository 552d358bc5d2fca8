package com.drasavik.loads.view.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.drasavik.loads.view.FontUtils;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Material text field drawn in the app font, assets/OpenSans_Regular.ttf; keeps the platform
 * font when that asset is missing.
 */
public class FontTextInputEditText extends TextInputEditText {
    private static final String FONT_ASSET = "OpenSans_Regular.ttf";

    public FontTextInputEditText(Context context) {
        super(context);
        applyFont(context);
    }

    public FontTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public FontTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        Typeface typeface = FontUtils.getTypeface(context, FONT_ASSET);
        if (typeface != null) {
            // Keeps a bold or italic textStyle from XML on top of the custom font.
            Typeface current = getTypeface();
            setTypeface(typeface, current != null ? current.getStyle() : Typeface.NORMAL);
        }
    }
}
