// Stand-in for the SwipeRevealLayout library (com.chauthai.swipereveallayout, not served by any registry): a small swipe-to-reveal row.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds two children: the first (secondary) lies at the left edge under the second (main). A
 * horizontal drag to the right slides the main view aside and reveals the secondary one; on
 * release the row snaps open when more than half of the secondary view shows, else closed.
 * While closed the secondary view is invisible, so it takes no touches meant for the main view.
 */
public class SwipeRevealLayout extends ViewGroup {

    /**
     * The real library reports through its public SwipeListener instead, which also announces
     * closing and sliding.
     */
    interface OnOpenListener {
        void onOpened(SwipeRevealLayout layout);
    }

    private final int mTouchSlop;
    private OnOpenListener mOnOpenListener;
    private boolean mOpen;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private int mDownOffset;
    private int mDragOffset;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads none of the library's XML attributes, so dragEdge, mode and fling velocity have no
     * effect; the real layout can also drag from the right, top or bottom edge.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setOnOpenListener(OnOpenListener listener) {
        mOnOpenListener = listener;
    }

    /**
     * Snaps shut at once, whereas the real close(boolean) can animate the slide.
     */
    void close() {
        mOpen = false;
        mDragging = false;
        applyOffset();
    }

    private View secondaryView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View mainView() {
        return getChildCount() > 1 ? getChildAt(1) : getChildAt(0);
    }

    private int secondaryWidth() {
        View secondary = secondaryView();
        return secondary == null ? 0 : secondary.getMeasuredWidth();
    }

    private int offset() {
        if (mDragging) return mDragOffset;
        return mOpen ? secondaryWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        width = resolveSize(Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()),
                widthMeasureSpec);
        height = resolveSize(Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()),
                heightMeasureSpec);
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View secondary = secondaryView();
        if (secondary != null) {
            secondary.layout(left, top, left + secondary.getMeasuredWidth(), top + secondary.getMeasuredHeight());
        }
        View main = mainView();
        if (main != null) {
            main.layout(left, top, left + main.getMeasuredWidth(), top + main.getMeasuredHeight());
        }
        applyOffset();
    }

    /** Moves the main view to the current offset and shows the secondary view only when revealed. */
    private void applyOffset() {
        View main = mainView();
        if (main == null) return;
        int offset = offset();
        main.offsetLeftAndRight(getPaddingLeft() + offset - main.getLeft());
        View secondary = secondaryView();
        if (secondary != null) {
            secondary.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        return true;
    }

    private void trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownOffset = offset();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    mDragOffset = Math.max(0, Math.min(secondaryWidth(), mDownOffset + (int) dx));
                    applyOffset();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Settles by position alone: unlike the real layout, a fast fling does not
                    // decide the state, and the snap is not animated.
                    mOpen = mDragOffset * 2 > secondaryWidth();
                    applyOffset();
                    if (mOpen && mOnOpenListener != null) mOnOpenListener.onOpened(this);
                }
                break;
            default:
                break;
        }
    }
}
