/*
 * Declares a mutable flag for whether map zoom controls are shown.
 */
package com.drasavik.loads

interface UiSettingsWrapper {

    var isZoomControlsEnabled: Boolean
}
