// Stand-in for the Google Play Billing Library (not served by any registry): connects, but nothing is ever sold or owned.
package com.android.billingclient.api;

import java.util.List;

/** The stand-in never creates a purchase; the type exists for the callers' signatures. */
public class Purchase {

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private Purchase() {
    }

    public String getSku() {
        return null;
    }

    public String getPurchaseToken() {
        return null;
    }

    public int getPurchaseState() {
        return 0;
    }

    public static class PurchasesResult {

        private final List<Purchase> mPurchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            mPurchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchasesList;
        }
    }
}
