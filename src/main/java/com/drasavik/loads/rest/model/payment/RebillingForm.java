/*
 * Request form whose rebilling value is the word enable or disable, chosen from a boolean.
 */
package com.drasavik.loads.rest.model.payment;

public class RebillingForm {
    public String rebilling;

    public RebillingForm() {
        // rebilling: enable/disable
    }

    public RebillingForm(boolean rebilling) {
        this.rebilling = rebilling ? "enable" : "disable";
    }
}
