/*
 * Request form for a city search by name; is_city stays 0 unless the caller sets it.
 */
package com.drasavik.loads.rest.model;

public class CitySearchForm {
    public String cityname;
    public int is_city = 0;
    public CitySearchForm() {
    }
}
