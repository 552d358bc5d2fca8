/*
 * Fetches a route between two points from the directions web API on a background thread and hands
 * the parsed answer to the listener on the main thread. The constructor builds the full request
 * URL once. doInBackground runs an RxRequest synchronously, and onPostExecute passes its result
 * on, with any failure turned into null. The listener must be set before execute, since
 * onPostExecute calls it without a check.
 */
package com.drasavik.loads.rest;

import android.os.AsyncTask;

import com.drasavik.loads.rest.model.google.direction.DirectionResponse;
import com.drasavik.loads.utils.KeyStore;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.Locale;

/**
 * A call of Google's directions web API between two points. The listener gets the answer, or
 * null when the call failed.
 */
public class GoogleDirection extends AsyncTask<Void, Void, DirectionResponse> {

    private static final String DIRECTION_URL = "https://maps.googleapis.com/maps/api/directions/json?origin=%f,%f&destination=%f,%f&key=%s";

    public interface OnGeocodeCompleteListener {
        void onCompleted(DirectionResponse response);
    }

    private final String mUrl;

    private OnGeocodeCompleteListener mListener;

    public GoogleDirection(LatLng start, LatLng end) {
        // Locale.ENGLISH forces a dot as the decimal separator, so 55.75 prints as "55.750000" and
        // not with a comma that would break the comma-separated pair.
        mUrl = String.format(Locale.ENGLISH, DIRECTION_URL, start.latitude, start.longitude, end.latitude, end.longitude, KeyStore.getGoogleApiKey());
    }

    public void setOnGeocodeCompleteListener(OnGeocodeCompleteListener listener) {
        mListener = listener;
    }

    @Override
    protected DirectionResponse doInBackground(Void... voids) {
        RxRequest<DirectionResponse> request = new RxRequest<>();
        request.setUrl(mUrl);
        request.setTypeToken(new TypeToken<DirectionResponse>() {
        });
        try {
            return request.perform();
        } catch (Exception e) {
            // Network errors, non-2xx statuses and parse failures all end up as the same null.
            return null;
        }
    }

    @Override
    protected void onPostExecute(DirectionResponse response) {
        mListener.onCompleted(response);
    }
}
