// Stand-in for the Huawei IAP SDK (not served by any registry): nothing is for sale and nothing is owned.
package com.huawei.hms.iap;

import android.app.Activity;

public final class Iap {

    private Iap() {
    }

    public static IapClient getIapClient(Activity activity) {
        return new NoIapClient();
    }
}
