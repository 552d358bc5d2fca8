/*
 * Wraps a single report body string, set once through the constructor.
 */
package com.drasavik.loads.rest.model;

public class SendReportForm {
    public String body;
    
    public SendReportForm(String body) {
        this.body = body;
    }
}
