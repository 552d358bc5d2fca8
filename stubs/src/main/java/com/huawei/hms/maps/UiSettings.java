// Stand-in for the Huawei Map Kit SDK (not served by any registry): there is no map engine, so no map is ever ready.
package com.huawei.hms.maps;

public final class UiSettings {

    private boolean mZoomControlsEnabled;

    UiSettings() {
    }

    public boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }
}
