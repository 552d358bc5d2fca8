/*
 * Contract for options that have a display string resource id and a separate raw value.
 */
package com.drasavik.loads.model;

public interface LocalizedString {

    int getLocalizedText();

    String getValue();
}
