/*
 * Analytics record of a route's endpoints and upload date.
 */
package com.drasavik.loads.model.mixpanel;

public class MixpanelMyDirectionReport {
    public String from;
    public String to;
    public String uploadDate;

    public MixpanelMyDirectionReport(String from, String to, String uploadDate) {
        // String concatenation stores a null argument as the text null, so no field is ever null.
        this.from = from + "";
        this.to = to + "";
        this.uploadDate = uploadDate + "";
    }
}
