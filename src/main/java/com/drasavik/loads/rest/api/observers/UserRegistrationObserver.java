/*
 * Stores the OAuth token and token secret from a registration response in shared preferences, and
 * skips this when getContext() returns null.
 */
package com.drasavik.loads.rest.api.observers;

import android.content.Context;

import com.drasavik.loads.rest.model.UserRegistrationResponse;
import com.drasavik.loads.utils.SharedPreferencesUtils;

/**
 * User registration observe
 */
public class UserRegistrationObserver extends SimpleContextObserver<UserRegistrationResponse> {

    public UserRegistrationObserver(Context context) {
        super(context);
    }

    @Override
    public void onNext(UserRegistrationResponse userRegistrationResponse) {
        final Context context = getContext();
        if (context != null) {
            // Unlike the other observers, there is no catch here, so an exception from reading the
            // response or saving the tokens propagates out of onNext.
            SharedPreferencesUtils.saveTokens(context,
                    userRegistrationResponse.getOauthToken(),
                    userRegistrationResponse.getOauthTokenSecret());
        }
    }
}
