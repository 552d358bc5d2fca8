package com.drasavik.loads.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * Activity helpers: the launcher re-start guard and the phone dialer.
 */
public class ActivityUtils {

    private static final String LOG_TAG = "ACTIVITY_UTILS";

    private ActivityUtils() {
    }

    /**
     * A launcher tap while the app's task already runs may start the launcher activity again on
     * top of it. Such a duplicate is finished, so the task comes back as it was; returns true then.
     */
    public static boolean checkForLauncherStart(Activity activity) {
        if (activity.isTaskRoot()) {
            return false;
        }
        Intent intent = activity.getIntent();
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(intent.getAction())) {
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * Calls the number when CALL_PHONE is granted, otherwise opens the dialer with it.
     */
    public static void startDefaultDialActivity(Activity activity, String phone) {
        if (activity == null) {
            return;
        }
        boolean canCall = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL,
                Uri.fromParts("tel", phone != null ? phone : "", null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(LOG_TAG, "Could not start the dialer", e);
        }
    }
}
