// Stand-in for the Huawei IAP SDK (not served by any registry): nothing is for sale and nothing is owned.
package com.huawei.hms.iap.entity;

import java.util.Collections;
import java.util.List;

/** Always empty: nothing is owned. */
public class OwnedPurchasesResult {

    /** The JSON purchase data of each owned product. */
    public List<String> getInAppPurchaseDataList() {
        return Collections.emptyList();
    }
}
