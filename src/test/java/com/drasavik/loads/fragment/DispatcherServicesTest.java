/*
 * Drives MainActivity from the dashboard's dispatcher services button to
 * DispatcherServicesFragment, then through its pay-and-send button to a web form. It checks that
 * the URL loaded in that form's WebView ends with the registered user's name, email and phone as
 * query entries. It also checks that the close button detaches the form, and tearDown clears the
 * logged-in components after each test.
 */
package com.drasavik.loads.fragment;

import static com.drasavik.loads.TestSupport.idle;
import static com.drasavik.loads.TestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.drasavik.loads.LoadsTestRunner;
import com.drasavik.loads.R;
import com.drasavik.loads.TestSupport;
import com.drasavik.loads.activity.MainActivity;
import com.drasavik.loads.utils.ConfigurationManager;
import com.drasavik.loads.utils.SharedPreferencesUtils;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Dispatcher services from the dashboard, and the order form with the user's data filled in.
 */
@RunWith(LoadsTestRunner.class)
public class DispatcherServicesTest {

    @After
    public void tearDown() {
        // Passes null for the activity, unlike the other tests, which hand in their MainActivity;
        // idle() then runs whatever the clearing posted to the main looper.
        ConfigurationManager.clearLoggedInComponents(null);
        idle();
    }

    @Test
    public void theOrderFormOpensWithTheUsersNameEmailAndPhone() {
        String email = TestSupport.registerUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The form URL is built from the stored profile, so the click waits until the profile has
        // been saved to preferences.
        waitFor(() -> SharedPreferencesUtils.getUserProfile(main) != null);
        main.findViewById(R.id.dispatcher_services).performClick();
        idle();
        Fragment services = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(services instanceof DispatcherServicesFragment);

        // The pay-and-send button replaces the services screen in fragment_container, which is why
        // the container is looked up again below.
        services.getView().findViewById(R.id.btn_pay_and_send_request).performClick();
        idle();
        Fragment form = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        String url = shadowOf((WebView) form.getView().findViewById(R.id.dispatcher_services_web_view)).getLastLoadedUrl();
        // Only the suffix is compared: the space in the name is encoded as %20, the "@" of the
        // generated email as %40 and the "+" of the phone as %2B.
        assertTrue(url, url.endsWith("/viewform?entry.848015743=Ivan%20Petrov&entry.789811345="
                + email.replace("@", "%40") + "&entry.591365305=%2B79001234567"));

        form.getView().findViewById(R.id.close_button).performClick();
        idle();
        assertFalse(form.isAdded());
    }
}
