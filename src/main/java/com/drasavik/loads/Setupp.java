/*
 * Puts "from" and "to" markers for a cargo item on a Google map and frames the camera around them.
 * The constructor stores the item, the map and the sizing options. setupFromToMarkers then builds
 * a one-item stream of the two points and requests directions between them off the main thread.
 * Back on the main thread it adds both markers, moves the camera to their bounds and stores the
 * route response in a static field.
 */
package com.drasavik.loads;

import android.content.Context;
import android.util.Pair;

import com.drasavik.loads.rest.api.GeocodeApi;
import com.drasavik.loads.rest.model.CargoItem;
import com.drasavik.loads.rest.model.google.direction.DirectionResponse;
import com.drasavik.loads.utils.SimpleObserver;
import com.drasavik.loads.utils.ViewUtils;
import com.drasavik.loads.view.PixelUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class Setupp {
    /**
     * Static, so every instance shares the application context of the context passed to the most
     * recently built instance.
     */
    static Context context;
    /**
     * Route from the last request to complete on any instance, written after the camera move;
     * because it is static, a later instance overwrites it.
     */
    private static DirectionResponse mDirectionInfo;
    /**
     * Subscription returned by setupFromToMarkers; a second call replaces the earlier one here.
     */
    private Subscription mMapInfoSubscription;
    /**
     * Index 0 is the origin and index 1 the destination; set only once the route response arrives.
     */
    private List<LatLng> mMarkers;
    /**
     * Chooses the camera overload in onNext and is unboxed there, so it must be non-null; when it
     * is true, mapWidth must be non-null too.
     */
    Boolean useSizedBounds;
    GoogleMap googleMap;
    CargoItem mCargoItem;
    GeoMap mMap;
    Integer mapWidth;

    Setupp(CargoItem cargoItem, GeoMap geoMap, GoogleMap googleMap, Context context, Integer size, Boolean useParameters) {
        mCargoItem = cargoItem;
        mMap = geoMap;
        this.googleMap = googleMap;
        Setupp.context = context.getApplicationContext();
        useSizedBounds = useParameters;
        mapWidth = size;
    }

    public void setupFromToMarkers() {
        // just is cold and hands the same two-point list to each subscriber, so it can be consumed
        // twice below: once as it is and once through flatMap.
        Observable mapMarkers = Observable.just(Arrays.asList(new LatLng[]{new LatLng(mCargoItem.getLatitudeFrom(), mCargoItem.getLongitudeFrom()), new LatLng(mCargoItem.getLatitudeTo(), mCargoItem.getLongitudeTo())}));

        // Pair the from/to points with the route between them
        mMapInfoSubscription = Observable.zip(mapMarkers, mapMarkers.flatMap(new Func1<List<LatLng>, Observable<DirectionResponse>>() {
            @Override
            public Observable<DirectionResponse> call(List<LatLng> markers) {
                // Order matters: the first point is sent as the origin and the second as the
                // destination.
                return GeocodeApi.getDirections(markers.get(0), markers.get(1));
            }
        }), new Func2<List<LatLng>, DirectionResponse, Pair<List<LatLng>, DirectionResponse>>() {
            @Override
            public Pair<List<LatLng>, DirectionResponse> call(List<LatLng> latLngList, DirectionResponse directionResponse) {
                // zip emits only when both sides have a value, so the markers appear only after
                // directions return; if the route request errors, onNext never runs and nothing is
                // drawn.
                return Pair.create(latLngList, directionResponse);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Pair<List<LatLng>, DirectionResponse>>() {
            @Override
            public void onNext(Pair<List<LatLng>, DirectionResponse> pair) {
                mMarkers = pair.first;
                googleMap.addMarker(new MarkerOptions().position(mMarkers.get(0)).icon(BitmapDescriptorFactory.fromBitmap(ViewUtils.getMapMarkerBitmapFromView(context.getString(R.string.from), context))));
                googleMap.addMarker(new MarkerOptions().position(mMarkers.get(1)).icon(BitmapDescriptorFactory.fromBitmap(ViewUtils.getMapMarkerBitmapFromView(context.getString(R.string.to), context))));
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(mCargoItem.getLatitudeFrom(), mCargoItem.getLongitudeFrom()));
                builder.include(new LatLng(mCargoItem.getLatitudeTo(), mCargoItem.getLongitudeTo()));
                LatLngBounds build = builder.build();

                if(useSizedBounds){
                    // Explicit-size overload: mapWidth is the width in pixels, 168dp the height
                    // and 70dp the padding, so it works before the map view has been measured.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(build, mapWidth, PixelUtils.dpToPx(168, context), PixelUtils.dpToPx(70, context)));

                }else{
                    // Padding-only overload; it takes its size from the map view, so the map must
                    // already be laid out.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(build, PixelUtils.dpToPx(70, context)));
                }

                Setupp.mDirectionInfo = pair.second;
            }
        });
    }


}
