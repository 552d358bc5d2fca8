/*
 * Wraps the single start call of each ad network; the two methods are independent and hold no
 * state, so either network can be started without the other.
 */
package com.drasavik.loads.ads;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.ads.HwAds;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

/**
 * Starts the ad SDKs once, from the Application.
 */
public class AdsInit {

    private static final String LOG_TAG = "ADS_INIT";

    private AdsInit() {
    }

    public static void initHuawei(Context context) {
        HwAds.init(context);
    }

    public static void initYandex(Context context) {
        // Initialisation finishes asynchronously; the listener only logs it, so callers are never
        // told when Yandex ads are ready.
        MobileAds.initialize(context, new InitializationListener() {
            @Override
            public void onInitializationCompleted() {
                Log.d(LOG_TAG, "Yandex Mobile Ads initialized");
            }
        });
    }
}
