package com.drasavik.loads.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Rx sources over Android location services. Both are cold and release what they registered when
 * unsubscribed.
 */
public class ObservableUtils {

    private static final long LOCATION_MIN_TIME_MS = 1000;
    private static final float LOCATION_MIN_DISTANCE_M = 0;

    private ObservableUtils() {
    }

    public enum AvailabilityStatus {
        READY_TO_USE,
        NOT_READY_TO_USE
    }

    /**
     * Location updates from the enabled GPS and network providers, delivered on the main looper.
     * Fails with a SecurityException when the location permission is missing.
     */
    public static Observable<Location> createLocationObservable(Context context) {
        final Context appContext = context.getApplicationContext();
        return Observable.create(new Observable.OnSubscribe<Location>() {
            @Override
            public void call(final Subscriber<? super Location> subscriber) {
                final LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager == null) {
                    subscriber.onError(new IllegalStateException("No location service"));
                    return;
                }
                final LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        subscriber.onNext(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        locationManager.removeUpdates(listener);
                    }
                }));
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                try {
                    for (String provider : locationManager.getProviders(true)) {
                        if (LocationManager.GPS_PROVIDER.equals(provider) || LocationManager.NETWORK_PROVIDER.equals(provider)) {
                            locationManager.requestLocationUpdates(provider, LOCATION_MIN_TIME_MS,
                                    LOCATION_MIN_DISTANCE_M, listener, Looper.getMainLooper());
                        }
                    }
                } catch (SecurityException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * READY_TO_USE while the location permission is granted and GPS is on. Emits the current
     * status at once, then again whenever the location providers change (repeats are dropped).
     */
    public static Observable<AvailabilityStatus> createGpsStatusObservable(Context context) {
        final Context appContext = context.getApplicationContext();
        return Observable.create(new Observable.OnSubscribe<AvailabilityStatus>() {
            @Override
            public void call(final Subscriber<? super AvailabilityStatus> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        subscriber.onNext(getGpsStatus(appContext));
                    }
                };
                appContext.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        try {
                            appContext.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException e) {
                            // Already gone with the context it was registered on.
                        }
                    }
                }));
                subscriber.onNext(getGpsStatus(appContext));
            }
        }).distinctUntilChanged();
    }

    private static AvailabilityStatus getGpsStatus(Context context) {
        return ContextUtils.checkCanUseGps(context)
                ? AvailabilityStatus.READY_TO_USE
                : AvailabilityStatus.NOT_READY_TO_USE;
    }
}
