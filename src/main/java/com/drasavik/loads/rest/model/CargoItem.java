/*
 * Holds one cargo offer as Gson reads it from JSON, with each @SerializedName key mapped onto a
 * field, and turns its raw values into display text for Android screens. Almost every value is
 * kept as a String, including yes/no flags and numbers. The text builders treat an exact "0" as
 * off, and a few require an exact "1". Most of them pass a value through MiscUtils.isValidStrign
 * before reading it. Builders that take a Context fetch labels from string resources and join only
 * the parts that are present, so a missing flag drops both its label and its separator. Identity
 * for equals, hashCode and compareTo comes from id alone.
 */
package com.drasavik.loads.rest.model;

import android.content.Context;
import android.text.TextUtils;

import com.drasavik.loads.R;
import com.drasavik.loads.utils.MiscUtils;
import com.drasavik.loads.utils.TimeUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Java serialization needs every non-transient field's runtime object to be serializable as well,
 * including the held CargoContacts and each CargoSocialEvidence in the list. Otherwise writing an
 * item throws NotSerializableException.
 */
public class CargoItem implements Serializable, Comparable<CargoItem> {

    /**
     * Becomes the leading part of getCargoNameWithType, before any ADR label.
     */
    @SerializedName("offers_cargo_name")
    private String offersCargoName;

    /**
     * Length, width and height are parsed with Float.parseFloat in getCargoSizeInfo once they pass
     * the validity check, so a non-numeric value there throws NumberFormatException.
     */
    @SerializedName("offers_length")
    private String offersLength;

    @SerializedName("offers_width")
    private String offersWidth;

    @SerializedName("offers_height")
    private String offersHeight;

    /**
     * Volume string parsed as a float by getCargoWeightVolume and getCargoSizeInfo; a value that
     * parses to 0, such as "0.0", is left out of the text.
     */
    @SerializedName("v_qube")
    private String vQube;

    /**
     * Weight string under the same parsing rule as vQube; it is listed before the volume wherever
     * both appear.
     */
    @SerializedName("weight")
    private String weight;

    @SerializedName("description")
    private String description;

    /**
     * Only read and written through its getter and setter; the TIR label in getTrasnportOthers
     * comes from isTir instead.
     */
    @SerializedName("offers_tir")
    private String offersTir;

    @SerializedName("offers_ekmt")
    private String offersEkmt;

    @SerializedName("offers_cmr")
    private String offersCmr;

    @SerializedName("offers_t1")
    private String offersT1;

    @SerializedName("offers_medical_card")
    private String offersMedicalCard;

    /**
     * Any value other than an exact "0" puts the TIR label first in getTrasnportOthers.
     */
    @SerializedName("is_tir")
    private String isTir;

    /**
     * The raw value is printed after the ADR label, so "3" yields the ADR string followed by " 3".
     */
    @SerializedName("is_adr")
    private String isAdr;

    @SerializedName("gp_city_from")
    private String gpCityFrom;

    @SerializedName("gp_city_to")
    private String gpCityTo;

    @SerializedName("id")
    private String id;

    @SerializedName("date_added")
    private String dateAdded;

    @SerializedName("offers_type_of_car")
    private String offersTypeOfCar;

    /**
     * This and the next two flags each add a label to getTransportBodyInfo when they are not
     * exactly "0".
     */
    @SerializedName("offers_dogruz_coupler")
    private String offersDogruzCoupler;

    @SerializedName("offers_gidrolift_pneumahod")
    private String offersGidroliftPneumahod;

    @SerializedName("offers_conics")
    private String offersConics;

    @SerializedName("offers_money_type")
    private String offersMoneyType;

    @SerializedName("offers_rate_sum")
    private String offersRateSum;

    @SerializedName("offers_currency_type_id")
    private String offersCurrencyTypeId;



    @SerializedName("offers_car_none_cash")
    private String offersCarNoneCash;

    /**
     * Any value other than an exact "0" makes isWithNds true, which puts the with-NDS label first
     * in getPaymentInfoDetails.
     */
    @SerializedName("offers_car_nds")
    private String offersCarNds;

    @SerializedName("offers_car_is_buyout")
    private String offersCarIsBuyout;

    /**
     * Any value other than an exact "0" adds the bank-card label in getPaymentInfoDetails.
     */
    @SerializedName("offers_car_is_monetarycard")
    private String offersCarIsMonetarycard;

    @SerializedName("offers_ready_to_loading_date")
    private String offersReadyToLoadingDate;

    @SerializedName("offers_ready_add_days")
    private String offersReadyAddDays;

    @SerializedName("offers_cargo_type")
    private String offersCargoType;

    /**
     * Printed as is by getCargoPackInfo unless it is exactly "0".
     */
    @SerializedName("offers_pack_type")
    private String offersPackType;

    @SerializedName("offers_count_pack_type")
    private String offersCountPackType;

    @SerializedName("offers_count_strap")
    private String offersCountStrap;

    @SerializedName("offers_from_time_unloading")
    private String offersFromTimeUnloading;

    @SerializedName("offers_to_time_unloading")
    private String offersToTimeUnloading;


    @SerializedName("offers_cargo_price_request")
    private String offersCargoPriceRequest;

    @SerializedName("offers_cargo_is_bargain")
    private String offersCargoIsBargain;

    @SerializedName("offers_cargo_is_pre_pay")
    private String offersCargoIsPrePay;

    @SerializedName("offers_cargo_percent_pre_pay")
    private String offersCargoPercentPrePay;

    /**
     * Only the exact value "1" adds the pay-after-unloading label; "2" or "true" add nothing.
     */
    @SerializedName("offers_cargo_pay_after_unloading")
    private String offersCargoPayAfterUnloading;

    /**
     * Holds the day count itself, which getPaymentInfoDetails inserts into the
     * after_x_banking_days template; "0" means the part is left out.
     */
    @SerializedName("offers_cargo_is_pay_after_n_days")
    private String offersCargoIsPayAfterNDays;

