/*
 * Scroller whose startScroll durations are multiplied by an adjustable factor, while other scroll
 * kinds keep normal timing.
 */
package com.drasavik.loads.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SCScroller extends Scroller {
    /**
     * The default of 1 keeps the platform's durations.
     */
    private double mScrollFactor = 1;

    public SCScroller(Context context) {
        super(context);
    }

    public SCScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public SCScroller(Context context, Interpolator interpolator,
                      boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setScrollDurationFactor(double scrollFactor) {
        mScrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy,
                            int duration) {
        // The product is truncated to an int: 250 ms at factor 5.0 becomes 1250 ms.
        super.startScroll(startX, startY, dx, dy,
                (int) (duration * mScrollFactor));
    }
}
