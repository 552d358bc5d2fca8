/*
 * On each UserProfile, saves it to shared preferences and then makes it the current profile
 * through DrasavikLoadsApp.setMyProfile. It does nothing when getContext() returns null.
 */
package com.drasavik.loads.rest.api.observers;

import android.content.Context;
import android.util.Log;

import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.rest.model.UserProfile;
import com.drasavik.loads.utils.SharedPreferencesUtils;

/**
 * User setting observer
 */

public class UserProfileObserver extends SimpleContextObserver<UserProfile> {

    public UserProfileObserver(Context context) {
        super(context);
    }

    @Override
    public void onNext(UserProfile profile) {
        try {
            final Context context = getContext();
            if (context != null) {
                // If saving throws, the in-memory profile keeps its old value and the exception is
                // only logged.
                SharedPreferencesUtils.saveUserProfile(context, profile);
                DrasavikLoadsApp.setMyProfile(profile);
            }
        } catch (Exception ex) {
            Log.e("USER_PROFILE_OBSERVER", String.valueOf(ex.getMessage()));
            ex.printStackTrace();
        }
    }
}
