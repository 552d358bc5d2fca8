/*
 * Analytics record carrying one number string given at construction.
 */
package com.drasavik.loads.model.mixpanel;

public class MixpanelDigitsReport {
    public String number;

    public MixpanelDigitsReport(String number) {
        this.number = number;
    }
}
