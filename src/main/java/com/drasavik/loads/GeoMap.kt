/*
 * Defines the vendor-neutral map handle whose UI settings callers adjust.
 */
package com.drasavik.loads

interface GeoMap {
    fun getUiSettings(): UiSettingsWrapper
}
