/*
 * Models a geocoding reply as a status and a list of results, each with types, a formatted
 * address, a place id, a geometry and address components. The outer lookups pick one result: by a
 * type, by the first type found from locality through the two area levels to country, by the first
 * result with a geometry, or by walking the list while results name both a locality-or-area
 * component and a country. Result's own methods read names out of its address components.
 */
package com.drasavik.loads.rest.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GeocodeResponse implements Serializable {

    private String status;
    private ArrayList<Result> results = new ArrayList<>();

    /**
     * Returns the last result whose types hold the given type, ignoring case, or null when none
     * does or type is null or empty; the break leaves only the inner loop, so a later match
     * replaces an earlier one.
     */
    public Result findResultByType(String type) {
        Result result = null;
        if (type == null || type.isEmpty()) {
            return result;
        }
        for (Result val : results) {
            for (int i = 0; i < val.types.length; ++i) {
                if (!val.types[i].equalsIgnoreCase(type)) {
                    continue;
                }

                result = val;
                break;
            }
        }
        return result;
    }

    /**
     * Tries types from narrowest to widest: a reply with only a country result and a level-1 area
     * result yields the level-1 one.
     */
    public Result findResult() {
        Result result = findResultByType("locality");
        if (result == null) {
            result = findResultByType("administrative_area_level_2");
        }
        if (result == null) {
            result = findResultByType("administrative_area_level_1");
        }
        if (result == null) {
            result = findResultByType("country");
        }
        return result;
    }

    /**
     * First non-null result that has a geometry, or null when none has.
     */
    public Result findFirstLocation() {
        for (Result val : results) {
            if (val != null && val.getGeometry() != null) {
                return val;
            }
        }
        return null;
    }

    public static final String TYPE_locality = "locality";
    public static final String TYPE_administrative_area_level_1 = "administrative_area_level_1";
    public static final String TYPE_administrative_area_level_2 = "administrative_area_level_2";
    public static final String TYPE_country = "country";

    /**
     * findWidestPlaceId needs a component from each list: a locality or area name from the first,
     * a country name from the second.
     */
    private static final List<String> FIRST_ADDRESS_COMPONENT_TYPES
            = Arrays.asList(TYPE_locality, TYPE_administrative_area_level_2, TYPE_administrative_area_level_1);
    private static final List<String> SECOND_ADDRESS_COMPONENT_TYPES
            = Arrays.asList(TYPE_country);

    /**
     * Skips null entries and those without a place id, and keeps the last entry naming both a
     * locality-or-area and a country; the first entry with a place id that lacks either ends the
     * walk and returns the previous keeper. Results A and B valid, then C without a country, give
     * B; if A already lacks a country, the result is null.
     */
    public Result findWidestPlaceId() {
        Result result = null;

        int size = results.size();
        for (int i = 0; i < size; i++) {
            final Result value = results.get(i);

            if (value != null && value.getPlaceId() != null) {
                if (!value.containsAnyAddressType(FIRST_ADDRESS_COMPONENT_TYPES)
                        || !value.containsAnyAddressType(SECOND_ADDRESS_COMPONENT_TYPES)) {
                    return result;
                }
                result = value;
            }
        }

        return result;
    }

    /**
     * Formatted address of the first result, or "" when results is empty; a null first entry
     * raises an exception that is printed, and "" is returned.
     */
    public String findFormattedAddress() {
        String result = "";
        try {
            for (Result val : results) {
                result = val.getFormatted_address();
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public class Result implements Serializable {
        private String formatted_address = "";
        private String place_id;
        private String[] types = new String[0];
        private Geometry geometry;
        private AddressComponent[] address_components = new AddressComponent[0];

        public String getPlaceId() {
            return place_id;
        }

        public Geometry getGeometry() {
            return geometry;
        }

        public String getFormatted_address() {
            return formatted_address;
        }

        public String[] getTypes() {
            return types;
        }

        /**
         * Builds "locality, country", taking the level-2 and then the level-1 area name when no
         * locality exists; components naming only a level-1 area and a country give "<area>,
         * <country>". Without both parts, or on any exception, the formatted address is returned.
         */
        public String tryGetNormalAddress() {
            String resultName = null;
            try {
                String locality = findAddressComponentByType(TYPE_locality);
                if (locality == null) {
                    locality = findAddressComponentByType(TYPE_administrative_area_level_2);
                }
                if (locality == null) {
                    locality = findAddressComponentByType(TYPE_administrative_area_level_1);
                }
                String country = findAddressComponentByType(TYPE_country);
                if (locality != null && country != null) {
                    resultName = locality + ", " + country;
                }
                return resultName != null ? resultName : getFormatted_address();
            } catch (Exception e) {
                e.printStackTrace();
                return getFormatted_address();
            }
        }

        /**
         * True when any listed type has a component with a non-empty long name; a null or empty
         * list counts as a match.
         */
        public boolean containsAnyAddressType(List<String> types) {
            if (types == null || types.size() == 0) {
                return true;
            }
            for (String type : types) {
                if (!TextUtils.isEmpty(findAddressComponentByType(type))) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Long name of the first component listing the type, compared with exact case, unlike
         * findResultByType which ignores case; null when no component lists it.
         */
        public String findAddressComponentByType(String type) {
            for (AddressComponent comp : address_components) {
                for (String val : comp.types) {
                    if (val.equals(type)) {
                        return comp.long_name;
                    }
                }
            }
            return null;
        }
    }

    public class AddressComponent implements Serializable {
        private String short_name;
        private String long_name;
        private String[] types = new String[0];
    }

    public class Geometry implements Serializable {
        public LatLng getLocation() {
            return location;
        }

        private LatLng location;
    }

    public class LatLng implements Serializable {
        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        private double lat;
        private double lng;
    }
}
