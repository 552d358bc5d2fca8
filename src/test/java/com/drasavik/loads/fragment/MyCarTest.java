/*
 * Exercises the truck overview and its editors against the in-process Store. user() seeds a
 * CarParams in the store and launches MainActivity, and openMyCar() opens the overview. Each test
 * then edits through a form and reads both the CarParams object the server writes into and the
 * overview's labels. Tests that expect nothing sent use reopenMyCar() to reload the overview
 * first. Other tests cover the status button for non-VIP and VIP users, the popup search, a user
 * without a truck, a deep link via SplashScreenActivity and the location permission with the GPS
 * prompt.
 */
package com.drasavik.loads.fragment;

import static com.drasavik.loads.TestSupport.idle;
import static com.drasavik.loads.TestSupport.store;
import static com.drasavik.loads.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drasavik.loads.LoadsTestRunner;
import com.drasavik.loads.R;
import com.drasavik.loads.TestSupport;
import com.drasavik.loads.activity.MainActivity;
import com.drasavik.loads.activity.PaymentsActivity;
import com.drasavik.loads.activity.SplashScreenActivity;
import com.drasavik.loads.activity.registration.RegistrationActivity;
import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.fragment.form.MyCarFormFragment;
import com.drasavik.loads.utils.ConfigurationManager;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.drasavik.loads.utils.TimeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;


import loads.server.Store;

/**
 * The truck overview reached from the dashboard, its edit screens and the status; the
 * location permission and GPS prompt of the location tracker.
 */
@RunWith(LoadsTestRunner.class)
public class MyCarTest {

    /**
     * Held so close() can walk the activity through pause, stop and destroy;
     * aDeepLinkOpensTheRateEditor swaps it for a second MainActivity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The same object is put into the store, so server-side saves show up in car.values, which the
     * tests poll.
     */
    private Store.CarParams car;

    /** Closes the screen and ends the badge sources while this test's application still holds them. */
    @After
    public void close() {
        // Only set once a test has launched MainActivity; the lifecycle is ended before the
        // logged-in components are cleared with that activity.
        if (controller != null) controller.pause().stop().destroy();
        ConfigurationManager.clearLoggedInComponents(main);
    }

    private <T extends View> T view(int id) {
        return main.findViewById(id);
    }

