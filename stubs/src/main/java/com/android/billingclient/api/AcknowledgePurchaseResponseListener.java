// Stand-in for the Google Play Billing Library (not served by any registry): connects, but nothing is ever sold or owned.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
