package com.drasavik.loads

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Tells which mobile services the device has: GOOGLE when Google Play services are usable,
 * otherwise NONE (there is no Huawei detector in the app). Computed once, on first request.
 */
class MapViewModel : ViewModel() {

    private val serviceType = MutableLiveData<Result<MobileServiceType>>()

    fun getMobileServiceType(): LiveData<Result<MobileServiceType>> {
        if (serviceType.value == null) {
            serviceType.value = runCatching {
                if (MobileServicesDetectorImpl(Di.application).isGoogleMobileServicesAvailable()) {
                    MobileServiceType.GOOGLE
                } else {
                    MobileServiceType.NONE
                }
            }
        }
        return serviceType
    }
}
