/*
 * Holds a rate offer's currency, price and offers_car_nds strings, and checks that the price and
 * currency are present.
 */
package com.drasavik.loads.rest.model;

public class RatePriceForm {
    public String currencyType;
    public String cargo_rate_price;
    public String offers_car_nds;
    
    public boolean isCurrencyTypeValid() {
        // Only null fails here, so an empty currency string still counts as valid, unlike the
        // price check.
        return currencyType != null;
    }
    
    
    public boolean isRatePriceValid() {
        return cargo_rate_price != null && !cargo_rate_price.isEmpty();
    }
    
    
    public boolean isFormValid() {
        return isRatePriceValid() && isCurrencyTypeValid();
    }
}