    private void click(int id) {
        // Idling before the click runs posted work first, so the target view exists and is bound;
        // idling after lets the click's fragment change land.
        idle();
        view(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** A registered user; with a truck profile when car is true, as the profile steps leave it. */
    private void user(boolean withCar, boolean vip) {
        String email = TestSupport.registerUser();
        // A CarParams is stored even without a truck; its values are then empty and its id stays
        // unset, which the app sees as no truck created.
        car = new Store.CarParams();
        if (withCar) {
            car.id = "1";
            car.values.put("offers_car_type", "2");
            car.values.put("car_type", "1");
            car.values.put("loadtypes", "1,4");
            car.values.put("weight", "20");
            car.values.put("v_qube", "82");
        }
        // Keyed by the user's store id, so the server answers this user's car requests from this
        // object.
        store().carParams.put(store().userByEmail(email).id, car);
        // The expiry 86400 past Store.now() makes isVip() true, which the wait below checks.
        if (vip) store().userByEmail(email).vipExpire = Store.now() + 86400;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Waits until the profile is loaded with the requested VIP state and the car-created flag
        // matches withCar; otherwise later clicks could see a half-loaded user.
        waitFor(() -> DrasavikLoadsApp.getMyProfile() != null && DrasavikLoadsApp.getMyProfile().isVip() == vip
                && SharedPreferencesUtils.getCarCreated() == withCar);
    }

    /** Dashboard "my car"; waits for the overview to show the server's parameters. */
    private void openMyCar() {
        user(true, false);
        click(R.id.my_car_btn);
        waitFor(() -> top() instanceof MyCarFragment && view(R.id.my_car_info).getVisibility() == View.VISIBLE);
    }

    /** Opens the overview anew and waits for its answer, a request sent after anything the last click sent. */
    private void reopenMyCar() {
        Fragment before = top();
        // Going to the loads screen and back creates a new MyCarFragment, whose load request is
        // sent after any earlier save.
        click(R.id.find_loads_btn);
        click(R.id.my_car_btn);
        // The new instance must differ from the old one and show the car info text, which proves
        // the reload's answer arrived.
        waitFor(() -> top() instanceof MyCarFragment && top() != before && !text(R.id.other_car_info).isEmpty());
    }

    private void pickCity(int field, String typed) {
        click(field);
        waitFor(() -> top() instanceof PickCityFragment);
        ((TextView) view(R.id.city_input)).setText(typed);
        ListView results = view(R.id.search_results_list);
        waitFor(() -> results.getVisibility() == View.VISIBLE && results.getCount() > 0);
        // Picks the first result; the picker then closes and idle() lets the form return to the
        // container.
        results.performItemClick(null, 0, 0);
        idle();
    }

    private void pickDate(int button, Calendar day) {
        click(button);
        // The date dialog just opened by the click is the latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.findViewById(R.id.accept_btn).performClick();
        idle();
        // Accepting must dismiss the dialog, otherwise the next pickDate would grab the wrong
        // latest dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theDirectionWithDatesIsStoredAndShown() {
        openMyCar();
        assertEquals(View.VISIBLE, view(R.id.my_direction_hint).getVisibility());
        click(R.id.edit_my_direction_btn);
        waitFor(() -> top() instanceof ChangeMyDirectionFragment && view(R.id.from_input) != null);
        pickCity(R.id.from_input, "Моск");
        pickCity(R.id.to_input, "Каза");
        // Departure from tomorrow and arrival two days after it, e.g. from the 10th to the 12th,
        // which is why add_day is expected to be "2".
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, 1);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(R.id.from_departure_btn, from);
        pickDate(R.id.to_departure_btn, to);
        click(R.id.save_btn);

        // The save is asynchronous; add_day is polled as the sign that the server has stored the
        // direction.
        waitFor(() -> "2".equals(car.values.get("add_day")));
        // TimeUtils gives milliseconds for the chosen day; the server stores date_from in seconds,
        // hence the division by 1000.
        long dateFrom = TimeUtils.convertToMillis(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH)) / 1000;
        assertEquals("pl_c_moscow", car.values.get("city_from"));
        assertEquals("pl_c_kazan", car.values.get("city_to"));
        assertEquals(String.valueOf(dateFrom), car.values.get("date_from"));
        assertTrue(top() instanceof MyCarFragment);
        assertEquals(View.VISIBLE, view(R.id.my_direction_info).getVisibility());
        assertTrue(text(R.id.from_to_text).matches("Москва.*Казань"));
        // The expected label is rebuilt from the stored seconds: dateFrom plus two days of 86400
        // seconds, both turned back into milliseconds.
        assertEquals(TimeUtils.formatFromToDate(dateFrom * 1000, (dateFrom + 2 * 86400) * 1000), text(R.id.upload_date_text));
    }

    @Test
    public void aDirectionWithoutCitiesIsNotSent() {
        openMyCar();
        click(R.id.edit_my_direction_btn);
        waitFor(() -> top() instanceof ChangeMyDirectionFragment && view(R.id.save_btn) != null);
        // With no cities picked, save leaves the form open, as asserted next.
        click(R.id.save_btn);
        assertTrue(top() instanceof ChangeMyDirectionFragment);
        // Reloading guarantees any request the save might have sent has been answered, so the null
        // below means nothing was stored.
        reopenMyCar();
        assertNull(car.values.get("city_from"));
    }

