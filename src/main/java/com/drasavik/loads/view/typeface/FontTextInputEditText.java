package com.drasavik.loads.view.typeface;

import android.content.Context;
import android.util.AttributeSet;

import com.drasavik.loads.view.FontUtils;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Material text field drawn in the app font, assets/OpenSans_Regular.ttf; keeps the platform
 * font when that asset is missing.
 */
public class FontTextInputEditText extends TextInputEditText {

    public FontTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontUtils.applyAppFont(this);
    }
}
