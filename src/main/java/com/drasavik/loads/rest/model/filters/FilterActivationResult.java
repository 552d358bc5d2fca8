/*
 * Gson result holding a success flag and the filter's is_active state.
 */
package com.drasavik.loads.rest.model.filters;

import com.google.gson.annotations.SerializedName;

public class FilterActivationResult {
    public boolean result;

    @SerializedName("is_active")
    public boolean isActivated;
}
