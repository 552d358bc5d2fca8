/*
 * Robolectric tests of the update prompt. The main screen compares the server store's build
 * version with the app's, opens the update screen when the server's is newer, and records the
 * check time, which holds off another check. updateScreenFromMain forces a check, waits for it and
 * returns the update screen's intent if one was started; the tests then drive the update or cancel
 * button. tearDown restores the server version the store had, so other tests see it unchanged.
 */
package com.drasavik.loads.activity;

import static com.drasavik.loads.TestSupport.store;
import static com.drasavik.loads.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drasavik.loads.LoadsTestRunner;
import com.drasavik.loads.R;
import com.drasavik.loads.TestSupport;
import com.drasavik.loads.utils.ConfigurationManager;
import com.drasavik.loads.utils.SharedPreferencesUtils;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The update prompt, shown when the server's build version is newer than the app's 1.3.39,
 * asked at most once a day.
 */
@RunWith(LoadsTestRunner.class)
public class UpdateActivityTest {

    /**
     * Captured when each test instance is built, before any test changes it.
     */
    private final String mServerVersion = store().buildVersion;

    @After
    public void tearDown() {
        store().buildVersion = mServerVersion;
        ConfigurationManager.clearLoggedInComponents(null);
        // Runs any main-thread work still queued so it does not leak into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the main screen and waits for its version check; the update screen it opened, or null. */
    private static Intent updateScreenFromMain() {
        // Zero makes the check due now; a positive time afterwards is the sign that the check ran.
        SharedPreferencesUtils.setVersionCheckTime(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> SharedPreferencesUtils.getVersionCheckTime() > 0);
        // Drains every started activity, since the main screen may start others before the update
        // screen.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            // Intents without a component are implicit; they are skipped rather than dereferenced.
            if (UpdateActivity.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void aNewerServerVersionOpensTheUpdateScreenWhichOpensTheStore() {
        TestSupport.registerUser();
        // The same version as the app's opens nothing, so only a strictly newer version prompts.
        store().buildVersion = "1.3.39";
        assertEquals(null, updateScreenFromMain());

        store().buildVersion = "1.3.40";
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, updateScreenFromMain()).setup().get();
        update.findViewById(R.id.update_btn).performClick();
        Intent market = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The store intent points at the listing for the app's package.
        assertTrue(market.getDataString().endsWith("details?id=com.drasavik.loads"));
        assertTrue(update.isFinishing());
    }

    @Test
    public void cancelClosesTheUpdateScreenAndTheNextCheckWaitsADay() {
        TestSupport.registerUser();
        // A higher major version counts as newer too.
        store().buildVersion = "2.0";
        Intent intent = updateScreenFromMain();
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        update.findViewById(R.id.cancel_btn).performClick();
        assertTrue(update.isFinishing());
        assertEquals(null, shadowOf(update).getNextStartedActivity());

        // No reset this time: the recorded check time must survive a new main screen and no update
        // screen may open, so a second check within a day is skipped.
        long checked = SharedPreferencesUtils.getVersionCheckTime();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(checked, SharedPreferencesUtils.getVersionCheckTime());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }
}
