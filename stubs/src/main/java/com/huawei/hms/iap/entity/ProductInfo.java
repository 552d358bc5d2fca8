// Stand-in for the Huawei IAP SDK (not served by any registry): nothing is for sale and nothing is owned.
package com.huawei.hms.iap.entity;

/** Never created by the stand-in (no product is on sale); exists for the callers' signatures. */
public class ProductInfo {

    private ProductInfo() {
    }
}
