/*
 * Plain holder for cargo offer fields with no serialization annotations, so any mapping sees the
 * Java field names as they stand. It mirrors many AddCargo fields but with other types: weight is
 * text, vQube a Float and the flag fields are Number. Fields start null except the three defaults
 * set below. The accessors only read and write, with no checks or conversions.
 */
package com.drasavik.loads.rest.model;

public class CArgoModel {

    private String offersCargoName;
    private String placeIdFrom;
    private String placeIdTo;
    /**
     * The from-times are text while the to-times below are Integers; this class never converts
     * between the two forms.
     */
    private String offersFromTimeLoading;
    private String offersFromTimeUnloading;
    private Integer offersToTimeLoading;
    private Integer offersToTimeUnloading;
    private String offersCargoType;
    /**
     * Held as text, so no whole-number rounding happens here as it does in AddCargo.getWeight; any
     * formatting is left to the caller.
     */
    private String weight;
    /**
     * Null until set, unlike AddCargo's vQube, which defaults to 0.
     */
    private Float vQube;
    private String cargoRatePrice;
    private String currencyType;
    private String cargoRateCurrency;
    /**
     * offersCargoIsPrePay and cargoRateDirect start as Integer 0 through autoboxing;
     * offersCargoPayAfterUnloading, offersCarNds and offersDogruz start null.
     */
    private Number offersCargoIsPrePay = 0;
    private Number offersCargoPayAfterUnloading;
    private Number cargoRateDirect = 0;
    private Number offersCarNds;
    private Number offersDogruz;
    /**
     * Starts as "", so it is non-null unless a caller sets null.
     */
    private String description = "";
    private String carType;
    private String loadtypes;

    public String getOffersCargoName() {
        return offersCargoName;
    }

    public void setOffersCargoName(String offersCargoName) {
        this.offersCargoName = offersCargoName;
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

    public String getOffersFromTimeLoading() {
        return offersFromTimeLoading;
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

    public String getOffersCargoType() {
        return offersCargoType;
    }

    public void setOffersCargoType(String offersCargoType) {
        this.offersCargoType = offersCargoType;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * May return null until set, so unboxing it straight into a float throws NullPointerException.
     */
    public Float getvQube() {
        return vQube;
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

    public String getCargoRateCurrency() {
        return cargoRateCurrency;
    }

    public void setCargoRateCurrency(String cargoRateCurrency) {
        this.cargoRateCurrency = cargoRateCurrency;
    }

    /**
     * Number accepts any numeric box, e.g. a Float 1.5 from one caller and an Integer 1 from
     * another, and intValue() on the former gives 1.
     */
    public Number getOffersCargoIsPrePay() {
        return offersCargoIsPrePay;
    }

    public void setOffersCargoIsPrePay(Number offersCargoIsPrePay) {
        this.offersCargoIsPrePay = offersCargoIsPrePay;
    }

    public Number getOffersCargoPayAfterUnloading() {
        return offersCargoPayAfterUnloading;
    }

    public void setOffersCargoPayAfterUnloading(Number offersCargoPayAfterUnloading) {
        this.offersCargoPayAfterUnloading = offersCargoPayAfterUnloading;
    }

    public Number getCargoRateDirect() {
        return cargoRateDirect;
    }

    public void setCargoRateDirect(Number cargoRateDirect) {
        this.cargoRateDirect = cargoRateDirect;
    }

    /**
     * Null until set; a caller reading it through intValue() must check for null first.
     */
    public Number getOffersCarNds() {
        return offersCarNds;
    }

    public void setOffersCarNds(Number offersCarNds) {
        this.offersCarNds = offersCarNds;
    }

    public Number getOffersDogruz() {
        return offersDogruz;
    }

    /**
     * Stores any Number as given; the value is never compared with "0" here as
     * AddCargo.getAnotherCar does with its text field.
     */
    public void setOffersDogruz(Number offersDogruz) {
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
