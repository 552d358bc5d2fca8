/*
 * Robolectric tests that reach the feedback screen the way a user does, from a freshly registered
 * user's dashboard, and check what the test server's store receives. openFromDashboard registers
 * the user, waits for the app to hold that user's profile, clicks the contact button and builds
 * the feedback activity from the intent the click started. Each test then submits feedback and
 * finds its report by the user's id. tearDown closes the dashboard and clears the logged-in state
 * so the next test starts signed out.
 */
package com.drasavik.loads.activity;

import static com.drasavik.loads.TestSupport.store;
import static com.drasavik.loads.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.drasavik.loads.LoadsTestRunner;
import com.drasavik.loads.R;
import com.drasavik.loads.TestSupport;
import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.utils.ConfigurationManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * App feedback from the dashboard's "contact us".
 */
@RunWith(LoadsTestRunner.class)
public class SendFeedbackTest {

    /**
     * Kept so tearDown can close the dashboard; it stays null if a test fails before
     * openFromDashboard builds it.
     */
    private ActivityController<MainActivity> main;
    private String email;

    @After
    public void tearDown() {
        if (main != null) main.pause().stop().destroy();
        ConfigurationManager.clearLoggedInComponents(null);
    }

    private SendFeedbackActivity openFromDashboard() {
        email = TestSupport.registerUser();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The click happens only after the app's cached profile carries the new email, so the
        // dashboard acts for this user.
        waitFor(() -> email.equals(DrasavikLoadsApp.getMyProfile().getEmail()));
        main.get().findViewById(R.id.contact_us_btn).performClick();
        // Read from the application's shadow, which lists starts from any of its contexts; the
        // assertion then pins the target class.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SendFeedbackActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the captured intent hands the feedback screen whatever extras the
        // dashboard attached.
        return Robolectric.buildActivity(SendFeedbackActivity.class, intent).setup().get();
    }

    @Test
    public void feedbackWithASmileyAndTextIsStored() {
        SendFeedbackActivity feedback = openFromDashboard();
        // Picks the sad smiley; the report is expected to name it next to the typed message.
        feedback.findViewById(R.id.bad).performClick();
        ((EditText) feedback.findViewById(R.id.feedback_input)).setText("Search is slow in the evening");
        feedback.findViewById(R.id.send_btn).performClick();

        // Reports are matched by this user's id, so reports from any other user are ignored.
        String user = store().userByEmail(email).id;
        // Sending is asynchronous, so the test polls until a report for this user arrives.
        waitFor(() -> store().reports.stream().anyMatch(r -> user.equals(r.userId)));
        String body = store().reports.stream().filter(r -> user.equals(r.userId)).findFirst().get().body;
        // The body holds bold-tagged labels, so each part is checked as a substring.
        assertTrue(body.contains("Смайлик: </b>грустно"));
        assertTrue(body.contains("Message: </b>Search is slow in the evening"));
        assertTrue(body.contains(email));
    }

    @Test
    public void anEmptyTextIsRefusedAndNothingIsSent() {
        SendFeedbackActivity feedback = openFromDashboard();
        // Uses the top-bar send button, while the other test uses the bottom one, so both send
        // paths are covered.
        feedback.findViewById(R.id.send_btn_top_bar).performClick();
        // An empty message only sets an error on the field and sends nothing.
        assertNotNull(((EditText) feedback.findViewById(R.id.feedback_input)).getError());
        // the text sent next is the first of this user's to arrive
        ((EditText) feedback.findViewById(R.id.feedback_input)).setText("Thanks");
        feedback.findViewById(R.id.send_btn_top_bar).performClick();
        String user = store().userByEmail(email).id;
        waitFor(() -> store().reports.stream().anyMatch(r -> user.equals(r.userId)));
        assertTrue(store().reports.stream().filter(r -> user.equals(r.userId)).findFirst().get().body.contains("Thanks"));
    }
}
