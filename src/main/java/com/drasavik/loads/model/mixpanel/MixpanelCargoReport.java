/*
 * Analytics record for a cargo and its contact; all fields are public and set directly.
 */
package com.drasavik.loads.model.mixpanel;

public class MixpanelCargoReport {
    public String cargoId;
    public String route;
    public String contactName;
    public String phone;
    public String companyName;
}
