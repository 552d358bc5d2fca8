// Stand-in for the Huawei IAP SDK (not served by any registry): nothing is for sale and nothing is owned.
package com.huawei.hms.iap.entity;

import android.app.Activity;

/** Never created by the stand-in (startIapActivity always fails); exists for the callers' signatures. */
public class StartIapActivityResult {

    private StartIapActivityResult() {
    }

    public void startActivity(Activity activity) {
    }
}
