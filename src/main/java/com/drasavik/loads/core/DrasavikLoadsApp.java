/*
 * Application class that starts the analytics, ads and helper services when the process starts. It
 * also holds static state for the whole process: the instance itself, the user profile, car
 * parameters and cargo parameters. The profile and car parameters are read through getters that
 * fall back to shared preferences when the field is null. Listeners hear of a profile change only
 * when notifyProfileChanged is called after setMyProfile.
 */
package com.drasavik.loads.core;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import com.drasavik.loads.Di;
import com.drasavik.loads.ads.AdsInit;
import com.drasavik.loads.rest.api.UsersApi;
import com.drasavik.loads.rest.model.AddCargo;
import com.drasavik.loads.rest.model.CarParamsResponse;
import com.drasavik.loads.rest.model.UserProfile;
import com.drasavik.loads.utils.ConfigurationManager;
import com.drasavik.loads.utils.KeyStore;
import com.drasavik.loads.utils.Router;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.my.tracker.MyTracker;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class DrasavikLoadsApp extends MultiDexApplication {

    private final static String LOG_TAG = DrasavikLoadsApp.class.getSimpleName();

    private static DrasavikLoadsApp sDrasavikLoadsApp;

    /**
     * A PublishSubject replays nothing, so a subscriber sees only profiles pushed after it
     * subscribed.
     */
    private static PublishSubject<UserProfile> sUserProfilePublishSubject = PublishSubject.create();
    /**
     * Starts as an empty profile, not null, so getMyProfile reads preferences only after
     * setMyProfile(null).
     */
    private static UserProfile sMyProfile = new UserProfile();
    private static CarParamsResponse sCarParams;
    private static AddCargo sAddCargo;

    public static DrasavikLoadsApp getInstance() {
        return sDrasavikLoadsApp;
    }

    public static void setMyProfile(UserProfile myProfile) {
        sMyProfile = myProfile;
    }

    public static Subscription subscribeOnProfileChanges(Observer<UserProfile> observer) {
        // observeOn moves delivery to the main thread, so observers may touch views.
        // getProfileObservable gives the bare subject, which delivers on whatever thread calls
        // notifyProfileChanged.
        return sUserProfilePublishSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public static Observable<UserProfile> getProfileObservable() {
        return sUserProfilePublishSubject;
    }

    public static void notifyProfileChanged() {
        // Emits whatever the field holds, so setMyProfile must run first for subscribers to see a
        // new profile.
        sUserProfilePublishSubject.onNext(sMyProfile);
    }

    public static UserProfile getMyProfile() {
        // The lazy load needs the instance that onCreate sets; before that, a null field stays
        // null.
        if (sMyProfile == null && sDrasavikLoadsApp != null) {
            sMyProfile = SharedPreferencesUtils.getUserProfile(sDrasavikLoadsApp);
        }
        return sMyProfile;
    }

    public static CarParamsResponse getCarParams() {
        // Same lazy fallback as the profile; once loaded, the value stays cached until
        // setCarParams replaces it.
        if (sCarParams == null && sDrasavikLoadsApp != null) {
            sCarParams = SharedPreferencesUtils.getCarParameters(sDrasavikLoadsApp);
        }
        return sCarParams;
    }

    public static void setCarParams(CarParamsResponse carParams) {
        sCarParams = carParams;
    }

    public static void setAddCargoParams(AddCargo addCargoParams) {
        sAddCargo = addCargoParams;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any init call so getInstance and the lazy getters already work while the
        // services below start.
        sDrasavikLoadsApp = this;

        AmplitudeAPI.init(this);
        FirebaseAnalyticsAPI.init(this);

        KeyStore.init(this);
        Router.init(this);
        ConfigurationManager.configure(this);

        UsersApi.loadUserProfile();

        initYandexMetrica();
        initMyTarget();
        AdsInit.initHuawei(this);
        AdsInit.initYandex(this);

        // Application.getProcessName exists only from API 28. A per-process WebView data directory
        // must be set before any WebView is created in that process, otherwise the call throws;
        // here that is caught and printed.
        if (android.os.Build.VERSION.SDK_INT >= 28) try {
            WebView.setDataDirectorySuffix(Application.getProcessName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Di.application = this;
    }

    private void initYandexMetrica() {
        YandexMetricaConfig.Builder configBuilder = YandexMetricaConfig
                .newConfigBuilder("YOUR_APPMETRICA_API_KEY");
        configBuilder.withRevenueAutoTrackingEnabled(true);
        YandexMetricaConfig config = configBuilder.build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);
    }

    private void initMyTarget() {
        // Create tracker
        MyTracker.createTracker("YOUR_MYTRACKER_ID", this);
        // Enable tracking
        MyTracker.getTrackerParams(); // Starts initialization of TrackerParams.
        MyTracker.initTracker(); // Starts tracking event of opening app.
    }
}
