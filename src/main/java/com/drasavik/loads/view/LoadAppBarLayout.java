package com.drasavik.loads.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Top bar of the app's screens. Its children come from the layout; as a NotificationLayout it
 * shows the unread-notification count as a badge over its ImageView child (the last one added)
 * through showNotification(int) and hideNotification().
 */
public class LoadAppBarLayout extends NotificationLayout {

    public LoadAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
