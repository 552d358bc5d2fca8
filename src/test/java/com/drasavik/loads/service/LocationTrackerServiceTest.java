/*
 * Checks with Robolectric that building MainActivity for a registered user starts
 * LocationTrackerService. It then drives that service from the recorded intent and waits until the
 * store returned by TestSupport.store() holds a position for that user at the faked GPS fix.
 */
package com.drasavik.loads.service;

import static com.drasavik.loads.TestSupport.app;
import static com.drasavik.loads.TestSupport.store;
import static com.drasavik.loads.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.drasavik.loads.LoadsTestRunner;
import com.drasavik.loads.TestSupport;
import com.drasavik.loads.activity.MainActivity;
import com.drasavik.loads.utils.ConfigurationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * The main screen starts the tracker for a logged-in user, and the tracker posts the last
 * known location.
 */
@RunWith(LoadsTestRunner.class)
public class LocationTrackerServiceTest {

    @Test
    public void theTrackerOfALoggedInUserPostsTheLastKnownLocation() {
        // registerUser returns the email of the new account. The stored user is looked up by that
        // email to get the id the posted position must carry.
        String userId = store().userByEmail(TestSupport.registerUser()).id;
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(56.8587);
        fix.setLongitude(35.9176);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        // Enabling the provider and planting a last-known fix on the shadow LocationManager makes
        // a GPS getLastKnownLocation call return this fix. Its coordinates are matched exactly at
        // the wait below.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric only records service starts and does not run them. The intent MainActivity
        // sent is popped here and checked, then used to build the service and run onCreate and
        // onStartCommand with flags 0 and start id 1.
        Intent started = shadowOf((Application) app()).getNextStartedService();
        assertEquals(LocationTrackerService.class.getName(), started.getComponent().getClassName());
        ServiceController<LocationTrackerService> tracker =
                Robolectric.buildService(LocationTrackerService.class, started).create().startCommand(0, 1);

        // waitFor polls until a matching position appears. The == comparison on doubles holds only
        // if the coordinates reach the store unchanged.
        waitFor(() -> store().positions.stream().anyMatch(p -> p.userId.equals(userId)
                && p.lat == 56.8587 && p.lng == 35.9176));
        // Teardown destroys the service first, then walks the activity through pause, stop and
        // destroy. It clears the logged-in components last, with the activity as context.
        tracker.destroy();
        main.pause().stop().destroy();
        ConfigurationManager.clearLoggedInComponents(main.get());
    }
}
