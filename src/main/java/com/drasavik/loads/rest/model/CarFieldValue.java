package com.drasavik.loads.rest.model;

import java.io.Serializable;

/**
 * One option of a car parameter: the value sent to the server and the label shown.
 */
public class CarFieldValue implements Serializable {

    private String value;

    private String label;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
