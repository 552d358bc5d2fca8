// Stand-in for the Google Play in-app update check (Play Core, not served to this build): checkForUpdate does nothing; utils.UpdateManager offers updates.
package com.drasavik.loads.utils.update;

import android.app.Activity;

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
