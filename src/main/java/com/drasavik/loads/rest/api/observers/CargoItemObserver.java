/*
 * Receives CargoItem values and discards them, since onNext is empty; everything else comes from
 * SimpleContextObserver.
 */
package com.drasavik.loads.rest.api.observers;

import android.content.Context;

import com.drasavik.loads.rest.model.CargoItem;

/**
 * Simple cargo observer
 */

public class CargoItemObserver extends SimpleContextObserver<CargoItem> {

    public CargoItemObserver(Context context) {
        super(context);
    }

    @Override
    public void onNext(CargoItem cargoItem) {

    }
}
