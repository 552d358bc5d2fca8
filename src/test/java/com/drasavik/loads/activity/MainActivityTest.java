/*
 * Drives MainActivity under LoadsTestRunner against the replacement server's store, covering deep
 * links, the dashboard items, the drawer's contact row and the exit dialog. Most tests register
 * users through TestSupport, launch the screen with helpers shared from CargoSearchTest, and then
 * poll with waitFor, because requests reach the server on background threads and the main looper
 * has to run before their results show. The store is one object for the whole run, so tests read
 * the last entry of store().searches rather than assuming it holds only their own requests.
 */
package com.drasavik.loads.activity;

import static com.drasavik.loads.TestSupport.app;
import static com.drasavik.loads.TestSupport.store;
import static com.drasavik.loads.TestSupport.waitFor;
import static com.drasavik.loads.fragment.CargoSearchTest.click;
import static com.drasavik.loads.fragment.CargoSearchTest.launchMain;
import static com.drasavik.loads.fragment.CargoSearchTest.postCargo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.loads.LoadsTestRunner;
import com.drasavik.loads.R;
import com.drasavik.loads.TestSupport;
import com.drasavik.loads.adapter.CargoSearchAdapter;
import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.fragment.CargoSearchByIdsFragment;
import com.drasavik.loads.fragment.CargoSearchFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import loads.server.Store;

/**
 * The dashboard of the main screen, deep links and the exit dialog.
 */
@RunWith(LoadsTestRunner.class)
public class MainActivityTest {

    /**
     * Tests compare this by type, or by identity with an earlier value, to detect navigation.
     */
    private static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Matching the email, ignoring case, keeps the screen from being checked while the profile
     * still belongs to an earlier registration.
     */
    private static MainActivity loggedInMain(String email) {
        MainActivity main = launchMain();
        waitFor(() -> DrasavikLoadsApp.getMyProfile() != null && email.equalsIgnoreCase(DrasavikLoadsApp.getMyProfile().getEmail()));
        return main;
    }

    /**
     * JUnit runs this after every test, failed ones included, so the shared close helper runs even
     * when an assertion stops a test early.
     */
    @After
    public void close() {
        com.drasavik.loads.fragment.CargoSearchTest.closeMain();
    }

    @Test
    public void aCargoIdsDeepLinkListsThoseOffers() {
        // The last user registered is the one the app stays logged in as, so the poster's offers
        // are seen by a different user.
        String poster = TestSupport.registerUser();
        String a = postCargo(poster, "pl_c_almaty", "pl_c_astana", 3);
        postCargo(poster, "pl_c_almaty", "pl_c_astana", 3);
        String c = postCargo(poster, "pl_c_almaty", "pl_c_moscow", 3);
        TestSupport.registerUser();

        // The link lists c before a, the reverse of posting order, and leaves out the middle
        // offer; the list is expected to hold exactly those two, in the link's order.
        Intent link = new Intent("drasavik.intent.action.NAVIGATE", Uri.parse("drasavik://cargo?ids=" + c + "," + a));
        MainActivity main = launchMain(link);
        waitFor(() -> content(main) instanceof CargoSearchByIdsFragment);
        RecyclerView list = content(main).getView().findViewById(R.id.cargo_list);
        waitFor(() -> list.getAdapter() != null && ((CargoSearchAdapter) list.getAdapter()).getItemsAmount() == 2);

        CargoSearchAdapter adapter = (CargoSearchAdapter) list.getAdapter();
        assertEquals(c, adapter.getItemAt(0).getId());
        assertEquals(a, adapter.getItemAt(1).getId());
        // The server must have received the ids exactly as the link gave them, comma-joined and in
        // the same order.
        Map<String, String> sent = store().searches.get(store().searches.size() - 1);
        assertEquals(c + "," + a, sent.get("ids"));

        // the process ends and the screen comes back from its saved state: the same offers
        ActivityController<MainActivity> again = TestSupport.recreated(main);
        // Waiting for a view as well as the fragment type is needed because findViewById is called
        // on that view next.
        waitFor(() -> content(again.get()) instanceof CargoSearchByIdsFragment && content(again.get()).getView() != null);
        RecyclerView restored = content(again.get()).getView().findViewById(R.id.cargo_list);
        waitFor(() -> restored.getAdapter() != null && ((CargoSearchAdapter) restored.getAdapter()).getItemsAmount() > 0);
        assertEquals(c, ((CargoSearchAdapter) restored.getAdapter()).getItemAt(0).getId());
        assertEquals(2, ((CargoSearchAdapter) restored.getAdapter()).getItemsAmount());
        // The recreated activity is ended here so it does not stay running once the test returns.
        again.pause().stop().destroy();
    }

