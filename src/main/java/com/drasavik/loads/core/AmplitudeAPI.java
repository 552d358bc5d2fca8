/*
 * Sends analytics events and user properties to Amplitude through one static client that init sets
 * up, normally from the application's onCreate. Event properties can be any object, which Gson
 * turns into JSON first. The user-property update reads the cached profile from the application
 * class. Failures are caught and printed, never thrown.
 */
package com.drasavik.loads.core;

import android.app.Application;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.drasavik.loads.rest.model.UserProfile;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class AmplitudeAPI {
    private static final String API_KEY = "YOUR_AMPLITUDE_API_KEY";
    private static AmplitudeClient amplitude;

    public static void init(Application application) {
        amplitude = Amplitude.getInstance();
        amplitude.initialize(application.getApplicationContext(), API_KEY).enableForegroundTracking(application);
        amplitude.setFlushEventsOnClose(true);
    }

    public static void track(String action){
        // The null check only tells whether init has run. The event itself goes to the shared
        // Amplitude instance that init configured.
        if(amplitude!=null) Amplitude.getInstance().logEvent(action);
    }

    public static void track(String action, Object object){
        try {
            // A null object falls back to a plain event with no properties.
            if (object == null) {
                track(action);
                return;
            }
            if (amplitude != null)
                amplitude.logEvent(action, new JSONObject(new GsonBuilder().create().toJson(object)));
        }catch (Exception e) { e.printStackTrace(); }
    }

    public static void updateAmplitudeUserInfo() {
        try {
            UserProfile userProfile = DrasavikLoadsApp.getMyProfile();
            if (userProfile != null) {

                amplitude.setUserId(userProfile.getUserId());
                JSONObject userProfileJSON = new JSONObject(new GsonBuilder().create().toJson(userProfile));
                // The "token" key is removed before the profile is sent as user properties.
                userProfileJSON.remove("token");
                try {
                    // The birthday is read as seconds since the epoch and scaled to milliseconds,
                    // then shown as day-month-year in the device time zone. If it does not parse,
                    // the JSON keeps the value Gson wrote.
                    long time = Long.parseLong(userProfile.getBirthday()) * 1000;
                    Date date = new Date(time);
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    String dateText = format.format(date);
                    userProfileJSON.put("birthday", dateText);
                }catch (Exception e) { e.printStackTrace(); }
                amplitude.setUserProperties(userProfileJSON);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
