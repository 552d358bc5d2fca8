/*
 * Tests the user's cargo offers list and its add/edit form through MainActivity, checking outcomes
 * in the Store. openMyCargos() registers a user and launches through SplashScreenActivity;
 * postOffer() fills the form with pickCity and choose, saves, and returns once backToList() sees
 * the row. Row actions go through rowButton(), which swipes a row open to reveal its buttons.
 * Helpers idle the main looper after each click so fragment changes land before assertions. The
 * default time zone is captured when the test object is built and restored after each test.
 */
package com.drasavik.loads.fragment;

import static com.drasavik.loads.TestSupport.store;
import static com.drasavik.loads.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.loads.LoadsTestRunner;
import com.drasavik.loads.R;
import com.drasavik.loads.TestSupport;
import com.drasavik.loads.activity.MainActivity;
import com.drasavik.loads.activity.SplashScreenActivity;
import com.drasavik.loads.rest.api.CargoApi;
import com.drasavik.loads.rest.model.CargoItem;
import com.drasavik.loads.rest.model.CargoSearchForm;
import com.drasavik.loads.rest.model.CargoSearchResponse;
import com.drasavik.loads.rest.model.CityResponse;
import com.drasavik.loads.utils.ConfigurationManager;
import com.drasavik.loads.view.SpinnerInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import loads.server.Store;
import rx.Observer;

/**
 * My cargo offers (post, edit, copy, delete) and promoting one, from the dashboard.
 */
@RunWith(LoadsTestRunner.class)
public class MyCargoOffersTest {

    private MainActivity main;
    /**
     * The store id of the user registered in openMyCargos, used to list that user's cargos.
     */
    private String userId;

    /** Ends what MainActivity started for the logged-in user while this test's application lives. */
    @After
    public void endLoggedInComponents() {
        if (main != null) ConfigurationManager.clearLoggedInComponents(main);
        // Undoes the time zone change made by editCopyAndDeleteFromTheRowButtons, so later tests
        // run in the zone the JVM started with.
        TimeZone.setDefault(zone);
    }

