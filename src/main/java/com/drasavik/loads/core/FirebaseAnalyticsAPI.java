/*
 * Reports events to Firebase Analytics and sends each subscription purchase to Firebase,
 * AppMetrica and MyTracker with the same value and currency. init must run before either tracking
 * method, since both use the static Firebase instance it stores.
 */
package com.drasavik.loads.core;

import android.content.Context;
import android.os.Bundle;

import com.drasavik.loads.rest.model.payment.Subscription;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.tracker.MyTracker;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAnalyticsAPI {

    public static String
            EVENT_REGISTERED = "registered",
            EVENT_PURCHASED = "purchased",
            EVENT_PURCHASED_1 = "purchased_1",
            EVENT_INSTALLED = "installed";

    private static FirebaseAnalytics firebaseAnalytics;

    public static void init(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static void track(String action){
        firebaseAnalytics.logEvent(action, new Bundle());
    }

    public static void trackSubs(Subscription subscription){
        try {
            Map<String, Object> yandexParams = new HashMap<>();
            Map<String, String> myTrackerParams = new HashMap<>();
            Bundle params = new Bundle();
            // Without store SKU details, the subscription's own amount is the value.
            if(subscription.skuDetails == null) {
                params.putDouble(FirebaseAnalytics.Param.VALUE, subscription.amount);
                yandexParams.put("value", subscription.amount);
                // MyTracker takes string values, so the amount is concatenated into text.
                myTrackerParams.put("value", "" + subscription.amount);
            }else{
                // Store prices come in micros, and integer division keeps only whole units, so
                // 149_990_000 micros reports 149.
                long price = subscription.skuDetails.getPriceAmountMicros() / 1_000_000;
                params.putLong(FirebaseAnalytics.Param.VALUE, price);
                yandexParams.put("value", price);
                myTrackerParams.put("value", "" + price);
            }
            // Currency comes from the subscription first, then from the SKU details; with neither,
            // no currency is sent.
            if(subscription.currency != null) {
                params.putString(FirebaseAnalytics.Param.CURRENCY, subscription.currency.code);
                yandexParams.put("currency", subscription.currency.code);
                myTrackerParams.put("currency", subscription.currency.code);
            }else if(subscription.skuDetails != null) {
                params.putString(FirebaseAnalytics.Param.CURRENCY, subscription.skuDetails.getPriceCurrencyCode());
                yandexParams.put("currency", subscription.skuDetails.getPriceCurrencyCode());
                myTrackerParams.put("currency", subscription.skuDetails.getPriceCurrencyCode());
            }
            // The three reports run in order, so an exception in an earlier one skips the later
            // ones and is only printed.
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params);
            YandexMetrica.reportEvent("purchase", yandexParams);
            MyTracker.trackEvent("purchase", myTrackerParams);
        }catch (Exception e) { e.printStackTrace(); }
    }

}
