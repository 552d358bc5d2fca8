/*
 * A cargo counts as actual only while the current seconds are below its load-date-to value.
 */
package com.drasavik.loads.utils;

import com.drasavik.loads.rest.model.CargoItem;

public class CargoUtils {
    public static boolean isActual(CargoItem cargoItem) {
        long currentTime = TimeUtils.getCurrentTimeInSeconds();
        return currentTime < cargoItem.getLoadDateTo();
    }
}
