/*
 * FontTextView that acts as if it were always focused: isFocused always returns true, and only
 * focus gains are passed to its base class.
 */
package com.drasavik.loads.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.drasavik.loads.view.typeface.FontTextView;

public class TickerView extends FontTextView {

    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * These methods ignore focus loss so the view always stays focused.
     **/

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // A focus loss never reaches the base class, so its focus-lost handling does not run.
        if (focused)
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        if (focused)
            super.onWindowFocusChanged(focused);
    }

    @Override
    public boolean isFocused() {
        // The result ignores the real focus state, so any code that checks isFocused treats this
        // view as focused.
        return true;
    }
}
