/*
 * Robolectric tests of the app's entry points: the splash screen reached by the launcher intent,
 * the onboarding screen and the reminder notifications. The splash routes by login state, to
 * onboarding on a fresh install or to the main screen after registration. On a fresh install it
 * also schedules seven alarms. Firing one posts a notification whose tap reopens onboarding, which
 * forwards straight to sign-up. Each check reads the next started activity from an activity's
 * shadow.
 */
package com.drasavik.loads.activity;

import static com.drasavik.loads.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.drasavik.loads.LoadsTestRunner;
import com.drasavik.loads.R;
import com.drasavik.loads.TestSupport;
import com.drasavik.loads.activity.registration.LoginActivity;
import com.drasavik.loads.activity.registration.RegistrationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/**
 * The launcher, the onboarding and the comeback reminders.
 */
@RunWith(LoadsTestRunner.class)
public class StartTest {

    /**
     * Same action and category the system uses to start the app from the home screen.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Throws NullPointerException if the activity started nothing, which fails the test just as an
     * assertion would.
     */
    private static String nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aFreshInstallGoesToOnboardingAndSchedulesTheSevenRemindersOnce() {
        // No user is registered, so the splash must forward to onboarding and finish itself.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher()).setup().get();
        assertEquals(StartActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(7, scheduled.size());
        // Cancelling every alarm and launching again shows the splash remembers that it already
        // scheduled them: a second launch schedules none even though none remain.
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            ((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        }
        Robolectric.buildActivity(SplashScreenActivity.class, launcher()).setup();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void aLoggedInUserGoesToTheMainScreen() {
        // registerUser leaves the new user signed in, which is what sends the splash to the main
        // screen.
        TestSupport.registerUser();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher()).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void aReminderLeadsBackToSignUp() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class, launcher()).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        // Fires the first reminder's PendingIntent directly instead of advancing the clock.
        alarms.getScheduledAlarms().get(0).operation.send();
        // The notification is posted asynchronously, so the test polls for it.
        TestSupport.waitFor(() -> !shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());

        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The tap target is the intent saved in the notification's content PendingIntent.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), opened.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, opened).setup().get();
        assertEquals(RegistrationActivity.class.getName(), nextStarted(start));
    }

    @Test
    public void onboardingOpensSignInAndSignUp() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.sign_in_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(start));
        // Runs the main-thread work queued by the first click before the second click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        start.findViewById(R.id.sign_up_btn).performClick();
        assertEquals(RegistrationActivity.class.getName(), nextStarted(start));
    }
}
