package com.drasavik.loads.rest.model;

/**
 * A car make and model from the app's bundled car list.
 */
public class CarAsstesModel {

    private String name;

    private String name_ru;

    public void setName(String name) {
        this.name = name;
    }

    public String getName_ru() {
        return name_ru;
    }

    public void setName_ru(String name_ru) {
        this.name_ru = name_ru;
    }

    /**
     * Whether the car's name, in either language, contains the typed text, ignoring case.
     */
    public boolean isValid(String query) {
        String lower = query.toLowerCase();
        return (name != null && name.toLowerCase().contains(lower))
                || (name_ru != null && name_ru.toLowerCase().contains(lower));
    }

    @Override
    public String toString() {
        return name_ru;
    }
}
