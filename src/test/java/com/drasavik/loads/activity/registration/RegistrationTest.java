/*
 * Robolectric tests of the registration screen in both of its roles: the sign-up form reached from
 * onboarding, and the truck profile steps reached from the main screen's car button. fillSignUp
 * drives every text field, spinner and picker as a user would. The city and car pickers open as
 * fragments in the screen's container, found with top, and search asynchronously, so the helper
 * waits for results before choosing one. Outcomes are checked in the server store (users, tokens,
 * photos, car parameters) and in the saved last completed step. That step goes from 0 after
 * sign-up to 1 after the photo and 2 after the car parameters.
 */
package com.drasavik.loads.activity.registration;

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
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.drasavik.loads.LoadsTestRunner;
import com.drasavik.loads.R;
import com.drasavik.loads.TestSupport;
import com.drasavik.loads.activity.MainActivity;
import com.drasavik.loads.activity.StartActivity;
import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.crop.CropImage;
import com.drasavik.loads.fragment.registration.CarParametersFragment;
import com.drasavik.loads.fragment.registration.UploadPhotoFragment;
import com.drasavik.loads.utils.OauthTokens;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.drasavik.loads.view.SpinnerInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import loads.server.Store;

/**
 * Signing up from the onboarding screen, then completing the truck profile.
 */
