/*
 * Talks to the IAP client about subscription-type products only. load fires two independent
 * asynchronous queries, one for products and one for owned purchases, and their results reach the
 * view in whatever order they finish. showSubscription asks the client for the subscription-edit
 * page and starts it from the view's activity. The client is fetched anew from the view's activity
 * on each call, so the view must return a live activity whenever one of these methods runs.
 */
package com.drasavik.loads.subscription;

import android.app.Activity;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.StartIapActivityReq;
import com.huawei.hms.iap.entity.StartIapActivityResult;

import java.util.List;

/**
 * Loads subscription products and owned subscriptions from the Huawei IAP client into the view,
 * and opens the IAP page that manages one subscription.
 */
public class SubscriptionPresenter implements SubscriptionContract.Presenter {

    private static final String TAG = "SubscriptionPresenter";
    /**
     * IapClient.PriceType.IN_APP_SUBSCRIPTION.
     */
    private static final int PRICE_TYPE_SUBSCRIPTION = 2;

    private final SubscriptionContract.View mView;

    public SubscriptionPresenter(SubscriptionContract.View view) {
        mView = view;
    }

    @Override
    public void load(List<String> productIds) {
        queryProducts(productIds);
        // Started right after the products query without waiting for it, so either callback may
        // arrive first.
        queryOwnedPurchases();
    }

    @Override
    public void showSubscription(String productId) {
        // Captured once, so the success callback starts the page from the same activity that made
        // the request.
        final Activity activity = mView.getActivity();
        StartIapActivityReq req = new StartIapActivityReq();
        req.setType(StartIapActivityReq.TYPE_SUBSCRIBE_EDIT_ACTIVITY);
        req.setSubscribeProductId(productId);
        Iap.getIapClient(activity).startIapActivity(req)
                .addOnSuccessListener(new OnSuccessListener<StartIapActivityResult>() {
                    @Override
                    public void onSuccess(StartIapActivityResult result) {
                        // A null result is skipped: nothing opens and nothing is logged.
                        if (result != null) {
                            result.startActivity(activity);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, "startIapActivity failed", e);
                    }
                });
    }

    private void queryProducts(List<String> productIds) {
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(PRICE_TYPE_SUBSCRIPTION);
        req.setProductIds(productIds);
        Iap.getIapClient(mView.getActivity()).obtainProductInfo(req)
                .addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
                    @Override
                    public void onSuccess(ProductInfoResult result) {
                        // A null result is reported as null products, the same as a failure, which
                        // the view contract reads as "could not be loaded".
                        mView.showProducts(result != null ? result.getProductInfoList() : null);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, "obtainProductInfo failed", e);
                        // The view learns of the failure through null, as its contract describes.
                        mView.showProducts(null);
                    }
                });
    }

    private void queryOwnedPurchases() {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(PRICE_TYPE_SUBSCRIPTION);
        Iap.getIapClient(mView.getActivity()).obtainOwnedPurchases(req)
                .addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
                    @Override
                    public void onSuccess(OwnedPurchasesResult result) {
                        mView.updateProductStatus(result);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // On failure only a log entry is written; updateProductStatus is not
                        // called.
                        Log.e(TAG, "obtainOwnedPurchases failed", e);
                    }
                });
    }
}
