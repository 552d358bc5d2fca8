/*
 * ViewPager whose page scrolls can be slowed by using reflection to swap its internal scroller for
 * an SCScroller built with the pager's own interpolator. Smooth setCurrentItem calls run at five
 * times the normal duration. setItemBase scrolls with a factor chosen by the caller and then
 * returns the factor to 1.
 */
package com.drasavik.loads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class SCViewPager extends ViewPager {
    private SCScroller mScroller = null;

    public SCViewPager(Context context) {
        super(context);
        postInitViewPager();
    }

    public SCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    private void postInitViewPager() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class
                    .getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            mScroller = new SCScroller(getContext(),
                    (Interpolator) interpolator.get(null));
            // Any reflection failure is swallowed, leaving mScroller null and the standard
            // scroller in place.
            scroller.set(this, mScroller);
        } catch (Exception e) {
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        int currentItem = getCurrentItem();

        if (smoothScroll) {
            if (Math.abs(item - currentItem) > 2) {
                // Either distance gets factor 5.0, which stays in effect for later scrolls until
                // another call changes it.
                setScrollDurationFactor(5.0);
            } else {
                setScrollDurationFactor(5.0);
            }
        }

        super.setCurrentItem(item, smoothScroll);
    }

    public void setItemBase(int item, float durationFactor) {
        setScrollDurationFactor(durationFactor);
        super.setCurrentItem(item, true);
        // Restores normal speed for scrolls started after this one.
        setScrollDurationFactor(1.0);
    }

    public void setScrollDurationFactor(double scrollFactor) {
        // Does nothing when the reflective setup failed and mScroller is null.
        if (mScroller != null) {
            mScroller.setScrollDurationFactor(scrollFactor);
        }
    }
}
