/*
 * RelativeLayout that overlays a small round badge TextView on its ImageView child. The badge is
 * created, hidden, and added in the constructor. When an ImageView child is added later, the badge
 * is sized to the configured or derived diameter, anchored to the icon's top-right corner and
 * brought to the front. showNotification and hideNotification change the badge's visibility only
 * when the enabled attribute was set, and a click on the layout is forwarded to the icon.
 */
package com.drasavik.loads.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasavik.loads.R;

/**
 * A layout that shows a notification badge over its icon.
 */
public class NotificationLayout extends RelativeLayout {
    /**
     * Badge width and height in pixels; 0 means the size is derived from the icon in addView.
     */
    private float mDiameter = 0f;
    /**
     * Per-side offsets added on top of the centring offsets computed in addView.
     */
    private RectF mNotificationMargin = new RectF();
    private ImageView mIconView;

    private boolean mIsNotificationEnabled = false;
    private TextView mNotificationTextView;
    private int mNotificationTextColor = Color.WHITE;

    public NotificationLayout(Context context) {
        this(context, null);
    }

    public NotificationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.notificationLayoutStyle);
    }

    /**
     * Constructor.
     *
     * @param context  to create the layout
     * @param attrs    provide style values
     * @param defStyle default style values
     */
    public NotificationLayout(Context context,
                              AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.NotificationLayout, defStyle, 0);
            try {
                mDiameter = a.getDimension(0, 0);
                mNotificationMargin.top = a.getDimension(6, 0);
                mNotificationMargin.left = a.getDimension(4, 0);
                mNotificationMargin.right = a.getDimension(5, 0);
                mNotificationMargin.bottom = a.getDimension(3, 0);
                // Without attrs the badge stays disabled, so showNotification and hideNotification
                // never change its visibility.
                mIsNotificationEnabled = a.getBoolean(2, false);
                mNotificationTextColor = a.getColor(7, Color.WHITE);
            } finally {
                a.recycle();
            }
        }

        initNotificationView();
        // In the layout editor preview an enabled badge is drawn visible.
        if (mIsNotificationEnabled && isInEditMode()) {
            mNotificationTextView.setVisibility(VISIBLE);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIconView != null) {
                    // Lets a tap anywhere on the layout run the icon's own click listener.
                    mIconView.callOnClick();
                }
            }
        });
    }

    public void showNotification() {
        showNotification(0);
    }

    public void showNotification(int number) {
        if (mIsNotificationEnabled) {
            mNotificationTextView.setVisibility(VISIBLE);
        }
        // Zero or a negative number leaves the badge blank; the text is set even when the badge is
        // disabled.
        if (number <= 0) {
            mNotificationTextView.setText("");
        } else {
            mNotificationTextView.setText(String.valueOf(number));
        }
    }

    public void hideNotification() {
        if (mIsNotificationEnabled) {
            mNotificationTextView.setVisibility(GONE);
        }
    }

    @Override
    public void addView(View child, int index,
                        ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        if (child instanceof ImageView) {
            // The badge follows the most recently added ImageView.
            mIconView = (ImageView) child;

            if (mDiameter == 0) {
                // Half the smaller side: a 48 by 40 icon gives a diameter of 20.
                mDiameter = Math.min(params.width, params.height) / 2f;
            }

            RelativeLayout.LayoutParams notificationParams = new RelativeLayout.LayoutParams((int) mDiameter, (int) mDiameter);
            notificationParams.addRule(ALIGN_TOP, child.getId());
            notificationParams.addRule(ALIGN_RIGHT, child.getId());
            // Minus half the diameter centres the badge on the icon's top edge: with diameter 20
            // and a top margin of 2 this gives -8. The right margin is shifted the same way onto
            // the right edge.
            notificationParams.topMargin =
                    (int) (-mDiameter / 2 + mNotificationMargin.top);
            notificationParams.leftMargin = (int) mNotificationMargin.left;
            notificationParams.rightMargin =
                    (int) (-mDiameter / 2 + mNotificationMargin.right);
            notificationParams.bottomMargin = (int) mNotificationMargin.bottom;

            mNotificationTextView.setLayoutParams(notificationParams);
            // Keeps the badge drawn above the icon, which was added after it.
            mNotificationTextView.bringToFront();
        }
    }


    private void initNotificationView() {
        mNotificationTextView = new TextView(getContext());
        mNotificationTextView.setBackgroundResource(R.drawable.background_circle_red);
        mNotificationTextView.setGravity(Gravity.CENTER);
        mNotificationTextView.setTextColor(mNotificationTextColor);
        mNotificationTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        mNotificationTextView.setVisibility(GONE);
        // Goes through the overridden addView, but a TextView is not an ImageView, so no anchoring
        // happens yet.
        addView(mNotificationTextView);
    }
}
