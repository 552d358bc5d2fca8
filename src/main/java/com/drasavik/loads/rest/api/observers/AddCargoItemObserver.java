/*
 * On each AddCargo it receives, stores the value in shared preferences and then in app-wide state
 * through DrasavikLoadsApp, and does nothing when getContext() returns null. The class is
 * abstract, so only subclasses are instantiated.
 */
package com.drasavik.loads.rest.api.observers;

import android.content.Context;
import android.util.Log;

import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.rest.model.AddCargo;
import com.drasavik.loads.utils.SharedPreferencesUtils;

/**
 * Update add cargo params
 */
public abstract class AddCargoItemObserver extends SimpleContextObserver<AddCargo> {

    public AddCargoItemObserver(Context context) {
        super(context);
    }

    @Override
    public void onNext(AddCargo carParamsItem) {
        try {
            final Context context = getContext();
            if (context != null) {
                // Saving comes first, so a failed save skips the app-state update; the catch logs
                // and swallows the exception so onNext never throws.
                SharedPreferencesUtils.saveAddCargoParams(context, carParamsItem);
                DrasavikLoadsApp.setAddCargoParams(carParamsItem);
            }
        } catch (Exception ex) {
            Log.e("CAR_PARAMS_OBSERVER", String.valueOf(ex.getMessage()));
            ex.printStackTrace();
        }
    }
}
