/*
 * Robolectric tests of the sign-in and password recovery screens, each opened from the intent the
 * preceding screen starts. Users are registered through TestSupport and then signed out by
 * clearing the saved tokens, so the server store holds the account while the app holds no session.
 * Successful paths are checked against the store, whose tokens and resets show what the server
 * accepted. Refusals are checked by field errors, dialogs or toasts and by the store staying
 * unchanged. Requests run asynchronously, so results are awaited with waitFor and queued work is
 * flushed with idle.
 */
package com.drasavik.loads.activity.registration;

import static com.drasavik.loads.TestSupport.app;
import static com.drasavik.loads.TestSupport.idle;
import static com.drasavik.loads.TestSupport.store;
import static com.drasavik.loads.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.drasavik.loads.LoadsTestRunner;
import com.drasavik.loads.R;
import com.drasavik.loads.TestSupport;
import com.drasavik.loads.activity.MainActivity;
import com.drasavik.loads.activity.StartActivity;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in and recovering a password, from the onboarding screen.
 */
@RunWith(LoadsTestRunner.class)
public class LoginTest {

    /** Opens the sign-in screen the way the onboarding's button does. */
    private static LoginActivity openLogin() {
        // Builds onboarding first so the sign-in screen receives exactly the intent its button
        // creates.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.sign_in_btn).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * registerUser leaves the user signed in; clearing both tokens signs out while the account
     * stays in the store.
     */
    private static String registeredAndLoggedOut() {
        String email = TestSupport.registerUser();
        SharedPreferencesUtils.saveTokens(app(), null, null);
        return email;
    }

    @Test
    public void aUserLogsInAndTheMainScreenOpens() {
        String email = registeredAndLoggedOut();
        LoginActivity login = openLogin();
        // Spaces around the address show that login trims the email before sending it.
        type(login, R.id.email_edit, " " + email + " ");
        type(login, R.id.password_edit, TestSupport.PASSWORD);
        login.findViewById(R.id.login_button_layout).performClick();

        // The screen finishes only once the server's answer has been handled.
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The token the app saved must be one the store issued, so the session came from this
        // login.
        assertNotNull(store().tokens.get(SharedPreferencesUtils.getAvailableTokens(app()).getToken()));
    }

    @Test
    public void aWrongPasswordShowsTheErrorDialog() {
        String email = registeredAndLoggedOut();
        LoginActivity login = openLogin();
        type(login, R.id.email_edit, email);
        type(login, R.id.password_edit, "wrong-one");
        login.findViewById(R.id.login_button_layout).performClick();

        // The refusal arrives asynchronously as a dialog, which the test awaits before reading its
        // message.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().length() > 0);
        // After a refusal the button is usable again, no tokens were saved and the screen stays
        // open for a retry.
        assertTrue(login.findViewById(R.id.login_button_layout).isEnabled());
        assertNull(SharedPreferencesUtils.getAvailableTokens(app()));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void emptyOrMalformedFieldsShowErrorsAndSendNothing() {
        registeredAndLoggedOut();
        // Snapshot of issued tokens; an unchanged count at the end shows that no attempt logged
        // in.
        int tokens = store().tokens.size();
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_button_layout).performClick();
        TextInputLayout email = login.findViewById(R.id.email_holder);
        TextInputLayout password = login.findViewById(R.id.password_holder);
        // With both fields empty, one click shows both errors.
        assertEquals(login.getString(R.string.error_email), String.valueOf(email.getError()));
        assertEquals(login.getString(R.string.error_password), String.valueOf(password.getError()));

        // Flushes queued work from the first click before the second attempt.
        idle();
        // An address without a top-level domain is still refused, while the valid password clears
        // its own error.
        type(login, R.id.email_edit, "driver@mail");
        type(login, R.id.password_edit, TestSupport.PASSWORD);
        login.findViewById(R.id.login_button_layout).performClick();
        assertEquals(login.getString(R.string.error_email), String.valueOf(email.getError()));
        assertNull(password.getError());

        idle();
        assertEquals(tokens, store().tokens.size());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void recoverySendsTheTypedEmailAndTheServerRecordsAReset() {
        String email = registeredAndLoggedOut();
        LoginActivity login = openLogin();
        type(login, R.id.email_edit, email);
        // The recovery button starts the recovery screen carrying the typed email, which prefills
        // its field.
        login.findViewById(R.id.recovery_button_layout).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        RecoveryPasswordActivity recovery = Robolectric.buildActivity(RecoveryPasswordActivity.class, intent).setup().get();
        assertEquals(email, ((EditText) recovery.findViewById(R.id.email_edit)).getText().toString());

        // New resets are appended, so the one made here sits at index resets.
        int resets = store().resets.size();
        recovery.findViewById(R.id.recovery_button_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(resets + 1, store().resets.size());
        // The reset is recorded for the account that owns the typed email.
        assertEquals(store().userByEmail(email).id, store().resets.get(resets).userId);

        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Tapping the dialog's positive button closes the recovery screen.
        idle();
        assertTrue(recovery.isFinishing());
    }

    @Test
    public void recoveryRefusesAnEmptyOrMalformedEmail() {
        int resets = store().resets.size();
        // Built without an intent, so the email field starts empty.
        RecoveryPasswordActivity recovery = Robolectric.buildActivity(RecoveryPasswordActivity.class).setup().get();
        recovery.findViewById(R.id.recovery_button_layout).performClick();
        TextInputLayout holder = recovery.findViewById(R.id.email_holder);
        assertEquals(recovery.getString(R.string.error_email), String.valueOf(holder.getError()));

        idle();
        // A malformed address gets no field error; an unknown-error toast appears later instead,
        // and no reset is recorded.
        type(recovery, R.id.email_edit, "not an email");
        recovery.findViewById(R.id.recovery_button_layout).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(recovery.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast());
        assertEquals(resets, store().resets.size());
        assertTrue(!recovery.isFinishing());
    }
}
