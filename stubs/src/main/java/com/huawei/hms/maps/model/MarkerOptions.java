// Stand-in for the Huawei Map Kit SDK (not served by any registry): there is no map engine, so no map is ever ready.
package com.huawei.hms.maps.model;

public final class MarkerOptions {

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