@RunWith(LoadsTestRunner.class)
public class RegistrationTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The fragment now in the screen's container; pickers and profile steps replace one another
     * there.
     */
    private static Fragment top(RegistrationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Returns the first place of type city in the store map's iteration order. It fails the test
     * when the store has none, since the city picker needs a real name to find.
     */
    private static String aCityName() {
        for (Store.Place place : store().places.values()) {
            if ("city".equals(place.type)) return place.name;
        }
        throw new AssertionError("no city");
    }

    /** Fills the sign-up form through its fields and pickers, as a user does. */
    private static void fillSignUp(RegistrationActivity reg, String email) {
        type(reg, R.id.name_input, "Ivan");
        type(reg, R.id.lastname_input, "Sidorov");
        type(reg, R.id.email_input, email);
        type(reg, R.id.callname_input, "Volk");
        type(reg, R.id.company_name_input, "Sidorov");
        type(reg, R.id.password_input, TestSupport.PASSWORD);
        type(reg, R.id.phone_input, "+79001112233");
        ((SpinnerInputLayout) reg.findViewById(R.id.gender_spinner_layout)).getSpinner().setSelection(1);
        ((SpinnerInputLayout) reg.findViewById(R.id.work_place_spinner_layout)).getSpinner().setSelection(1);
        // Lets the spinners' selection callbacks run before the pickers open.
        idle();

        // The birthday field opens a date dialog; DatePicker months count from zero, so 4 is May,
        // and a 1985 birth year passes the age check.
        reg.findViewById(R.id.birthday_text).performClick();
        idle();
        Dialog dates = ShadowDialog.getLatestDialog();
        ((DatePicker) dates.findViewById(R.id.date_picker)).updateDate(1985, 4, 12);
        dates.findViewById(R.id.accept_btn).performClick();
        idle();

        reg.findViewById(R.id.city_text).performClick();
        idle();
        // The name comes from the store so the search is certain to return it.
        String city = aCityName();
        AutoCompleteTextView cityInput = top(reg).getView().findViewById(R.id.city_input);
        cityInput.setText(city);
        ListView results = top(reg).getView().findViewById(R.id.search_results_list);
        // Results load asynchronously; the first row is then picked.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
        shadowOf(results).performItemClick(0);
        idle();
        // The field shows the city followed by a comma and more text, so only the part before the
        // first comma is compared.
        assertEquals(city, ((EditText) reg.findViewById(R.id.city_text)).getText().toString().split(",")[0]);

        // The car picker fills its adapter asynchronously, and suggestions appear only after text
        // is typed.
        reg.findViewById(R.id.car_text).performClick();
        idle();
        AutoCompleteTextView carInput = top(reg).getView().findViewById(R.id.car_input);
        waitFor(() -> carInput.getAdapter() != null);
        carInput.setText("Scania R");
        waitFor(() -> carInput.getAdapter().getCount() > 0);
        // The suggestions are not in a clickable list here. A throwaway ListView holding the same
        // adapter is handed to the item listener with position 0, as a tap on the first suggestion
        // would do.
        ListView list = new ListView(reg);
        list.setAdapter(carInput.getAdapter());
        carInput.getOnItemClickListener().onItemClick(list, null, 0, 0);
        idle();
        assertEquals("Scania R", ((EditText) reg.findViewById(R.id.car_text)).getText().toString());
    }

    @Test
    public void aNewUserSignsUpAndCanLogInAgain() {
        // Onboarding starts sign-up for a result; keeping that request lets the test return the
        // result to onboarding later.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.sign_up_btn).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(start).getNextStartedActivityForResult();
        ActivityController<RegistrationActivity> controller = Robolectric.buildActivity(RegistrationActivity.class, forResult.intent).setup();
        RegistrationActivity reg = controller.get();

        String email = TestSupport.newEmail();
        fillSignUp(reg, email);
        reg.findViewById(R.id.sign_up_btn).performClick();
        // The screen finishes only after the server has created the account.
        waitFor(reg::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        // Step 0 means sign-up alone completed none of the truck profile steps.
        assertEquals(0, SharedPreferencesUtils.getLastCompletedStep(app()));
        Store.User user = store().userByEmail(email);
        assertEquals("Ivan", user.firstName);
        assertEquals("Sidorov", user.lastName);
        assertEquals("Scania R", user.car);
        // Gender "woman" and the prefixed company name come from index 1 of the gender and work
        // place spinners.
        assertEquals("woman", user.gender);
        assertEquals("ИП Sidorov", user.placework);
        assertEquals("+79001112233", user.phone);
        assertNotNull(user.placeId);
        assertNotNull(store().tokens.get(SharedPreferencesUtils.getAvailableTokens(app()).getToken()));

        // Returning RESULT_OK to onboarding makes it open the main screen.
        shadowOf(start).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // Signing out and back in with the same credentials proves the stored password works.
        SharedPreferencesUtils.saveTokens(app(), null, null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email_edit, email);
        type(login, R.id.password_edit, TestSupport.PASSWORD);
        login.findViewById(R.id.login_button_layout).performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTakenEmailShowsTheServersErrorAndSignUpCanBeRetried() {
        // The taken address is registered first and then signed out, so only the duplicate check
        // can refuse the form.
        String taken = TestSupport.registerUser();
        SharedPreferencesUtils.saveTokens(app(), null, null);
        int users = store().users.size();
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        fillSignUp(reg, taken);
        reg.findViewById(R.id.sign_up_btn).performClick();
        // A re-enabled button marks the end of the failed request; by then the error dialog is
        // showing.
        waitFor(() -> reg.findViewById(R.id.sign_up_btn).isEnabled());
        android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        // The dialog carries the server's message, which names the taken address; no user or token
        // is added.
        assertTrue(message.getText().toString().contains(taken));
        assertTrue(!reg.isFinishing());
        assertEquals(users, store().users.size());
        assertNull(SharedPreferencesUtils.getAvailableTokens(app()));
    }

    @Test
    public void anUnderageBirthdayIsRefusedByTheDatePicker() {
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        reg.findViewById(R.id.birthday_text).performClick();
        idle();
        Dialog dates = ShadowDialog.getLatestDialog();
        java.util.Calendar now = java.util.Calendar.getInstance();
        DatePicker picker = dates.findViewById(R.id.date_picker);
        // The picker stops at the end of the year the user turns 18: still too young, but on 31 December.
        org.junit.Assume.assumeTrue(now.get(java.util.Calendar.DAY_OF_YEAR) != now.getActualMaximum(java.util.Calendar.DAY_OF_YEAR));
        // A birth date ten years back, on 1 January, makes the user far younger than 18.
        picker.updateDate(now.get(java.util.Calendar.YEAR) - 10, 0, 1);
        dates.findViewById(R.id.accept_btn).performClick();
        idle();
        // Accepting that date only shows a toast: the dialog stays open and the field stays empty.
        assertEquals(reg.getString(R.string.error_user_is_very_young), ShadowToast.getTextOfLatestToast());
        assertTrue(dates.isShowing());
        assertEquals("", ((EditText) reg.findViewById(R.id.birthday_text)).getText().toString());
    }

    @Test
    public void anUnknownCityFindsNothingAndCannotBePicked() {
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        reg.findViewById(R.id.city_text).performClick();
        idle();
        Fragment picker = top(reg);
        ((EditText) picker.getView().findViewById(R.id.city_input)).setText("Zzxqwy");
        ListView results = picker.getView().findViewById(R.id.search_results_list);
        // Even a name that matches no place yields exactly one row once the search returns.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
        assertEquals(1, results.getAdapter().getCount());
        // Picking that row neither closes the picker nor fills the city field.
        shadowOf(results).performItemClick(0);
        idle();
        assertTrue(top(reg) == picker);
        assertEquals("", ((EditText) reg.findViewById(R.id.city_text)).getText().toString());
    }

    @Test
    public void anIncompleteSignUpShowsErrorsAndSendsNothing() {
        int users = store().users.size();
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // A one-letter name and an address without a top-level domain are both refused by a single
        // click; the button stays enabled and no user is added.
        type(reg, R.id.name_input, "I");
        type(reg, R.id.email_input, "ivan@mail");
        reg.findViewById(R.id.sign_up_btn).performClick();
        idle();
        assertEquals(reg.getString(R.string.please_enter_correct_name),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) reg.findViewById(R.id.name_holder)).getError()));
        assertEquals(reg.getString(R.string.please_enter_correct_email),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) reg.findViewById(R.id.email_holder)).getError()));
        assertTrue(reg.findViewById(R.id.sign_up_btn).isEnabled());
        assertEquals(users, store().users.size());
    }

    @Test
    public void theTruckProfileTakesAPhotoAndTheCarParameters() throws Exception {
        // The signed-up user opens the profile from the main screen's car button, which lands on
        // the photo step.
        String email = TestSupport.registerUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.my_car_btn).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class, opened).setup().get();
        assertTrue(top(reg) instanceof UploadPhotoFragment);
        // Granting storage permissions lets the gallery pick continue without a permission prompt.
        shadowOf(reg.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);

        // A 40 by 30 red JPEG in the app's files directory serves as the picked photo.
        File picked = new File(app().getFilesDir(), "truck.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // The first click on the upload button opens the source dialog; the gallery option starts
        // a chooser for a result.
        reg.findViewById(R.id.upload_photo_btn).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_from_gallery_btn).performClick();
        idle();
        ShadowActivity.IntentForResult chooser = shadowOf(reg).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // Returning the file's Uri as the chooser result makes the screen start the crop activity.
        shadowOf(reg).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();

        ShadowActivity.IntentForResult crop = shadowOf(reg).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        // Built from the crop intent, the crop activity sets RESULT_OK at once, and its result
        // intent is fed back to the registration screen.
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(reg).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        idle();

        // The second click on the same button uploads the cropped photo.
        reg.findViewById(R.id.upload_photo_btn).performClick();
        idle();
        Store.User user = store().userByEmail(email);
        waitFor(() -> user.avatar != null && !user.avatar.isEmpty());
        // The avatar is a path whose last segment keys the uploaded photo in the store, which must
        // hold some bytes.
        assertTrue(store().photos.get(user.avatar.substring(user.avatar.lastIndexOf('/') + 1)).bytes.length > 0);
        waitFor(() -> user.avatar.equals(DrasavikLoadsApp.getMyProfile().getAvatar()));
        // A finished upload marks step 1 and moves the screen to the car parameters step.
        assertEquals(1, SharedPreferencesUtils.getLastCompletedStep(app()));
        assertTrue(top(reg) instanceof CarParametersFragment);

        // The fragment's views and the ADR list load asynchronously, so the test waits for them
        // before setting anything.
        waitFor(() -> reg.findViewById(R.id.weight_lift_input) != null
                && ((android.widget.Spinner) reg.findViewById(R.id.adr_type_spinner)).getAdapter() != null);
        ((SpinnerInputLayout) reg.findViewById(R.id.vehicle_type_spinner_layout)).getSpinner().setSelection(1);
        ((SpinnerInputLayout) reg.findViewById(R.id.body_type_spinner_layout)).getSpinner().setSelection(2);
        // The stored ids checked at the end come from the loaded lists, not from the indexes
        // selected here.
        idle();
        // Load types are picked in a multiple-choice dialog: rows 0 and 2 are checked and
        // confirmed, later stored as "1,4".
        reg.findViewById(R.id.loads_type_spinner).performClick();
        androidx.appcompat.app.AlertDialog loadTypes = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        loadTypes.getListView().performItemClick(null, 0, 0);
        loadTypes.getListView().performItemClick(null, 2, 2);
        loadTypes.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        type(reg, R.id.weight_lift_input, "20");
        type(reg, R.id.volume_input, "82");
        type(reg, R.id.length_input, "13.6");
        type(reg, R.id.width_input, "2.45");
        type(reg, R.id.height_input, "2.7");
        ((CheckBox) reg.findViewById(R.id.tir_checkbox)).setChecked(true);
        // a save the server refuses, as when the session has ended, leaves the step open
        OauthTokens tokens = SharedPreferencesUtils.getAvailableTokens(app());
        // Unknown tokens make the server refuse the save; a log entry tagged with the fragment's
        // class marks that the refusal was handled.
        SharedPreferencesUtils.saveTokens(app(), "ended", "ended");
        reg.findViewById(R.id.save_btn).performClick();
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.tag.contains(CarParametersFragment.class.getName())));
        assertFalse(reg.isFinishing());
        // The refused save neither finishes the screen nor advances the step.
        assertEquals(1, SharedPreferencesUtils.getLastCompletedStep(app()));
        // With the original tokens back, the same save succeeds, finishes the screen and marks
        // step 2.
        SharedPreferencesUtils.saveTokens(app(), tokens.getToken(), tokens.getSecretToken());
        reg.findViewById(R.id.save_btn).performClick();
        waitFor(reg::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        assertEquals(2, SharedPreferencesUtils.getLastCompletedStep(app()));

        // The car parameters reach the store asynchronously; an id marks them as saved.
        waitFor(() -> store().carParams.containsKey(user.id) && store().carParams.get(user.id).id != null);
        Map<String, String> stored = store().carParams.get(user.id).values;
        assertEquals("2", stored.get("offers_car_type"));
        assertEquals("4", stored.get("car_type"));
        assertEquals("1,4", stored.get("loadtypes"));
        assertEquals("20", stored.get("weight"));
        assertEquals("82", stored.get("v_qube"));
        assertEquals("13.6", stored.get("offers_length"));
        assertEquals("1", stored.get("offers_tir"));
        // The unchecked EKMT box is stored as "0", the checked TIR box as "1".
        assertEquals("0", stored.get("offers_ekmt"));
        // The app also records that the car was created.
        waitFor(SharedPreferencesUtils::getCarCreated);
    }
}
