/*
 * Holds a car parameter either as a raw value list or as a list of CarFieldValue entries. The
 * no-arg constructor leaves both lists null, and the one-arg constructor wraps a single object as
 * a one-element value list.
 */
package com.drasavik.loads.rest.model;

import java.util.ArrayList;

public class CarParamsField {

    public CarParamsField() {}

    public CarParamsField(Object oneValue) {
        this.value = new ArrayList<Object>(1);
        this.value.add(oneValue);
    }

    private ArrayList<Object> value;

    private ArrayList<CarFieldValue> values;

    public ArrayList<Object> getValue() {
        return value;
    }

    public ArrayList<CarFieldValue> getValues() {
        return values;
    }

    public void setValue(ArrayList<Object> value) {
        this.value = value;
    }

    public void setValues(ArrayList<CarFieldValue> values) {
        this.values = values;
    }
}
