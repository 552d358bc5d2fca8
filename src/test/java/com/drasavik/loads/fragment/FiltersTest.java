/*
 * Tests the saved-directions screen (FiltersFragment) reached from the dashboard. savedDirection
 * makes the server store a direction by sending a route search. The first test opens the screen,
 * flips a row's switch and sees the server's filter object change, narrows the rows with typed
 * text, and opens a search prefilled with the route. The second test checks that a user without
 * VIP is sent to PaymentsActivity and still sees the screen's empty view. Launch, click and
 * teardown come from CargoSearchTest.
 */
package com.drasavik.loads.fragment;

import static com.drasavik.loads.TestSupport.store;
import static com.drasavik.loads.TestSupport.waitFor;
import static com.drasavik.loads.fragment.CargoSearchTest.click;
import static com.drasavik.loads.fragment.CargoSearchTest.launchMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.loads.LoadsTestRunner;
import com.drasavik.loads.R;
import com.drasavik.loads.TestSupport;
import com.drasavik.loads.activity.MainActivity;
import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.rest.api.CargoApi;
import com.drasavik.loads.rest.model.CargoSearchForm;
import com.drasavik.loads.rest.model.CargoSearchResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import loads.server.Store;
import rx.Observer;

/**
 * The saved directions (FiltersFragment) reached from the dashboard.
 */
@RunWith(LoadsTestRunner.class)
public class FiltersTest {

    /** A search with a route, as the search screen sends it, makes the server keep that direction. */
    private static Store.Filter savedDirection(String email, String from, String to) {
        CargoSearchForm form = new CargoSearchForm();
        form.place_id_from = from;
        form.place_id_to = to;
        // The observer ignores every callback; only the filter the server records as a side effect
        // of the search matters here.
        CargoApi.searchCargo(new Observer<CargoSearchResponse>() {
            public void onCompleted() { }
            public void onError(Throwable e) { }
            public void onNext(CargoSearchResponse r) { }
        }, form);
        String user = store().userByEmail(email).id;
        // The search is answered asynchronously, so this polls the store until a filter owned by
        // this user exists; the first one found is returned.
        waitFor(() -> store().filters.stream().anyMatch(f -> f.userId.equals(user)));
        return store().filters.stream().filter(f -> f.userId.equals(user)).findFirst().get();
    }

    private static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @After
    public void close() {
        com.drasavik.loads.fragment.CargoSearchTest.closeMain();
    }

    @Test
    public void aSavedDirectionTogglesItsNotificationsOnTheServerAndOpensAPrefilledSearch() {
        String email = TestSupport.registerUser();
        // Moving the VIP expiry 86400 past Store.now() lets this user open the directions without
        // being sent to payments, unlike the second test.
        store().userByEmail(email).vipExpire = Store.now() + 86400;
        Store.Filter saved = savedDirection(email, "pl_c_samara", "pl_c_moscow");
        MainActivity main = launchMain();
        waitFor(() -> DrasavikLoadsApp.getMyProfile() != null && email.equalsIgnoreCase(DrasavikLoadsApp.getMyProfile().getEmail()));

        click(main.getSupportFragmentManager().findFragmentByTag("dashboard").getView().findViewById(R.id.filters_btn));
        waitFor(() -> content(main) instanceof FiltersFragment);
        RecyclerView rows = main.findViewById(R.id.suggestions_recycler);
        // Both counts are needed: the adapter may hold the row before the RecyclerView has laid
        // out a child to click.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);

        boolean before = saved.active;
        rows.getChildAt(0).findViewById(R.id.activation_switch).performClick();
        // saved is the server's own Filter object, so the toggle request is seen as its active
        // flag flipping in place.
        waitFor(() -> saved.active != before);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Самара"));

        EditText searchBox = main.findViewById(R.id.search_edit);
        searchBox.setText("Тверь");
        // Typing filters the rows at once without a server round trip, so the count is asserted
        // with no wait: the text of the Tver city name matches no row here.
        assertEquals(0, rows.getAdapter().getItemCount());
        searchBox.setText("Сам");
        // A prefix of the Samara city name brings the single saved row back.
        assertEquals(1, rows.getAdapter().getItemCount());

        waitFor(() -> rows.getChildCount() == 1);
        click(rows.getChildAt(0));
        waitFor(() -> content(main) instanceof CargoDetailFilterFragment);
        String from = ((EditText) content(main).getView().findViewById(R.id.from_input)).getText().toString();
        assertTrue(from, from.startsWith("Самара"));
        // Only the part before the first comma is compared, because the field shows the city
        // followed by further place text.
        assertEquals("Москва", ((EditText) content(main).getView().findViewById(R.id.to_input)).getText().toString().split(",")[0]);
    }

    @Test
    public void aNonVipUserIsOfferedVipAndStillSeesTheDirections() {
        String email = TestSupport.registerUser();
        MainActivity main = launchMain();
        waitFor(() -> DrasavikLoadsApp.getMyProfile() != null && email.equalsIgnoreCase(DrasavikLoadsApp.getMyProfile().getEmail()));

        click(main.getSupportFragmentManager().findFragmentByTag("dashboard").getView().findViewById(R.id.filters_btn));
        waitFor(() -> content(main) instanceof FiltersFragment);
        // Opening the screen as a non-VIP user starts PaymentsActivity; the screen stays in the
        // container and shows its empty view below.
        assertEquals(com.drasavik.loads.activity.PaymentsActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> content(main).getView().findViewById(R.id.empty_view).getVisibility() == android.view.View.VISIBLE);
    }
}
