/*
 * Holds the logged-in user's profile as plain fields filled from the server's JSON and read back
 * through getters. Only some fields have setters; userId, accountId, gender and dateReg have none.
 * Dates are Unix seconds, with birthday stored as a string and dateReg as a long.
 * getBirthdayFormatted is the only method with logic: it turns the stored seconds into text.
 */
package com.drasavik.loads.rest.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The logged-in user's profile, as the server sends it and as it is kept in the preferences.
 */
public class UserProfile {

    private String userId;
    private String accountId;
    private String accountName;
    private String email;
    private String phone;
    private String gender;
    /** Unix seconds, as a string. */
    private String birthday;
    private String callsign;
    private String car;
    private String placework;
    private String place_id;
    private String avatar;
    /** Unix seconds. */
    private long dateReg;
    private boolean isVip;

    public String getUserId() {
        return userId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * The birthday in the given pattern, or null when it is not set.
     */
    public String getBirthdayFormatted(String pattern) {
        try {
            // The seconds are multiplied by 1000 because Date takes milliseconds; "86400" becomes
            // 86400000 ms, one day after the epoch. The result uses the default locale and time
            // zone.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(birthday) * 1000));
        } catch (Exception e) {
            // A null or non-numeric birthday, or an invalid pattern, ends up here and gives null.
            return null;
        }
    }

    public String getCallsign() {
        return callsign;
    }

    public void setCallsign(String callsign) {
        this.callsign = callsign;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getPlacework() {
        return placework;
    }

    public void setPlacework(String placework) {
        this.placework = placework;
    }

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getDateReg() {
        return dateReg;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
