package com.drasavik.loads

import io.reactivex.rxjava3.core.Maybe

/**
 * Reports the services environment of one vendor; an empty Maybe means that vendor's services
 * are not usable on this device.
 */
interface MobileServicesAvailabilityDataSource {
    fun getState(): Maybe<MobileServiceEnvironment>
}
