/*
 * Request body carrying one filter id, which Gson serializes under the filter_id key.
 */
package com.drasavik.loads.rest.model.filters;

import com.google.gson.annotations.SerializedName;

public class FilterId {
    @SerializedName("filter_id")
    public String filterId;
    
    public FilterId(String id) {
        filterId = id;
    }
}