    @Test
    public void theRatePriceIsStoredAndShown() {
        openMyCar();
        click(R.id.edit_rate_price);
        waitFor(() -> top() instanceof EditMyRatePriceFragment && view(R.id.currency_spinner) != null
                && ((Spinner) view(R.id.currency_spinner)).getAdapter() != null);
        ((Spinner) view(R.id.currency_spinner)).setSelection(1);
        ((TextView) view(R.id.sum_input)).setText("1500");
        // Checking VAT is expected to store offers_car_nds as "1" and show with_nds_text on the
        // overview.
        click(R.id.with_nds_checkbox);
        click(R.id.save_btn);

        waitFor(() -> "1500".equals(car.values.get("cargo_rate_price")));
        String currency = store().dicts.get("cargo_rate_currency").get(1).value;
        assertEquals(currency, car.values.get("cargo_rate_currency"));
        assertEquals("1", car.values.get("offers_car_nds"));
        assertTrue(top() instanceof MyCarFragment);
        assertEquals("1500", text(R.id.price_text));
        assertEquals(store().dicts.get("cargo_rate_currency").get(1).label, text(R.id.currency_type_text));
        assertEquals(View.VISIBLE, view(R.id.with_nds_text).getVisibility());
    }

    @Test
    public void aRatePriceWithoutASumIsNotSent() {
        openMyCar();
        click(R.id.edit_rate_price);
        waitFor(() -> top() instanceof EditMyRatePriceFragment && view(R.id.sum_input) != null);
        // An empty sum leaves the form open; reopenMyCar then makes sure nothing reached the
        // server.
        click(R.id.save_btn);
        assertTrue(top() instanceof EditMyRatePriceFragment);
        reopenMyCar();
        assertNull(car.values.get("cargo_rate_price"));
    }

    @Test
    public void theNoteIsStoredAndShown() {
        openMyCar();
        click(R.id.edit_note_btn);
        // A note in Cyrillic with commas checks that the text is stored and shown unchanged.
        String note = "Тент, беру догруз до 5 т, без перегруза";
        ((TextView) view(R.id.note_input)).setText(note);
        click(R.id.save_btn);
        waitFor(() -> note.equals(car.values.get("description")));
        assertEquals(note, text(R.id.edit_note_text));
        // After a reload the note must come from the server, not only from the view the save
        // updated.
        reopenMyCar();
        assertEquals(note, text(R.id.edit_note_text));
    }

    @Test
    public void theCarParametersAreStoredAndShown() {
        openMyCar();
        String loadTypes = text(R.id.load_types_info);
        assertFalse(loadTypes.isEmpty());
        click(R.id.edit_my_car_btn);
        waitFor(() -> top() instanceof EditMyCarParamsFragment && view(R.id.adr_type_spinner) != null
                && ((Spinner) view(R.id.adr_type_spinner)).getAdapter() != null);
        // "20" is the weight seeded in user(), so the form opened with the server's parameters.
        assertEquals("20", text(R.id.weight_lift_input));
        ((TextView) view(R.id.weight_lift_input)).setText("18");
        click(R.id.tir_checkbox);
        ((Spinner) view(R.id.adr_type_spinner)).setSelection(3);
        idle();
        click(R.id.save_btn);

        waitFor(() -> "18".equals(car.values.get("weight")));
        assertEquals("1", car.values.get("offers_tir"));
        assertEquals("3", car.values.get("offers_adr"));
        // Load types are not touched in the form and must keep the seeded "1,4".
        assertEquals("1,4", car.values.get("loadtypes"));
        assertTrue(top() instanceof MyCarFragment);
        // (?s) lets "." cross line breaks, since the weight, TIR and ADR parts may sit on separate
        // lines of the label.
        assertTrue(text(R.id.other_car_info), text(R.id.other_car_info).matches("(?s)18.*TIR.*ADR 3"));
        // the saved load types, left as they were, are still shown
        assertEquals(loadTypes, text(R.id.load_types_info));
    }

