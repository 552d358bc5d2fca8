/*
 * Sends a free-text report to the server as a SendReportForm, with the stored tokens. The caller
 * gets nothing back; the reply is parsed as EmptyResponse and handled by an EmptyResponseObserver
 * built from the given context.
 */
package com.drasavik.loads.rest.api;

import android.content.Context;

import com.drasavik.loads.rest.RxRequest;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.model.EmptyResponse;
import com.drasavik.loads.rest.model.SendReportForm;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.google.gson.reflect.TypeToken;

import rx.schedulers.Schedulers;

public class ReportApi {

    private static final String REPORT_URL = "https://api.loadsboard.example/mobileloadsapi/sendreport";

    public static void sendReport(final Context context, final String message) {
        RxRequest<EmptyResponse> request =
                new RxRequest<>(SharedPreferencesUtils.getAvailableTokens(context));
        request.setTypeToken(new TypeToken<EmptyResponse>() {
        });
        request.setMethod(1);
        request.setUrl(REPORT_URL);
        request.setBody(new SendReportForm(message));

        // Subscribing here starts the request at once; both the request and the observer callbacks
        // run on new background threads, not on the main thread.
        request.execute()
                .observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new EmptyResponseObserver(context));
    }

}
