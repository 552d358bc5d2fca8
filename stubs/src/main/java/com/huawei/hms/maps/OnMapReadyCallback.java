// Stand-in for the Huawei Map Kit SDK (not served by any registry): there is no map engine, so no map is ever ready.
package com.huawei.hms.maps;

public interface OnMapReadyCallback {

    void onMapReady(HuaweiMap huaweiMap);
}
