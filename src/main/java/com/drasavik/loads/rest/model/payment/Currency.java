/*
 * Plain pair of a currency code string and a name string.
 */
package com.drasavik.loads.rest.model.payment;

public class Currency {
    public String code;
    public String name;
}
