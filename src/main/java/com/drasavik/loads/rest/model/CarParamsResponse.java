/*
 * Holds the car parameters and route returned by the REST API and turns them into display text,
 * list positions and search values. Option fields are CarParamsField objects: their getValue list
 * carries the selected value or values, and their getValues list carries the available options.
 * Most lookups compare the first selected value with each option's value to find its label or
 * position. Numeric strings that read as zero come back empty, and many derived methods catch
 * exceptions and return a fallback ("", 0, -1 or date_from) instead of failing.
 * CargoSearchForm.applyParams reads getCarTypeValue, loadTypesToSearchField, getWeight and
 * getVqube to fill its search fields.
 */
package com.drasavik.loads.rest.model;

import android.content.Context;
import android.text.TextUtils;

import com.drasavik.loads.R;
import com.drasavik.loads.utils.MiscUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CarParamsResponse {
    private CarParamsField car_status;
    private CarParamsField cargo_rate_currency;
    private CarParamsField car_type;
    private CarParamsField loadtypes;
    private CarParamsField add_day;
    private CarParamsField offers_adr;
    private CarParamsField offers_car_type;
    private String cargo_rate_price;
    private String weight;
    private String offers_width;
    private String v_qube;
    private String offers_length;
    private String offers_height;
    private String city_from;
    private String city_from_name;
    private String city_to;
    private String city_to_name;
    /**
     * Start date in Unix seconds; getUploadDateText scales it to milliseconds, and isHaveDirection
     * treats 0 as no direction.
     */
    private long date_from;
    private String offers_car_nds;
    private String offers_tir;
    private String offers_ekmt;
    private String description;
    private int offers_conics;
    private int offers_dogruz_coupler;
    private int offers_gidrolift_pneumahod;
    /**
     * Only its presence is tested, by isHaveCarInfoNew.
     */
    public String id;

    public void setOffers_car_type(CarParamsField offers_car_type) {
        this.offers_car_type = offers_car_type;
    }

    public void setCar_type(CarParamsField car_type) {
        this.car_type = car_type;
    }

    public void setLoadtypes(CarParamsField loadtypes) {
        this.loadtypes = loadtypes;
    }

    public void setOffers_dogruz_coupler(int offers_dogruz_coupler) {
        this.offers_dogruz_coupler = offers_dogruz_coupler;
    }

    public void setOffers_gidrolift_pneumahod(int offers_gidrolift_pneumahod) {
        this.offers_gidrolift_pneumahod = offers_gidrolift_pneumahod;
    }

    public void setOffers_conics(int offers_conics) {
        this.offers_conics = offers_conics;
    }

    public void setOffers_width(String offers_width) {
        this.offers_width = offers_width;
    }

    public void setV_qube(String v_qube) {
        this.v_qube = v_qube;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setOffers_length(String offers_length) {
        this.offers_length = offers_length;
    }

    public void setOffers_height(String offers_height) {
        this.offers_height = offers_height;
    }

    public void setCity_from(String city_from) {
        this.city_from = city_from;
    }

    public void setCity_to(String city_to) {
        this.city_to = city_to;
    }

    public void setAdd_day(CarParamsField add_day) {
        this.add_day = add_day;
    }

    public void setCargo_rate_price(String cargo_rate_price) {
        this.cargo_rate_price = cargo_rate_price;
    }

    public void setCargo_rate_currency(CarParamsField cargo_rate_currency) {
        this.cargo_rate_currency = cargo_rate_currency;
    }

    public void setOffers_car_nds(String offers_car_nds) {
        this.offers_car_nds = offers_car_nds;
    }

    public void setOffers_tir(String offers_tir) {
        this.offers_tir = offers_tir;
    }

    public void setOffers_ekmt(String offers_ekmt) {
        this.offers_ekmt = offers_ekmt;
    }

    public void setOffers_adr(CarParamsField offers_adr) {
        this.offers_adr = offers_adr;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCar_status(CarParamsField car_status) {
        this.car_status = car_status;
    }

    /**
     * Returns "" for null or zero-like text (see isStringNull), so a weight of "0.00" reads as no
     * weight at all.
     */
    public String getWeight() {
        return isStringNull(weight) ? "" : weight;
    }

    public CarParamsField getOffersCarType() {
        return offers_car_type;
    }

    public CarParamsField getCarType() {
        return car_type;
    }

    /**
     * Returns the first selected car type value as a string, or null when car_type, its value list
     * or its first element is missing, because any exception there is caught.
     */
    public String getCarTypeValue(){
        try {
            return getCarType().getValue().get(0)+"";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public CarParamsField getLoadtypes() {
        return loadtypes;
    }

    public int getOffersDogruzCoupler() {
        return offers_dogruz_coupler;
    }

    public int getOffersGidroliftPneumahod() {
        return offers_gidrolift_pneumahod;
    }

    public int getOffersConics() {
        return offers_conics;
    }

    public String getOffersWidth() {
        return isStringNull(offers_width) ? "" : offers_width;
    }

    public String getVqube() {
        return isStringNull(v_qube) ? "" : v_qube;
    }

    public String getOffersLength() {
        return isStringNull(offers_length) ? "" : offers_length;
    }

    public String getOffersHeight() {
        return isStringNull(offers_height) ? "" : offers_height;
    }

    public String getCityFrom() {
        return city_from;
    }

    public String getCityFromName() {
        return city_from_name;
    }

    public String getCityTo() {
        return city_to;
    }

    public String getCityToName() {
        return city_to_name;
    }

    public long getDateFrom() {
        return date_from;
    }

    public CarParamsField getAddDay() {
        return add_day;
    }

    public String getCargoRatePrice() {
        return cargo_rate_price;
    }

    public CarParamsField getCargoRateCurrency() {
        return cargo_rate_currency;
    }

    public String getOffersCarNds() {
        return offers_car_nds;
    }

    public String getOffersTir() {
        return offers_tir;
    }

    public String getOffersEkmt() {
        return offers_ekmt;
    }

    public CarParamsField getOffersAdr() {
        return offers_adr;
    }

    public String getDescription() {
        return description;
    }

    public CarParamsField getCarStatus() {
        return car_status;
    }


    public void setCity_from_name(String city_from_name) {
        this.city_from_name = city_from_name;
    }

    public void setCity_to_name(String city_to_name) {
        this.city_to_name = city_to_name;
    }

    public void setDate_from(long date_from) {
        this.date_from = date_from;
    }

    /**
     * A direction counts as set only when date_from is non-zero, so a start date of exactly the
     * epoch would read as no direction.
     */
    public boolean isHaveDirection() {
        return date_from != 0;
    }

    public long getDateTo() {
        // Adds the add_day count, parsed as a double and truncated, to date_from: date_from 1000
        // with add_day "2.9" gives 2 days, so 1000 + 172800 = 173800. If add_day or its first
        // value is missing or not numeric, the end date equals the start date.
        try {
            // add_day is a number of days, date_from is in seconds
            int addDays = (int) Double.valueOf(add_day.getValue().get(0).toString()).doubleValue();
            return getDateFrom() + (addDays * 86400);
        } catch (Exception e) {
            e.printStackTrace();
            return getDateFrom();
        }
    }

    /**
     * Keeps the text before the first comma, so "A, B" gives "A". A name with no comma makes
     * indexOf return -1 and substring throw, and the result is then empty, as it is for a null
     * name.
     */
    public String getFormattedCityFromName() {
        try {
            return city_from_name.substring(0, city_from_name.indexOf(',')) + "";
        } catch (Exception ignore) {
        }
        return "";
    }

    /**
     * Works like getFormattedCityFromName for the destination: the text before the first comma, or
     * empty when there is no comma or no name.
     */
    public String getFormattedCityToName() {
        try {
            return city_to_name.substring(0, city_to_name.indexOf(','));
        } catch (Exception ignore) {
        }
        return "";
    }

    /**
     * Both names must contain a comma for the short form. If either lacks one or is null, the full
     * names are joined instead, so a null name shows as "null".
     */
    public String getFromToText() {
        String result;
        try {
            String shortCityFrom = city_from_name.substring(0, city_from_name.indexOf(','));
            String shortCityTo = city_to_name.substring(0, city_to_name.indexOf(','));
            result = shortCityFrom + " - " + shortCityTo;
        } catch (Exception e) {
            result = city_from_name + " - " + city_to_name;
        }
        return result;
    }

    public String getUploadDateText() {
        // Multiplies date_from by 1000 to get milliseconds; the pattern uses the device's default
        // locale and time zone.
        return (new SimpleDateFormat("dd.MM.yyyy")).format((new Date(date_from * 1000)));
    }

    /**
     * Only null counts as no price, so an empty or zero price string still returns true.
     */
    public boolean isHavePrice() {
        return cargo_rate_price != null;
    }

    /**
     * Returns the label of the option whose value equals the first selected currency value. The
     * comparison calls equals on the raw element without converting it to a string, so the types
     * must match. Returns "" when nothing matches or a field is missing.
     */
    public String getCurrencyType() {
        try {
            for (CarFieldValue value : cargo_rate_currency.getValues()) {
                if (value.getValue().equals(cargo_rate_currency.getValue().get(0))) {
                    return value.getLabel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the position of the selected currency among the options, or 0 when it is not found,
     * so a miss cannot be told apart from the first option.
     */
    public int getCurrencyIndex() {
        try {
            int index = 0;
            for (CarFieldValue value : cargo_rate_currency.getValues()) {
                if (value.getValue().equals(cargo_rate_currency.getValue().get(0))) {
                    return index;
                }
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the position of the option whose value is the string "8", or 0 when there is none or
     * the options are missing.
     */
    public int getDefaultCurrencyIndex() {
        try {
            int index = 0;
            for (CarFieldValue value : cargo_rate_currency.getValues()) {
                if (value.getValue().equals("8")) {
                    return index;
                }
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Works like getCurrencyIndex for ADR, but a miss or a missing field returns -1.
     */
    public int getAdrIndex(){
        try {
            int index = 0;
            for (CarFieldValue value : offers_adr.getValues()) {
                if (value.getValue().equals(offers_adr.getValue().get(0))) {
                    return index;
                }
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * True only when at least one selected load type matches an option and both car type and
     * offers car type resolve to an option position.
     */
    public boolean isHaveCarInfo() {
        try {
            return !getSelectedLoadTypes().isEmpty() && getCarTypeIndex() != -1 && getOffersCarTypeIndex() != -1;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isHaveCarInfoNew() {
        try {
            return id != null;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isHaveDescription() {
        return MiscUtils.isValidStrign(getDescription());
    }

    /**
     * Converts the first selected car type to a string and returns the matching option label, or
     * "" when no option matches or a field is missing.
     */
    public String getCarTypeLabel() {
        String result = "";
        try {
            String value = car_type.getValue().get(0) + "";
            for (CarFieldValue fieldValue : car_type.getValues()) {
                if (fieldValue.getValue().equals(value)) {
                    return fieldValue.getLabel();
                }
            }
        } catch (Exception ignore) {

        }
        return result;
    }

    /**
     * Uses the same lookup as getCarTypeLabel but returns the option's position, or -1 when not
     * found; isHaveCarInfo relies on that -1.
     */
    public int getCarTypeIndex() {
        try {
            String value = car_type.getValue().get(0) + "";
            int i = 0;
            for (CarFieldValue fieldValue : car_type.getValues()) {
                if (fieldValue.getValue().equals(value)) {
                    return i;
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Looks up the label for offers_car_type the same way getCarTypeLabel does for car_type.
     */
    public String getOffersCarTypeLabel() {
        String result = "";
        try {
            String value = offers_car_type.getValue().get(0) + "";
            for (CarFieldValue fieldValue : offers_car_type.getValues()) {
                if (fieldValue.getValue().equals(value)) {
                    return fieldValue.getLabel();
                }
            }
        } catch (Exception ignore) {

        }
        return result;
    }

    /**
     * Looks up the position for offers_car_type, returning -1 when it is absent, as isHaveCarInfo
     * checks.
     */
    public int getOffersCarTypeIndex() {
        try {
            String value = offers_car_type.getValue().get(0) + "";
            int i = 0;
            for (CarFieldValue fieldValue : offers_car_type.getValues()) {
                if (fieldValue.getValue().equals(value)) {
                    return i;
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Builds a ", "-separated list of labels in the order of the selected ids; selected [1, 3]
     * with options "1" labelled A and "3" labelled C gives "A, C". Ids with no option are skipped.
     * With no match, trimming the trailing separator throws on the empty string, which is caught,
     * and "" is returned.
     */
    public String getLoadTypes() {
        try {
            String value = "";
            for (Object aLoadtypes : loadtypes.getValue()) {
                String loadId = aLoadtypes + "";
                for (CarFieldValue fieldValue : loadtypes.getValues()) {
                    if (fieldValue.getValue().equals(loadId)) {
                        value += fieldValue.getLabel() + ", ";
                    }
                }
            }
            try {
                value = value.substring(0, value.length() - 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return value;
        } catch (Exception ignore) {
            return "";
        }
    }

    /**
     * Returns the option position for each selected id, in selection order; an option value listed
     * twice adds both positions. Any failure, such as loadtypes being null, gives an empty list.
     */
    public ArrayList<Integer> getSelectedLoadTypes() {
        try {
            ArrayList<Integer> loadTypes = new ArrayList<>();
            for (Object aLoadtypes : loadtypes.getValue()) {
                String loadId = aLoadtypes + "";
                int i = 0;
                for (CarFieldValue fieldValue : loadtypes.getValues()) {
                    if (fieldValue.getValue().equals(loadId)) {
                        loadTypes.add(i);
                    }
                    i++;
                }
            }
            return loadTypes;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Joins the matching option values with commas and no spaces, for example "1,3", for
     * CargoSearchForm.loadtypes. No match gives "", while an exception such as a missing field
     * gives null.
     */
    public String loadTypesToSearchField() {
        try {
            String value = "";
            for (Object aLoadtypes : loadtypes.getValue()) {
                String loadId = aLoadtypes + "";
                for (CarFieldValue fieldValue : loadtypes.getValues()) {
                    if (fieldValue.getValue().equals(loadId)) {
                        value += fieldValue.getValue() + ",";
                    }
                }
            }
            if (!value.isEmpty()) {
                return value.substring(0, value.length() - 1);
            }
            return value;
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Builds two lines: the first joins weight, volume and a size entry with " / ", and the second
     * joins the TIR, EKMT and ADR tags. The final trim drops the newline when either line is
     * empty. Non-numeric weight, volume or dimension text makes Float.parseFloat throw out of this
     * method.
     */
    public String getOtherCarInfo(Context context) {
        List<String> baseTopInfo = new ArrayList<>(3);
        if (MiscUtils.isValidStrign(getWeight()) && Float.parseFloat(getWeight()) != 0) {
            baseTopInfo.add(String.format(context.getString(R.string.weight_template), Float.parseFloat(getWeight())));
        }
        if (MiscUtils.isValidStrign(getVqube()) && Float.parseFloat(getVqube()) != 0) {
            baseTopInfo.add(String.format(context.getString(R.string.volume_template), Float.parseFloat(getVqube())));
        }
        // Keeps only non-zero dimensions, each with one decimal in English locale so the separator
        // is a dot, paired with the capitalised first letter of its unit label. Length 13.6 and
        // width 2.4 with no height give sizes "13.6×2.4".
        List<String> sizes = new ArrayList<>(3);
        List<String> units = new ArrayList<>(3);

        if (MiscUtils.isValidStrign(getOffersLength()) && Float.parseFloat(getOffersLength()) != 0) {
            sizes.add(String.format(Locale.ENGLISH, "%.1f", Float.parseFloat(getOffersLength())));
            units.add(context.getString(R.string.length_m).substring(0, 1).toUpperCase());
        }
        if (MiscUtils.isValidStrign(getOffersWidth()) && Float.parseFloat(getOffersWidth()) != 0) {
            sizes.add(String.format(Locale.ENGLISH, "%.1f", Float.parseFloat(getOffersWidth())));
            units.add(context.getString(R.string.width_m).substring(0, 1).toUpperCase());
        }
        if (MiscUtils.isValidStrign(getOffersHeight()) && Float.parseFloat(getOffersHeight()) != 0) {
            sizes.add(String.format(Locale.ENGLISH, "%.1f", Float.parseFloat(getOffersHeight())));
            units.add(context.getString(R.string.height_m).substring(0, 1).toUpperCase());
        }
        // The join yields "" when no dimension was added, so the size entry appears only when
        // there is at least one dimension.
        if (!TextUtils.isEmpty(TextUtils.join("×", sizes))) {
            baseTopInfo.add(context.getString(R.string.size_template, TextUtils.join("×", sizes), TextUtils.join("×", units)));
        }

        String result = "";
        result += TextUtils.join(" / ", baseTopInfo);
        baseTopInfo.clear();
        result += "\n";

        // Only the exact string "1" turns the TIR and EKMT tags on.
        if (MiscUtils.isValidStrign(getOffersTir()) && getOffersTir().equals("1")) {
            baseTopInfo.add(context.getString(R.string.tir));
        }
        if (MiscUtils.isValidStrign(getOffersEkmt()) && getOffersEkmt().equals("1")) {
            baseTopInfo.add(context.getString(R.string.ekmt));
        }
        try {
            // Shows any ADR value other than "0" after the ADR label; a missing field is caught
            // and simply leaves the tag out.
            String adr = offers_adr.getValue().get(0) + "";
            if (!adr.equals("0")) {
                baseTopInfo.add(context.getString(R.string.adr) + " " + offers_adr.getValue().get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        result += TextUtils.join(" / ", baseTopInfo);
        return result.trim();
    }

    public boolean isTir(){
        return MiscUtils.isValidStrign(getOffersTir()) && getOffersTir().equals("1");
    }

    public boolean isEkmt(){
        return MiscUtils.isValidStrign(getOffersEkmt()) && getOffersEkmt().equals("1");
    }

    /**
     * Treats null and the zero spellings "0", "0.0" and "0.00" as absent; other zero forms such as
     * "0.000" pass through.
     */
    private boolean isStringNull(String source) {
        return source == null || source.equals("0.00") || source.equals("0.0") || source.equals("0");
    }


}
