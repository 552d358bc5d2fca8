/*
 * Holds one cargo offer, mapped to and from JSON keys through @SerializedName, and derives display
 * text from its raw fields. Both from-times default to the current epoch seconds at construction.
 * getLoadDateText accepts either that numeric form or a "yyyy-MM-dd HH:mm:ss" string. Weight and
 * volume are stored as floats but read back as whole-number text. getPrice and getAnotherCar turn
 * the "0" flags into inverted "1"/"0" strings.
 */
package com.drasavik.loads.rest.model;

import com.drasavik.loads.rest.annotation.Ignore;
import com.drasavik.loads.utils.TimeUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AddCargo implements Serializable {


    @SerializedName("car_type_name")
    private String carTypeName;

    @SerializedName("offers_type_of_car")
    private String offersTypeOfCar;

    @SerializedName("gp_fio")
    private String fio;

    @SerializedName("gp_cell")
    private String cell;

    @SerializedName("gp_phone")
    private String phone;

    @SerializedName("gp_skype")
    private String skype;

    @SerializedName("gp_email")
    private String email;

    @SerializedName("gp_mail")
    private String mail;

    @SerializedName("gp_firmname")
    private String firmname;

    @SerializedName("gp_city_from")
    private String gp_city_from;

    @SerializedName("gp_city_to")
    private String gp_city_to;

    /**
     * getCity and getCityTo read the label of this model and of cityModelTo, so both must be
     * non-null before those calls.
     */
    @SerializedName("from")
    private CityModel cityModel;

    @SerializedName("to")
    private CityModel cityModelTo;

    @SerializedName("place_id_from")
    private String placeIdFrom = "";

    @SerializedName("place_id_to")
    private String placeIdTo = "";

    /**
     * Epoch seconds as a decimal string, taken once when the object is built; a value set later
     * may instead be date-time text, and getLoadDateText handles both forms.
     */
    @SerializedName("offers_from_time_loading")
    private String offersFromTimeLoading = String.valueOf(System.currentTimeMillis()/1000);

    @SerializedName("offers_from_time_unloading")
    private String offersFromTimeUnloading = String.valueOf(System.currentTimeMillis()/1000);

    /**
     * Unlike the from-times these are Integers and start null; nothing in this class fills or
     * reads them beyond the accessors.
     */
    @SerializedName("offers_to_time_loading")
    private Integer offersToTimeLoading;

    @SerializedName("offers_to_time_unloading")
    private Integer offersToTimeUnloading;

    @SerializedName("offers_cargo_type")
    private String offersCargoType = "other";

    /**
     * Boxed with a 0 default, so getWeight formats "0" until a value is set; the same holds for
     * vQube.
     */
    @SerializedName("weight")
    private Float weight = 0.f;

    @SerializedName("v_qube")
    private Float vQube = 0.f;

    @SerializedName("cargo_rate_currency")
    private String cargoRateCurrency = "";

    @SerializedName("cargo_rate_price")
    private String cargoRatePrice = "";

    @SerializedName("currency_type")
    private String currencyType = "";

    @SerializedName("offers_cargo_is_pre_pay")
    private String offersCargoIsPrePay = "";

    @SerializedName("offers_cargo_pay_after_unloading")
    private String offersCargoPayAfterUnloading = "";

    @SerializedName("cargo_rate_direct")
    private String cargoRateDirect = "";

    @SerializedName("offers_car_nds")
    private String offersCarNds = "";

    @SerializedName("offers_dogruz")
    private String offersDogruz = "";

    @SerializedName("description")
    private String description = "";

    @SerializedName("car_type")
    private String carType = "";

    @SerializedName("loadtypes")
    private String loadtypes = "";

    @SerializedName("offers_cargo_name")
    private String offersCargoName = "";

    /**
     * Null until set or deserialized; setId is the only setter among the contact and name fields
     * above, which have getters only.
     */
    @SerializedName("offers_id")
    private String id;

    /**
     * New offers start as "1" unless setIsActive changes it.
     */
    @SerializedName("is_active")
    private String isActive = "1";

    @Ignore
    public String city_name_from;

    @Ignore
    public String city_name_to;

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getOffersTypeOfCar() {
        return offersTypeOfCar;
    }

    public String getFio() {
        return fio;
    }

    public String getCell() {
        return cell;
    }

    public String getPhone() {
        return phone;
    }

    public String getSkype() {
        return skype;
    }

    public String getEmail() {
        return email;
    }

    public String getMail() {
        return mail;
    }

    public String getFirmname() {
        return firmname;
    }

    public String getGp_city_from() {
        return gp_city_from;
    }

    public String getGp_city_to() {
        return gp_city_to;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getOffersToTimeLoading() {
        return offersToTimeLoading;
    }

    public void setOffersToTimeLoading(Integer offersToTimeLoading) {
        this.offersToTimeLoading = offersToTimeLoading;
    }

    public Integer getOffersToTimeUnloading() {
        return offersToTimeUnloading;
    }

    public void setOffersToTimeUnloading(Integer offersToTimeUnloading) {
        this.offersToTimeUnloading = offersToTimeUnloading;
    }

    public void setCityModel(CityModel cityModel) {
        this.cityModel = cityModel;
    }

    public void setCityModelTo(CityModel cityModelTo) {
        this.cityModelTo = cityModelTo;
    }

    public String getCity_name_from() {
        return city_name_from;
    }

    public void setCity_name_from(String city_name_from) {
        this.city_name_from = city_name_from;
    }

    public String getCity_name_to() {
        return city_name_to;
    }

    public void setCity_name_to(String city_name_to) {
        this.city_name_to = city_name_to;
    }

    public String getId() {
        return id;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }



    public CityModel getCityModel() {
        return cityModel;
    }


    public CityModel getCityModelTo() {
        return cityModelTo;
    }




    /**
     * Returns the label text before the first comma, e.g. "Town, Region" gives "Town"; a label
     * with no comma comes back whole.
     */
    public String getCity() {
        return cityModel.label.split(",")[0];
    }

    public String getCityTo() {
        return cityModelTo.label.split(",")[0];
    }

    public String getCargoRateCurrency() {
        return cargoRateCurrency;
    }

    public String getOffersCargoName() {
        return offersCargoName;
    }

    public String getPlaceIdFrom() {
        return placeIdFrom;
    }

    public void setPlaceIdFrom(String placeIdFrom) {
        this.placeIdFrom = placeIdFrom;
    }

    public String getPlaceIdTo() {
        return placeIdTo;
    }

    public void setPlaceIdTo(String placeIdTo) {
        this.placeIdTo = placeIdTo;
    }

    public String getOffersFromTimeLoading(){
        return offersFromTimeLoading;
    }

    /**
     * Returns "" when either from-time is null or empty. Otherwise it turns each into a Date,
     * reading all-digit text as epoch seconds and other text with a strict pattern in the default
     * time zone. Text that fits neither form throws ParseException.
     */
    public String getLoadDateText() throws ParseException {
        if(getOffersFromTimeLoading()==null||getOffersFromTimeLoading().equals("")||getOffersFromTimeUnloading()==null||getOffersFromTimeUnloading().equals("")){
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them into
        // the next year.
        sdf.setLenient(false);
        String dateOneString = getOffersFromTimeLoading();
        String dateTwoString = getOffersFromTimeUnloading();
        // A time that is all digits is epoch seconds, the form a new or edited offer holds.
        Date dateOne = dateOneString.matches("\\d+") ? new Date(Long.parseLong(dateOneString) * 1000) : sdf.parse(dateOneString);
        Date dateTwo = dateTwoString.matches("\\d+") ? new Date(Long.parseLong(dateTwoString) * 1000) : sdf.parse(dateTwoString);
        // Both sides are cut to whole seconds first, so any milliseconds from the parsed text do
        // not affect the one-day test below.
        long delta = (dateTwo.getTime() / 1000) - ( dateOne.getTime() / 1000);
        // E.g. loading "1000" and unloading "44200" give a delta of 43200, under 86400, so only
        // the unloading date is shown. "1000" and "200000" give 199000, so a from-to range is
        // shown. A negative delta, with unloading before loading, also takes the single-date
        // branch.
        if(delta < TimeUnit.DAYS.toSeconds(1)){
            return TimeUtils.formatDate(dateTwo.getTime() / 1000, TimeUtils.TimeUnit.SECONDS);
        }else{
            return TimeUtils.formatFromToDate( dateOne.getTime() / 1000,dateTwo.getTime() / 1000, TimeUtils.TimeUnit.SECONDS);
        }
    }

    public void setCargoRateCurrency(String cargoRateCurrency) {
        this.cargoRateCurrency = cargoRateCurrency;
    }

    public void setOffersCargoName(String offersCargoName) {
        this.offersCargoName = offersCargoName;
    }

    public void setOffersFromTimeLoading(String offersFromTimeLoading) {
        this.offersFromTimeLoading = offersFromTimeLoading;
    }

    public String getOffersFromTimeUnloading() {
        return offersFromTimeUnloading;
    }

    public void setOffersFromTimeUnloading(String offersFromTimeUnloading) {
        this.offersFromTimeUnloading = offersFromTimeUnloading;
    }

    public String getOffersCargoType() {
        return offersCargoType;
    }

    public void setOffersCargoType(String offersCargoType) {
        this.offersCargoType = offersCargoType;
    }

    public String getWeight() {
        // The "##" pattern has no fraction digits, so the value is rounded half-even: 12.6 gives
        // "13", 12.5 gives "12" and 0 gives "0".
        return new DecimalFormat("##").format(weight);
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public String getvQube() {
        // Rounded to a whole number in the same way as getWeight, e.g. 7.4 gives "7".
        return new DecimalFormat("##").format(vQube);
    }

    public void setvQube(Float vQube) {
        this.vQube = vQube;
    }

    public String getCargoRatePrice() {
        return cargoRatePrice;
    }

    public void setCargoRatePrice(String cargoRatePrice) {
        this.cargoRatePrice = cargoRatePrice;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getOffersCargoIsPrePay() {
        return offersCargoIsPrePay;
    }

    public void setOffersCargoIsPrePay(String offersCargoIsPrePay) {
        this.offersCargoIsPrePay = offersCargoIsPrePay;
    }

    public String getOffersCargoPayAfterUnloading() {
        return offersCargoPayAfterUnloading;
    }

    public void setOffersCargoPayAfterUnloading(String offersCargoPayAfterUnloading) {
        this.offersCargoPayAfterUnloading = offersCargoPayAfterUnloading;
    }

    public String getCargoRateDirect() {
        return cargoRateDirect;
    }

    public void setCargoRateDirect(String cargoRateDirect) {
        this.cargoRateDirect = cargoRateDirect;
    }

    public String getOffersCarNds() {
        return offersCarNds;
    }

    /**
     * Returns "1" only when offersCarNds is exactly "0"; any other value, including the default
     * "", gives "0". offersCarNds must be non-null.
     */
    public String getPrice() {
        if (offersCarNds.equals("0")) {
            return "1";
        } else {
            return "0";
        }
    }

    public void setOffersCarNds(String offersCarNds) {
        this.offersCarNds = offersCarNds;
    }

    public String getOffersDogruz() {
        return offersDogruz;
    }

    /**
     * Same inversion as getPrice applied to offersDogruz: "0" gives "1", and "" or "1" gives "0".
     */
    public String getAnotherCar() {
        if (offersDogruz.equals("0")) {
            return "1";
        } else {
            return "0";
        }
    }

    public void setOffersDogruz(String offersDogruz) {
        this.offersDogruz = offersDogruz;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getLoadtypes() {
        return loadtypes;
    }

    public void setLoadtypes(String loadtypes) {
        this.loadtypes = loadtypes;
    }
}
