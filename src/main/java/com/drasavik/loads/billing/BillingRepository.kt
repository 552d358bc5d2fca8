/*
 * Wraps the Google Play Billing client for one Context. It connects on demand, queries product
 * details and owned purchases, launches the purchase flow, and consumes completed purchases that
 * come back to it as the purchases listener. Detail queries, purchase queries and purchases all go
 * through connectAndCall, which builds a new client when none is ready and runs the follow-up
 * action only after setup reports OK. The runtime class name of the Context chooses between the
 * subscription IDs and the in-app IDs, for both detail queries and purchase queries. disconnect
 * ends the client and clears the stored state, so the next call reconnects from scratch.
 */
package com.drasavik.loads.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.drasavik.loads.R

/**
 * Each client it builds registers this object as its listener, so results of launched purchase
 * flows arrive in onPurchasesUpdated here.
 */
class BillingRepository(val context: Context) : PurchasesUpdatedListener {

    /**
     * Null until the first connection and again after disconnect; replaced by a new instance
     * whenever it exists but is not ready.
     */
    private var billingClient: BillingClient? = null

    /**
     * Last list returned by a successful detail query; endConnection resets it to null.
     */
    private var skuDetailsList: List<SkuDetails>? = null
    /**
     * Single slot set by buySubscription, so a second purchase replaces the earlier callback; it
     * is invoked only after a purchase is consumed or acknowledged with OK.
     */
    private var buyCallback: ((Purchase) -> Unit)? = null

    /**
     * Connects with no follow-up action; does nothing if the client is already ready.
     */
    fun connect() {
        connectAndCall()
    }

    fun disconnect() {
        endConnection()
    }

    /**
     * The callback may receive null when no purchase list is available, and it is not called at
     * all if billing setup fails.
     */
    fun getSubscription(callback: ((List<Purchase>?) -> Unit)?) {
        getMyPurchasesList { callback?.invoke(it) }
    }

    fun buySubscription(activity: Activity, skuDetails: SkuDetails, callback: (Purchase) -> Unit) {
        // The callback must be stored before the flow starts, because the result arrives later and
        // asynchronously through onPurchasesUpdated.
        setBuyCallback(callback)
        buySku(skuDetails = skuDetails, activity = activity)
    }

    private fun setBuyCallback(callback: (Purchase) -> Unit) {
        buyCallback = callback
    }

    private fun connectAndCall(callback: (() -> Unit)? = null) {
        // Covers both the first call and a client that has lost readiness, for example after the
        // service disconnected.
        if (billingClient == null || !billingClient!!.isReady) {
            billingClient = BillingClient.newBuilder(context).setListener(this)
                .enablePendingPurchases().build()
            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // The pending action runs only on OK. On any other code it is dropped and only
                    // logged, so the caller's callback never fires.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        callback?.invoke()
                    } else {
                        Log.v(TAG, billingResult.debugMessage)
                    }
                }

