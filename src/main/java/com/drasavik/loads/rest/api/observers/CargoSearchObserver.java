/*
 * Subscribes to CargoSearchResponse values but discards each one, so any result handling needs a
 * subclass that overrides onNext.
 */
package com.drasavik.loads.rest.api.observers;

import android.content.Context;

import com.drasavik.loads.rest.model.CargoSearchResponse;

/**
 * Cargo search observer
 */
public class CargoSearchObserver extends SimpleContextObserver<CargoSearchResponse>{
    public CargoSearchObserver(Context context) {
        super(context);
    }

    @Override
    public void onNext(CargoSearchResponse cargoSearchResponse) {
        /*
            do nothing
         */
    }
}
