/*
 * Google adapter for GeoMap that returns the wrapped settings object unchanged.
 */
package com.drasavik.loads

class GoogleGeoMap(
        private val googleUiSettings: GoogleUiSettings
) : GeoMap {
    override fun getUiSettings(): UiSettingsWrapper {
        return googleUiSettings
    }
}
