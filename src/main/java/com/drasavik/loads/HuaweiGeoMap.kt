/*
 * Huawei adapter for GeoMap that returns the wrapped settings object unchanged.
 */
package com.drasavik.loads

class HuaweiGeoMap(
        private val huaweiUiSettings: HuaweiUiSettings
) : GeoMap {
    override fun getUiSettings(): UiSettingsWrapper {
        return huaweiUiSettings
    }

}
