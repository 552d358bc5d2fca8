/*
 * Carries the single "version" JSON value, which stays null when the response lacks that key.
 */
package com.drasavik.loads.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * Build response data
 */

public class BuildVersionResponse {
    @SerializedName("version")
    private String versionName;

    public String getVersionName() {
        return versionName;
    }
}
