package com.drasavik.loads.view.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.drasavik.loads.view.FontUtils;

/**
 * Button drawn in the app font, assets/OpenSans_Regular.ttf; keeps the platform font when
 * that asset is missing.
 */
public class FontButton extends AppCompatButton {
    private static final String FONT_ASSET = "OpenSans_Regular.ttf";

    public FontButton(Context context) {
        super(context);
        applyFont(context);
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public FontButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
