/*
 * Holds the contact details for a cargo listing, filled from JSON by Gson using the
 * @SerializedName keys, and Serializable so it can be passed as one object. Apart from gender, the
 * getters return the stored values unchanged, including null.
 */
package com.drasavik.loads.rest.model;

import com.drasavik.loads.utils.MiscUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CargoContacts implements Serializable {

    @SerializedName("gender")
    private String gender;
    @SerializedName("user_avatar")
    private String userAvatar;
    @SerializedName("contact_name")
    private String contactName;
    @SerializedName("company_name")
    private String companyName;
    @SerializedName("skype")
    private String skype;
    @SerializedName("phone_mobile")
    private String phoneMobile;
    @SerializedName("account_email")
    private String accountEmail;

    /**
     * Falls back to "man" when gender is null or fails MiscUtils.isValidStrign, so callers always
     * get a value.
     */
    public String getGender() {
        return MiscUtils.isValidStrign(gender) ? gender : "man";
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPhoneMobile() {
        return phoneMobile;
    }

    public void setPhoneMobile(String phone) {
        this.phoneMobile = phone;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public void setAccountEmail(String email) {
        this.accountEmail = email;
    }

    public String getSkype() {
        return skype;
    }

    public void setSkype(String skype) {
        this.skype = skype;
    }
}
