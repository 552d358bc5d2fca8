package com.drasavik.loads

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Detects whether Google mobile services are usable on this device, through
 * GoogleServicesAvailabilityDataSource. MapFragment asks it before it creates a Google map.
 */
class MobileServicesDetectorImpl(context: Context) {

    private val googleServices: MobileServicesAvailabilityDataSource =
        GoogleServicesAvailabilityDataSource(context.applicationContext, GoogleApiAvailability.getInstance())

    /**
     * True when Play services are present, even if they need an update; false when they are
     * missing, disabled or invalid, or when the check itself fails (e.g. the app's manifest lacks
     * the Play services version tag).
     */
    fun isGoogleMobileServicesAvailable(): Boolean {
        return googleServices.getState()
            .onErrorComplete()
            .blockingGet() is MobileServiceEnvironment.GoogleMobileServices
    }
}
