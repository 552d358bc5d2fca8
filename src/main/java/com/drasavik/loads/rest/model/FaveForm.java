/*
 * Request form carrying a single offers_id, set in the constructor.
 */
package com.drasavik.loads.rest.model;

public class FaveForm {
    public String offers_id;

    public FaveForm(String offers_id) {
        this.offers_id = offers_id;
    }
}
