/*
 * One saved search direction between two places. It is read from JSON whose snake_case keys map to
 * camelCase fields through SerializedName. Only the activation switch can be changed after
 * reading. It is Serializable, so the whole object, including the current switch state, can be
 * written with Java serialization.
 */
package com.drasavik.loads.rest.model.filters;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A saved search direction, with its switch for notifications about new cargo.
 */
public class Filter implements Serializable {

    private String id;

    @SerializedName("place_id_from")
    private String placeIdFrom;

    @SerializedName("place_id_to")
    private String placeIdTo;

    @SerializedName("from_name")
    private String fromName;

    @SerializedName("to_name")
    private String toName;

    private String name;

    /**
     * Maps the server's is_active flag; setActivated changes only this local copy.
     */
    @SerializedName("is_active")
    private boolean activated;

    public String getId() {
        return id;
    }

    public String getPlaceIdFrom() {
        return placeIdFrom;
    }

    public String getPlaceIdTo() {
        return placeIdTo;
    }

    public String getFromName() {
        return fromName;
    }

    public String getToName() {
        return toName;
    }

    /**
     * Returns the server's name field as is; no formatting happens here.
     */
    public String getFormattedName() {
        return name;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }
}
