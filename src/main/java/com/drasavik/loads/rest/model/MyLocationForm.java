/*
 * Request form for a coordinate pair; the constructor takes longitude before latitude.
 */
package com.drasavik.loads.rest.model;

public class MyLocationForm {
    public double longitude;
    public double latitude;

    public MyLocationForm(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
