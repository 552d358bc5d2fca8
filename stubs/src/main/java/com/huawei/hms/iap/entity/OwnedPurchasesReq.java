// Stand-in for the Huawei IAP SDK (not served by any registry): nothing is for sale and nothing is owned.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {

    public void setPriceType(int priceType) {
    }
}
