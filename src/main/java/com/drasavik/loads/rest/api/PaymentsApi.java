/*
 * Wraps payment server calls as RxJava Observables, all built the same way. Each call creates an
 * RxRequest with the stored tokens from the application instance, sets a method code, URL,
 * optional body and a Gson TypeToken for the reply, and then executes it. Each returned Observable
 * runs the request on a new thread and delivers to the Android main thread, so subscribers may
 * touch views directly. Nothing is sent until the caller subscribes, and no state is kept between
 * calls.
 */
package com.drasavik.loads.rest.api;

import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.rest.RxRequest;
import com.drasavik.loads.rest.model.PaymentItemForm;
import com.drasavik.loads.rest.model.payment.ActivePayment;
import com.drasavik.loads.rest.model.payment.CargoPaymentParams;
import com.drasavik.loads.rest.model.payment.PaymentInfo;
import com.drasavik.loads.rest.model.payment.Subscription;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymentsApi {

    private static final String RATES_API = "https://api.loadsboard.example/mobileloadsapi/vip";
    private static final String PAYMENTS_API = "https://api.loadsboard.example/mobileloadsapi/payments";
    private static final String VIP_GOOGLE_API = "https://api.loadsboard.example/mobileloadsapi/vipgoogle";

    /**
     * Fetches the subscription list from the rates endpoint; the anonymous TypeToken subclass
     * keeps the generic List<Subscription> type at runtime so the reply can be parsed into that
     * list.
     */
    public static Observable<List<Subscription>> getRates() {
        RxRequest<List<Subscription>> request =
                new RxRequest<>(SharedPreferencesUtils.getAvailableTokens(DrasavikLoadsApp.getInstance()));
        request.setMethod(0);
        request.setUrl(RATES_API);
        request.setTypeToken(new TypeToken<List<Subscription>>() {
        });
        // Buffers up to 1000 undelivered items for a slow subscriber; subscribeOn moves the
        // request to a fresh thread and observeOn hands results back to the main thread.
        return request.execute()
                .onBackpressureBuffer(1000L)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Posts the item form to the same endpoint getRates reads from, but with method code 1 instead
     * of 0, and parses the reply as CargoPaymentParams.
     */
    public static Observable<CargoPaymentParams> getPaymentItem(PaymentItemForm itemForm) {

        RxRequest<CargoPaymentParams> request = new RxRequest<>(SharedPreferencesUtils.getAvailableTokens(DrasavikLoadsApp.getInstance()));
        request.setMethod(1);
        request.setBody(itemForm);
        request.setUrl(RATES_API);
        request.setTypeToken(new TypeToken<CargoPaymentParams>() {
        });
        return request.execute()
                .onBackpressureBuffer(1000L)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public static Observable<PaymentInfo> getPayments() {

        RxRequest<PaymentInfo> request = new RxRequest<>(SharedPreferencesUtils.getAvailableTokens(DrasavikLoadsApp.getInstance()));
        request.setMethod(0);
        request.setUrl(PAYMENTS_API);
        request.setTypeToken(new TypeToken<PaymentInfo>() {
        });
        return request.execute()
                .onBackpressureBuffer(1000L)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Sends the rebilling object to the endpoint getPayments reads from and parses the reply back
     * into the same Rebilling type.
     */
    public static Observable<ActivePayment.Rebilling> setRebilling(ActivePayment.Rebilling rebilling) {
        RxRequest<ActivePayment.Rebilling> request =
                new RxRequest<>(SharedPreferencesUtils.getAvailableTokens(DrasavikLoadsApp.getInstance()));
        request.setMethod(1);
        request.setUrl(PAYMENTS_API);
        request.setBody(rebilling);
        request.setTypeToken(new TypeToken<ActivePayment.Rebilling>() {
        });

        return request.execute()
                .onBackpressureBuffer(1000L)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the other calls, this passes a raw JSONObject through setBodyPurchase and sets no
     * TypeToken, so the result is typed only as Object.
     */
    public static Observable<Object> sendSubscription(JSONObject object) {
        RxRequest<Object> request =
                new RxRequest<>(SharedPreferencesUtils.getAvailableTokens(DrasavikLoadsApp.getInstance()));
        request.setMethod(1);
        request.setUrl(VIP_GOOGLE_API);
        request.setBodyPurchase(object);

        return request.execute()
                .onBackpressureBuffer(1000L)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

    }

}
