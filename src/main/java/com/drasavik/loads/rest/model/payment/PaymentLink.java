/*
 * A label string paired with a link string.
 */
package com.drasavik.loads.rest.model.payment;

public class PaymentLink {
    public String label;
    public String link;
}
