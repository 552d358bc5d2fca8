/*
 * Reads and writes the user's truck parameters on the backend and loads the bundled car list from
 * the assets. request() builds the GET, which runs on a new thread. getCarParameters puts the
 * app's cached value in front of it, so observers see the cache before the server answer, while
 * the IgnoreCache variant skips the cache. setCarParameters POSTs a form as JSON. Every method
 * that subscribes delivers on the main thread. Tokens are read from the preferences each time a
 * request is built.
 */
package com.drasavik.loads.rest.api;

import android.content.Context;

import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.rest.RxRequest;
import com.drasavik.loads.rest.api.observers.CarParamsObserver;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.model.CarAsstesModel;
import com.drasavik.loads.rest.model.CarParamsResponse;
import com.drasavik.loads.rest.model.EmptyResponse;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The truck's parameters (status, direction, rate, body, note) of the logged-in user.
 */
public class CarApi {
    private static final String CAR_PARAMS_URL = "https://api.loadsboard.example/mobileloadsapi/carparams";

    private static final String CARS_ASSET = "cars.json";

    /**
     * The cached parameters first, if any, then the server's, on the main thread.
     */
    public static Observable<CarParamsResponse> getCarParameters() {
        CarParamsResponse cached = DrasavikLoadsApp.getCarParams();
        Observable<CarParamsResponse> request = request();
        // With a cached value the observer gets two onNext calls, first the cached one and then
        // the fresh one; without it, only the fresh value. concatWith subscribes to the request
        // only after the cached item completes.
        return (cached != null ? Observable.just(cached).concatWith(request) : request)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Subscription getCarParameters(CarParamsObserver observer) {
        return getCarParameters().subscribe(observer);
    }

    public static Subscription getCarParametersIgnoreCache(CarParamsObserver observer) {
        return request().observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Refreshes the stored parameters from the server.
     */
    public static void loadCarParameters(Context context) {
        // Skips the cache, so the value comes from the server; the returned Subscription is not
        // kept.
        getCarParametersIgnoreCache(new CarParamsObserver(context));
    }

    /**
     * Sends one of the parameter forms; the server keeps the fields it holds.
     */
    public static Subscription setCarParameters(EmptyResponseObserver observer, Object form) {
        RxRequest<EmptyResponse> request = new RxRequest<>(SharedPreferencesUtils.getAvailableTokens(DrasavikLoadsApp.getInstance()));
        // Method index 1 selects POST in RxRequest.
        request.setMethod(1);
        request.setUrl(CAR_PARAMS_URL);
        // setBody turns the form into JSON at this point, so changes made to the form afterwards
        // are not sent.
        request.setBody(form);
        request.setTypeToken(new TypeToken<EmptyResponse>() {
        });
        // subscribeOn puts the blocking call on a fresh thread and observeOn moves delivery to the
        // main thread. onBackpressureBuffer holds up to 1000 items, though a single request emits
        // only one.
        return request.execute()
                .onBackpressureBuffer(1000L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(observer);
    }

    public static Observable<ArrayList<CarAsstesModel>> getCarListFromAssets(final Context context) {
        return Observable.fromCallable(new Callable<ArrayList<CarAsstesModel>>() {
            @Override
            public ArrayList<CarAsstesModel> call() throws Exception {
                // No scheduler is applied here, so parsing runs on the subscribing thread; the
                // reader is closed once parsing ends.
                try (Reader reader = new InputStreamReader(context.getAssets().open(CARS_ASSET), "UTF-8")) {
                    return new Gson().fromJson(reader, new TypeToken<ArrayList<CarAsstesModel>>() {
                    }.getType());
                }
            }
        });
    }

    private static Observable<CarParamsResponse> request() {
        RxRequest<CarParamsResponse> request = new RxRequest<>(SharedPreferencesUtils.getAvailableTokens(DrasavikLoadsApp.getInstance()));
        // Method index 0 selects GET.
        request.setMethod(0);
        request.setUrl(CAR_PARAMS_URL);
        request.setTypeToken(new TypeToken<CarParamsResponse>() {
        });
        return request.execute()
                .onBackpressureBuffer(1000L)
                .subscribeOn(Schedulers.newThread());
    }
}
