package com.drasavik.loads.rest.model;

import android.text.TextUtils;

import com.drasavik.loads.utils.MiscUtils;

/**
 * Each isXxxValid check is independent; isFormValid combines only some of them.
 */
public class UserRegistrationForm {

	public String firstName;// ::- Имя пользователя (обязательно для
							// заполнения)
	public String lastName;// ::Фамилия пользователя (обязательно для
							// заполнения)
	public String car;// ::Позывной вашего транспорта (обязательно для
						// заполнения)
	public String callsign;// ::- Позывной вашего транспорта
	public String gender;// ::Пол пользователя (варианты ответов "m" или "f")
	public String placework;// ::Основное место работы: укажите номер вашей
							// организации или сокращенно ("форма работы",
							// "название компании") (обязательно для
							// заполнения)
	public String email;// ::Email адрес пользователя, отличный от всех
						// зарегистрированных адресов в системе
						// (обязательно для заполнения)
	public String password;// ::Пароль пользователя (обязательно для
							// заполнения)
	public String city_id;// Идентификатор города ::из справочников api по
							// городам и районам из раздела городов РФ
							// (обязательно для заполнения)
	public String phone_number;// ::телефон в формате +71231234567
	public Long birthday;

	public boolean isNameValid() {
		// Needs at least two characters, so "A" fails.
		return firstName != null && firstName.length() > 1;
	}


    public boolean isLastNameValid() {
		return lastName != null && lastName.length() > 1;
	}


    public boolean isBirthdayValid() {
		return birthday != null;
	}


    public boolean isCarValid() {
		return car != null;
	}


    public boolean isGenderValid() {
		return gender != null;
	}


    /**
     * Requires text after the first space, e.g. "OOO Trans" passes while "OOO" or "OOO " fails.
     */
    public boolean isPlaceworkValid() {
        if(TextUtils.isEmpty(placework)) return false;
        // indexOf returns -1 when there is no space, so the +1 gives 0, which is
        // rejected.
        int spaceIndex = placework.indexOf(' ') + 1;
        if(spaceIndex <= 0 || spaceIndex >= placework.length()) return false;
        return !TextUtils.isEmpty(placework.substring(spaceIndex));
	}


    public boolean isEmailValid() {
        return MiscUtils.isValidEmail(email);
	}


	public boolean isCityValid() {
		return city_id != null;
	}


	public boolean isPasswordValid() {
		return !TextUtils.isEmpty(password);
	}
	
	public boolean isPhoneValid() {
        return !TextUtils.isEmpty(phone_number);
    }


	/**
	 * Only email and password gate the form; the other checks must be called separately.
	 */
	public boolean isFormValid() {
		return isEmailValid() && isPasswordValid();
	}
}
