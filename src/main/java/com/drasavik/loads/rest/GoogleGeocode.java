/*
 * Geocodes through the web API in one of three ways: coordinates, a free-text address or a place
 * id, with each factory picking the query parameter name. The private constructor builds the URL
 * with the key and a fixed Russian language. doInBackground performs an RxRequest synchronously,
 * and onPostExecute gives the listener the parsed answer, or null on any exception. The listener
 * must be set before execute.
 */
package com.drasavik.loads.rest;

import android.net.Uri;
import android.os.AsyncTask;

import com.drasavik.loads.rest.model.GeocodeResponse;
import com.drasavik.loads.utils.KeyStore;

import java.util.Locale;

/**
 * A call of Google's geocoding web API: by location, by address or by place id. The listener gets
 * the answer, or null when the call failed.
 */
public class GoogleGeocode extends AsyncTask<Void, Void, GeocodeResponse> {

    private static final String GEOCODE_URL = "https://maps.googleapis.com/maps/api/geocode/json?language=ru&key=%s&%s=%s";

    public interface OnGeocodeCompleteListener {
        void onCompleted(GeocodeResponse response);
    }

    private final String mUrl;

    private OnGeocodeCompleteListener mListener;

    private GoogleGeocode(String parameter, String value) {
        // Uri.encode escapes the value but leaves commas as they are, so a "lat,lng" pair stays
        // literal; for example "Moscow, Tverskaya" becomes "Moscow,%20Tverskaya".
        mUrl = String.format(Locale.ENGLISH, GEOCODE_URL, KeyStore.getGoogleApiKey(), parameter, Uri.encode(value, ","));
    }

    public static GoogleGeocode byLocation(double latitude, double longitude) {
        // Locale.ENGLISH keeps dot decimals: 55.75, 37.62 gives "55.750000,37.620000".
        return new GoogleGeocode("latlng", String.format(Locale.ENGLISH, "%f,%f", latitude, longitude));
    }

    public static GoogleGeocode byCityName(String name) {
        return new GoogleGeocode("address", name);
    }

    public static GoogleGeocode byPlaceId(String placeId) {
        return new GoogleGeocode("place_id", placeId);
    }

    public void setOnGeocodeCompleteListener(OnGeocodeCompleteListener listener) {
        mListener = listener;
    }

    @Override
    protected GeocodeResponse doInBackground(Void... voids) {
        RxRequest<GeocodeResponse> request = new RxRequest<>();
        request.setUrl(mUrl);
        request.setTypeToken(new com.google.gson.reflect.TypeToken<GeocodeResponse>() {
        });
        try {
            return request.perform();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(GeocodeResponse response) {
        mListener.onCompleted(response);
    }
}
