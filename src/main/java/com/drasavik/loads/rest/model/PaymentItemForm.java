/*
 * Request form carrying one integer item, set in the constructor.
 */
package com.drasavik.loads.rest.model;

public class PaymentItemForm {
    public int item;

    public PaymentItemForm(int item) {
        this.item = item;
    }
}
