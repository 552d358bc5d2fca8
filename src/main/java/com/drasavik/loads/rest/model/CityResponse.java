/*
 * City id and name pair with value equality, so two instances with the same id and name compare
 * equal and hash alike in sets or as map keys.
 */
package com.drasavik.loads.rest.model;

public class CityResponse {
    private String city_id;
    private String name;

    public CityResponse() {
    }

    public CityResponse(String city_id, String name) {
        this.city_id = city_id;
        this.name = name;
    }

    public void setCityid(String city_id) {
        this.city_id = city_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityId() {
        return this.city_id;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CityResponse)) return false;
        CityResponse that = (CityResponse) other;
        // Each field matches when both are null or both are equal, so a null id equals only
        // another null id.
        return !(city_id != null ? !city_id.equals(that.city_id) : that.city_id != null) &&
                !(name != null ? !name.equals(that.name) : that.name != null);
    }

    @Override
    public int hashCode() {
        // Combines both field hashes with the multiplier 31, a null field counting as 0, keeping
        // hashCode consistent with equals.
        int result = city_id != null ? city_id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
