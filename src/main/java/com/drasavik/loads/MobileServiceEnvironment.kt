package com.drasavik.loads

/**
 * The mobile services a device offers. The flag is set when the services are present but must be
 * updated before use.
 */
sealed class MobileServiceEnvironment {

    data class GoogleMobileServices(val isSyncedServicesUpdateRequired: Boolean) : MobileServiceEnvironment()
}
