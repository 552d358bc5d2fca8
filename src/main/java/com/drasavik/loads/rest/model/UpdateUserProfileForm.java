package com.drasavik.loads.rest.model;

/**
 * Fields are sent as named; city_id and phone map from differently named profile getters.
 */
public class UpdateUserProfileForm {
    public String accountName;  // string	  Отображаемое имя пользователя
    public String birthday; // string	  Дата рождения в формате db2date()
    public String gender;   // string	  m/f
    public String callsign; // string	  Позывной
    public String car;      // string	  Категория транспортного средства
    public String placework;    // string	  Название компании'
    public String email;    // string	  Email (единственный и уникальный)
    public String city_id;  // string	  Адрес (идентификатор города)
    public String phone;    // string 	  Номер телефона

    /**
     * Overwrites every field, copying nulls from the profile as they are; city_id takes the
     * profile's place id.
     */
    public void setParmasFromUserProfile(final UserProfile profile){
        accountName = profile.getAccountName();
        birthday = profile.getBirthday();
        gender = profile.getGender();
        callsign = profile.getCallsign();
        car = profile.getCar();
        placework = profile.getPlacework();
        email = profile.getEmail();
        city_id = profile.getPlace_id();
        phone = profile.getPhone();
    }
}
