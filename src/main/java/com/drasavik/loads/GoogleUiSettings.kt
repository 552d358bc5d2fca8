/*
 * Forwards the zoom-controls flag straight to the Google UiSettings and keeps no state of its own.
 */
package com.drasavik.loads

import com.google.android.gms.maps.UiSettings

class GoogleUiSettings(
    private val uiSettings: UiSettings
) : UiSettingsWrapper {
    override var isZoomControlsEnabled: Boolean
        get() = uiSettings.isZoomControlsEnabled
        set(value) {
            uiSettings.isZoomControlsEnabled = value
        }
}