    @SerializedName("offers_cargo_is_direct_contract")
    private String offersCargoIsDirectContract;

    @SerializedName("offers_cargo_count_car")
    private String offersCargoCountCar;

    @SerializedName("offers_cargo_rate_with_nds")
    private String offersCargoRateWithNds;

    @SerializedName("offers_cargo_rate_without_nds")
    private String offersCargoRateWithoutNds;

    @SerializedName("place_from")
    private String placeFrom;

    @SerializedName("place_to")
    private String placeTo;

    @SerializedName("cargo_route_distance")
    private String cargoRouteDistance;

    @SerializedName("cargo_rate_ratetype")
    private String cargoRateRatetype;

    @SerializedName("cargo_rate_moneytype")
    private String cargoRateMoneytype;

    /**
     * First of three price fields that getPrice tries in order: this one, then the NDS price, then
     * the no-NDS price.
     */
    @SerializedName("cargo_rate_price")
    private String cargoRatePrice;

    @SerializedName("cargo_rate_pricends")
    private String cargoRatePricends;

    @SerializedName("cargo_rate_pricenonds")
    private String cargoRatePricenonds;

    @SerializedName("cargo_rate_ratemodifier")
    private String cargoRateRatemodifier;

    /**
     * Upper-cased and appended after the price by getFormattedPrice, so "eur" shows as "EUR".
     */
    @SerializedName("cargo_rate_currency")
    private String cargoRateCurrency;

    @SerializedName("cargo_rate_currencyidperkm")
    private String cargoRateCurrencyidperkm;

    /**
     * This field and the payonunload and direct fields each add one label to getPaymentInfoDetails
     * when not exactly "0".
     */
    @SerializedName("cargo_rate_prepay")
    private String cargoRatePrepay;

    @SerializedName("cargo_rate_paydays")
    private String cargoRatePaydays;

    @SerializedName("cargo_rate_payonunload")
    private String cargoRatePayonunload;

    @SerializedName("cargo_rate_direct")
    private String cargoRateDirect;

    @SerializedName("cargo_rate_negotiation")
    private String cargoRateNegotiation;

    @SerializedName("cargo_rate_noload")
    private String cargoRateNoload;

    @SerializedName("cargo_priority_rate")
    private String cargoPriorityRate;

    @SerializedName("cargo_krugoreis")
    private String cargoKrugoreis;

    @SerializedName("offers_onlytoseparatecar")
    private String offersOnlytoseparatecar;

    @SerializedName("offers_count_car")
    private String offersCountCar;

    /**
     * Paired with offersDogruzpossible in getPartLoadOrSeparatedCar; only the "0"/"1" combinations
     * listed there yield text.
     */
    @SerializedName("offers_dogruz")
    private String offersDogruz;

    /**
     * When not exactly "0", getCargoCarInfo appends the general-cargo label.
     */
    @SerializedName("offers_sborgruz")
    private String offersSborgruz;

    @SerializedName("offers_dogruzpossible")
    private String offersDogruzpossible;

    @SerializedName("offers_notreqular")
    private String offersNotreqular;

    @SerializedName("offers_from_time_loading_new")
    private String offersFromTimeLoadingNew;

    @SerializedName("from_datetime")
    private String fromDatetime;

    @SerializedName("to_datetime")
    private String toDatetime;

    @SerializedName("offer_unload_type_concat")
    private String offerUnloadTypeConcat;

    @SerializedName("unload_type_name")
    private String unloadTypeName;

    @SerializedName("load_type_name")
    private String loadTypeName;

    @SerializedName("company_name")
    private String companyName;

    @SerializedName("company_id")
    private String companyId;

    @SerializedName("contact_name")
    private String contactName;

    @SerializedName("phone_work")
    private String phoneWork;

    @SerializedName("phone_mobile")
    private String phoneMobile;

    @SerializedName("account_email")
    private String accountEmail;

    @SerializedName("offer_account_id")
    private String offerAccountId;

    @SerializedName("country_from")
    private String countryFrom;

    @SerializedName("country_to")
    private String countryTo;

    @SerializedName("region_name_from")
    private String regionNameFrom;

    @SerializedName("region_name_to")
    private String regionNameTo;

    @SerializedName("city_name_from")
    private String cityNameFrom;

    @SerializedName("city_name_to")
    private String cityNameTo;

    @SerializedName("car_type_name")
    private String carTypeName;

    @SerializedName("is_viewed")
    private String isViewed;

    @SerializedName("is_phoned")
    private String isPhoned;

    /**
     * isFaved accepts only the exact string "1".
     */
    @SerializedName("is_favorites")
    private String isFavorites;

    /**
     * Primitive doubles keep 0.0 when the JSON has no such key, so a missing point cannot be told
     * apart from coordinate 0.
     */
    @SerializedName("latitude_from")
    private double latitudeFrom;

    @SerializedName("longitude_from")
    private double longitudeFrom;

    @SerializedName("latitude_to")
    private double latitudeTo;

    @SerializedName("longitude_to")
    private double longitudeTo;

    /**
     * getLoadDateText treats this value and loadDateTo as seconds: it hands them to TimeUtils with
     * SECONDS and compares their difference with one day in seconds.
     */
    @SerializedName("load_date_from")
    private long loadDateFrom;

    @SerializedName("load_date_to")
    private long loadDateTo;

    /**
     * Primitive boolean, so it stays false when the key is absent.
     */
    @SerializedName("is_vip")
    private boolean isVip;

    /**
     * Nested object built by Gson from the "contacts" key.
     */
    @SerializedName("contacts")
    private CargoContacts mContacts;

    @Expose
    private ArrayList<CargoSocialEvidence> evidences;

    public String getOffersMedicalCard() {
        return offersMedicalCard;
    }

    public void setOffersMedicalCard(String offersMedicalCard) {
        this.offersMedicalCard = offersMedicalCard;
    }

