/*
 * Holds fixed link targets for the list, details and dashboard banners. It opens any link through
 * a view intent, so whatever app or browser handles the link receives it.
 */
package com.drasavik.loads.utils.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BannerUtils {
    public static final String URL_BANNER_LIST = "https://play.google.com/store/apps/details?id=com.example.driverapp" +
            "&referrer=utm_source%3Dotborta%26utm_campaign%3Dloads";
    public static final String URL_BANNER_DETAILS = "https://play.google.com/store/apps/details?id=com.example.driverapp" +
            "&referrer=utm_source%3Dotborta%26utm_campaign%3Dfreight";
    public static final String URL_BANNER_DASHBOARD = "https://freight-portal.example/digitaldriver?utm_source=otborta_app&utm_campaign=dashboard";

    public static void openUrl(Context context, String url) {
        try {
            // Any failure, such as no activity able to handle the link, is only logged, so a tap
            // never crashes the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
