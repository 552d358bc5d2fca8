/*
 * Public fields for a recovery reply: code, route, result flag, message and email.
 */
package com.drasavik.loads.rest.model;

public class PasswordRecoveryResponse {
    public int code;

    public String route;

    public boolean result;

    public String message;

    public String email;
}
