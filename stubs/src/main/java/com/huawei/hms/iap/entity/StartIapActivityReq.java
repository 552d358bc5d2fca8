// Stand-in for the Huawei IAP SDK (not served by any registry): nothing is for sale and nothing is owned.
package com.huawei.hms.iap.entity;

public class StartIapActivityReq {

    /** Type of the screen that manages one subscription (see setSubscribeProductId). */
    public static final int TYPE_SUBSCRIBE_EDIT_ACTIVITY = 3;

    public void setType(int type) {
    }

    public void setSubscribeProductId(String productId) {
    }
}
