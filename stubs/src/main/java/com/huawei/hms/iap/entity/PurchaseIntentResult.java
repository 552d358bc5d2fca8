// Stand-in for the Huawei IAP SDK (not served by any registry): nothing is for sale and nothing is owned.
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

/** Never created by the stand-in (createPurchaseIntent always fails); exists for the callers' signatures. */
public class PurchaseIntentResult {

    private PurchaseIntentResult() {
    }

    public Status getStatus() {
        return null;
    }
}