    @Test
    public void leavingTheParametersBeforeTheServerAnswersKeepsTheOverview() {
        openMyCar();
        // The block holds the store's monitor so the server cannot answer until the form has been
        // opened and closed; the answer goes out when the block ends.
        synchronized (store()) { // the server answers once the form is closed
            click(R.id.edit_my_car_btn);
            main.onBackPressed();
            idle();
        }
        // waitFor is used only as a half-second pause so the delayed answer reaches the closed
        // form.
        waitFor(() -> { Thread.sleep(500); return true; });
        assertTrue(top() instanceof MyCarFragment);
        // the closed form took the answer without failing (its observer logs a failure)
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.tag.contains(MyCarFormFragment.class.getName())));
    }

    @Test
    public void theStatusOfANonVipUserOpensThePayments() {
        openMyCar();
        click(R.id.change_my_status_btn);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PaymentsActivity.class.getName(), started.getComponent().getClassName());
        // The payments screen is asked to open at pager position 3; -1 would mean the extra is
        // missing.
        assertEquals(3, started.getIntExtra(PaymentsActivity.SUBSCRIPTION_PAGER_POSITION_KEY, -1));
        reopenMyCar();
        // A non-VIP tap must not change the status on the server.
        assertNull(car.values.get("car_status"));
    }

    @Test
    public void aVipUserChangesTheStatusInTheDialog() {
        user(true, true);
        click(R.id.my_car_btn);
        waitFor(() -> top() instanceof MyCarFragment && view(R.id.my_car_info).getVisibility() == View.VISIBLE);
        click(R.id.change_my_status_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Partial load is expected to be stored as car_status "2", after which the dialog closes.
        dialog.findViewById(R.id.partial_load_btn).performClick();
        waitFor(() -> "2".equals(car.values.get("car_status")));
        assertFalse(dialog.isShowing());
        // After the status change the overview's geolocation prompt shows the enabled text.
        assertEquals(main.getString(R.string.geolocation_enabled), text(R.id.text_geolocation_prompt));
    }

    @Test
    public void openSearchFromThePopupPrefillsTheTruckParameters() {
        openMyCar();
        click(R.id.options_btn);
        assertEquals(View.VISIBLE, view(R.id.menu_popup).getVisibility());
        click(R.id.menu_open_search);
        // The search form is filled from the truck: to_weight_input gets the seeded weight "20"
        // and to_volume_input the seeded volume "82".
        waitFor(() -> top() instanceof CargoDetailFilterFragment && view(R.id.to_weight_input) != null
                && "20".equals(text(R.id.to_weight_input)));
        assertEquals("82", text(R.id.to_volume_input));
    }

    @Test
    public void aUserWithoutATruckIsSentToTheTruckProfile() {
        user(false, false);
        click(R.id.my_car_btn);
        // Without a created car the button starts RegistrationActivity instead of opening the
        // overview.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(top() instanceof MyCarFragment);
    }

    @Test
    public void aDeepLinkOpensTheRateEditor() {
        user(true, false);
        // A NAVIGATE intent whose URI points to the car rate; SplashScreenActivity forwards it to
        // MainActivity in the intent checked next.
        Intent link = new Intent("drasavik.intent.action.NAVIGATE", Uri.parse("drasavik://car/rate"));
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, link).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The MainActivity from user() is ended first, so only the one built from the forwarded
        // intent is live; close() then ends the new controller.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = controller.get();
        waitFor(() -> top() instanceof EditMyRatePriceFragment);
    }

    @Test
    public void withoutLocationPermissionItIsAskedAndTheGpsPromptLeadsToSettings() {
        openMyCar();
        // Opening the overview requests fine location, and without the grant the GPS container is
        // shown.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.VISIBLE, view(R.id.enable_gps_container).getVisibility());
        while (shadowOf(main).getNextStartedActivity() != null) ;
        click(R.id.enable_gps_btn);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
