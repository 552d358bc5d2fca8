/*
 * Wraps the GoogleGeocode and GoogleDirection tasks as Observables: coordinates for a name, full
 * geocode data for a place id, and a route between two points. Each subscription creates a new
 * task, registers a listener that forwards the reply and completion to the subscriber, and starts
 * the task on the AsyncTask thread pool. Nothing here chooses a scheduler, so items reach
 * subscribers on the thread the task's listener is called on.
 */
package com.drasavik.loads.rest.api;

import android.os.AsyncTask;

import com.drasavik.loads.rest.GoogleDirection;
import com.drasavik.loads.rest.GoogleGeocode;
import com.drasavik.loads.rest.model.GeocodeResponse;
import com.drasavik.loads.rest.model.google.direction.DirectionResponse;
import com.google.android.gms.maps.model.LatLng;

import rx.Observable;
import rx.Subscriber;

public class GeocodeApi {
    /**
     * Emits the location of the first result as a LatLng. A reply with no result or no geometry
     * throws inside the try and reaches the subscriber through onError.
     */
    public static Observable<LatLng> getCoordinatesByName(final String placeId) {
        Observable<LatLng> result = Observable.create(new Observable.OnSubscribe<LatLng>() {
            @Override
            public void call(final Subscriber<? super LatLng> subscriber) {
                final GoogleGeocode geocode = GoogleGeocode.byCityName(placeId);
                geocode.setOnGeocodeCompleteListener(new GoogleGeocode.OnGeocodeCompleteListener() {
                    @Override
                    public void onCompleted(GeocodeResponse response) {
                        try {
                            GeocodeResponse.Geometry geometry = response.findFirstLocation().getGeometry();
                            LatLng latLng = new LatLng(geometry.getLocation().getLat(), geometry.getLocation().getLng());
                            subscriber.onNext(latLng);
                        } catch (Exception ex) {
                            subscriber.onError(ex);
                        }
                        subscriber.onCompleted();
                    }
                });
                geocode.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        result.takeUntil(result);
        return result;
    }

    /**
     * Passes the whole geocode reply for the place id on unchanged as a single item. An exception
     * thrown while delivering it becomes onError.
     */
    public static Observable<GeocodeResponse> getInfoByPlaceId(final String placeId) {
        return Observable.create(new Observable.OnSubscribe<GeocodeResponse>() {
            @Override
            public void call(final Subscriber<? super GeocodeResponse> subscriber) {
                final GoogleGeocode geocode = GoogleGeocode.byPlaceId(placeId);
                geocode.setOnGeocodeCompleteListener(new GoogleGeocode.OnGeocodeCompleteListener() {
                    @Override
                    public void onCompleted(GeocodeResponse response) {
                        try {
                            subscriber.onNext(response);
                            subscriber.onCompleted();
                        } catch (Exception ex) {
                            subscriber.onError(ex);
                        }
                    }
                });
                geocode.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    /**
     * Requests directions from startPoint to endPoint and emits the reply as one item, followed by
     * completion.
     */
    public static Observable<DirectionResponse> getDirections(final LatLng startPoint, final LatLng endPoint) {
        return Observable.create(new Observable.OnSubscribe<DirectionResponse>() {

            @Override
            public void call(final Subscriber<? super DirectionResponse> subscriber) {
                final GoogleDirection direction = new GoogleDirection(startPoint, endPoint);
                direction.setOnGeocodeCompleteListener(new GoogleDirection.OnGeocodeCompleteListener() {
                    @Override
                    public void onCompleted(DirectionResponse response) {
                        try {
                            subscriber.onNext(response);
                            subscriber.onCompleted();
                        } catch (Exception ex) {
                            subscriber.onError(ex);
                        }
                    }
                });
                direction.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }
}
