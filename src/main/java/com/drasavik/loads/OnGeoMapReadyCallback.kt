package com.drasavik.loads

/**
 * Told by a map fragment that its map is ready, wrapped as a vendor-neutral GeoMap.
 */
interface OnGeoMapReadyCallback {
    fun onMapReady(map: GeoMap)
}