    /**
     * Initialised when JUnit builds the test instance, so it holds the zone from before the test
     * body ran.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Test
    public void aPostedOfferIsInMyListAndInAnotherUsersSearch() {
        long id = postOffer("Доски");
        // The list row shows both picked cities joined by " - ".
        assertEquals("Москва - Казань", rowText(0, R.id.from_to_text));
        assertEquals("Доски", rowText(0, R.id.short_info_text1));
        Store.Cargo cargo = store().cargos.get(id);
        assertEquals("pl_c_kazan", cargo.placeTo);
        // The form's fields are stored under server keys: price "12" and currency "USD" as typed
        // and chosen in postOffer.
        assertEquals("12", cargo.fields.get("cargo_rate_price"));
        assertEquals("USD", cargo.fields.get("cargo_rate_currency"));
        assertEquals("4", cargo.fields.get("car_type"));
        assertEquals("4", cargo.fields.get("loadtypes"));
        assertEquals("1", cargo.fields.get("offers_cargo_is_pre_pay"));
        assertEquals("1", cargo.fields.get("offers_dogruz"));
        assertEquals("1", cargo.fields.get("offers_car_nds"));
        assertEquals("Без перегруза", cargo.fields.get("description"));
        // Volume and weight are stored as numbers, parsed from the typed "80" and "20".
        assertEquals(80.0, cargo.vQube, 0);
        assertEquals(20.0, cargo.weight, 0);

        // the next new offer starts from the draft of this one
        click(shown().getView().findViewById(R.id.floating_action_button));
        View draft = shown().getView();
        assertTrue(((TextView) draft.findViewById(R.id.from_input_add)).getText().toString().startsWith("Москва"));
        assertEquals("Доски", ((TextView) draft.findViewById(R.id.name_cargo_input)).getText().toString());
        assertEquals("80", ((TextView) draft.findViewById(R.id.volume_input)).getText().toString());

        // A second registered user, so the search below is made by someone other than the poster.
        TestSupport.registerUser();
        CargoSearchForm form = new CargoSearchForm();
        form.place_id_from = "pl_c_moscow";
        List<CargoItem> found = new ArrayList<>();
        CargoApi.searchCargo(new Observer<CargoSearchResponse>() {
            @Override public void onCompleted() { }
            // A failed search fails the test instead of leaving found empty until waitFor gives
            // up.
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(CargoSearchResponse r) { found.addAll(r.getData()); }
        }, form);
        waitFor(() -> !found.isEmpty());
        // Search results carry string ids while the store uses longs, hence the conversion.
        CargoItem mine = found.stream().filter(c -> c.getId().equals(String.valueOf(id))).findFirst().get();
        assertEquals("Доски", mine.getOffersCargoName());
    }

    @Test
    public void editCopyAndDeleteFromTheRowButtons() {
        // A zone far from UTC checks that editing and copying leave loadFrom and loadTo exactly as
        // posted, as asserted below.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Vladivostok"));
        long id = postOffer("Доски");
        long from = store().cargos.get(id).loadFrom, to = store().cargos.get(id).loadTo;

        rowButton(0, R.id.edit_btn);
        EditText name = shown().getView().findViewById(R.id.name_cargo_input);
        assertEquals("Доски", name.getText().toString());
        name.setText("Кирпич");
        // a volume left empty is saved as 0
        ((EditText) shown().getView().findViewById(R.id.volume_input)).setText("");
        save();
        waitFor(() -> "Кирпич".equals(store().cargos.get(id).fields.get("offers_cargo_name")));
        assertEquals(0.0, store().cargos.get(id).vQube, 0);
        assertEquals(from, store().cargos.get(id).loadFrom);
        assertEquals(to, store().cargos.get(id).loadTo);
        // One row still: editing changed the offer in place.
        backToList(1);
        assertEquals("Кирпич", rowText(0, R.id.short_info_text1));

        // Copy opens the form filled from the offer; saving it posts a second cargo.
        rowButton(0, R.id.copy_btn);
        save();
        waitFor(() -> store().cargosOf(userId).size() == 2);
        backToList(2);
        Store.Cargo copy = store().cargosOf(userId).stream().filter(c -> c.id != id).findFirst().get();
        assertEquals("Кирпич", copy.fields.get("offers_cargo_name"));
        assertEquals("pl_c_kazan", copy.placeTo);
        assertEquals(from, copy.loadFrom);
        assertEquals(to, copy.loadTo);

        // Finds the row of the original offer, assuming the list follows the order of cargosOf.
        int row = store().cargosOf(userId).get(0).id == id ? 0 : 1;
        rowButton(row, R.id.delete_btn);
        // Deletion marks the cargo inactive on the server rather than removing it, and the list
        // drops the row locally.
        waitFor(() -> !store().cargos.get(id).active);
        assertEquals(1, list().getAdapter().getItemCount());
        // opened again, the list comes from the server
        click(main.findViewById(R.id.find_loads_btn));
        click(main.findViewById(R.id.add_cargo_btn));
        backToList(1);
        assertTrue(store().cargos.get(copy.id).active);
    }

    @Test
    public void theFormRefusesAnIncompleteOffer() {
        openMyCargos();
        click(shown().getView().findViewById(R.id.floating_action_button));
        View form = shown().getView();
        ((EditText) form.findViewById(R.id.name_cargo_input)).setText("Доски");
        click(form.findViewById(R.id.save_btn));
        // A one-second idle lets any delayed step after save run, e.g. the 400 ms return to the
        // list after a successful save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the form stays open; the missing cities are outlined, the typed name is not
        assertTrue(shown() instanceof AddCargoFragmentSettings);
        // Empty city fields get the valid_shape background as their outline, while the filled name
        // field keeps none.
        assertEquals(R.drawable.valid_shape, shadowOf(form.findViewById(R.id.from_input_add).getBackground()).getCreatedFromResId());
        assertNull(form.findViewById(R.id.name_cargo_input).getBackground());
        // no offer is sent: once the list, opened again, has its answer, nothing is stored
        click(main.findViewById(R.id.find_loads_btn));
        click(main.findViewById(R.id.add_cargo_btn));
        // The progress view turning INVISIBLE marks the reloaded list's answer as handled, so the
        // empty store below is final.
        waitFor(() -> shown().getView().findViewById(R.id.loading_progress).getVisibility() == View.INVISIBLE);
        assertTrue(store().cargosOf(userId).isEmpty());
    }

    @Test
    public void promotingWithTheUnpaidStoreLeavesTheOfferUnpromoted() {
        long id = postOffer("Доски");
        rowButton(0, R.id.put_btn);
        assertTrue(shown() instanceof PremiumFragment);
        View screen = shown().getView();
        // Selects the "but" option; isSelected confirms the choice before paying.
        click(screen.findViewById(R.id.but));
        assertTrue(screen.findViewById(R.id.but).isSelected());
        click(screen.findViewById(R.id.add_cargo_btn_premium));
        // The payment fails, and the failure is reported as a toast.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(main.getString(R.string.payment_failure), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof PremiumFragment);
        assertTrue(store().payments.stream().noneMatch(p -> p.userId.equals(userId)));
        // Still 0: the failed payment left the user without VIP.
        assertEquals(0, store().userByEmail(email).vipExpire);
        assertTrue(store().cargos.get(id).active);
    }

    // ---- driving the screens ----

    private String email;

    private void openMyCargos() {
        email = TestSupport.registerUser();
        userId = store().userByEmail(email).id;
        // A launcher intent makes SplashScreenActivity start MainActivity the way an app start
        // does; MainActivity is built from that forwarded intent.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        click(main.findViewById(R.id.add_cargo_btn));
        assertTrue(shown() instanceof AddCargoFragment);
    }

    /** Posts an offer Moscow → Kazan through the add form; returns its id, the list showing it. */
    private long postOffer(String cargoName) {
        openMyCargos();
        click(shown().getView().findViewById(R.id.floating_action_button));
        pickCity(R.id.from_input_add, "Моск");
        pickCity(R.id.to_input, "Казан");
        View form = shown().getView();
        ((EditText) form.findViewById(R.id.name_cargo_input)).setText(cargoName);
        ((EditText) form.findViewById(R.id.volume_input)).setText("80");
        ((EditText) form.findViewById(R.id.weight_lift_input)).setText("20");
        ((EditText) form.findViewById(R.id.pay_cargo_input)).setText("12");
        // choose fails with the label as message when no spinner item matches, so a changed
        // dictionary shows up here.
        choose(form, R.id.value, "USD");
        choose(form, R.id.vehicle_type_spinner_layout, "рефрижератор");
        choose(form, R.id.load_type_spinner_layout, "Задняя");
        choose(form, R.id._type_spinner_layout, "Предоплата");
        // Two checkboxes are ticked; the test above expects offers_dogruz and offers_car_nds
        // stored as "1".
        click(form.findViewById(R.id.carekmt_checkbox));
        click(form.findViewById(R.id.checkbox));
        ((EditText) form.findViewById(R.id.comment_cargo_input)).setText("Без перегруза");
        save();
        // The save is answered asynchronously, so this waits for the stored cargo before returning
        // to the list.
        waitFor(() -> store().cargosOf(userId).size() == 1);
        backToList(1);
        // The user has a single cargo here, so the first is the one just posted.
        return store().cargosOf(userId).get(0).id;
    }

