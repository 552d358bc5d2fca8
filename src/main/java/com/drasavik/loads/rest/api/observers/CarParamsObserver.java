/*
 * On each CarParamsResponse, persists it to shared preferences and then sets it on
 * DrasavikLoadsApp, and skips both steps when getContext() returns null.
 */
package com.drasavik.loads.rest.api.observers;

import android.content.Context;
import android.util.Log;

import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.rest.model.CarParamsResponse;
import com.drasavik.loads.utils.SharedPreferencesUtils;

/**
 * Update car params
 */

public class CarParamsObserver extends SimpleContextObserver<CarParamsResponse> {

    public CarParamsObserver(Context context) {
        super(context);
    }

    @Override
    public void onNext(CarParamsResponse carParamsResponse) {
        try {
            final Context context = getContext();
            if (context != null) {
                // Order matters: if saving throws, setCarParams is skipped, and the catch below
                // logs the error instead of letting onNext fail.
                SharedPreferencesUtils.saveCarParams(context, carParamsResponse);
                DrasavikLoadsApp.setCarParams(carParamsResponse);
            }
        } catch (Exception ex) {
            Log.e("CAR_PARAMS_OBSERVER", String.valueOf(ex.getMessage()));
            ex.printStackTrace();
        }
    }
}
