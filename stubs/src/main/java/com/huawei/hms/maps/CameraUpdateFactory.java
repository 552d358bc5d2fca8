// Stand-in for the Huawei Map Kit SDK (not served by any registry): there is no map engine, so no map is ever ready.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate();
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate();
    }
}
