/*
 * Posts the given location form to the tracking endpoint with the stored tokens and returns
 * nothing. The reply is parsed as EmptyResponse and handed to an EmptyResponseObserver built from
 * the context.
 */
package com.drasavik.loads.rest.api;

import android.content.Context;

import com.drasavik.loads.rest.RxRequest;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.model.EmptyResponse;
import com.drasavik.loads.rest.model.MyLocationForm;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.google.gson.reflect.TypeToken;

import rx.schedulers.Schedulers;

public class TrackApi {

    private static final String TRACK_URL = "https://api.loadsboard.example/mobileloadsapi/trackposition";

    public static void sendMyLocation(final Context context, MyLocationForm myLocationForm) {
        RxRequest<EmptyResponse> request =
                new RxRequest<>(SharedPreferencesUtils.getAvailableTokens(context));
        request.setTypeToken(new TypeToken<EmptyResponse>() {
        });
        request.setMethod(1);
        request.setUrl(TRACK_URL);
        request.setBody(myLocationForm);

        // Subscribing here starts the request immediately; the request and the observer callbacks
        // each run on new threads, off the main thread.
        request.execute()
                .observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new EmptyResponseObserver(context));
    }
}
