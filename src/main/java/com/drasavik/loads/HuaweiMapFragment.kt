/*
 * Hosts a Huawei MapView and passes each fragment lifecycle callback on to it after calling super.
 * onCreateView finds the view, and onActivityCreated creates it and requests the map. When the map
 * is ready, onMapReady wraps it through the shared factory and hands the result to the parent
 * fragment. If a cargo item was given, it then adds From and To markers and moves the camera so
 * both are in view.
 */
package com.drasavik.loads

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.drasavik.loads.rest.model.CargoItem
import com.drasavik.loads.utils.ViewUtils
import com.drasavik.loads.view.PixelUtils
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.LatLngBounds
import com.huawei.hms.maps.model.MarkerOptions
import rx.Subscription

class HuaweiMapFragment() : Fragment(), OnMapReadyCallback {

    companion object {
        /**
         * Sets cargo and camera parameters through the secondary constructor. The no-argument form
         * gives a bare map with no markers.
         */
        fun newInstance(cargoItem: CargoItem, w: Int, so: Boolean): HuaweiMapFragment {
            return HuaweiMapFragment(cargoItem, w, so)
        }

        fun newInstance(): HuaweiMapFragment {
            return HuaweiMapFragment()
        }
    }

    private var callback: OnGeoMapReadyCallback? = null
    private var mMapInfoSubscription: Subscription? = null
    lateinit var mMarkers: List<LatLng>
    private lateinit var mapView: MapView
    private val geoMapFactory = Di.geoMapFactory
    var cargoItem: CargoItem? = null
    var w = 0
    var so = false

    constructor(mcargoItem: CargoItem, w: Int, so: Boolean) : this() {
        this.cargoItem = mcargoItem
        this.w = w
        this.so = so
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the parent fragment does not implement the callback. In that case the
        // ready map is reported to no one.
        callback = parentFragment as? OnGeoMapReadyCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_huawei_map, container, false)
        mapView = rootView.findViewById(R.id.mv_map)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run before getMapAsync. mapView is already assigned, because onCreateView runs
        // before this callback.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that an onMapReady arriving after detach does not reach the old parent.
        callback = null
    }

    /**
     * Adds markers only when cargoItem is set; otherwise it only notifies the parent.
     */
    override fun onMapReady(huaweiMap: HuaweiMap?) {
        // With a null map there is nothing to wrap, so neither the parent nor the markers are
        // touched.
        if (huaweiMap == null) return

        val geoMap = geoMapFactory.create(huaweiMap)

        // Runs before any marker work, so the parent can adjust settings such as zoom controls
        // whether or not cargo is present.
        callback?.onMapReady(geoMap)

        if (cargoItem == null) return

        huaweiMap.addMarker(MarkerOptions()
                .position(LatLng(cargoItem!!.latitudeFrom, cargoItem!!.longitudeFrom))
                .icon(BitmapDescriptorFactory.fromBitmap(
                        ViewUtils.getMapMarkerBitmapFromView(getString(R.string.from), context))))


        huaweiMap.addMarker(MarkerOptions()
                .position(LatLng(cargoItem!!.latitudeTo, cargoItem!!.longitudeTo))
                .icon(BitmapDescriptorFactory.fromBitmap(
                        ViewUtils.getMapMarkerBitmapFromView(getString(R.string.to), context))))


        // Both endpoints go into the builder so the bounds cover the whole route. Identical
        // endpoints collapse the bounds to a single point.
        val boundsBuilder = LatLngBounds.Builder()
        boundsBuilder.include(LatLng(cargoItem!!.latitudeFrom, cargoItem!!.longitudeFrom))
        boundsBuilder.include(LatLng(cargoItem!!.latitudeTo, cargoItem!!.longitudeTo))
        val bounds = boundsBuilder.build()
        // When so is set, the camera fits the bounds into an area w pixels wide and 168dp high,
        // with 70dp padding. Otherwise it uses only the 70dp padding.
        if (so) {
            huaweiMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, w, PixelUtils.dpToPx(168, context), PixelUtils.dpToPx(70, context)))
        } else {
            huaweiMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, PixelUtils.dpToPx(70, context)))
        }

    }
}
