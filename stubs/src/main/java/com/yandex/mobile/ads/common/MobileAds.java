// Stand-in for the Yandex Mobile Ads SDK (not served by any registry): accepts calls, does nothing.
package com.yandex.mobile.ads.common;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    /** There is nothing to set up, so the listener is told at once that initialization completed. */
    public static void initialize(Context context, InitializationListener listener) {
        if (listener != null) {
            listener.onInitializationCompleted();
        }
    }
}
