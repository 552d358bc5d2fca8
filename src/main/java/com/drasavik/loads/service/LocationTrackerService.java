/*
 * Runs a started service that sends the device's last known location to the tracking API every 15
 * minutes. Each start command cancels any running timer before it schedules a new one, so repeated
 * starts never stack schedules. Destroying the service cancels the timer. A run is skipped when
 * there is no location or no stored tokens.
 */
package com.drasavik.loads.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.util.Log;

import com.drasavik.loads.rest.api.TrackApi;
import com.drasavik.loads.rest.model.MyLocationForm;
import com.drasavik.loads.utils.ContextUtils;
import com.drasavik.loads.utils.SharedPreferencesUtils;

import java.util.Timer;
import java.util.TimerTask;

public class LocationTrackerService extends Service {

    private static final long TIMER_PERIOD = 900000;//15min
    private Timer mTackerTimer;

    public LocationTrackerService() {
    }

    /**
     * Any failure to start is caught and printed, so callers never see an exception.
     */
    public static void start(Context context) {
        try {
            Intent intent = new Intent(context, LocationTrackerService.class);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        if (mTackerTimer != null) mTackerTimer.cancel();
        // The timer thread is not a daemon, and the first run happens right away because the
        // initial delay is 0.
        mTackerTimer = new Timer("trackerTime", false);
        mTackerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This catch keeps the schedule alive, because an exception that escapes a
                // TimerTask kills the Timer's thread and ends all later runs.
                try {
                    Location location = ContextUtils.getLastKnownLocation(LocationTrackerService.this);
                    if (location != null && SharedPreferencesUtils.getAvailableTokens(getApplicationContext()) != null) {
                        TrackApi.sendMyLocation(getApplicationContext(), new MyLocationForm(location.getLongitude(), location.getLatitude()));
                    }
                } catch (Exception e) {
                    Log.e("TRACKER_SERVICE", String.valueOf(e.getMessage()));
                }
            }
        }, 0, TIMER_PERIOD);//15min

        // Returns the default restart mode from the base class, so no custom restart policy is
        // chosen here.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Stopping the service (on logout) ends the schedule too.
        if (mTackerTimer != null) mTackerTimer.cancel();
        super.onDestroy();
    }
}
