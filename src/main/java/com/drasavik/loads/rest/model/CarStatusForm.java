/*
 * Carries a single car status value as a public field, with no behaviour.
 */
package com.drasavik.loads.rest.model;

public class CarStatusForm {
    public String car_status;
}
