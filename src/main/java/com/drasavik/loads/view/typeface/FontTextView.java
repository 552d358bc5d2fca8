package com.drasavik.loads.view.typeface;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.drasavik.loads.view.FontUtils;

/**
 * Text view drawn in the app font, assets/OpenSans_Regular.ttf; keeps the platform font when
 * that asset is missing.
 */
public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        super(context);
        FontUtils.applyAppFont(this);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontUtils.applyAppFont(this);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontUtils.applyAppFont(this);
    }
}
