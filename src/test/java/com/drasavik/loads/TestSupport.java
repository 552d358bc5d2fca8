package com.drasavik.loads;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.drasavik.loads.rest.api.UsersApi;
import com.drasavik.loads.rest.api.observers.UserRegistrationObserver;
import com.drasavik.loads.rest.model.UserRegistrationForm;
import com.drasavik.loads.utils.SharedPreferencesUtils;

import java.util.UUID;
import java.util.concurrent.Callable;

import loads.server.LoadsServer;
import loads.server.Store;

/**
 * What the tests share: the server's store, waiting for the app's background requests, and a
 * registered user.
 */
public final class TestSupport {

    public static final String PASSWORD = "secret12";

    public static Store store() {
        return LoadsServer.startOnce().store();
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Ends the activity as the system does when it ends the process, and starts a new one with the
     * same intent from its saved state, written to a parcel and read back.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> recreated(T activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        Bundle state = new Bundle();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnSaveInstanceState(activity, state);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnDestroy(activity);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        restored.setClassLoader(activity.getClassLoader());
        return Robolectric.buildActivity((Class<T>) activity.getClass(), activity.getIntent()).setup(restored);
    }

    /** Runs the main looper until the condition holds; requests answer on background threads. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Runs the main looper's due tasks. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String newEmail() {
        return "driver-" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
    }

    /** Registers a user through UsersApi, as registration does; the app is then logged in. */
    public static String registerUser() {
        UserRegistrationForm form = new UserRegistrationForm();
        form.firstName = "Ivan";
        form.lastName = "Petrov";
        form.car = "Volvo FH";
        form.gender = "man";
        form.placework = "IP Petrov";
        form.email = newEmail();
        form.password = PASSWORD;
        form.city_id = store().places.keySet().iterator().next();
        form.phone_number = "+79001234567";
        form.birthday = 631152000L;
        SharedPreferencesUtils.saveTokens(app(), null, null);
        UsersApi.createUser(new UserRegistrationObserver(app()), form);
        waitFor(() -> SharedPreferencesUtils.getAvailableTokens(app()) != null);
        return form.email;
    }
}
