/*
 * Tests of the main screen's cargo search list and its detailed filter, run against the in-process
 * loads.server Store. postCargo posts through CargoApi as the logged-in user and waits until the
 * Store holds the new cargo. launchMain starts SplashScreenActivity, builds MainActivity from the
 * intent it starts, and records the controller in the static opened list, which closeMain drains
 * after each test. list waits until the Store's searches log stops growing and the progress bar is
 * hidden. Assertions compare the adapter, the result count and the recorded search parameters with
 * what the Store holds.
 */
package com.drasavik.loads.fragment;

import static com.drasavik.loads.TestSupport.app;
import static com.drasavik.loads.TestSupport.store;
import static com.drasavik.loads.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.loads.LoadsTestRunner;
import com.drasavik.loads.R;
import com.drasavik.loads.TestSupport;
import com.drasavik.loads.activity.MainActivity;
import com.drasavik.loads.activity.SplashScreenActivity;
import com.drasavik.loads.adapter.CargoSearchAdapter;
import com.drasavik.loads.rest.api.CargoApi;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.model.AddCargo;
import com.drasavik.loads.rest.model.FaveForm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.squareup.picasso.PicassoProvider;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import loads.server.Store;

/**
 * The cargo search list of the main screen and its detailed filters.
 */
@RunWith(LoadsTestRunner.class)
public class CargoSearchTest {

    /** Posts a cargo as the logged-in user through CargoApi.addCargo; returns its id. */
    public static String postCargo(String poster, String from, String to, float weight) {
        // The poster must be the user whose tokens are saved; otherwise the poster's cargo count
        // never grows and the wait below never ends.
        AddCargo cargo = new AddCargo();
        cargo.setPlaceIdFrom(from);
        cargo.setPlaceIdTo(to);
        cargo.setWeight(weight);
        cargo.setOffersCargoName("Pipes");
        String owner = store().userByEmail(poster).id;
        // The poster's cargo count before the post; the wait ends once it grows.
        int before = mine(owner).size();
        CargoApi.addCargo(new EmptyResponseObserver(app()), cargo);
        waitFor(() -> mine(owner).size() > before);
        // The largest of the poster's ids is returned, taking the new cargo to be the one with the
        // highest id.
        return String.valueOf(((TreeSet<Long>) mine(owner)).last());
    }

    private static TreeSet<Long> mine(String owner) {
        TreeSet<Long> ids = new TreeSet<>();
        // Collects this owner's cargo ids into a sorted set, so last() is the highest.
        for (Store.Cargo c : store().cargos.values()) if (owner.equals(c.ownerId)) ids.add(c.id);
        return ids;
    }

    /**
     * Shared by every test in the class through the static launchers; closeMain empties it.
     */
    private static final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    /** From the launcher as the user starts the app: the splash, then the screen it starts. */
    public static MainActivity launchMain(Intent splashIntent) {
        // Under Robolectric the manifest's providers are not created; Picasso needs its one.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.drasavik.loads.com.squareup.picasso");
        // The splash decides where to go; its next started intent is used to build the main screen
        // as the launcher would reach it.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, splashIntent).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        opened.add(main);
        return main.get();
    }

    /** Closes the main screens a test opened, so they stop reacting to later tests' requests. */
    public static void closeMain() {
        for (ActivityController<MainActivity> main : opened) {
            try {
                // An exception from a controller that was already torn down is ignored, so the
                // remaining controllers still close.
                main.pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
            }
        }
        opened.clear();
    }

    @After
    public void close() {
        closeMain();
    }

