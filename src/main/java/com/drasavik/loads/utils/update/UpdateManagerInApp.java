package com.drasavik.loads.utils.update;

import android.app.Activity;

/**
 * Stand-in for the Google Play in-app update check: the Play Core library is not served to this
 * build, so checkForUpdate does nothing. Updates are offered by utils.UpdateManager instead.
 */
public class UpdateManagerInApp {

    private static UpdateManagerInApp sInstance;

    private UpdateManagerInApp() {
    }

    public static synchronized UpdateManagerInApp getInstance() {
        if (sInstance == null) {
            sInstance = new UpdateManagerInApp();
        }
        return sInstance;
    }

    public void checkForUpdate(Activity activity) {
    }
}
