package com.drasavik.loads.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.rest.model.UserProfile;
import com.drasavik.loads.service.LocationTrackerService;
import com.drasavik.loads.utils.notifications.NotificationKeys;
import com.drasavik.loads.utils.notifications.NotificationManager;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * App-wide setup: the stage/production switch, and the components that live while a user is
 * logged in (the "vip_status" and "gps_status" badges of NotificationManager and the location
 * tracker service).
 */
public class ConfigurationManager {

    /**
     * Manifest meta-data (boolean) that switches the app to the stage configuration.
     */
    private static final String STAGE_META_DATA = "com.drasavik.loads.STAGE";

    private static boolean sIsStage;

    /**
     * Emits once to end the badge sources of the current login, so re-initialising or clearing
     * leaves no location receiver or profile subscription behind.
     */
    private static PublishSubject<Object> sLoggedInLifetime;

    private ConfigurationManager() {
    }

    public static void configure(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            sIsStage = info.metaData != null && info.metaData.getBoolean(STAGE_META_DATA, false);
        } catch (PackageManager.NameNotFoundException e) {
            sIsStage = false;
        }
    }

    public static boolean isStage() {
        return sIsStage;
    }

    /**
     * Registers the badges: "vip_status" is on while the profile is not VIP, "gps_status" while
     * GPS cannot be used; then starts the location tracker.
     */
    public static void initLoggedInComponents(Activity activity) {
        Context context = activity.getApplicationContext();
        endLoggedInSources();
        sLoggedInLifetime = PublishSubject.create();

        Observable<Boolean> vipStatus = DrasavikLoadsApp.getProfileObservable()
                .startWith(Observable.defer(new Func0<Observable<UserProfile>>() {
                    @Override
                    public Observable<UserProfile> call() {
                        return Observable.just(DrasavikLoadsApp.getMyProfile());
                    }
                }))
                .filter(new Func1<UserProfile, Boolean>() {
                    @Override
                    public Boolean call(UserProfile profile) {
                        return profile != null;
                    }
                })
                .map(new Func1<UserProfile, Boolean>() {
                    @Override
                    public Boolean call(UserProfile profile) {
                        return !profile.isVip();
                    }
                })
                .takeUntil(sLoggedInLifetime);

        Observable<Boolean> gpsStatus = ObservableUtils.createGpsStatusObservable(context)
                .map(new Func1<ObservableUtils.AvailabilityStatus, Boolean>() {
                    @Override
                    public Boolean call(ObservableUtils.AvailabilityStatus status) {
                        return status == ObservableUtils.AvailabilityStatus.NOT_READY_TO_USE;
                    }
                })
                .takeUntil(sLoggedInLifetime);

        NotificationManager.getInstance()
                .register(NotificationKeys.VIP_STATUS_KEY, vipStatus)
                .register(NotificationKeys.GPS_STATUS_KEY, gpsStatus);

        LocationTrackerService.start(context);
    }

    /**
     * Undoes initLoggedInComponents on logout.
     */
    public static void clearLoggedInComponents(Activity activity) {
        endLoggedInSources();
        NotificationManager.getInstance().unregisterAll();
        if (activity != null) {
            Context context = activity.getApplicationContext();
            context.stopService(new Intent(context, LocationTrackerService.class));
        }
    }

    private static void endLoggedInSources() {
        if (sLoggedInLifetime != null) {
            sLoggedInLifetime.onNext(null);
            sLoggedInLifetime = null;
        }
    }
}