    public static MainActivity launchMain() {
        // Matches the intent the launcher sends, so the splash takes its normal start path.
        return launchMain(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    public static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        // performClick returns true only when a click listener ran, so a click that did nothing
        // fails here.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The search list once its load has answered. */
    private static CargoSearchAdapter list(MainActivity main, int searches) throws Exception {
        // A load counts as answered once the Store has logged more than the given number of
        // searches and the progress bar is no longer visible.
        java.util.concurrent.Callable<Boolean> answered = () -> store().searches.size() > searches
                && main.findViewById(R.id.loading_progress).getVisibility() != View.VISIBLE;
        int seen;
        // Each pass notes the count, waits for an answer, then sleeps 300 ms of real time; if a
        // later search arrived meanwhile, the loop repeats. For example, with 3 logged before
        // launch, the first search makes 4 and the second makes 5, and the loop ends only after a
        // pass in which the count stayed at 5.
        do { // the start searches twice: at once, then with the car's parameters
            seen = store().searches.size();
            waitFor(answered);
            // The sleep sits inside waitFor, so the condition runs once and returns true after the
            // pause.
            waitFor(() -> { Thread.sleep(300); return true; });
        } while (seen != store().searches.size() || !answered.call());
        return (CargoSearchAdapter) ((RecyclerView) main.findViewById(R.id.cargo_list)).getAdapter();
    }

    private static List<String> ids(CargoSearchAdapter adapter) {
        List<String> ids = new ArrayList<>();
        // Reads only the cargo items through getItemsAmount and getItemAt, not the ad rows.
        for (int i = 0; i < adapter.getItemsAmount(); i++) ids.add(adapter.getItemAt(i).getId());
        return ids;
    }

    private static String resultCount(MainActivity main) {
        return ((TextView) main.findViewById(R.id.result_count)).getText().toString();
    }

    private static Map<String, String> lastSearch() {
        // The parameters of the most recent search the Store received.
        return store().searches.get(store().searches.size() - 1);
    }

    @Test
    public void aLoggedInStartListsTheServersCargoNewestFirstWithItsCount() throws Exception {
        String poster = TestSupport.registerUser();
        String older = postCargo(poster, "pl_c_tver", "pl_c_minsk", 10);
        String newer = postCargo(poster, "pl_c_tver", "pl_c_brest", 12);
        // A second user is registered after the posts, so the list is viewed by someone other than
        // the poster.
        TestSupport.registerUser();
        int searches = store().searches.size();

        MainActivity main = launchMain();
        assertTrue(content(main) instanceof CargoSearchFragment);
        CargoSearchAdapter adapter = list(main, searches);

        assertEquals(newer, adapter.getItemAt(0).getId());
        assertEquals(older, adapter.getItemAt(1).getId());
        // Today's local midnight in epoch seconds; the expected count covers every active cargo in
        // the shared Store, including ones from earlier tests, whose loadTo is on or after it.
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long expected = store().cargos.values().stream().filter(c -> c.active && c.loadTo >= today).count();
        assertEquals("(" + expected + ")", resultCount(main));
        RecyclerView rows = main.findViewById(R.id.cargo_list);
        // The first row's route starts with the Tver place name, shown in Russian.
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.from_to_text)).getText().toString().startsWith("Тверь"));
    }

    @Test
    public void theFavouritesCategoryListsOnlyFavouriteOffers() throws Exception {
        String poster = TestSupport.registerUser();
        postCargo(poster, "pl_c_gomel", "pl_c_minsk", 5);
        String liked = postCargo(poster, "pl_c_gomel", "pl_c_brest", 5);
        TestSupport.registerUser();
        // The favourite is set through the API before launch, so the server already marks it when
        // the category is chosen.
        CargoApi.faveCargo(new EmptyResponseObserver(app()), new FaveForm(liked));
        waitFor(() -> store().marks.stream().anyMatch(m -> m.favourite && String.valueOf(m.cargoId).equals(liked)));
        int first = store().searches.size();
        MainActivity main = launchMain();
        list(main, first);

        int searches = store().searches.size();
        click(main.findViewById(R.id.filters_btn));
        click(main.findViewById(R.id.filter_menu).findViewById(R.id.favorite_btn));
        CargoSearchAdapter adapter = list(main, searches);

        // The favourites category sends faved=1 with the search.
        assertEquals("1", lastSearch().get("faved"));
        assertEquals(List.of(liked), ids(adapter));
        assertEquals("(1)", resultCount(main));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        String poster = TestSupport.registerUser();
        // Fifty-two cargos overflow the first page of 50.
        for (int i = 0; i < 52; i++) postCargo(poster, "pl_c_rostov", "pl_c_samara", 1);
        TestSupport.registerUser();
        int first = store().searches.size();
        MainActivity main = launchMain();
        CargoSearchAdapter adapter = list(main, first);
        assertEquals(50, adapter.getItemsAmount());
        // Item view types: 0 and 3 are the ad and banner rows at positions 5 and 10, and 1 is a
        // cargo row.
        assertEquals("an ad row, then a banner row, for a user without VIP", List.of(0, 3),
                List.of(adapter.getItemViewType(5), adapter.getItemViewType(10)));
        int cargoRows = 0;
        // getItemCount includes the ad slots, so only type-1 rows are counted and they must equal
        // the 50 loaded cargos.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (adapter.getItemViewType(position) == 1) cargoRows++;
        }
        assertEquals("every loaded cargo has its row beside the ad slots", 50, cargoRows);

        int searches = store().searches.size();
        ((RecyclerView) main.findViewById(R.id.cargo_list)).scrollBy(0, 20000);
        adapter = list(main, searches);

        // The follow-up search asks for offset 50, right after the first page.
        assertEquals("50", lastSearch().get("offset"));
        assertTrue(adapter.getItemsAmount() > 50);
    }

    private static CargoDetailFilterFragment openDetailFilter(MainActivity main) {
        // The search button replaces the content with the detailed filter; the wait covers the
        // fragment transaction.
        click(main.findViewById(R.id.search_btn));
        waitFor(() -> content(main) instanceof CargoDetailFilterFragment);
        return (CargoDetailFilterFragment) content(main);
    }

    @Test
    public void aDetailedFilterNarrowsTheListAndIsKeptAsARecentFilter() throws Exception {
        String poster = TestSupport.registerUser();
        String heavy = postCargo(poster, "pl_c_kazan", "pl_c_moscow", 20);
        postCargo(poster, "pl_c_kazan", "pl_c_spb", 2);
        postCargo(poster, "pl_c_astana", "pl_c_moscow", 20);
        TestSupport.registerUser();
        int first = store().searches.size();
        MainActivity main = launchMain();
        list(main, first);

        CargoDetailFilterFragment filter = openDetailFilter(main);
        // The from field opens PickCityFragment; typing a city and choosing the first result
        // returns to the same filter fragment.
        click(filter.getView().findViewById(R.id.from_input));
        waitFor(() -> content(main) instanceof PickCityFragment);
        ((EditText) main.findViewById(R.id.city_input)).setText("Казань");
        ListView cities = main.findViewById(R.id.search_results_list);
        waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
        cities.performItemClick(cities.getChildAt(0), 0, cities.getAdapter().getItemId(0));
        waitFor(() -> content(main) instanceof CargoDetailFilterFragment);
        ((EditText) filter.getView().findViewById(R.id.from_weight_input)).setText("5");
        int searches = store().searches.size();
        click(filter.getView().findViewById(R.id.find_btn));
        CargoSearchAdapter adapter = list(main, searches);

        assertEquals("pl_c_kazan", lastSearch().get("place_id_from"));
        List<String> expected = new ArrayList<>();
        // Expected: every active cargo in the Store leaving Kazan with weight of at least 5,
        // newest id first, including ones from earlier tests.
        store().cargos.values().stream().filter(c -> c.active && c.placeFrom.equals("pl_c_kazan") && c.weight >= 5)
                .sorted((a, b) -> Long.compare(b.id, a.id)).forEach(c -> expected.add(String.valueOf(c.id)));
        assertTrue(expected.contains(heavy));
        assertEquals(expected, ids(adapter));

        filter = openDetailFilter(main);
        CargoDetailFilterFragment shown = filter;
        // After one search the form shows it as a recent filter, and the recent row should name
        // Kazan.
        waitFor(() -> ((android.view.ViewGroup) shown.getView().findViewById(R.id.last_filters_container)).getChildCount() > 0);
        TextView recent = shown.getView().findViewById(R.id.last_filters_container).findViewById(R.id.filter_text);
        assertTrue(recent.getText().toString().contains("Казань"));
        // Clear empties both the city and the weight fields.
        click(shown.getView().findViewById(R.id.clear_btn));
        assertEquals("", ((EditText) shown.getView().findViewById(R.id.from_input)).getText().toString());
        assertEquals("", ((EditText) shown.getView().findViewById(R.id.from_weight_input)).getText().toString());
    }

    @Test
    public void aUserWithoutRecentFiltersSeesTheDetailedSearchForm() throws Exception {
        TestSupport.registerUser();
        int first = store().searches.size();
        MainActivity main = launchMain();
        list(main, first);
        CargoDetailFilterFragment filter = openDetailFilter(main);
        // A new user has no recent filters, so the form with its find button is visible straight
        // away.
        assertTrue(filter.getView().findViewById(R.id.find_btn).isShown());
    }

    @Test
    public void aWeightRangeTheWrongWayRoundSendsNoSearch() throws Exception {
        TestSupport.registerUser();
        int first = store().searches.size();
        MainActivity main = launchMain();
        list(main, first);
        CargoDetailFilterFragment filter = openDetailFilter(main);
        ((EditText) filter.getView().findViewById(R.id.from_weight_input)).setText("20");
        ((EditText) filter.getView().findViewById(R.id.to_weight_input)).setText("5");

        int searches = store().searches.size();
        click(filter.getView().findViewById(R.id.find_btn));

        assertTrue(content(main) instanceof CargoDetailFilterFragment);
        assertEquals(main.getString(R.string.incorrect),
                ((com.google.android.material.textfield.TextInputLayout) filter.getView().findViewById(R.id.weight_error_text)).getError());
        // a lone decimal separator, in a weight or in both volumes, is refused the same way
        ((EditText) filter.getView().findViewById(R.id.to_weight_input)).setText(".");
        ((EditText) filter.getView().findViewById(R.id.from_volume_input)).setText(".");
        ((EditText) filter.getView().findViewById(R.id.to_volume_input)).setText(".");
        click(filter.getView().findViewById(R.id.find_btn));
        assertTrue(content(main) instanceof CargoDetailFilterFragment);
        assertEquals(main.getString(R.string.incorrect),
                ((com.google.android.material.textfield.TextInputLayout) filter.getView().findViewById(R.id.volume_error_text)).getError());
        assertEquals(main.getString(R.string.incorrect),
                ((com.google.android.material.textfield.TextInputLayout) filter.getView().findViewById(R.id.weight_error_text)).getError());
        ((EditText) filter.getView().findViewById(R.id.from_volume_input)).setText("");
        ((EditText) filter.getView().findViewById(R.id.to_volume_input)).setText("");
        // mended, the range is sent: the first search to arrive is this one
        ((EditText) filter.getView().findViewById(R.id.to_weight_input)).setText("30");
        click(filter.getView().findViewById(R.id.find_btn));
        waitFor(() -> store().searches.size() > searches);
        // No search was sent by the refused attempts, so the search at index searches is this one,
        // and its weight_max is the float 30 rendered as "30.0".
        assertEquals("30.0", store().searches.get(searches).get("weight_max"));
    }
}
