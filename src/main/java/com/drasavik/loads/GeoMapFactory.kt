/*
 * Wraps a Huawei or Google map in the matching GeoMap adapter. The overload chosen at compile time
 * by the argument type picks the vendor.
 */
package com.drasavik.loads

import com.google.android.gms.maps.GoogleMap
import com.huawei.hms.maps.HuaweiMap

class GeoMapFactory {
    fun create(huaweiMap: HuaweiMap): GeoMap {
        return HuaweiGeoMap(HuaweiUiSettings(huaweiMap.uiSettings))
    }

    fun create(googleMap: GoogleMap): GeoMap {
        return GoogleGeoMap(GoogleUiSettings(googleMap.uiSettings))
    }
}