    @Test
    public void loadsNearMeSendsANonVipUserToThePaymentScreen() {
        // A freshly registered user has no VIP time, so the test expects the tap to start
        // PaymentsActivity rather than a search.
        MainActivity main = loggedInMain(TestSupport.registerUser());
        click(main.findViewById(R.id.loads_near_me));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PaymentsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loadsNearMeSearchesFromTheGeocodedPlaceForAVipUser() {
        String email = TestSupport.registerUser();
        // The VIP expiry is set in the store before the app loads the profile, 86400 past
        // Store.now(), so the user counts as VIP when the screen starts.
        store().userByEmail(email).vipExpire = Store.now() + 86400;
        // The fine-location grant, an enabled GPS provider and a last known fix at 55.79, 49.12
        // with accuracy 10 all go into the shadows, so the app reads a location without a real
        // device.
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location kazan = new Location(LocationManager.GPS_PROVIDER);
        kazan.setLatitude(55.79);
        kazan.setLongitude(49.12);
        kazan.setAccuracy(10);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, kazan);
        MainActivity main = loggedInMain(email);
        // Holding the starting fragment lets the wait below tell a newly shown CargoSearchFragment
        // from the one already present.
        Fragment first = content(main);

        click(main.findViewById(R.id.loads_near_me));
        // The wait covers both the fragment swap and a recorded search with place_id_from, since
        // the search reaches the server on a background thread after the tap.
        waitFor(() -> content(main) != first && content(main) instanceof CargoSearchFragment
                && store().searches.get(store().searches.size() - 1).get("place_id_from") != null);
        String from = store().searches.get(store().searches.size() - 1).get("place_id_from");
        // Passes when the store reports the sent place as inside pl_c_kazan; the sent id is the
        // failure message.
        assertTrue(from, store().inside("pl_c_kazan", from));
    }

    @Test
    public void theDashboardLinksStartTheirIntents() {
        MainActivity main = loggedInMain(TestSupport.registerUser());
        int[] links = {R.id.share_btn, R.id.vk_group_btn, R.id.zello_chanel_btn, R.id.open_navigator_btn, R.id.bannerLayout};
        // Each link must start something; the application's shadow is checked too, because it
        // records activities started through the application context rather than through the
        // activity.
        for (int id : links) {
            click(main.findViewById(id));
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started == null) started = shadowOf((android.app.Application) app()).getNextStartedActivity();
            assertNotNull(main.getResources().getResourceEntryName(id), started);
        }
        // The header tap should replace the content with something other than a
        // CargoSearchFragment.
        click(main.findViewById(R.id.dashboard_header));
        waitFor(() -> !(content(main) instanceof CargoSearchFragment));
    }

    @Test
    public void theContactRowShowsTheVkAndZelloLinks() {
        MainActivity main = loggedInMain(TestSupport.registerUser());
        // the menu slides open only as it is drawn; opened at once here
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // With the drawer open the VK link is still hidden until the contact row is tapped, which
        // shows both the VK and Zello links.
        assertFalse(main.findViewById(R.id.vk_group_btn).isShown());
        assertTrue(main.findViewById(R.id.open_contact_us_btn).isShown());
        click(main.findViewById(R.id.open_contact_us_btn));
        assertTrue(main.findViewById(R.id.vk_group_btn).isShown());
        assertTrue(main.findViewById(R.id.zello_chanel_btn).isShown());
    }

    @Test
    public void backAtTheRootAsksBeforeExiting() {
        MainActivity main = loggedInMain(TestSupport.registerUser());

        // The first back press shows the dialog and cancel leaves the activity running; the second
        // press, accepted, finishes it.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        click(exit.findViewById(R.id.cancel_btn));
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.accept_btn));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aCargoSearchDeepLinkOpensThatSearch() throws Exception {
        String poster = TestSupport.registerUser();
        String cargo = postCargo(poster, "pl_c_novosibirsk", "pl_c_ekaterinburg", 7);
        TestSupport.registerUser();

        // The query's two place ids are expected to reach the server unchanged and to return the
        // offer posted between them.
        Intent link = new Intent("drasavik.intent.action.NAVIGATE",
                Uri.parse("drasavik://cargo/search?place_id_from=pl_c_novosibirsk&place_id_to=pl_c_ekaterinburg"));
        MainActivity main = launchMain(link);
        waitFor(() -> content(main) instanceof CargoSearchFragment);
        RecyclerView list = main.findViewById(R.id.cargo_list);
        waitFor(() -> ((CargoSearchAdapter) list.getAdapter()).getItemsAmount() > 0);

        Map<String, String> sent = store().searches.get(store().searches.size() - 1);
        assertEquals("pl_c_novosibirsk", sent.get("place_id_from"));
        assertEquals("pl_c_ekaterinburg", sent.get("place_id_to"));
        assertEquals(cargo, ((CargoSearchAdapter) list.getAdapter()).getItemAt(0).getId());
    }
}
