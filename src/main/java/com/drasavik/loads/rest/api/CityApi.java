/*
 * Turns callback-based lookups into Rx Observables: a city search by name, a place-details query,
 * and the city at the device's current position. Each Observable.create starts a fresh Request or
 * GoogleGeocode task on the AsyncTask thread pool at subscription, then forwards the listener's
 * result as one item followed by completion, or forwards the error. getCurrentCity first obtains a
 * location, from live updates or the last known fix, and then reverse-geocodes it. Only that
 * geocode step cancels its task on unsubscribe. No method here picks schedulers, so items arrive
 * on whichever thread the listeners call back on.
 */
package com.drasavik.loads.rest.api;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;

import com.drasavik.loads.rest.GoogleGeocode;
import com.drasavik.loads.rest.Request;
import com.drasavik.loads.rest.RequestListener;
import com.drasavik.loads.rest.model.AddCargo;
import com.drasavik.loads.rest.model.CityAddResponce;
import com.drasavik.loads.rest.model.CityResponse;
import com.drasavik.loads.rest.model.CitySearchForm;
import com.drasavik.loads.rest.model.GeocodeResponse;
import com.drasavik.loads.utils.ContextUtils;
import com.drasavik.loads.utils.ObservableUtils;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

public class CityApi {
    /**
     * The single %s placeholder is filled by findCity with the encoded city name.
     */
    private static final String CITY_URL = "http://api.loadboard.example/mobileloadsapi/countries/?cityname=%s";

    private static final String CITY_URL_ADD = "https://api.loadboard.example/mobileloadsapi/mapsapi";

    /**
     * Each subscription builds a Request carrying tokens read through the given Context, aimed at
     * the place-details endpoint, and emits the parsed reply once before completing.
     */
    public static Observable<CityAddResponce> findCity2(final AddCargo cargoSearchForm, final String name, final Context context) {
        return Observable.create(new Observable.OnSubscribe<CityAddResponce>() {

            @Override
            public void call(final Subscriber<? super CityAddResponce> subscriber) {
                Request rxRequest = new Request<CityAddResponce>(SharedPreferencesUtils.getAvailableTokens(context).getToken(), SharedPreferencesUtils.getAvailableTokens(context).getSecretToken());

                rxRequest.setMethod(0);
                rxRequest.setUrl(CITY_URL_ADD.concat("?type=place_details&place_id=" + "Минск"));
                rxRequest.setTypeToken(new TypeToken<CityAddResponce>() {
                });
                rxRequest.setRequestListener(new RequestListener<CityAddResponce>() {
                    @Override
                    public void onCompleted(CityAddResponce respose) {
                        subscriber.onNext(respose);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(e);
                    }
                });
                // THREAD_POOL_EXECUTOR lets several lookups run in parallel instead of queuing on
                // AsyncTask's default serial executor.
                rxRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        });
    }

    /**
     * The Request is built with the no-argument constructor, so no tokens are passed. A null form
     * throws inside call and reaches the subscriber as an error.
     */
    public static Observable<ArrayList<CityResponse>> findCity(final CitySearchForm searchForm) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<CityResponse>>() {
            @Override
            public void call(final Subscriber<? super ArrayList<CityResponse>> subscriber) {
                Request<ArrayList<CityResponse>> rxRequest = new Request<ArrayList<CityResponse>>();
                rxRequest.setMethod(0);

                final String cityName = Uri.encode(searchForm.cityname);
                // The flag is appended after the placeholder, so format still places the name
                // first. For example, "New York" with is_city 1 becomes
                // "?cityname=New%20York&is_city=1", while any other is_city value leaves the flag
                // out.
                final String url = searchForm.is_city == 1 ? CITY_URL + "&is_city=1" : CITY_URL;

                rxRequest.setUrl(String.format(Locale.ENGLISH, url, cityName));

                rxRequest.setTypeToken(new TypeToken<ArrayList<CityResponse>>() {
                });
                rxRequest.setRequestListener(new RequestListener<ArrayList<CityResponse>>() {
                    @Override
                    public void onCompleted(ArrayList<CityResponse> respose) {
                        subscriber.onNext(respose);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(e);
                    }
                });
                rxRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    public static Observable<CityResponse> getCurrentCity(final Context context) {
        // When checkCanUseGps refuses, the subscriber gets an immediate error and no location work
        // starts.
        if (!ContextUtils.checkCanUseGps(context)) {
            return Observable.error(new RuntimeException("Gps is not enabled"));
        }
        final Context baseContext = context.getApplicationContext();
        // Races live updates against the last known fix, which is read now, when getCurrentCity is
        // called, but emitted 5 s after subscription. Null locations are dropped and the first
        // real one wins. A live fix at 2 s is used; otherwise a non-null last fix wins at 5 s. If
        // neither arrives within 15 s, the stream ends with a TimeoutException.
        return ObservableUtils.createLocationObservable(context)
                .mergeWith(Observable.just(ContextUtils.getLastKnownLocation(baseContext)).delay(5, TimeUnit.SECONDS))
                .filter(new Func1<Location, Boolean>() {
                    @Override
                    public Boolean call(Location location) {
                        return location != null;
                    }
                })
                .take(1)
                .timeout(15, TimeUnit.SECONDS)
                .flatMap(new Func1<Location, Observable<CityResponse>>() {
                    @Override
                    public Observable<CityResponse> call(final Location location) {
                        return Observable.create(new Observable.OnSubscribe<CityResponse>() {
                            @Override
                            public void call(final Subscriber<? super CityResponse> subscriber) {
                                // The widest place in the reverse-geocode reply becomes the
                                // CityResponse. When none is found, null is emitted as the item
                                // rather than an error, and exceptions while building the response
                                // go to onError.
                                final GoogleGeocode geocode = GoogleGeocode.byLocation(location.getLatitude(), location.getLongitude());
                                geocode.setOnGeocodeCompleteListener(new GoogleGeocode.OnGeocodeCompleteListener() {
                                    @Override
                                    public void onCompleted(GeocodeResponse response) {
                                        try {
                                            GeocodeResponse.Result result = response.findWidestPlaceId();
                                            CityResponse cityResponse = result != null
                                                    ? new CityResponse(result.getPlaceId(), result.tryGetNormalAddress())
                                                    : null;
                                            subscriber.onNext(cityResponse);
                                            subscriber.onCompleted();
                                        } catch (Exception ex) {
                                            subscriber.onError(ex);
                                        }
                                    }
                                });
                                geocode.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                // Unsubscribing cancels the geocode task with interruption
                                // allowed.
                                subscriber.add(Subscriptions.create(new Action0() {
                                    @Override
                                    public void call() {
                                        geocode.cancel(true);
                                    }
                                }));
                            }
                        });
                    }
                });
    }
}
