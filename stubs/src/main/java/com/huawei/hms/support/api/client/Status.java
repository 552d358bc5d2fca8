// Stand-in for the Huawei HMS Core base SDK (not served by any registry), as the IAP stand-in uses it.
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.IntentSender;

/** A call's status. The stand-in's statuses carry no resolution (no screen to open). */
public class Status {

    private final int mStatusCode;

    public Status(int statusCode) {
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
