// Stand-in for the Huawei Map Kit SDK (not served by any registry): there is no map engine, so no map is ever ready.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.MarkerOptions;

/** Never created by the stand-in (MapView never reports a ready map); exists for the callers' signatures. */
public final class HuaweiMap {

    private final UiSettings mUiSettings = new UiSettings();

    private HuaweiMap() {
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void addMarker(MarkerOptions options) {
    }

    public void moveCamera(CameraUpdate update) {
    }
}
