/*
 * Holds car parameter inputs as raw strings and checks them one field at a time. Each field check
 * passes only when its field is non-null and non-empty, so whitespace such as " " still passes.
 * offers_tir, offers_ekmt and offers_adr have no check.
 */
package com.drasavik.loads.rest.model;

/**
 * Car params
 */

public class CarParamsForm {

    public String car;

    public String car_type;

    public String weight;

    public String loadtypes;

    public String v_qube;

    public String offers_length;

    public String offers_width;

    public String offers_height;

    public String offers_tir;

    public String offers_ekmt;

    public String offers_adr;

    /**
     * Returns true whatever the fields hold; it calls none of the per-field checks below.
     */
    public boolean isFormValid() {
        return true;
    }

    public boolean isCarValid() {
        return car != null && !car.isEmpty();
    }

    public boolean isCarTypeValid() {
        return car_type != null && !car_type.isEmpty();
    }

    public boolean isLoadTypesValid() {
        return loadtypes != null && !loadtypes.isEmpty();
    }

    public boolean isWeightValid() {
        return weight != null && !weight.isEmpty();
    }

    public boolean isVqubeValid() {
        return v_qube != null && !v_qube.isEmpty();
    }

    public boolean isLengthValid() {
        return offers_length != null && !offers_length.isEmpty();
    }

    public boolean isWidthValid() {
        return offers_width != null && !offers_width.isEmpty();
    }

    public boolean isHeightValid() {
        return offers_height != null && !offers_height.isEmpty();
    }
}
