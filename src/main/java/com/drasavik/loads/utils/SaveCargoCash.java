/*
 * Rebuilds the last entered cargo form from separate preference values. getSavedLastCargo reads
 * each field through a SharedPreferencesUtils getter and copies it into a fresh AddCargo. Those
 * getters return empty strings when nothing was stored, except currency, which has its own
 * default. The keys are the ones SharedPreferencesUtils.setAddCargo writes, so the two must change
 * together.
 */
package com.drasavik.loads.utils;

import com.drasavik.loads.rest.model.AddCargo;

/**
 * Данные последнего сохранённого карго, восстановленные из настроек
 */

public class SaveCargoCash {
    private AddCargo addCargo;

    /**
     * Static and independent of the instance field: each call builds a new object and reads the
     * preferences again.
     */
    public static AddCargo getSavedLastCargo() {
        AddCargo addCargo = new AddCargo();
        addCargo.setPlaceIdFrom(SharedPreferencesUtils.getPlaceIdFrom());
        addCargo.setPlaceIdTo(SharedPreferencesUtils.getPlaceIdTo());
        addCargo.setCity_name_from(SharedPreferencesUtils.getaddCargoCity());
        addCargo.setCity_name_to(SharedPreferencesUtils.getaddCargotoCity());
        addCargo.setOffersFromTimeLoading(SharedPreferencesUtils.getcoffersFromTimeLoading());
        addCargo.setOffersFromTimeUnloading(SharedPreferencesUtils.getcoffersFromTimeUnloading());
        addCargo.setOffersCargoName(SharedPreferencesUtils.getgetOffersCargoName());
        // Weight is kept as text. An empty string means none was saved and becomes 0f; text such
        // as "2.5" parses to 2.5f, and non-numeric text makes Float.parseFloat throw
        // NumberFormatException.
        if (!SharedPreferencesUtils.getgetWeight().equals("")) {
            addCargo.setWeight(Float.parseFloat(SharedPreferencesUtils.getgetWeight()));
        } else {
            addCargo.setWeight(0f);
        }
        // Volume follows the same rule: empty text gives 0f, anything else must parse as a float.
        if (!SharedPreferencesUtils.getgetvQube().equals("")) {
            addCargo.setvQube(Float.parseFloat(SharedPreferencesUtils.getgetvQube()));
        } else {
            addCargo.setvQube(0f);
        }
        addCargo.setCargoRatePrice(SharedPreferencesUtils.getgetCargoRatePrice());
        addCargo.setCurrencyType(SharedPreferencesUtils.getCurrencyType());
        addCargo.setOffersCargoIsPrePay(SharedPreferencesUtils.getOdffersCargoIsPrePay());
        addCargo.setOffersCargoPayAfterUnloading(SharedPreferencesUtils.getOffersCargoPayAfterUnloading());
        addCargo.setOffersDogruz(SharedPreferencesUtils.getOffersDogruz());
        addCargo.setOffersCarNds(SharedPreferencesUtils.getOffersCarNds());
        addCargo.setCarType(SharedPreferencesUtils.getCarType());
        addCargo.setLoadtypes(SharedPreferencesUtils.getLoadtypes());
        addCargo.setDescription(SharedPreferencesUtils.getDescription());
        return addCargo;
    }

    public void saveCargo(AddCargo addCargo) {
        /**
         * Метод ничего не делает
         */
    }
}
