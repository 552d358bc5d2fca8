package com.drasavik.loads.subscription;

import android.app.Activity;

import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;

import java.util.List;

/**
 * Screen and presenter of the Huawei in-app subscriptions.
 */
public interface SubscriptionContract {

    interface View {

        /**
         * Products is null when they could not be loaded.
         */
        void showProducts(List<ProductInfo> products);

        void updateProductStatus(OwnedPurchasesResult ownedPurchasesResult);

        Activity getActivity();
    }

    interface Presenter {

        /**
         * Loads the given subscription products and the user's owned subscriptions.
         */
        void load(List<String> productIds);

        /**
         * Opens the store's management page of an owned subscription.
         */
        void showSubscription(String productId);
    }
}
