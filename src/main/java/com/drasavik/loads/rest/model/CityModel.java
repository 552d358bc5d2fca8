/*
 * Label and value pair that Gson fills from the keys of the same names.
 */
package com.drasavik.loads.rest.model;

import com.google.gson.annotations.SerializedName;

public class CityModel {
    @SerializedName("label")
    public String label;
    @SerializedName("value")
    public String value;
}
