/*
 * Holds payment settings from the server, a proxy string and a nested Data block, and turns them
 * into a flat string map of payment parameters with a fixed payment type and rebilling switched
 * on. Both getScid and createPaymentParameters read data, so data must be non-null before either
 * is called.
 */
package com.drasavik.loads.rest.model.payment;

import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.rest.model.UserProfile;

import java.util.HashMap;
import java.util.Map;

public class CargoPaymentParams {
    public String proxy;
    public Data data;

    public class Data {
        public int scid;
        public int shopId;
        public int sum;
        public String customerNumber;
        public int orderNumber;
    }

    public String getScid() {
        return String.valueOf(data.scid);
    }

    public Map<String, String> createPaymentParameters() {
        UserProfile profile = DrasavikLoadsApp.getMyProfile();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("rebillingOn", "true");
        // Without a loaded profile the cps_email key is left out entirely, while every other key
        // is always put in the map.
        if (profile != null) {
            parameters.put("cps_email", profile.getEmail());
        }
        parameters.put("shopId", String.valueOf(data.shopId));
        parameters.put("paymentType","AC");
        parameters.put("scid", String.valueOf(data.scid));
        parameters.put("sum", String.valueOf(data.sum));
        parameters.put("customerNumber", data.customerNumber);
        parameters.put("orderNumber", String.valueOf(data.orderNumber));
        return parameters;
    }

}
