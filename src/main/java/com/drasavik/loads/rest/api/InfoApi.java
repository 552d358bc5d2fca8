/*
 * Fetches the latest published build version name and caches it, with the time of the check, in
 * shared preferences. The request carries no tokens. A missing or empty name is turned into an
 * error, and any error from the request or that check is replaced by the version name cached
 * earlier, so the observer gets a value instead of onError. The request runs on a new thread and
 * the observer is called on the main thread.
 */
package com.drasavik.loads.rest.api;

import android.text.TextUtils;

import com.drasavik.loads.rest.RxRequest;
import com.drasavik.loads.rest.model.BuildVersionResponse;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InfoApi {
    private static final String BUILD_VERSION_URL = "http://api.loadboard.example/mobileloadsapi/buildversion";

    public static Subscription getLatestBuildVersion(Observer<String> observer) {
        RxRequest<BuildVersionResponse> rxRequest = new RxRequest<BuildVersionResponse>();
        rxRequest.setMethod(0);
        rxRequest.setUrl(BUILD_VERSION_URL);
        rxRequest.setTypeToken(new TypeToken<BuildVersionResponse>() {
        });
        return rxRequest
                .execute()
                .map(new Func1<BuildVersionResponse, String>() {
                    @Override
                    public String call(BuildVersionResponse buildVersionResponse) {
                        // Example: a reply with an empty name throws here, so doOnNext is skipped,
                        // neither the name nor the check time changes, and onErrorReturn emits the
                        // cached name.
                        if (buildVersionResponse == null || TextUtils.isEmpty(buildVersionResponse.getVersionName())) {
                            throw new RuntimeException("Empty version name response!");
                        }
                        return buildVersionResponse.getVersionName();
                    }
                })
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String buildVersion) {
                        // Runs only for a valid name, so the stored time marks the last successful
                        // check.
                        SharedPreferencesUtils.setLatestBuildVersionName(buildVersion);
                        SharedPreferencesUtils.setVersionCheckTime(Calendar.getInstance().getTimeInMillis());
                    }
                })
                .onErrorReturn(new Func1<Throwable, String>() {
                    @Override
                    public String call(Throwable throwable) {
                        // Fall back to the last cached version name
                        return SharedPreferencesUtils.getLatestBuildVersionName();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
