/*
 * Serializable response body whose only field, placeId, is filled from the JSON key place_id.
 */
package com.drasavik.loads.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CityAddResponce  implements Serializable {
    @SerializedName("place_id")
    private String placeId;
}
