/*
 * Keeps a dot count and a current index that setDotCount and setCurrentDot update, the first
 * asking for a new layout and the second only a redraw. onMeasure and onDraw derive the row's size
 * and each dot's position from the same radius and gap, so the drawn row matches the measured
 * width.
 */
package com.drasavik.loads.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.drasavik.loads.R;

/**
 * A row of page dots, centred in the view; the current page's dot is drawn in the accent colour.
 * ViewUtils.makeCircular sets the count and the current page.
 */
public class CircleIndicator extends View {

    private static final int DOT_RADIUS_DP = 4;
    private static final int DOT_GAP_DP = 8;

    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDotCount;
    private int mCurrentDot;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mSelectedPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        mDotPaint.setColor(ContextCompat.getColor(context, R.color.gray_alpha50));
    }

    /**
     * Negative counts become 0, and a current dot past the new count goes back to the first;
     * relayout is needed because the width depends on the count.
     */
    public void setDotCount(int count) {
        mDotCount = Math.max(0, count);
        if (mCurrentDot >= mDotCount) {
            mCurrentDot = 0;
        }
        requestLayout();
        invalidate();
    }

    /**
     * Positions outside 0..count-1 are ignored, so with no dots set any call does nothing.
     */
    public void setCurrentDot(int position) {
        if (position >= 0 && position < mDotCount && position != mCurrentDot) {
            mCurrentDot = position;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int radius = PixelUtils.dpToPx(DOT_RADIUS_DP, getContext());
        int gap = PixelUtils.dpToPx(DOT_GAP_DP, getContext());
        // If dpToPx gives 8 px radius and 16 px gap, 3 dots need 3*16 + 2*16 = 80 px plus padding.
        int width = getPaddingLeft() + getPaddingRight()
                + (mDotCount > 0 ? mDotCount * 2 * radius + (mDotCount - 1) * gap : 0);
        int height = getPaddingTop() + getPaddingBottom() + 2 * radius;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDotCount == 0) {
            return;
        }
        int radius = PixelUtils.dpToPx(DOT_RADIUS_DP, getContext());
        int gap = PixelUtils.dpToPx(DOT_GAP_DP, getContext());
        int rowWidth = mDotCount * 2 * radius + (mDotCount - 1) * gap;
        // Centre of the first dot: left padding, half the space left over beside the row, then one
        // radius.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mDotCount; i++) {
            canvas.drawCircle(x, y, radius, i == mCurrentDot ? mSelectedPaint : mDotPaint);
            // The next centre is one diameter plus one gap further right.
            x += 2 * radius + gap;
        }
    }
}
