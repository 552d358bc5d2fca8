package com.drasavik.loads.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.drasavik.loads.activity.UpdateActivity;
import com.drasavik.loads.rest.api.InfoApi;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import rx.Subscription;

/**
 * Asks the server for the latest build version at most once a day and shows the update overlay
 * (UpdateActivity) when it is newer than the installed versionName. InfoApi stores the check time
 * on a successful answer, UpdateActivity whenever it closes.
 */
public class UpdateManager {

    private static final String LOG_TAG = "UPDATE_MANAGER";

    private static final long CHECK_INTERVAL_MS = 24 * 60 * 60 * 1000L;

    private static Subscription sCheckSubscription;

    private UpdateManager() {
    }

    public static void checkForUpdate(Activity activity) {
        // E.g. the splash screen, which finishes in onCreate: the next activity checks instead.
        if (activity.isFinishing()) {
            return;
        }
        long now = Calendar.getInstance().getTimeInMillis();
        if (now - SharedPreferencesUtils.getVersionCheckTime() < CHECK_INTERVAL_MS) {
            return;
        }
        if (sCheckSubscription != null && !sCheckSubscription.isUnsubscribed()) {
            return;
        }
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        sCheckSubscription = InfoApi.getLatestBuildVersion(new SimpleObserver<String>() {
            @Override
            public void onNext(String latestVersion) {
                Activity current = activityRef.get();
                if (current == null || current.isFinishing()) {
                    return;
                }
                String installedVersion = getInstalledVersion(current);
                if (installedVersion != null && compareVersions(latestVersion, installedVersion) > 0) {
                    UpdateActivity.start(current);
                }
            }
        });
    }

    private static String getInstalledVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, "No package info", e);
            return null;
        }
    }

    /**
     * Compares dot-separated versions part by part as numbers, after dropping suffixes such as
     * "-debug": "1.10" > "1.9", "1.3" == "1.3.0".
     */
    private static int compareVersions(String first, String second) {
        String[] firstParts = MiscUtils.removeSuffixes(first).split("\\.");
        String[] secondParts = MiscUtils.removeSuffixes(second).split("\\.");
        int length = Math.max(firstParts.length, secondParts.length);
        for (int i = 0; i < length; i++) {
            int a = i < firstParts.length ? parsePart(firstParts[i]) : 0;
            int b = i < secondParts.length ? parsePart(secondParts[i]) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