                // Nothing is done here; a later call sees that the client is not ready and builds
                // a new one.
                override fun onBillingServiceDisconnected() {
                }
            })
        } else {
            // Client already ready: the action runs synchronously on the caller's thread.
            callback?.invoke()
        }
    }

    /**
     * The callback gets an empty list rather than null when the response carries no list, and it
     * is not called for non-OK responses.
     */
    fun getSkuList(callback: (List<SkuDetails>?) -> Unit) {
        connectAndCall {
            querySkuDetails(callback)
        }
    }

    private fun getMyPurchasesList(callback: ((List<Purchase>?) -> Unit)? = null) {
        connectAndCall {
            callback?.invoke(getPurchases())
        }
    }

    private fun querySkuDetails(callback: (List<SkuDetails>?) -> Unit) {
        val skuDetailsParamsBuilder = SkuDetailsParams.newBuilder()

        // Both branches build the same request. They differ only in the ID list and product type:
        // subscriptions (week, month, 3month) on the payments screen, one-time in-app products
        // everywhere else.
        if (context::class.java.simpleName == "PaymentsActivity") {
            skuDetailsParamsBuilder.setSkusList(SKU_LIST).setType(BillingClient.SkuType.SUBS)

            billingClient?.let {
                it.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), object :
                    SkuDetailsResponseListener {
                    override fun onSkuDetailsResponse(
                        billingResult: BillingResult,
                        skuDetailsList: MutableList<SkuDetails>?
                    ) {
                        val responseCode = billingResult.responseCode
                        when (responseCode) {
                            BillingClient.BillingResponseCode.OK -> {
                                // The cache keeps the raw value even when it is null, while the
                                // callback receives emptyList in that case.
                                this@BillingRepository.skuDetailsList = skuDetailsList
                                callback(skuDetailsList ?: emptyList())
                            }
                        }

                    }

                })
            }
        } else {
            skuDetailsParamsBuilder.setSkusList(SKU_LIST_PURCHASES)
                .setType(BillingClient.SkuType.INAPP)

            billingClient?.let {
                it.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), object :
                    SkuDetailsResponseListener {
                    override fun onSkuDetailsResponse(
                        billingResult: BillingResult,
                        skuDetailsList: MutableList<SkuDetails>?
                    ) {
                        val responseCode = billingResult.responseCode
                        when (responseCode) {
                            BillingClient.BillingResponseCode.OK -> {
                                this@BillingRepository.skuDetailsList = skuDetailsList
                                callback(skuDetailsList ?: emptyList())
                            }
                        }

                    }

                })
            }

        }


    }

    /**
     * Only items in the PURCHASED state are consumed. Any other state is only logged, and an OK
     * result with a null list does nothing.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchases.forEach { purchase ->
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    handleConsumedPurchases(purchase = purchase)
                } else {
                    Log.d("TAG_INAPP", "purchase is not completed yet, state ${purchase.purchaseState}")
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
            Log.v(TAG, context.getString(R.string.error_unknown))
        }
    }

    /**
     * Confirms the purchase by its token and, on OK, reports it through buyCallback in the same
     * way as a consumed purchase.
     */
    private fun acknowledge(purchase: Purchase) {
        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
        billingClient?.let {
            it.acknowledgePurchase(
                acknowledgePurchaseParams,
                object : AcknowledgePurchaseResponseListener {
                    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                        val responseCode = billingResult.responseCode

                        when (responseCode) {
                            BillingClient.BillingResponseCode.OK -> {
                                buyCallback?.invoke(purchase)
                            }
                        }

                    }
                })
        }


    }

    /**
     * Makes sure a ready client exists before buy runs, since buy dereferences billingClient with
     * !!.
     */
    private fun buySku(skuDetails: SkuDetails, activity: Activity) {
        connectAndCall {
            buy(
                skuDetails = skuDetails,
                activity = activity
            )
        }
    }

    private fun buy(skuDetails: SkuDetails, activity: Activity) {
        // запускаем процесс покупки
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()
        val responseCode =
            billingClient!!.launchBillingFlow(activity, billingFlowParams).responseCode

    }

    /**
     * Consuming by purchase token marks the item as used up, so the same product can be bought
     * again. buyCallback fires only when consumption succeeds, and failures are only logged.
     */
    private fun handleConsumedPurchases(purchase: Purchase) {
        Log.d("TAG_INAPP", "handleConsumablePurchasesAsync foreach it is $purchase")
        val params =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
        billingClient?.let {
            it.consumeAsync(params) { billingResult, purchaseToken ->
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        buyCallback?.invoke(purchase)
                        Log.d("TAG_INAPP", " Update the appropriate tables/databases to grant user the items")
                    }
                    else -> {
                        Log.w("TAG_INAPP", billingResult.debugMessage)
                    }
                }
            }
        }

    }

    /**
     * Returns the current subscriptions on the payments screen and the in-app purchases elsewhere.
     */
    private fun getPurchases(): List<Purchase>? {

        if(context::class.java.simpleName == "PaymentsActivity") {
            val result = billingClient?.queryPurchases(BillingClient.SkuType.SUBS)
            // A null purchasesList is passed through unchanged to the callback of getSubscription.
            return result?.purchasesList
        } else {
            val result = billingClient?.queryPurchases(BillingClient.SkuType.INAPP)
            return result?.purchasesList
        }
    }

    /**
     * Ends the connection only if the client is ready, then clears the client, the callback and
     * the cached details, so the repository can be reused after a later connect.
     */
    private fun endConnection() {
        if (billingClient != null && billingClient!!.isReady) {
            billingClient!!.endConnection()
        }
        // A buy callback does not survive a disconnect; buySubscription has to set it again.
        buyCallback = null
        billingClient = null
        skuDetailsList = null
    }


    companion object {
        /**
         * javaClass here refers to the companion object, so the tag is the simple name of the
         * companion class.
         */
        private val TAG: String = javaClass.simpleName

        const val SCU_ITEM_12EXCHANGES = "12_exchanges"
        const val SKU_ITEM_PROMO = "promo2"
        const val SKU_ITEM_MONTH = "com.drasavik.loads.subscription.month"
        const val SKU_ITEM_WEEK = "com.drasavik.loads.subscription.week"
        const val SKU_ITEM_3MONTH = "com.drasavik.loads.subscription.3month"
        const val SKU_ITEM_CHANNELS = "channels"
        const val SKU_ITEM_8PUBLICS = "8_publics"

        /**
         * Subscription IDs, queried only when the context is the payments screen.
         */
        val SKU_LIST = arrayListOf(SKU_ITEM_WEEK, SKU_ITEM_MONTH, SKU_ITEM_3MONTH)
        /**
         * One-time product IDs, queried everywhere else. They are consumed after purchase, so each
         * can be bought repeatedly.
         */
        val SKU_LIST_PURCHASES = arrayListOf(
            SKU_ITEM_PROMO,
            SCU_ITEM_12EXCHANGES,
            SKU_ITEM_CHANNELS,
            SKU_ITEM_8PUBLICS
        )
    }
}
