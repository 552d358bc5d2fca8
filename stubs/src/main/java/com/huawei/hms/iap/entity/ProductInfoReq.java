// Stand-in for the Huawei IAP SDK (not served by any registry): nothing is for sale and nothing is owned.
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoReq {

    public void setPriceType(int priceType) {
    }

    public void setProductIds(List<String> productIds) {
    }
}
