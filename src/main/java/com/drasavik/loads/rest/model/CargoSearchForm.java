/*
 * Holds the query parameters for a cargo search and fills them from another form, a deep-link map,
 * a car profile or a saved filter. Public fields are read and written directly. Each applyParams
 * overload copies a different subset, and the ones taking a form or a filter also restart paging
 * at offset 0 with the default limit. The form moves between Android components as a Parcelable
 * through a PaperParcel-generated class, and isValidForm checks that each min/max or from/to pair
 * is in order.
 */
package com.drasavik.loads.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.drasavik.loads.rest.annotation.Ignore;
import com.drasavik.loads.rest.model.filters.Filter;
import com.drasavik.loads.utils.CargoSearchMerger;
import com.drasavik.loads.utils.GsonUtils;
import com.drasavik.loads.utils.MiscUtils;
import com.google.gson.Gson;

import java.util.Map;

import paperparcel.PaperParcel;

@PaperParcel
public class CargoSearchForm implements Parcelable, Cloneable {

    @Ignore
    public static final int DEFAULT_LIMIT = 50;

    public String place_id_from;
    public String place_id_to;
    @Ignore
    public String city_name_from;
    @Ignore
    public String city_name_to;
    public String car_type;
    public String loadtypes;
    public String weight_min;
    public String weight_max;
    public String v_qube_min;
    public String v_qube_max;
    /**
     * Defaults to the time of construction in Unix seconds, so each new form searches from now.
     */
    public String date_from = String.valueOf(System.currentTimeMillis() / 1000);
    public String date_to;

    public String only_new;
    public String viewed;
    public String phoned;
    public String faved;
    public int limit = DEFAULT_LIMIT;
    public int offset = 0;
    /**
     * Both radii start as the string "200"; applyParams(Filter) clears them to null.
     */
    public String radius_from = String.valueOf(200);
    public String radius_to = String.valueOf(200);

    public CargoSearchForm() {
    }

    /**
     * Copies every field one by one, so later changes to either form's fields do not affect the
     * other.
     */
    public CargoSearchForm(CargoSearchForm source) {
        place_id_from = source.place_id_from;
        place_id_to = source.place_id_to;
        city_name_from = source.city_name_from;
        city_name_to = source.city_name_to;
        car_type = source.car_type;
        loadtypes = source.loadtypes;
        weight_min = source.weight_min;
        weight_max = source.weight_max;
        v_qube_min = source.v_qube_min;
        v_qube_max = source.v_qube_max;
        date_from = source.date_from;
        date_to = source.date_to;
        only_new = source.only_new;
        viewed = source.viewed;
        phoned = source.phoned;
        faved = source.faved;
        limit = source.limit;
        offset = source.offset;
        radius_from = source.radius_from;
        radius_to = source.radius_to;
    }

    /**
     * Turns the deep-link map into JSON, parses it into a form and merges that into a fresh
     * default form with the DEEPLINK strategy; any failure returns the unchanged defaults.
     */
    public static CargoSearchForm from(Map<String, String> deepLink){
        CargoSearchForm result = new CargoSearchForm();
        try {
            Gson gson = new Gson();
            String json = GsonUtils.formJson(deepLink);
            CargoSearchForm deepLinkForm = gson.fromJson(json, CargoSearchForm.class);
            result = CargoSearchMerger.merge(result, deepLinkForm, CargoSearchMerger.MergeStrategy.DEEPLINK);
        } catch (Exception ignore) {

        }
        return result;
    }

    /**
     * Clears the category flags and restarts paging, keeping the route and cargo criteria.
     */
    public void resetCategory() {
        limit = DEFAULT_LIMIT;
        offset = 0;
        only_new = null;
        viewed = null;
        phoned = null;
        faved = null;
    }

    /**
     * Takes the car type, load types and maximum weight and volume from a car profile. A zero or
     * missing weight or volume comes back as "", and a failed car type or load type lookup sets
     * null.
     */
    public void applyParams(CarParamsResponse params) {
        car_type = params.getCarTypeValue();
        loadtypes = params.loadTypesToSearchField();
        weight_max = params.getWeight();
        v_qube_max = params.getVqube();
    }

    public void applyParams(CargoSearchForm form) {
        limit = DEFAULT_LIMIT;
        offset = 0;
        only_new = form.only_new;
        viewed = form.viewed;
        phoned = form.phoned;
        faved = form.faved;

        place_id_from = form.place_id_from;
        place_id_to = form.place_id_to;

        city_name_from = form.city_name_from;
        city_name_to = form.city_name_to;

        car_type = form.car_type;
        loadtypes = form.loadtypes;
        weight_min = form.weight_min;
        weight_max = form.weight_max;
        v_qube_min = form.v_qube_min;
        v_qube_max = form.v_qube_max;
        date_from = form.date_from;
        date_to = form.date_to;
        radius_from = form.radius_from;
        radius_to = form.radius_to;
    }

    /**
     * Keeps only the place ids from the filter and sets every other criterion to null, including
     * the default date and radii; the category flags are left as they were.
     */
    public void applyParams(Filter filter) {
        limit = DEFAULT_LIMIT;
        offset = 0;

        place_id_from = filter.getPlaceIdFrom();
        place_id_to = filter.getPlaceIdTo();
        car_type = null;
        loadtypes = null;
        weight_min = null;
        weight_max = null;
        v_qube_min = null;
        v_qube_max = null;
        date_from = null;
        date_to = null;
        radius_from = null;
        radius_to = null;
    }

    /**
     * Valid when either bound is null; otherwise both must be valid strings with max at least min,
     * so min "5" with max "3" is invalid. Non-numeric text makes parseFloat throw.
     */
    public boolean isValidWeight() {
        return weight_max == null || weight_min == null || (MiscUtils.isValidStrign(weight_max) && MiscUtils.isValidStrign(weight_min) && Float.parseFloat(weight_max) >= Float.parseFloat(weight_min));
    }

    public boolean isValidVolume() {
        return v_qube_max == null || v_qube_min == null || (MiscUtils.isValidStrign(v_qube_max) && MiscUtils.isValidStrign(v_qube_min) && Float.parseFloat(v_qube_max) >= Float.parseFloat(v_qube_min));
    }

    /**
     * Compares whole numbers of seconds, so a date_to equal to date_from is accepted.
     */
    public boolean isValidDeparture() {
        return date_from == null || date_to == null || (MiscUtils.isValidStrign(date_to) && MiscUtils.isValidStrign(date_from) && Long.parseLong(date_to) >= Long.parseLong(date_from));
    }

    public boolean isValidForm() {
        return isValidDeparture() && isValidVolume() && isValidWeight();
    }

    /**
     * Builds the copy with the copy constructor instead of Object.clone.
     */
    @Override
    protected CargoSearchForm clone() throws CloneNotSupportedException {
        return new CargoSearchForm(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PaperParcelCargoSearchForm.writeToParcel(this, dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Ignore
    public static final Creator<CargoSearchForm> CREATOR = PaperParcelCargoSearchForm.CREATOR;
}
