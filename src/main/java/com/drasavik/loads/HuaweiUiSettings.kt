package com.drasavik.loads

import com.huawei.hms.maps.UiSettings

/**
 * Forwards zoom-control reads and writes straight to the Huawei UiSettings.
 */
class HuaweiUiSettings(
    private val uiSettings: UiSettings
) : UiSettingsWrapper {
    override var isZoomControlsEnabled: Boolean
        get() = uiSettings.isZoomControlsEnabled
        set(value) {
            uiSettings.isZoomControlsEnabled = value
        }
}
