package com.drasavik.loads.view.typeface;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.drasavik.loads.view.FontUtils;

/**
 * Button drawn in the app font, assets/OpenSans_Regular.ttf; keeps the platform font when
 * that asset is missing.
 */
public class FontButton extends AppCompatButton {

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontUtils.applyAppFont(this);
    }
}
