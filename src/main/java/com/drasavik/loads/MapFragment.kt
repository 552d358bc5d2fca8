package com.drasavik.loads

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.drasavik.loads.rest.model.CargoItem
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback

/**
 * Google twin of HuaweiMapFragment: hosts a Google MapView, forwarding lifecycle calls, and when
 * the map is ready hands it to a parent OnGeoMapReadyCallback, then lets Setupp drop the "from"
 * and "to" markers and frame both points. Without usable Play services no MapView is created and
 * the fragment shows an empty frame.
 */
class MapFragment : Fragment(), OnMapReadyCallback {

    companion object {
        private const val KEY_CARGO_ITEM = "key_cargo_item"
        private const val KEY_MAP_WIDTH = "key_map_width"
        private const val KEY_SIZED_BOUNDS = "key_sized_bounds"
        private const val KEY_MAP_VIEW_STATE = "key_map_view_state"

        /**
         * w is the camera width in pixels, used only when so (sized bounds) is true.
         */
        fun newInstance(cargoItem: CargoItem, w: Int, so: Boolean): MapFragment {
            val fragment = MapFragment()
            val args = Bundle()
            args.putSerializable(KEY_CARGO_ITEM, cargoItem)
            args.putInt(KEY_MAP_WIDTH, w)
            args.putBoolean(KEY_SIZED_BOUNDS, so)
            fragment.arguments = args
            return fragment
        }

        fun newInstance2(cargoItem: CargoItem, w: Int, so: Boolean): MapFragment {
            return newInstance(cargoItem, w, so)
        }
    }

    private var callback: OnGeoMapReadyCallback? = null
    private var mapView: MapView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a parent fragment implementing OnGeoMapReadyCallback is notified.
        callback = parentFragment as? OnGeoMapReadyCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = FrameLayout(inflater.context)
        rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // A MapView without Play services fails while it creates its delegate, so it is only
        // created when the services are there.
        if (MobileServicesDetectorImpl(inflater.context).isGoogleMobileServicesAvailable()) {
            val map = MapView(inflater.context)
            rootView.addView(map, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            mapView = map
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The MapView must get onCreate before getMapAsync and before the forwarded start/resume
        // calls.
        mapView?.onCreate(savedInstanceState?.getBundle(KEY_MAP_VIEW_STATE))
        mapView?.getMapAsync(this)
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val map = mapView ?: return
        val mapState = Bundle()
        map.onSaveInstanceState(mapState)
        outState.putBundle(KEY_MAP_VIEW_STATE, mapState)
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        mapView?.onDestroy()
        mapView = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onMapReady(googleMap: GoogleMap) {
        val args = arguments ?: return
        val cargoItem = args.getSerializable(KEY_CARGO_ITEM) as? CargoItem ?: return
        val context = context ?: return

        val geoMap = Di.geoMapFactory.create(googleMap)

        // Parent receives the map before markers are added, so it can adjust UI settings first.
        callback?.onMapReady(geoMap)

        Setupp(cargoItem, geoMap, googleMap, context, args.getInt(KEY_MAP_WIDTH), args.getBoolean(KEY_SIZED_BOUNDS))
            .setupFromToMarkers()
    }
}
