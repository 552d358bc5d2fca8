/*
 * Response with a result flag and a message string for a password change.
 */
package com.drasavik.loads.rest.model.payment;

public class EditPasswordResponce {

    public boolean result;
    public String message;

}
