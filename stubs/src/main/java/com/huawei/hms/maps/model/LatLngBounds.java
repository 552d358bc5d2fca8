// Stand-in for the Huawei Map Kit SDK (not served by any registry): there is no map engine, so no map is ever ready.
package com.huawei.hms.maps.model;

public final class LatLngBounds {

    private LatLngBounds() {
    }

    public static final class Builder {

        public Builder() {
        }

        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
