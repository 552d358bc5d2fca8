package com.drasavik.loads.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drasavik.loads.R;
import com.drasavik.loads.dialog.MessageDialog;

import java.util.List;

/**
 * Helpers that need a Context: login state, error dialogs, location permission and GPS state,
 * the last known location and the store page.
 */
public class ContextUtils {

    private static final String LOG_TAG = "CONTEXT_UTILS";

    private static final int LOCATION_PERMISSIONS_REQUEST_CODE = 1001;

    private ContextUtils() {
    }

    /**
     * Logged in means this app's OAuth token and secret are both stored.
     */
    public static boolean isLoggedIn(Context context) {
        return SharedPreferencesUtils.getAvailableTokens(context) != null;
    }

    /**
     * Shows the error's message (or "Unknown error" when it has none) under the title; a null
     * title hides the title row. Returns the shown dialog.
     */
    public static Dialog showErrorDialog(Context context, String title, Throwable throwable) {
        String message = throwable != null ? throwable.getMessage() : null;
        if (!MiscUtils.isValidStrign(message)) {
            message = context.getString(R.string.error_unknown);
        }
        return showErrorDialog(context, title, message);
    }

    public static Dialog showErrorDialog(Context context, String title, String message) {
        MessageDialog dialog = new MessageDialog(context, title, message);
        dialog.show();
        return dialog;
    }

    /**
     * GPS can be used when the location permission is granted and the GPS provider is on.
     */
    public static boolean checkCanUseGps(Context context) {
        return checkLocationPermissions(context) && checkGpsEnable(context);
    }

    public static boolean checkGpsEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean checkLocationPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestLocationPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, LOCATION_PERMISSIONS_REQUEST_CODE);
    }

    /**
     * Opens this app's page in the system settings, where the user can grant permissions.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        startActivity(context, intent);
    }

    public static void openGpsSettings(Context context) {
        startActivity(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * The most accurate last known fix among the enabled providers, or null when there is none or
     * the permission is missing.
     */
    public static Location getLastKnownLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        Location bestLocation = null;
        try {
            List<String> providers = locationManager.getProviders(true);
            for (String provider : providers) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location == null) {
                    continue;
                }
                if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = location;
                }
            }
        } catch (SecurityException e) {
            Log.e(LOG_TAG, "No location permission", e);
            return null;
        }
        return bestLocation;
    }

    /**
     * Opens this app in the Play Store app, or on the Play Store site when the store app is
     * missing.
     */
    public static void navigateToMarketPage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(activity, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(LOG_TAG, "No activity for " + intent, e);
        }
    }
}
