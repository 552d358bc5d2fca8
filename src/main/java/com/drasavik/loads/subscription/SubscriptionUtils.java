package com.drasavik.loads.subscription;

import android.util.Log;

import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Reads the owned subscriptions returned by the Huawei IAP client. Each owned purchase comes as
 * the JSON of an InAppPurchaseData, read here for its "productId" and "subIsvalid" fields.
 */
public final class SubscriptionUtils {

    private static final String TAG = "SubscriptionUtils";

    private SubscriptionUtils() {
    }

    /**
     * True when productId is among the owned subscriptions and that subscription is valid.
     */
    public static boolean shouldOfferService(OwnedPurchasesResult result, String productId) {
        if (result == null || productId == null) {
            return false;
        }
        List<String> purchases = result.getInAppPurchaseDataList();
        if (purchases == null) {
            return false;
        }
        for (String purchaseJson : purchases) {
            try {
                JSONObject purchase = new JSONObject(purchaseJson);
                if (productId.equals(purchase.optString("productId"))) {
                    return purchase.optBoolean("subIsvalid");
                }
            } catch (JSONException e) {
                Log.e(TAG, "Bad purchase data", e);
            }
        }
        return false;
    }
}
