package com.drasavik.loads.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Holds the keys the app's web calls need, read once from the manifest's meta-data.
 */
public class KeyStore {

	private static final String GOOGLE_API_KEY = "com.google.android.geo.API_KEY";

	private static String sGoogleApiKey = "";

	public static void init(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.getString(GOOGLE_API_KEY) != null) {
				sGoogleApiKey = info.metaData.getString(GOOGLE_API_KEY);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static String getGoogleApiKey() {
		return sGoogleApiKey;
	}
}
