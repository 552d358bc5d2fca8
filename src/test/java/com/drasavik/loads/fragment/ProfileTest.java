/*
 * Drives a real MainActivity under Robolectric through the profile screens: viewing, editing, the
 * avatar, the password form and logging out. The in-process server store is the source of truth.
 * Each test registers a fresh user, opens the main activity and taps the dashboard header to reach
 * the profile. It then acts on views by id, calling idle() after clicks so posted work runs, and
 * waitFor() where results arrive asynchronously. Assertions check both what the screen shows and
 * the user record in the store, and logIn replays the login screen to prove which password works.
 */
package com.drasavik.loads.fragment;

import static com.drasavik.loads.TestSupport.app;
import static com.drasavik.loads.TestSupport.idle;
import static com.drasavik.loads.TestSupport.store;
import static com.drasavik.loads.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drasavik.loads.LoadsTestRunner;
import com.drasavik.loads.R;
import com.drasavik.loads.TestSupport;
import com.drasavik.loads.activity.MainActivity;
import com.drasavik.loads.activity.SplashScreenActivity;
import com.drasavik.loads.activity.StartActivity;
import com.drasavik.loads.activity.registration.LoginActivity;
import com.drasavik.loads.crop.CropImage;
import com.drasavik.loads.utils.ConfigurationManager;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.google.android.material.textfield.TextInputLayout;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import loads.server.Store;

/**
 * The profile from the dashboard header, its edit screen, the password change
 * and logging out.
 */
@RunWith(LoadsTestRunner.class)
public class ProfileTest {

    /**
     * Runs after every test so no logged-in state or queued work carries over into the next one.
     */
    @After
    public void tearDown() {
        ConfigurationManager.clearLoggedInComponents(null);
        // Drains whatever clearing the logged-in components posted to the main looper.
        idle();
    }

