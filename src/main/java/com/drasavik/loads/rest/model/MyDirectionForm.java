/*
 * Route request form. isFormValid needs a non-zero load time and both place ids non-null; add_day
 * is never checked, and an empty place id string still passes.
 */
package com.drasavik.loads.rest.model;

public class MyDirectionForm {
    public String place_id_from;
    public String place_id_to;
    public long date_load_time;
    public String add_day;

    public boolean isDateLoadTimeValid() {
        return date_load_time != 0;
    }

    public boolean isPlaceFromValid() {
        return place_id_from != null;
    }

    public boolean isPlaceToValid() {
        return place_id_to != null;
    }

    public boolean isFormValid() {
        return isDateLoadTimeValid() && isPlaceFromValid() && isPlaceToValid();
    }
}
