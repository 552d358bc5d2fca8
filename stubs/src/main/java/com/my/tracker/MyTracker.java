// Stand-in for the MyTracker SDK (not served by any registry): accepts calls, does nothing.
package com.my.tracker;

import android.app.Application;
import android.content.Intent;

import java.util.Map;

public final class MyTracker {

    private static final MyTrackerParams TRACKER_PARAMS = new MyTrackerParams();

    private MyTracker() {
    }

    public static void createTracker(String sdkKey, Application application) {
    }

    public static MyTrackerParams getTrackerParams() {
        return TRACKER_PARAMS;
    }

    public static void initTracker() {
    }

    public static void trackEvent(String name) {
    }

    public static void trackEvent(String name, Map<String, String> eventParams) {
    }

    /** Returns the tracker deeplink carried by the intent; there is never one here, so null. */
    public static String handleDeeplink(Intent intent) {
        return null;
    }
}
