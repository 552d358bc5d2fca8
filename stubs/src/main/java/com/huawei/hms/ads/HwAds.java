// Stand-in for the Huawei Ads Kit SDK (not served by any registry): accepts calls, does nothing.
package com.huawei.hms.ads;

import android.content.Context;

public final class HwAds {

    private HwAds() {
    }

    public static void init(Context context) {
    }
}
