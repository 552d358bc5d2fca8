/*
 * Uploads a profile photo and broadcasts each completed upload through one static PublishSubject,
 * which any number of observers can join through subscribe. After an upload completes, the avatar
 * in the in-memory profile is updated and saved to preferences before the response is emitted.
 * Subscribers therefore see the stored profile already changed.
 */
package com.drasavik.loads.rest.api;

import android.content.Context;

import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.rest.RequestListener;
import com.drasavik.loads.rest.UploadPhoto;
import com.drasavik.loads.rest.model.UploadPhotoResponse;
import com.drasavik.loads.utils.SharedPreferencesUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class PhotoApi {

    private static PublishSubject<UploadPhotoResponse> sPublishSubject;

    static {
        sPublishSubject = PublishSubject.create();
    }

    /**
     * A PublishSubject only passes on responses emitted after this subscription is made, and
     * delivers them on the main thread; unsubscribing the returned Subscription stops delivery.
     */
    public static Subscription subscribe(Observer<UploadPhotoResponse> observer) {
        return sPublishSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void uploadPhoto(final Context context, String fileName) {
        new UploadPhoto(SharedPreferencesUtils.getAvailableTokens(context)).uploadPhoto(fileName, new RequestListener<UploadPhotoResponse>() {
            @Override
            public void onCompleted(final UploadPhotoResponse response) {
                // Any exception while updating or saving the profile is caught here, so the
                // response is still emitted below.
                try {
                    DrasavikLoadsApp.getMyProfile().setAvatar(response.getPhoto());
                    SharedPreferencesUtils.saveUserProfile(context, DrasavikLoadsApp.getMyProfile());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sPublishSubject.onNext(response);
            }

            @Override
            public void onError(Throwable e) {

            }

        });
    }
}
