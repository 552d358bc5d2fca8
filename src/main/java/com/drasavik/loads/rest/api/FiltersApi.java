/*
 * Reads the saved filters and switches one filter's status through the filters endpoint, with
 * tokens from the application instance. Both methods return the Observable without subscribing it,
 * set to run the request on a new thread and to deliver results on the main thread, so the caller
 * subscribes and keeps the Subscription.
 */
package com.drasavik.loads.rest.api;

import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.rest.RxRequest;
import com.drasavik.loads.rest.model.LastFiltersResponse;
import com.drasavik.loads.rest.model.filters.Filter;
import com.drasavik.loads.rest.model.filters.FilterActivationResult;
import com.drasavik.loads.rest.model.filters.FilterId;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FiltersApi {
    private static final String FILTERS_URL = "http://api.loadboard.example/mobileloadsapi/filters";

    public static Observable<LastFiltersResponse> getLastFilters() {
        // Uses a default limit of 150.
        return getLastFilters(150);
    }

    public static Observable<LastFiltersResponse> getLastFilters(int limit) {
        RxRequest<LastFiltersResponse> request = new RxRequest<LastFiltersResponse>(SharedPreferencesUtils.getAvailableTokens(DrasavikLoadsApp.getInstance()));
        request.setMethod(0);
        // For example, a limit of 150 gives "?limit=150".
        request.setUrl(FILTERS_URL + "?limit=" + String.valueOf(limit));
        request.setTypeToken(new TypeToken<LastFiltersResponse>() {
        });
        return request.execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }

    public static Observable<FilterActivationResult> toggleFilterStatus(Filter filter) {
        RxRequest<FilterActivationResult> request = new RxRequest<FilterActivationResult>(SharedPreferencesUtils.getAvailableTokens(DrasavikLoadsApp.getInstance()));
        request.setMethod(1);
        request.setUrl(FILTERS_URL);
        // Only the filter's id is sent, wrapped in a FilterId, and the reply is parsed as a
        // FilterActivationResult.
        request.setBody(new FilterId(filter.getId()));
        request.setTypeToken(new TypeToken<FilterActivationResult>() {
        });
        return request.execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }
}