    public String getOffersLength() {
        return offersLength;
    }

    public String getOffersWidth() {
        return offersWidth;
    }

    public String getOffersHeight() {
        return offersHeight;
    }

    public String getOffersTir() {
        return offersTir;
    }

    public void setOffersTir(String offersTir) {
        this.offersTir = offersTir;
    }

    public String getOffersEkmt() {
        return offersEkmt;
    }

    public void setOffersEkmt(String offersEkmt) {
        this.offersEkmt = offersEkmt;
    }

    public String getOffersCmr() {
        return offersCmr;
    }

    public void setOffersCmr(String offersCmr) {
        this.offersCmr = offersCmr;
    }

    public String getOffersT1() {
        return offersT1;
    }

    public void setOffersT1(String offersT1) {
        this.offersT1 = offersT1;
    }

    public CargoContacts getContacts() {
        return mContacts;
    }

    public void setContacts(CargoContacts contacts) {
        mContacts = contacts;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsTir() {
        return isTir;
    }

    public void setIsTir(String isTir) {
        this.isTir = isTir;
    }

    public String getIsAdr() {
        return isAdr;
    }

    public void setIsAdr(String isAdr) {
        this.isAdr = isAdr;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getOffersCargoName() {
        return offersCargoName;
    }

    public void setOffersCargoName(String offersCargoName) {
        this.offersCargoName = offersCargoName;
    }

    public String getPlaceFrom() {
        return placeFrom;
    }

    public void setPlaceFrom(String placeFrom) {
        this.placeFrom = placeFrom;
    }

    public String getPlaceTo() {
        return placeTo;
    }

    public void setPlaceTo(String placeTo) {
        this.placeTo = placeTo;
    }

    public String getvQube() {
        return vQube;
    }

    public void setvQube(String vQube) {
        this.vQube = vQube;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGpCityFrom() {
        return gpCityFrom;
    }

    public void setGpCityFrom(String gpCityFrom) {
        this.gpCityFrom = gpCityFrom;
    }

    public String getGpCityTo() {
        return gpCityTo;
    }

    public void setGpCityTo(String gpCityTo) {
        this.gpCityTo = gpCityTo;
    }

    public String getOffersTypeOfCar() {
        return offersTypeOfCar;
    }

    public void setOffersTypeOfCar(String offersTypeOfCar) {
        this.offersTypeOfCar = offersTypeOfCar;
    }

    public String getOffersDogruzCoupler() {
        return offersDogruzCoupler;
    }

    public void setOffersDogruzCoupler(String offersDogruzCoupler) {
        this.offersDogruzCoupler = offersDogruzCoupler;
    }

    public String getOffersGidroliftPneumahod() {
        return offersGidroliftPneumahod;
    }

    public void setOffersGidroliftPneumahod(String offersGidroliftPneumahod) {
        this.offersGidroliftPneumahod = offersGidroliftPneumahod;
    }

    public String getOffersConics() {
        return offersConics;
    }

    public void setOffersConics(String offersConics) {
        this.offersConics = offersConics;
    }

    public String getOffersMoneyType() {
        return offersMoneyType;
    }

    public void setOffersMoneyType(String offersMoneyType) {
        this.offersMoneyType = offersMoneyType;
    }

    public String getOffersRateSum() {
        return offersRateSum;
    }

    public void setOffersRateSum(String offersRateSum) {
        this.offersRateSum = offersRateSum;
    }

    public String getOffersCurrencyTypeId() {
        return offersCurrencyTypeId;
    }

    public void setOffersCurrencyTypeId(String offersCurrencyTypeId) {
        this.offersCurrencyTypeId = offersCurrencyTypeId;
    }

    public String getOffersCarNoneCash() {
        return offersCarNoneCash;
    }

    public void setOffersCarNoneCash(String offersCarNoneCash) {
        this.offersCarNoneCash = offersCarNoneCash;
    }

    public String getOffersCarNds() {
        return offersCarNds;
    }

    public void setOffersCarNds(String offersCarNds) {
        this.offersCarNds = offersCarNds;
    }

    public String getOffersCarIsBuyout() {
        return offersCarIsBuyout;
    }

    public void setOffersCarIsBuyout(String offersCarIsBuyout) {
        this.offersCarIsBuyout = offersCarIsBuyout;
    }

    public String getOffersCarIsMonetarycard() {
        return offersCarIsMonetarycard;
    }

    public void setOffersCarIsMonetarycard(String offersCarIsMonetarycard) {
        this.offersCarIsMonetarycard = offersCarIsMonetarycard;
    }

    public String getOffersReadyToLoadingDate() {
        return offersReadyToLoadingDate;
    }

    public void setOffersReadyToLoadingDate(String offersReadyToLoadingDate) {
        this.offersReadyToLoadingDate = offersReadyToLoadingDate;
    }

    public String getOffersReadyAddDays() {
        return offersReadyAddDays;
    }

    public void setOffersReadyAddDays(String offersReadyAddDays) {
        this.offersReadyAddDays = offersReadyAddDays;
    }

    public String getOffersCargoType() {
        return offersCargoType;
    }

    public void setOffersCargoType(String offersCargoType) {
        this.offersCargoType = offersCargoType;
    }

    public String getOffersPackType() {
        return offersPackType;
    }

    public void setOffersPackType(String offersPackType) {
        this.offersPackType = offersPackType;
    }

    public String getOffersCountPackType() {
        return offersCountPackType;
    }

    public void setOffersCountPackType(String offersCountPackType) {
        this.offersCountPackType = offersCountPackType;
    }

    public String getOffersCountStrap() {
        return offersCountStrap;
    }

    public void setOffersCountStrap(String offersCountStrap) {
        this.offersCountStrap = offersCountStrap;
    }

    public String getOffersFromTimeUnloading() {
        return offersFromTimeUnloading;
    }

    public void setOffersFromTimeUnloading(String offersFromTimeUnloading) {
        this.offersFromTimeUnloading = offersFromTimeUnloading;
    }

    public String getOffersToTimeUnloading() {
        return offersToTimeUnloading;
    }

    public void setOffersToTimeUnloading(String offersToTimeUnloading) {
        this.offersToTimeUnloading = offersToTimeUnloading;
    }

    public String getOffersCargoPriceRequest() {
        return offersCargoPriceRequest;
    }

    public void setOffersCargoPriceRequest(String offersCargoPriceRequest) {
        this.offersCargoPriceRequest = offersCargoPriceRequest;
    }

    public String getOffersCargoIsBargain() {
        return offersCargoIsBargain;
    }

    public void setOffersCargoIsBargain(String offersCargoIsBargain) {
        this.offersCargoIsBargain = offersCargoIsBargain;
    }

    public String getOffersCargoIsPrePay() {
        return offersCargoIsPrePay;
    }

    public void setOffersCargoIsPrePay(String offersCargoIsPrePay) {
        this.offersCargoIsPrePay = offersCargoIsPrePay;
    }

    public String getOffersCargoPercentPrePay() {
        return offersCargoPercentPrePay;
    }

    public void setOffersCargoPercentPrePay(String offersCargoPercentPrePay) {
        this.offersCargoPercentPrePay = offersCargoPercentPrePay;
    }

    public String getOffersCargoPayAfterUnloading() {
        return offersCargoPayAfterUnloading;
    }

    public void setOffersCargoPayAfterUnloading(String offersCargoPayAfterUnloading) {
        this.offersCargoPayAfterUnloading = offersCargoPayAfterUnloading;
    }

    public String getOffersCargoIsPayAfterNDays() {
        return offersCargoIsPayAfterNDays;
    }

    public void setOffersCargoIsPayAfterNDays(String offersCargoIsPayAfterNDays) {
        this.offersCargoIsPayAfterNDays = offersCargoIsPayAfterNDays;
    }

    public String getOffersCargoIsDirectContract() {
        return offersCargoIsDirectContract;
    }

    public void setOffersCargoIsDirectContract(String offersCargoIsDirectContract) {
        this.offersCargoIsDirectContract = offersCargoIsDirectContract;
    }

    public String getOffersCargoCountCar() {
        return offersCargoCountCar;
    }

    public void setOffersCargoCountCar(String offersCargoCountCar) {
        this.offersCargoCountCar = offersCargoCountCar;
    }

    public String getOffersCargoRateWithNds() {
        return offersCargoRateWithNds;
    }

    public void setOffersCargoRateWithNds(String offersCargoRateWithNds) {
        this.offersCargoRateWithNds = offersCargoRateWithNds;
    }

    public String getOffersCargoRateWithoutNds() {
        return offersCargoRateWithoutNds;
    }

    public void setOffersCargoRateWithoutNds(String offersCargoRateWithoutNds) {
        this.offersCargoRateWithoutNds = offersCargoRateWithoutNds;
    }

    public String getCargoRouteDistance() {
        return cargoRouteDistance;
    }

    public void setCargoRouteDistance(String cargoRouteDistance) {
        this.cargoRouteDistance = cargoRouteDistance;
    }

    public String getCargoRateRatetype() {
        return cargoRateRatetype;
    }

    public void setCargoRateRatetype(String cargoRateRatetype) {
        this.cargoRateRatetype = cargoRateRatetype;
    }

    public String getCargoRateMoneytype() {
        return cargoRateMoneytype;
    }

    public void setCargoRateMoneytype(String cargoRateMoneytype) {
        this.cargoRateMoneytype = cargoRateMoneytype;
    }

    public String getCargoRatePrice() {
        return cargoRatePrice;
    }

    public void setCargoRatePrice(String cargoRatePrice) {
        this.cargoRatePrice = cargoRatePrice;
    }

    public String getCargoRatePricends() {
        return cargoRatePricends;
    }

    public void setCargoRatePricends(String cargoRatePricends) {
        this.cargoRatePricends = cargoRatePricends;
    }

    public String getCargoRatePricenonds() {
        return cargoRatePricenonds;
    }

    public void setCargoRatePricenonds(String cargoRatePricenonds) {
        this.cargoRatePricenonds = cargoRatePricenonds;
    }

    public String getCargoRateRatemodifier() {
        return cargoRateRatemodifier;
    }

    public void setCargoRateRatemodifier(String cargoRateRatemodifier) {
        this.cargoRateRatemodifier = cargoRateRatemodifier;
    }

    public String getCargoRateCurrency() {
        return cargoRateCurrency;
    }

    public void setCargoRateCurrency(String cargoRateCurrency) {
        this.cargoRateCurrency = cargoRateCurrency;
    }

    public String getCargoRateCurrencyidperkm() {
        return cargoRateCurrencyidperkm;
    }

    public void setCargoRateCurrencyidperkm(String cargoRateCurrencyidperkm) {
        this.cargoRateCurrencyidperkm = cargoRateCurrencyidperkm;
    }

    public String getCargoRatePrepay() {
        return cargoRatePrepay;
    }

    public void setCargoRatePrepay(String cargoRatePrepay) {
        this.cargoRatePrepay = cargoRatePrepay;
    }

    public String getCargoRatePaydays() {
        return cargoRatePaydays;
    }

    public void setCargoRatePaydays(String cargoRatePaydays) {
        this.cargoRatePaydays = cargoRatePaydays;
    }

    public String getCargoRatePayonunload() {
        return cargoRatePayonunload;
    }

    public void setCargoRatePayonunload(String cargoRatePayonunload) {
        this.cargoRatePayonunload = cargoRatePayonunload;
    }

    public String getCargoRateDirect() {
        return cargoRateDirect;
    }

    public void setCargoRateDirect(String cargoRateDirect) {
        this.cargoRateDirect = cargoRateDirect;
    }

    public String getCargoRateNegotiation() {
        return cargoRateNegotiation;
    }

    public void setCargoRateNegotiation(String cargoRateNegotiation) {
        this.cargoRateNegotiation = cargoRateNegotiation;
    }

    public String getCargoRateNoload() {
        return cargoRateNoload;
    }

    public void setCargoRateNoload(String cargoRateNoload) {
        this.cargoRateNoload = cargoRateNoload;
    }

    public String getCargoPriorityRate() {
        return cargoPriorityRate;
    }

    public void setCargoPriorityRate(String cargoPriorityRate) {
        this.cargoPriorityRate = cargoPriorityRate;
    }

    public String getCargoKrugoreis() {
        return cargoKrugoreis;
    }

    public void setCargoKrugoreis(String cargoKrugoreis) {
        this.cargoKrugoreis = cargoKrugoreis;
    }

    public String getOffersOnlytoseparatecar() {
        return offersOnlytoseparatecar;
    }

    public void setOffersOnlytoseparatecar(String offersOnlytoseparatecar) {
        this.offersOnlytoseparatecar = offersOnlytoseparatecar;
    }

    public String getOffersCountCar() {
        return offersCountCar;
    }

    public void setOffersCountCar(String offersCountCar) {
        this.offersCountCar = offersCountCar;
    }

    public String getOffersDogruz() {
        return offersDogruz;
    }

    public void setOffersDogruz(String offersDogruz) {
        this.offersDogruz = offersDogruz;
    }

    public String getOffersSborgruz() {
        return offersSborgruz;
    }

    public void setOffersSborgruz(String offersSborgruz) {
        this.offersSborgruz = offersSborgruz;
    }

    public String getOffersDogruzpossible() {
        return offersDogruzpossible;
    }

    public void setOffersDogruzpossible(String offersDogruzpossible) {
        this.offersDogruzpossible = offersDogruzpossible;
    }

    public String getOffersNotreqular() {
        return offersNotreqular;
    }

    public void setOffersNotreqular(String offersNotreqular) {
        this.offersNotreqular = offersNotreqular;
    }

    public String getOffersFromTimeLoadingNew() {
        return offersFromTimeLoadingNew;
    }

    public void setOffersFromTimeLoadingNew(String offersFromTimeLoadingNew) {
        this.offersFromTimeLoadingNew = offersFromTimeLoadingNew;
    }

    public String getFromDatetime() {
        return fromDatetime;
    }

    public void setFromDatetime(String fromDatetime) {
        this.fromDatetime = fromDatetime;
    }

    public String getToDatetime() {
        return toDatetime;
    }

    public void setToDatetime(String toDatetime) {
        this.toDatetime = toDatetime;
    }

    public String getOfferUnloadTypeConcat() {
        return offerUnloadTypeConcat;
    }

    public void setOfferUnloadTypeConcat(String loadUnloadTypeConcat) {
        this.offerUnloadTypeConcat = loadUnloadTypeConcat;
    }

    public String getUnloadTypeName() {
        return unloadTypeName;
    }

    public void setUnloadTypeName(String unloadTypeName) {
        this.unloadTypeName = unloadTypeName;
    }

    public String getLoadTypeName() {
        return loadTypeName;
    }

    public void setLoadTypeName(String loadTypeName) {
        this.loadTypeName = loadTypeName;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPhoneWork() {
        return phoneWork;
    }

    public void setPhoneWork(String phoneWork) {
        this.phoneWork = phoneWork;
    }

    public String getPhoneMobile() {
        return phoneMobile;
    }

    public void setPhoneMobile(String phoneMobile) {
        this.phoneMobile = phoneMobile;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public String getOfferAccountId() {
        return offerAccountId;
    }

    public void setOfferAccountId(String offerAccountId) {
        this.offerAccountId = offerAccountId;
    }

    public String getCountryFrom() {
        return countryFrom;
    }

    public void setCountryFrom(String countryFrom) {
        this.countryFrom = countryFrom;
    }

    public String getCountryTo() {
        return countryTo;
    }

    public void setCountryTo(String countryTo) {
        this.countryTo = countryTo;
    }

    public String getRegionNameFrom() {
        return regionNameFrom;
    }

    public void setRegionNameFrom(String regionNameFrom) {
        this.regionNameFrom = regionNameFrom;
    }

    public String getRegionNameTo() {
        return regionNameTo;
    }

    public void setRegionNameTo(String regionNameTo) {
        this.regionNameTo = regionNameTo;
    }

    public String getCityNameFrom() {
        return cityNameFrom;
    }

    public void setCityNameFrom(String cityNameFrom) {
        this.cityNameFrom = cityNameFrom;
    }

    public String getCityNameTo() {
        return cityNameTo;
    }

    public void setCityNameTo(String cityNameTo) {
        this.cityNameTo = cityNameTo;
    }

    public String getIsViewed() {
        return isViewed;
    }

    public void setIsViewed(String isViewed) {
        this.isViewed = isViewed;
    }

    public String getIsPhoned() {
        return isPhoned;
    }

    public void setIsPhoned(String isPhoned) {
        this.isPhoned = isPhoned;
    }

    public String getIsFavorites() {
        return isFavorites;
    }

    public void setIsFavorites(String isFavorites) {
        this.isFavorites = isFavorites;
    }

    public double getLatitudeFrom() {
        return latitudeFrom;
    }

    public void setLatitudeFrom(double latitudeFrom) {
        this.latitudeFrom = latitudeFrom;
    }

    public double getLongitudeFrom() {
        return longitudeFrom;
    }

    public void setLongitudeFrom(double longitudeFrom) {
        this.longitudeFrom = longitudeFrom;
    }

    public double getLatitudeTo() {
        return latitudeTo;
    }

    public void setLatitudeTo(double latitudeTo) {
        this.latitudeTo = latitudeTo;
    }

    public double getLongitudeTo() {
        return longitudeTo;
    }

    public void setLongitudeTo(double longitudeTo) {
        this.longitudeTo = longitudeTo;
    }

    public long getLoadDateFrom() {
        return loadDateFrom;
    }

    public void setLoadDateFrom(long loadDateFrom) {
        this.loadDateFrom = loadDateFrom;
    }

    public long getLoadDateTo() {
        return loadDateTo;
    }

    public void setLoadDateTo(long loadDateTo) {
        this.loadDateTo = loadDateTo;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal even when id is null, so an item still finds itself in a
        // collection.
        if (this == o) return true;
        if (!(o instanceof CargoItem)) return false;

        CargoItem cargoItem = (CargoItem) o;

        // items without an id are never equal
        return id != null && id.equals(cargoItem.id);
    }

    @Override
    public int hashCode() {
        // Null ids hash to 0. This keeps hashCode consistent with equals, which compares ids only.
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Picks a single date or a from-to range, depending on how far apart the two load dates are.
     */
    public String getLoadDateText() {
        long delta = getLoadDateTo() - getLoadDateFrom();
        // Example: from 1000 and to 50000 give a delta of 49000, below 86400, so only the to date
        // is shown. A to date earlier than the from date gives a negative delta and also takes
        // this branch.
        if (delta < TimeUnit.DAYS.toSeconds(1)) {
            return TimeUtils.formatDate(getLoadDateTo(), TimeUtils.TimeUnit.SECONDS);
        } else {
            // A spread of a day or more, such as from 0 to 172800, is shown as a range from
            // loadDateFrom to loadDateTo.
            return TimeUtils.formatFromToDate(getLoadDateFrom(), getLoadDateTo(), TimeUtils.TimeUnit.SECONDS);
        }
    }

    /**
     * Uses only the city names; region and country are left to getGeoInfoFrom and getGeoInfoTo.
     */
    public String getFromToAddress() {
        String citiFrom = this.getCityNameFrom();
        String citiTo = this.getCityNameTo();

        // String concatenation turns a null city into the text "null", so a missing origin reads
        // "null - B".
        return citiFrom + " - " + citiTo;
    }

    /**
     * Returns the first of the three rate price strings that passes the validity check and is not
     * exactly "0".
     */
    public String getPrice() {
        String price = "";
        // pick first non-empty, non-zero price
        if (MiscUtils.isValidStrign(getCargoRatePrice()) && !getCargoRatePrice().equals("0")) {
            price = getCargoRatePrice();
        } else if (MiscUtils.isValidStrign(getCargoRatePricends()) && !getCargoRatePricends().equals("0")) {
            price = getCargoRatePricends();
        } else if (MiscUtils.isValidStrign(getCargoRatePricenonds()) && !getCargoRatePricenonds().equals("0")) {
            price = getCargoRatePricenonds();
        }

        // An empty string means none of the three fields qualified. Only the literal "0" is
        // skipped, so "0.00" is still returned as a price.
        return price;
    }

    /**
     * Builds "price CURRENCY", such as "1500 EUR", or falls back to the contract_price resource
     * text.
     */
    public String getFormattedPrice(Context context) {
        try {
            String price = getPrice();
            String currency = getCargoRateCurrency();
            // The price must not be "0" and both parts must pass the validity check; otherwise
            // control falls through to the fallback below.
            if (!price.equals("0") && MiscUtils.isValidStrign(price) && MiscUtils.isValidStrign(currency)) {
                return price + " " + currency.toUpperCase();
            }
        } catch (Exception e) {
            // Any exception raised while building the text is printed and swallowed, and the
            // contract_price text is returned instead.
            e.printStackTrace();
        }

        return context.getString(R.string.contract_price);
    }

    /**
     * Only the exact "0" counts as without NDS; any other value that passes the validity check,
     * such as "1" or "20", counts as with NDS.
     */
    public boolean isWithNds() {
        return MiscUtils.isValidStrign(getOffersCarNds()) && !getOffersCarNds().equals("0") ? true : false;
    }

    /**
     * Any value other than the exact "1", including "2", reads as not a favourite.
     */
    public boolean isFaved() {
        return MiscUtils.isValidStrign(getIsFavorites()) && getIsFavorites().equals("1");
    }

    /**
     * Joins payment labels in a fixed order with delim between them. The separator is only added
     * when something is already in the string, so there is never a leading or doubled delim.
     */
    public String getPaymentInfoDetails(Context context, String delim) {
        String info = "";

        // Example: with NDS and prepay set and delim ", ", the result is the with_NDS text, then
        // ", ", then the prepayment text.
        if (isWithNds())
            info += context.getString(R.string.with_NDS);

        // This is the only payment flag here that needs an exact "1"; the other flags accept
        // anything but "0".
        if (MiscUtils.isValidStrign(getOffersCargoPayAfterUnloading()) && getOffersCargoPayAfterUnloading().equals("1")) {
            if (!info.isEmpty()) info += delim;
            info += context.getString(R.string.cargo_pay_after_unloading);
        }

        if (MiscUtils.isValidStrign(getOffersCargoIsPayAfterNDays()) && !getOffersCargoIsPayAfterNDays().equals("0")) {
            if (!info.isEmpty()) info += delim;
            // String.format fills the template with the raw day string, so "5" yields the template
            // filled with 5.
            info += String.format(context.getString(R.string.after_x_banking_days), getOffersCargoIsPayAfterNDays());
        }

        // Reads offersCarIsMonetarycard, which belongs to the offers fields, between two groups of
        // cargo_rate fields.
        if (MiscUtils.isValidStrign(getOffersCarIsMonetarycard()) && !getOffersCarIsMonetarycard().equals("0")) {
            if (!info.isEmpty()) info += delim;
            info += context.getString(R.string.to_a_bank_card);
        }

        // A non-zero prepay value adds the prepayment label, not a day count.
        if (MiscUtils.isValidStrign(getCargoRatePrepay()) && !getCargoRatePrepay().equals("0")) {
            if (!info.isEmpty()) info += delim;
            info += context.getString(R.string.prepayment);
        }

        // The on-unload label is driven by the payonunload field; the noload field is not read
        // here.
        if (MiscUtils.isValidStrign(getCargoRatePayonunload()) && !getCargoRatePayonunload().equals("0")) {
            if (!info.isEmpty()) info += delim;
            info += context.getString(R.string.on_unload);
        }

        // The direct flag adds the contract label last, so it always ends the string when it is
        // set.
        if (MiscUtils.isValidStrign(getCargoRateDirect()) && !getCargoRateDirect().equals("0")) {
            if (!info.isEmpty()) info += delim;
            info += context.getString(R.string.contract);
        }

        // Returns an empty string when no flag qualifies; callers get "" rather than null.
        return info;
    }

    /**
     * Joins the formatted weight and volume with " / ". When only one of them is non-zero, that
     * one is returned on its own without a separator.
     */
    public String getCargoWeightVolume (Context context) {
        List<String> dimensions = new ArrayList<>(2);

        // A weight such as "20.000" passes, because it parses to 20. MiscUtils.stripTrailingZeros
        // then supplies the text put into the weight template.
        if (MiscUtils.isValidStrign(getWeight()) && Float.parseFloat(getWeight()) != 0)
            dimensions.add(String.format(context.getString(R.string.weight_template), MiscUtils.stripTrailingZeros(getWeight())));

        if (MiscUtils.isValidStrign(getvQube()) && Float.parseFloat(getvQube()) != 0)
            dimensions.add(String.format(context.getString(R.string.volume_template), MiscUtils.stripTrailingZeros(getvQube())));

        // TextUtils.join of an empty list gives "", so an item with zero weight and zero volume
        // yields an empty string.
        String info = TextUtils.join(" / ", dimensions);
        // Clearing happens after the join has already produced the string, so it does not change
        // the result.
        dimensions.clear();

        return info;
    }

    // weight / volume / length×width×height
    public String getCargoSizeInfo (Context context) {
        // The weight and volume entries are built the same way as in getCargoWeightVolume and come
        // before the size entry.
        List<String> dimensions = new ArrayList<>(3);

        if (MiscUtils.isValidStrign(getWeight()) && Float.parseFloat(getWeight()) != 0)
            dimensions.add(String.format(context.getString(R.string.weight_template), MiscUtils.stripTrailingZeros(getWeight())));

        if (MiscUtils.isValidStrign(getvQube()) && Float.parseFloat(getvQube()) != 0)
            dimensions.add(String.format(context.getString(R.string.volume_template), MiscUtils.stripTrailingZeros(getvQube())));

        // size and sizeSign grow together, so the n-th number always lines up with the n-th letter
        // even when a dimension is skipped.
        List<String> size = new ArrayList<>(3);
        List<String> sizeSign = new ArrayList<>(3);
        if (MiscUtils.isValidStrign(getOffersLength()) && Float.parseFloat(getOffersLength()) != 0){
            // Locale.ENGLISH forces a dot as the decimal separator with one decimal place, so "13"
            // becomes "13.0" and "2.5" stays "2.5" in any device locale.
            size.add(String.format(Locale.ENGLISH, "%.1f", Float.parseFloat(getOffersLength())));
            // Takes the first character of the localized length_m string, upper-cased, as the sign
            // letter; the resource must not be empty or substring throws.
            sizeSign.add((context.getString(R.string.length_m)).substring(0,1).toUpperCase());
        }

        if (MiscUtils.isValidStrign(getOffersWidth()) && Float.parseFloat(getOffersWidth()) != 0){
            // The width number and its letter from width_m, added only when the width parses to a
            // non-zero value.
            size.add(String.format(Locale.ENGLISH, "%.1f", Float.parseFloat(getOffersWidth())));
            sizeSign.add((context.getString(R.string.width_m)).substring(0,1).toUpperCase());
        }

        if (MiscUtils.isValidStrign(getOffersHeight()) && Float.parseFloat(getOffersHeight()) != 0){
            // The height number and its letter from height_m, under the same non-zero rule.
            size.add(String.format(Locale.ENGLISH, "%.1f", Float.parseFloat(getOffersHeight())));
            sizeSign.add((context.getString(R.string.height_m)).substring(0,1).toUpperCase());
        }

        // The join is empty exactly when size is empty. Otherwise size_template gets the numbers
        // and the letters, each joined with the multiplication sign: a skipped width gives two
        // numbers and two letters.
        if (!TextUtils.isEmpty(TextUtils.join("\u00d7", size)))
            dimensions.add(context.getString(R.string.size_template,
                    TextUtils.join("\u00d7", size),
                    TextUtils.join("\u00d7", sizeSign)));

        // Example: weight 20, volume 0 and length 13.6 give the weight text, then " / ", then the
        // size text; the zero volume is absent.
        String info = TextUtils.join(" / ", dimensions);
        dimensions.clear();

        return info;
    }

    // cargo name, ADR class
    public String getCargoNameWithType(Context context) {
        // Starts empty, so an item with no name and no ADR class yields "".
        String description = "";

        if (MiscUtils.isValidStrign(getOffersCargoName()))
            description += getOffersCargoName();

        if (MiscUtils.isValidStrign(getIsAdr()) && !getIsAdr().equals("0")) {
            if (!description.isEmpty()) description += ", ";
            // The ", " is only added when a name precedes the ADR part, so an item without a name
            // begins directly with the ADR label.
            description += context.getString(R.string.adr) + " " + getIsAdr();
        }

        return description;
    }

    /**
     * Joins pack type, item count and strap count with different separators: a space before the
     * count and " / " before the straps.
     */
    public String getCargoPackInfo(Context context) {
        String info = "";

        if (MiscUtils.isValidStrign(getOffersPackType()) && !getOffersPackType().equals("0"))
            info += getOffersPackType();

        // The count is placed into items_template, so a pack type plus count "10" gives the type,
        // a space, then the filled template.
        if (MiscUtils.isValidStrign(getOffersCountPackType()) && !getOffersCountPackType().equals("0")) {
            if (!info.isEmpty())
                info += " ";
            info += String.format(context.getString(R.string.items_template), getOffersCountPackType());
        }

        // When the pack type and count are both absent, the strap text appears alone without a
        // leading " / ".
        if (MiscUtils.isValidStrign(getOffersCountStrap()) && !getOffersCountStrap().equals("0")) {
            if (!info.isEmpty())
                info += " / ";
            info += String.format(context.getString(R.string.straps_count_template), getOffersCountStrap());
        }

        return info;
    }

    /**
     * Combines the part-load text from getPartLoadOrSeparatedCar with the general-cargo label,
     * separated by ", ".
     */
    public String getCargoCarInfo(Context context) {
        String info = "";

        // getPartLoadOrSeparatedCar is called twice, once for the check and once for the value; it
        // has no side effects, so both calls return the same text.
        if (MiscUtils.isValidStrign(getPartLoadOrSeparatedCar(context)))
            info += getPartLoadOrSeparatedCar(context);

        // The general-cargo label can appear on its own when no part-load combination matched.
        if (MiscUtils.isValidStrign(getOffersSborgruz()) && !getOffersSborgruz().equals("0")) {
            if (!info.isEmpty())
                info += ", ";
            info += context.getString(R.string.general_cargo);
        }

        return info;
    }

    /**
     * Maps the pair offersDogruz and offersDogruzpossible to one of three labels, or to "".
     */
    public String getPartLoadOrSeparatedCar(Context context) {
        String info = "";

        String dogruz = getOffersDogruz();  // part load
        String dogruzPossibly = getOffersDogruzpossible();

        // Both fields must pass the validity check, or no label is produced.
        if (!MiscUtils.isValidStrign(dogruz) || !MiscUtils.isValidStrign(dogruzPossibly))
            return info;
        else {
            // "0"/"0" gives the private-car label and "1"/"1" gives the private-or-part-loaded
            // label.
            if (dogruz.equals("0") && dogruzPossibly.equals("0")) {
                info = context.getString(R.string.private_car);
            } else if (dogruz.equals("1") && dogruzPossibly.equals("1")) {
                info = context.getString(R.string.private_or_part_loaded);
            } else if (dogruz.equals("1") && dogruzPossibly.equals("0")) {
                // "1"/"0" gives only-part-loaded. Any other pair, such as "0"/"1" or "2"/"0",
                // leaves info empty.
                info = context.getString(R.string.only_part_loaded);
            }
            return info;
        }
    }

    /**
     * Starts with the car type name and appends coupling, air-suspension and conics labels,
     * comma-separated, for each flag that is not exactly "0".
     */
    public String getTransportBodyInfo(Context context) {
        String info = "";

        if (MiscUtils.isValidStrign(getCarTypeName()))
            info += getCarTypeName();

        // When the car type name is missing, the first set flag's label begins the string with no
        // leading comma.
        if (MiscUtils.isValidStrign(getOffersDogruzCoupler()) && !getOffersDogruzCoupler().equals("0")) {
            if (!info.isEmpty())
                info += ", ";
            info += context.getString(R.string.coupling);
        }

        if (MiscUtils.isValidStrign(getOffersGidroliftPneumahod()) && !getOffersGidroliftPneumahod().equals("0")) {
            if (!info.isEmpty())
                info += ", ";
            info += context.getString(R.string.air_suspension);
        }

        if (MiscUtils.isValidStrign(getOffersConics()) && !getOffersConics().equals("0")) {
            if (!info.isEmpty())
                info += ", ";
            info += context.getString(R.string.conics);
        }

        return info;
    }

    /**
     * Lists document and permit labels in the order TIR, CMR, T1, medical card, separated by ", ".
     */
    public String getTrasnportOthers(Context context) {
        String info = "";

        // Reads isTir rather than offersTir to decide on the TIR label.
        if (MiscUtils.isValidStrign(getIsTir()) && !getIsTir().equals("0"))
            info += context.getString(R.string.tir);

        if (MiscUtils.isValidStrign(getOffersCmr()) && !getOffersCmr().equals("0")) {
            if (!info.isEmpty())
                info += ", ";
            info += context.getString(R.string.cmr);
        }

        if (MiscUtils.isValidStrign(getOffersT1()) && !getOffersT1().equals("0")) {
            if (!info.isEmpty())
                info += ", ";
            // T1 is written as a fixed literal rather than taken from a string resource, so it is
            // not translated.
            info += "T1";
        }

        if (MiscUtils.isValidStrign(getOffersMedicalCard()) && !getOffersMedicalCard().equals("0")) {
            if (!info.isEmpty())
                info += ", ";
            info += context.getString(R.string.medical_card);
        }

        return info;
    }

    /**
     * Joins city, region and country with bare commas and no spaces. Null parts become "null", as
     * in "A,null,C".
     */
    public String getGeoInfoFrom() {
        return getCityNameFrom() + "," + getRegionNameFrom() + "," + getCountryFrom();
    }

    /**
     * Builds the destination triple in the same comma-joined format as getGeoInfoFrom.
     */
    public String getGeoInfoTo() {
        return getCityNameTo() + "," + getRegionNameTo() + "," + getCountryTo();
    }

    /**
     * Orders items by id without regard to case. Both ids must be non-null, because
     * compareToIgnoreCase is called on this id and given the other.
     */
    @Override
    public int compareTo(CargoItem another) {
        if (this == another) return 0;

        // Example: "a10" sorts before "a9", because ids compare as text and not as numbers.
        return id.compareToIgnoreCase(another.id);
    }

    /**
     * Returns the held list itself, so changes a caller makes to it change this item's evidences.
     */
    public ArrayList<CargoSocialEvidence> getEvidences() {
        return evidences;
    }

    public void setEvidences(ArrayList<CargoSocialEvidence> evidences) {
        this.evidences = evidences;
    }
}