    /**
     * Tests compare this fragment's type to tell which screen is currently showing.
     */
    private static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Throws if the fragment has no view yet or the id is not a TextView, so call it only once the
     * screen is up.
     */
    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events; text watchers still fire, but nothing goes
     * through an input method.
     */
    private static void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
    }

    /**
     * The idle() after the click lets posted fragment transactions run, so a following top() sees
     * the new screen.
     */
    private static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        idle();
    }

    /** The profile from the dashboard header, loaded from the server. */
    static MyProfileFragment openProfile(MainActivity main, String email) {
        // A header tap shows the profile before its data has loaded.
        main.findViewById(R.id.dashboard_header).performClick();
        idle();
        // Waiting for the given email in the email field ensures the server's profile has arrived,
        // not just the empty fragment.
        waitFor(() -> top(main) instanceof MyProfileFragment && email.equals(text(top(main), R.id.email_text)));
        return (MyProfileFragment) top(main);
    }

    /**
     * setup() runs create, start and resume, and each call builds a new activity, so a later call
     * reloads everything from the server.
     */
    static MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the first place of type "city" in the map's iteration order, so which city is chosen
     * depends on the store's map.
     */
    private static Store.Place aCity() {
        for (Store.Place p : store().places.values()) if ("city".equals(p.type)) return p;
        // Fails the test outright when the store holds no city, rather than returning null.
        throw new AssertionError("no city");
    }

    @Test
    public void theEditedProfileIsSavedAndShown() {
        String email = TestSupport.registerUser();
        MainActivity main = openMain();
        MyProfileFragment profile = openProfile(main, email);

        click(profile, R.id.edit_btn);
        Fragment edit = top(main);
        assertTrue(edit instanceof EditMyProfileFragment);
        type(edit, R.id.name_input, "Pyotr Sidorov");
        type(edit, R.id.callname_input, "Wolf");
        type(edit, R.id.work_place_input, "OOO Cargo");
        type(edit, R.id.phone_input, "+79990001122");

        // The car picker fills its adapter asynchronously, so the test waits for it before typing
        // and again for suggestions after typing.
        click(edit, R.id.pick_car_btn);
        Fragment pickCar = top(main);
        AutoCompleteTextView carInput = pickCar.getView().findViewById(R.id.car_input);
        waitFor(() -> carInput.getAdapter() != null);
        carInput.setText("Scania R");
        waitFor(() -> carInput.getAdapter().getCount() > 0);
        // The dropdown popup is not shown here, so a throwaway ListView over the same adapter
        // serves as the parent for the item-click listener; position 0 is the first suggestion.
        ListView cars = new ListView(main);
        cars.setAdapter(carInput.getAdapter());
        carInput.getOnItemClickListener().onItemClick(cars, null, 0, 0);
        idle();
        // The picker hands its choice back to the edit form, whose button then shows the car name.
        assertEquals("Scania R", text(edit, R.id.pick_car_btn));

        Store.Place city = aCity();
        click(edit, R.id.pick_city_btn);
        Fragment pickCity = top(main);
        ((EditText) pickCity.getView().findViewById(R.id.city_input)).setText(city.name);
        ListView results = pickCity.getView().findViewById(R.id.search_results_list);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
        // Selects the first search result, which the test expects to be the chosen city, and the
        // picker returns to the edit form.
        shadowOf(results).performItemClick(0);
        idle();
        assertTrue(top(main) instanceof EditMyProfileFragment);

        click(edit, R.id.save_btn);
        Store.User user = store().userByEmail(email);
        // Saving is asynchronous, so the test waits on the name reaching the store, then checks
        // the other fields sent with it.
        waitFor(() -> "Pyotr Sidorov".equals(user.accountName));
        assertEquals("Wolf", user.callsign);
        assertEquals("OOO Cargo", user.placework);
        assertEquals("+79990001122", user.phone);
        assertEquals("Scania R", user.car);
        assertEquals(city.id, user.placeId);
        waitFor(() -> top(main) instanceof MyProfileFragment);
        // The profile fragment opened earlier is shown again and updates in place, so its old
        // reference still reads the new values.
        assertEquals("Pyotr Sidorov", text(profile, R.id.user_name));
        assertEquals("Scania R", text(profile, R.id.car_text));

        // A new activity loads the profile from the server again, which proves the edit persisted
        // rather than being cached on screen.
        MyProfileFragment reopened = openProfile(openMain(), email);
        // Uses startsWith because the city line may carry more than the place name.
        waitFor(() -> text(reopened, R.id.city_text).startsWith(city.name));
        assertEquals("Wolf", text(reopened, R.id.callname_text));
    }

    @Test
    public void aUserWithoutABirthdayPicksOneFromToday() {
        String email = TestSupport.registerUser();
        // The stored record is changed before the activity opens, so the loaded profile has an
        // empty birthday.
        store().userByEmail(email).birthday = "";
        MainActivity main = openMain();
        click(openProfile(main, email), R.id.edit_btn);
        click(top(main), R.id.pick_birthday_btn);
        // The dialog is the app's own DatePickerDialog class, which is why it is named in full.
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.drasavik.loads.dialog.DatePickerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMalformedEmailIsRefusedWithoutARequest() {
        String email = TestSupport.registerUser();
        MainActivity main = openMain();
        click(openProfile(main, email), R.id.edit_btn);
        Fragment edit = top(main);
        type(edit, R.id.name_input, "Nobody");
        type(edit, R.id.email_input, "not-an-email");
        // The apply button validates locally, and a malformed email sets an error on its input
        // layout.
        click(edit, R.id.apply_btn);
        assertNotNull(((TextInputLayout) edit.getView().findViewById(R.id.email_holder)).getError());
        assertTrue(top(main) instanceof EditMyProfileFragment);
        // The stored name is still the one registration gave, so no update reached the server.
        assertEquals("Ivan Petrov", store().userByEmail(email).accountName);
    }

    @Test
    public void aNewAvatarIsCroppedAndUploaded() throws Exception {
        String email = TestSupport.registerUser();
        MainActivity main = openMain();
        click(openProfile(main, email), R.id.edit_btn);
        Fragment edit = top(main);
        // Storage permissions are granted up front so the avatar dialog goes straight to the
        // gallery instead of asking.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        File picked = new File(app().getFilesDir(), "face.jpg");
        // A 40 by 40 blue JPEG in the app's files directory serves as the picked image.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        click(edit, R.id.user_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_from_gallery_btn).performClick();
        idle();
        // Picking from the gallery starts a GET_CONTENT request for a result; the test answers it
        // with the file's URI.
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        // The app then starts its own cropper for a result.
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        // Building CropImage from that intent lets it produce the result intent that is fed back
        // to the main activity.
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        idle();

        Store.User user = store().userByEmail(email);
        waitFor(() -> !user.avatar.isEmpty());
        // The photo key is the part of the avatar path after the last slash; with no slash,
        // lastIndexOf gives -1 and the whole path is used.
        assertTrue(store().photos.get(user.avatar.substring(user.avatar.lastIndexOf('/') + 1)).bytes.length > 0);
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() {
        String email = TestSupport.registerUser();
        MainActivity main = openMain();
        click(openProfile(main, email), R.id.edit_password_btn);
        Fragment form = top(main);
        assertTrue(form instanceof EditPasswordFragment);
        type(form, R.id.old_password_edit, TestSupport.PASSWORD);
        type(form, R.id.new_password_edit, "newsecret7");
        type(form, R.id.repeat_password_edit, "newsecret7");
        click(form, R.id.edit_button_layout);
        // The success toast is the only signal that the server accepted the change.
        waitFor(() -> app().getString(R.string.edit_password_succeed).equals(ShadowToast.getTextOfLatestToast()));

        // logIn clears the tokens first, so each attempt is a fresh login; only the new password
        // gets through.
        assertTrue(logIn(email, "newsecret7"));
        assertFalse(logIn(email, TestSupport.PASSWORD));
    }

    /**
     * A tap on an empty part of the password screen, just over the profile's log-out
     * button (on screen at this height), reaches nothing beneath it.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void aTapOnThePasswordScreenStartsNothingBeneath() {
        String email = TestSupport.registerUser();
        MainActivity main = openMain();
        MyProfileFragment profile = openProfile(main, email);
        click(profile, R.id.edit_password_btn);
        // The profile's view still exists beneath the password screen, so its log-out button has a
        // real position to aim at.
        View logOut = profile.getView().findViewById(R.id.log_out_btn);
        int[] at = new int[2];
        logOut.getLocationInWindow(at);
        // Aims at the button's centre in window coordinates: a button at (0, 700) sized 360 by 48
        // gives (180, 724).
        float x = at[0] + logOut.getWidth() / 2f, y = at[1] + logOut.getHeight() / 2f;
        // Dispatching through the activity sends the touch to the topmost view at that point. A
        // down at 0 ms and an up at 50 ms form a tap.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // Log-out would start another activity; none was started and the password form is still on
        // top.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(top(main) instanceof EditPasswordFragment);
    }

    @Test
    public void thePasswordFormRefusesEmptyOrMismatchedFieldsAndTheServerAWrongOldOne() {
        String email = TestSupport.registerUser();
        MainActivity main = openMain();
        click(openProfile(main, email), R.id.edit_password_btn);
        Fragment form = top(main);
        // Submitting an empty form sets errors on both the old and the new password layouts.
        click(form, R.id.edit_button_layout);
        assertNotNull(((TextInputLayout) form.getView().findViewById(R.id.old_password_holder)).getError());
        assertNotNull(((TextInputLayout) form.getView().findViewById(R.id.new_password_holder)).getError());

        type(form, R.id.old_password_edit, TestSupport.PASSWORD);
        type(form, R.id.new_password_edit, "newsecret7");
        type(form, R.id.repeat_password_edit, "other");
        click(form, R.id.edit_button_layout);
        // With the old password filled, its error is cleared, and only the new-password layout
        // reports the mismatch.
        assertNull(((TextInputLayout) form.getView().findViewById(R.id.old_password_holder)).getError());
        assertEquals(app().getString(R.string.error_passwords_not_equals),
                ((TextInputLayout) form.getView().findViewById(R.id.new_password_holder)).getError().toString());
        type(form, R.id.old_password_edit, "wrong-one");
        type(form, R.id.repeat_password_edit, "newsecret7");
        // Lets the text changes settle before the next submit.
        idle();
        click(form, R.id.edit_button_layout);
        // Both local checks now pass, so the server refuses the wrong current password and its
        // message is shown as a toast.
        waitFor(() -> "Неверный текущий пароль".equals(ShadowToast.getTextOfLatestToast()));
        // The refused change left the original password working.
        assertTrue(logIn(email, TestSupport.PASSWORD));
    }

    @Test
    public void loggingOutOpensTheOnboardingAndTheNextStartIsLoggedOut() {
        String email = TestSupport.registerUser();
        MainActivity main = openMain();
        click(openProfile(main, email), R.id.log_out_btn);
        // Log-out starts the onboarding StartActivity, finishes the main one and removes the saved
        // tokens.
        assertEquals(StartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(SharedPreferencesUtils.getAvailableTokens(app()));

        // A launcher start of the splash screen, with no tokens saved, goes to onboarding again,
        // so the log-out persisted.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logs in through the login screen; true when it goes on to the main screen. */
    private static boolean logIn(String email, String password) {
        // Clears the saved tokens so the login screen starts logged out.
        SharedPreferencesUtils.saveTokens(app(), null, null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_edit)).setText(email);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.login_button_layout).performClick();
        // Waits for either outcome: the activity finishing on success, or the login button enabled
        // again after a refusal.
        waitFor(() -> login.isFinishing() || login.findViewById(R.id.login_button_layout).isEnabled());
        return login.isFinishing();
    }
}
