/*
 * Turns the Google Play services check into a MobileServiceEnvironment, or into no value at all.
 */
package com.drasavik.loads

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import io.reactivex.rxjava3.core.Maybe

class GoogleServicesAvailabilityDataSource(
    private val appContext: Context,
    private val googleApiAvailability: GoogleApiAvailability,
) : MobileServicesAvailabilityDataSource {

    override fun getState(): Maybe<MobileServiceEnvironment> {
        // fromCallable runs the check on each subscription, not when getState is called. A null
        // result makes the Maybe complete empty, so devices with missing or unusable services emit
        // nothing.
        return Maybe.fromCallable {
            when (googleApiAvailability.isGooglePlayServicesAvailable(appContext)) {
                ConnectionResult.SUCCESS -> {
                    MobileServiceEnvironment.GoogleMobileServices(
                        isSyncedServicesUpdateRequired = false
                    )
                }
                // Services that are updating or outdated still count as Google, but are flagged as
                // needing an update.
                ConnectionResult.SERVICE_UPDATING, ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> {
                    MobileServiceEnvironment.GoogleMobileServices(
                        isSyncedServicesUpdateRequired = true
                    )
                }
                else -> {
                    null
                }
            }
        }
    }
}