    private void pickCity(int inputId, String query) {
        click(shown().getView().findViewById(inputId));
        Fragment picker = shown();
        ((EditText) picker.getView().findViewById(R.id.city_input)).setText(query);
        ListView results = picker.getView().findViewById(R.id.search_results_list);
        // Results must have arrived and the first must carry a city id, since picking an entry
        // without one would leave the field unset.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0
                && ((CityResponse) results.getAdapter().getItem(0)).getCityId() != null);
        // The row view from the adapter is passed so the list's item-click handling receives a
        // real view for position 0.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a city closes the picker and brings the form back.
        assertTrue(shown() instanceof AddCargoFragmentSettings);
    }

    private static void choose(View form, int spinnerLayoutId, String label) {
        Spinner spinner = ((SpinnerInputLayout) form.findViewById(spinnerLayoutId)).getSpinner();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Items are compared to the label by equals, so the adapter must hold the label
            // strings themselves.
            if (label.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                // Idling lets the spinner's selection listener update the form before the next
                // step.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(label);
    }

    private void save() {
        assertTrue(shown() instanceof AddCargoFragmentSettings);
        click(shown().getView().findViewById(R.id.save_btn));
    }

    /** The form goes back to the list 400 ms after a save; the list then loads from the server. */
    private void backToList(int rows) {
        // 600 ms covers the form's 400 ms delay before going back to the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(shown() instanceof AddCargoFragment);
        // Waits for both the adapter count and the laid-out children, since rowText and rowButton
        // read view holders.
        waitFor(() -> list().getAdapter().getItemCount() == rows && list().getChildCount() == rows);
    }

    /** Swipes the row open, so its hidden buttons show, then taps one. */
    private void rowButton(int row, int buttonId) {
        // the adapter drops taps in its first 500 ms (by the wall clock)
        sleepAndIdle(600);
        View item = list().findViewHolderForAdapterPosition(row).itemView;
        View button = item.findViewById(buttonId);
        // The button starts hidden, proving the swipe below is what reveals it.
        assertFalse(button.isShown());
        long t = SystemClock.uptimeMillis();
        // A down at x 5 followed by moves to x 100 and to the full row width, then an up 150 ms
        // after the down, forms a horizontal drag across the row.
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 10, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 12, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, item.getWidth(), 12, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, item.getWidth(), 12, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // After the swipe and an idle, the button must be visible before it is clicked.
        assertTrue(button.isShown());
        click(button);
    }

    private RecyclerView list() {
        return shown().getView().findViewById(R.id.cargo_list);
    }

    private String rowText(int row, int viewId) {
        return ((TextView) list().findViewHolderForAdapterPosition(row).itemView.findViewById(viewId)).getText().toString();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void click(View view) {
        // performClick runs listeners synchronously; idling then runs what they posted, such as
        // fragment transactions.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleepAndIdle(long millis) {
        try {
            // An interrupt fails the test instead of cutting the wait short.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
