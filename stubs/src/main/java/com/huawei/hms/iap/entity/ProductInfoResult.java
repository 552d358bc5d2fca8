// Stand-in for the Huawei IAP SDK (not served by any registry): nothing is for sale and nothing is owned.
package com.huawei.hms.iap.entity;

import java.util.Collections;
import java.util.List;

/** Always empty: no product is on sale. */
public class ProductInfoResult {

    public List<ProductInfo> getProductInfoList() {
        return Collections.emptyList();
    }
}
