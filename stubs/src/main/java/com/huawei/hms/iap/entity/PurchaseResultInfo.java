// Stand-in for the Huawei IAP SDK (not served by any registry): nothing is for sale and nothing is owned.
package com.huawei.hms.iap.entity;

/** A purchase screen's outcome; the stand-in's never succeeds and carries no purchase data. */
public class PurchaseResultInfo {

    private final int mReturnCode;

    public PurchaseResultInfo(int returnCode) {
        mReturnCode = returnCode;
    }

    /** 0 means the purchase succeeded. */
    public int getReturnCode() {
        return mReturnCode;
    }

    public String getInAppPurchaseData() {
        return null;
    }

    public String getInAppDataSignature() {
        return null;
    }
}
