package com.drasavik.loads.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drasavik.loads.adapter.CircularPagerAdapterWrapper;
import com.drasavik.loads.view.CircleIndicator;

/**
 * View helpers: map marker bitmaps, an endless pager, listener and animation clean-up.
 */
public class ViewUtils {

    private static final int MARKER_COLOR = 0xFF1565C0;
    private static final int MARKER_TEXT_COLOR = 0xFFFFFFFF;
    private static final float MARKER_TEXT_SIZE_SP = 14;
    private static final float MARKER_PADDING_H_DP = 10;
    private static final float MARKER_PADDING_V_DP = 5;
    private static final float MARKER_CORNER_DP = 4;
    private static final float MARKER_POINTER_DP = 8;

    private ViewUtils() {
    }

    /**
     * A speech-bubble marker with the text, whose pointer is at the bottom centre.
     */
    public static Bitmap getMapMarkerBitmapFromView(String label, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(MARKER_TEXT_COLOR);
        textPaint.setTextSize(MARKER_TEXT_SIZE_SP * metrics.scaledDensity);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        float paddingH = MARKER_PADDING_H_DP * metrics.density;
        float paddingV = MARKER_PADDING_V_DP * metrics.density;
        float pointer = MARKER_POINTER_DP * metrics.density;
        float bubbleWidth = textPaint.measureText(label) + 2 * paddingH;
        float bubbleHeight = fontMetrics.descent - fontMetrics.ascent + 2 * paddingV;

        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(bubbleWidth), (int) Math.ceil(bubbleHeight + pointer),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setColor(MARKER_COLOR);
        float corner = MARKER_CORNER_DP * metrics.density;
        canvas.drawRoundRect(new RectF(0, 0, bubbleWidth, bubbleHeight), corner, corner, bubblePaint);
        Path pointerPath = new Path();
        pointerPath.moveTo(bubbleWidth / 2 - pointer, bubbleHeight - 1);
        pointerPath.lineTo(bubbleWidth / 2 + pointer, bubbleHeight - 1);
        pointerPath.lineTo(bubbleWidth / 2, bubbleHeight + pointer);
        pointerPath.close();
        canvas.drawPath(pointerPath, bubblePaint);

        canvas.drawText(label, paddingH, paddingV - fontMetrics.ascent, textPaint);
        return bitmap;
    }

    /**
     * Wraps the pager's adapter in CircularPagerAdapterWrapper (one copy page at each end), so
     * swiping past the last page shows the first and back; the indicator shows one dot per real
     * page. startPage is a real page index.
     */
    public static void makeCircular(final ViewPager viewPager, final CircleIndicator indicator, int startPage) {
        PagerAdapter adapter = viewPager.getAdapter();
        final int count = adapter.getCount();
        viewPager.setAdapter(new CircularPagerAdapterWrapper(adapter));
        indicator.setDotCount(count);
        if (count == 0) {
            return;
        }
        int start = Math.max(0, Math.min(startPage, count - 1));
        viewPager.setCurrentItem(start + 1, false);
        indicator.setCurrentDot(start);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Same mapping as CircularPagerAdapterWrapper: copy page 0 is the last page,
                // copy page count + 1 the first.
                indicator.setCurrentDot((position + count - 1) % count);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    return;
                }
                // Once a copy page has settled, jump to the real page it shows.
                int current = viewPager.getCurrentItem();
                if (current == 0) {
                    viewPager.setCurrentItem(count, false);
                } else if (current == count + 1) {
                    viewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (view == null || listener == null) {
            return;
        }
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * Stops running and pending animations of the given views; null views are skipped.
     */
    public static void cancelAnimation(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.animate().cancel();
                view.clearAnimation();
            }
        }
    }
}
