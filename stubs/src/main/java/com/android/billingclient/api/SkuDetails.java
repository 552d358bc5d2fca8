// Stand-in for the Google Play Billing Library (not served by any registry): connects, but nothing is ever sold or owned.
package com.android.billingclient.api;

/** The stand-in never returns SKU details; the type exists for the callers' signatures. */
public class SkuDetails {

    private SkuDetails() {
    }

    public String getSku() {
        return null;
    }

    public long getPriceAmountMicros() {
        return 0;
    }

    public String getPriceCurrencyCode() {
        return null;
    }
}
