package com.drasavik.loads.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

/**
 * Dashboard menu row: an icon, a text and a notification badge over the icon (NotificationLayout).
 * Icon and text come from child views in the layout, or, when it has none, are created here from
 * the standard android:src and android:text attributes. Without an icon drawable the created icon
 * is an empty square at the end of the row, so the badge sits there.
 */
public class DashboardItem extends NotificationLayout {
    /**
     * android.R.attr.src and android.R.attr.text, in ascending id order as obtainStyledAttributes
     * requires.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};
    private static final int ICON_SIZE_DP = 24;
    private static final int TEXT_MARGIN_DP = 16;

    private ImageView mIconView;
    private TextView mTextView;
    private Drawable mIcon;
    private CharSequence mInitialText;
    /**
     * False while NotificationLayout's constructor adds its badge, so the badge is not taken for
     * the row's text view.
     */
    private boolean mConstructed;

    public DashboardItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        try {
            mIcon = a.getDrawable(0);
            mInitialText = a.getText(1);
        } finally {
            a.recycle();
        }
        mConstructed = true;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (!mConstructed) {
            return;
        }
        if (child instanceof ImageView) {
            if (mIconView == null) {
                mIconView = (ImageView) child;
            }
        } else if (child instanceof TextView && mTextView == null) {
            mTextView = (TextView) child;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureChildren();
    }

    public void setText(CharSequence text) {
        ensureChildren();
        mTextView.setText(text);
    }

    public CharSequence getText() {
        ensureChildren();
        return mTextView.getText();
    }

    /**
     * Shows an empty badge over the icon, or hides it.
     */
    public void setNotificationEnabled(boolean enabled) {
        ensureChildren();
        if (enabled) {
            showNotification();
        } else {
            hideNotification();
        }
    }

    /**
     * Creates whichever of icon and text the layout did not provide.
     */
    private void ensureChildren() {
        boolean iconAtEnd = false;
        if (mIconView == null) {
            ImageView icon = new ImageView(getContext());
            icon.setId(ViewCompat.generateViewId());
            icon.setImageDrawable(mIcon);
            int size = PixelUtils.dpToPx(ICON_SIZE_DP, getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.addRule(CENTER_VERTICAL);
            iconAtEnd = mIcon == null;
            params.addRule(iconAtEnd ? ALIGN_PARENT_RIGHT : ALIGN_PARENT_LEFT);
            // Added before its id is referenced, so NotificationLayout anchors the badge to it.
            addView(icon, params);
        }
        if (mTextView == null) {
            if (mIconView.getId() == View.NO_ID) {
                mIconView.setId(ViewCompat.generateViewId());
            }
            TextView text = new TextView(getContext());
            text.setText(mInitialText);
            int margin = PixelUtils.dpToPx(TEXT_MARGIN_DP, getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_VERTICAL);
            if (iconAtEnd) {
                params.addRule(ALIGN_PARENT_LEFT);
                params.addRule(LEFT_OF, mIconView.getId());
                params.rightMargin = margin;
            } else {
                params.addRule(RIGHT_OF, mIconView.getId());
                params.leftMargin = margin;
            }
            addView(text, params);
        }
    }
}
