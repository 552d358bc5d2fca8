/*
 * Holds one Play Billing SkuDetails, which stays null until a caller assigns it.
 */
package com.drasavik.loads.rest.model.payment;

import com.android.billingclient.api.SkuDetails;

public class Purchases {
    public SkuDetails skuDetails=null;

}
