package com.drasavik.loads.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Routes a path with its params ("cargo" + {id=5}, "car/rate", ...) to an Endpoint. Activities and
 * fragments pass the route on themselves: BaseActivity carries it to the next activity as the
 * extras key_navigation_path / key_navigation_params, and into BaseFragment arguments as
 * key_route_bundle. Deep links (action drasavik.intent.action.NAVIGATE) carry the route as the
 * intent data, e.g. drasavik://cargo?id=5, drasavik://cargo/search?place_id_from=X or cargo?ids=1,2.
 */
public class Router {

    private static final String LOG_TAG = "ROUTER";

    private static final Set<String> sPaths = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "cargo",
            "cargo/search",
            "search",
            "car/overview",
            "car/direction",
            "car/rate",
            "car/params",
            "notifications")));

    private Router() {
    }

    /**
     * A screen or activity that can be a step of a route.
     */
    public interface Endpoint {

        boolean canNavigateTo(String path);

        void navigateTo(String path, Map<String, String> params);

        /**
         * True when the endpoint, an activity, should be finished once it has handled the path.
         */
        boolean isFinish(String path);
    }

    /**
     * Called once from the Application; the route table is static, so there is nothing else to
     * prepare.
     */
    public static void init(Context context) {
        Log.d(LOG_TAG, "Known paths: " + sPaths);
    }

    public static boolean matchAnyPath(String path) {
        return path != null && sPaths.contains(path);
    }

    /**
     * Hands the path to the endpoint if it accepts it; null params become an empty map, so
     * endpoints may read them freely.
     */
    public static void navigateTo(String path, Map<String, String> params, Endpoint endpoint) {
        if (!endpoint.canNavigateTo(path)) {
            Log.d(LOG_TAG, "Path is not accepted: " + path);
            return;
        }
        endpoint.navigateTo(path, params != null ? params : new HashMap<String, String>());
        if (endpoint.isFinish(path) && endpoint instanceof Activity) {
            ((Activity) endpoint).finish();
        }
    }

    /**
     * Routes a deep link. The path and params are read from the intent data; a link with no known
     * path is passed on with a null path, so the endpoint still moves on to its default screen.
     */
    public static void navigateTo(Intent intent, Endpoint endpoint) {
        String path = null;
        HashMap<String, String> params = new HashMap<>();
        Uri uri = intent.getData();
        if (uri != null) {
            // "drasavik:cargo?id=5" is opaque; its scheme-specific part parses as "cargo?id=5".
            if (uri.isOpaque()) {
                uri = Uri.parse(uri.getSchemeSpecificPart());
            }
            path = findPath(uri);
            if (path != null) {
                for (String name : uri.getQueryParameterNames()) {
                    String value = uri.getQueryParameter(name);
                    if (value != null) {
                        params.put(name, value);
                    }
                }
            }
        }
        Log.d(LOG_TAG, "Deep link " + uri + " -> " + path + " " + params);
        navigateTo(path, params, endpoint);
    }

    /**
     * Tries host + path (drasavik://cargo/search), the host alone (drasavik://cargo) and the path
     * alone (https://site/cargo/search, or the relative "cargo").
     */
    private static String findPath(Uri uri) {
        String host = uri.getHost();
        String path = trimSlashes(uri.getPath());
        if (host != null && !path.isEmpty() && matchAnyPath(host + "/" + path)) {
            return host + "/" + path;
        }
        if (matchAnyPath(host)) {
            return host;
        }
        if (matchAnyPath(path)) {
            return path;
        }
        return null;
    }

    private static String trimSlashes(String path) {
        if (path == null) {
            return "";
        }
        int start = 0;
        int end = path.length();
        while (start < end && path.charAt(start) == '/') {
            start++;
        }
        while (end > start && path.charAt(end - 1) == '/') {
            end--;
        }
        return path.substring(start, end);
    }
}
