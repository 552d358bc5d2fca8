/*
 * Robolectric tests that drive MainActivity against the in-process loads.server Store: postCargos
 * has one user post cargos through CargoApi and then registers a second user as the viewer,
 * openList builds MainActivity, and openRow taps a list row until a CargoDetailsFragment page
 * shows in the ViewPager. Assertions read both the page's views and the Store's records, such as
 * marks, reports and search state. The static controller is shared with the static helpers and
 * destroyed in tearDown. await advances the main looper's fake clock, so delayed posts and frames
 * only run while a helper polls.
 */
package com.drasavik.loads.fragment;

import static com.drasavik.loads.TestSupport.app;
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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drasavik.loads.LoadsTestRunner;
import com.drasavik.loads.MapFragment;
import com.drasavik.loads.R;
import com.drasavik.loads.TestSupport;
import com.drasavik.loads.activity.MainActivity;
import com.drasavik.loads.activity.PaymentsActivity;
import com.drasavik.loads.activity.SendFeedbackActivity;
import com.drasavik.loads.adapter.CargoSearchAdapter;
import com.drasavik.loads.database.SocialEvidenceDatabaseHelper;
import com.drasavik.loads.dialog.AppReviewDialog;
import com.drasavik.loads.dialog.PostCallFeedbackDialog;
import com.drasavik.loads.rest.api.CargoApi;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.model.AddCargo;
import com.drasavik.loads.utils.ConfigurationManager;
import com.drasavik.loads.utils.OauthTokens;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.squareup.picasso.PicassoProvider;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import loads.server.Store;

/**
 * Cargo offers opened from the search list, against the server.
 */
@RunWith(LoadsTestRunner.class)
public class CargoDetailsTest {

    /**
     * Static so the static openList can set it and tearDown can destroy the activity; it stays
     * null until openList runs.
     */
    private static ActivityController<MainActivity> controller;
    /**
     * The poster's tokens, kept so a test can log back in as the owner to edit that user's cargo.
     */
    private OauthTokens owner;
    /**
     * The viewer's email as returned by the last registerUser call; every Store lookup for the
     * viewer goes through userByEmail with it.
     */
    private String viewer;

    @Before
    public void setUp() {
        // The authority string must match the one Picasso's provider registers under, or Picasso
        // cannot find its context.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.drasavik.loads.com.squareup.picasso");
        // The call button's heartbeat restarts itself forever: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
    }

    /** The app keeps these for its process; a test's application ends with the test. */
    @After
    public void tearDown() {
        // the pages stop listening to profile changes
        if (controller != null) controller.pause().stop().destroy();
        // Nulled so a later test that fails before openList does not destroy this test's
        // controller a second time.
        controller = null;
        ConfigurationManager.clearLoggedInComponents(null);
        // The helper is reached through getInstance, so closing it here keeps it from outliving
        // this test's application.
        SocialEvidenceDatabaseHelper.getInstance(app()).close();
    }

    /** Waits while the clock moves on, so frames (layout, animations) and delayed posts run. */
    static void await(Callable<Boolean> condition) {
        waitFor(() -> {
            // Each poll moves the fake clock 50 ms before it checks, so a condition that waits on
            // a delayed post eventually sees it run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** Another user posts the cargos through CargoApi.addCargo (the last is newest); then a new viewer logs in. */
    private long[] postCargos(String... names) {
        TestSupport.registerUser();
        owner = SharedPreferencesUtils.getAvailableTokens(app());
        // One id per name, in posting order, so ids[i] belongs to names[i].
        long[] ids = new long[names.length];
        for (int i = 0; i < names.length; i++) {
            // The nanoTime suffix makes each name unique in the shared Store, so the lookups below
            // match this cargo and not one posted earlier with the same name.
            String name = names[i] + " " + System.nanoTime();
            AddCargo cargo = new AddCargo();
            cargo.setPlaceIdFrom("pl_c_moscow");
            cargo.setPlaceIdTo("pl_c_kazan");
            cargo.setOffersFromTimeLoading(String.valueOf(Store.now()));
            // Unloading is 3 * 86400 = 259200 after loading, which is three days when Store.now
            // counts seconds.
            cargo.setOffersFromTimeUnloading(String.valueOf(Store.now() + 3 * 86400));
            cargo.setOffersCargoName(name);
            cargo.setWeight(20f);
            cargo.setvQube(82f);
            cargo.setCargoRatePrice("45000");
            cargo.setCargoRateCurrency("RUB");
            cargo.setDescription("Pallets, careful");
            // The post is asynchronous: the wait on the next line blocks until the Store holds the
            // name, and only then is the id read.
            CargoApi.addCargo(new EmptyResponseObserver(app()), cargo);
            waitFor(() -> store().cargos.values().stream().anyMatch(c -> name.equals(c.fields.get("offers_cargo_name"))));
            ids[i] = store().cargos.values().stream().filter(c -> name.equals(c.fields.get("offers_cargo_name"))).findFirst().get().id;
        }
        // Registered after the posts, so the viewer never owns these cargos and the list shows the
        // last posted cargo at row 0.
        viewer = TestSupport.registerUser();
        return ids;
    }

    private void makeViewerVip() {
        // Gives VIP status that runs out 86400 after the Store's current time.
        store().userByEmail(viewer).vipExpire = Store.now() + 86400;
    }

    private Store.Mark mark(long id) {
        // Looks up the Store's mark joining the viewer to the given cargo, which carries viewedAt,
        // phonedAt and favourite.
        return store().mark(store().userByEmail(viewer).id, id, false);
    }

    private static MainActivity openList() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Waits until the adapter is attached and row 0 has a view holder, so row(main, 0) can be
        // used as soon as this returns.
        await(() -> list(main) != null && list(main).getAdapter() != null && list(main).findViewHolderForAdapterPosition(0) != null);
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.cargo_list);
    }

    private static View row(MainActivity main, int position) {
        // Throws if that position is not laid out yet, because findViewHolderForAdapterPosition
        // then returns null.
        return list(main).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static CargoDetailsFragment openRow(MainActivity main, int position) {
        // the list ignores taps in its first 500 ms (by the wall clock): tap until one opens the page
        await(() -> {
            // Clicks only while no page is shown, so the retries that cover the list's first 500
            // ms stop once a page opens.
            if (page(main) == null) row(main, position).performClick();
            return page(main) != null;
        });
        return shown(main);
    }

    /** The page on screen, once the server's details have filled its contacts. */
    private static CargoDetailsFragment shown(MainActivity main) {
        // With && binding tighter than ||, this waits for either a shown page whose user name is
        // filled or a page showing its error layout; visible handles a null page.
        await(() -> page(main) != null && text(page(main), R.id.user_name).length() > 0 || visible(page(main), R.id.error_layout));
        return page(main);
    }

    private static CargoDetailsFragment page(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The pager keeps neighbouring pages alive, so only the one whose ITEM_POSITION equals the
        // current item, and which has a view, counts as on screen.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof CargoViewPagerFragment)
                for (Fragment p : f.getChildFragmentManager().getFragments())
                    if (p instanceof CargoDetailsFragment && p.getView() != null
                            && p.getArguments().getInt("ITEM_POSITION") == pager.getCurrentItem())
                        return (CargoDetailsFragment) p;
        // Null while the pager fragment or its current page does not exist yet.
        return null;
    }

    private static CargoDetailsFragment swipeTo(MainActivity main, int position) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(position, false);
        // Passing false disables the animation; the wait then lasts until the page at that
        // position is the one on screen.
        await(() -> page(main) != null && page(main).getArguments().getInt("ITEM_POSITION") == position);
        return shown(main);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static boolean visible(Fragment f, int id) {
        // Null-safe for the fragment only: a fragment without a view would throw here.
        return f != null && f.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void click(Fragment f, int id) {
        // Idling before the click flushes pending posts so the view is current; idling after runs
        // whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        f.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        // Pops the next started activity from the queue; calling it before an action drains older
        // intents so the next call returns what that action started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aRowOpensTheCargoWithItsDataAndSwipesToTheNext() throws Exception {
        // Bricks is posted first and Tiles last, so row 0 opens Tiles and pager position 1 shows
        // Bricks.
        long[] ids = postCargos("Bricks", "Tiles");
        MainActivity main = openList();
        CargoDetailsFragment page = openRow(main, 0);

        assertEquals("Москва", text(page, R.id.from_city_text));
        assertEquals("Казань", text(page, R.id.to_city_text));
        assertTrue(text(page, R.id.cargo_name).contains("Tiles"));
        assertEquals("45000 RUB", text(page, R.id.price_text));
        assertEquals("Pallets, careful", text(page, R.id.cargo_description_text));
        assertEquals("+79001234567", text(page, R.id.mobile_phones));
        // Opening the page records viewedAt for the viewer on the server.
        assertTrue(mark(ids[1]).viewedAt > 0);
        // Non-VIP: the map frame is there, the route is a blurred sample; the social evidence is stored on the device.
        assertTrue(page.getChildFragmentManager().findFragmentById(R.id.map_fragment_container) instanceof MapFragment);
        assertTrue(visible(page, R.id.show_rote_btn));
        // The evidence is read from the on-device database; the second row of evidence is expected
        // only when more than one is stored.
        int evidences = SocialEvidenceDatabaseHelper.getInstance(app()).getSocialEvidences(String.valueOf(ids[1])).size();
        assertTrue(evidences > 0);
        assertTrue(visible(page, R.id.social_evidence_1_layout));
        assertEquals(evidences > 1, visible(page, R.id.social_evidence_2_layout));
        assertTrue(text(page, R.id.social_evidence_1_text).length() > 0);

        CargoDetailsFragment next = swipeTo(main, 1);
        assertTrue(text(next, R.id.cargo_name).contains("Bricks"));
        // Swiping alone also marks the newly shown cargo as viewed.
        assertTrue(mark(ids[0]).viewedAt > 0);
    }

    @Test
    public void swipingNearTheEndOfTheLoadedPagesLoadsTheNextPage() throws Exception {
        String[] names = new String[51];
        // Fifty-one cargos are one more than the first page of 50, so a second page exists.
        java.util.Arrays.fill(names, "Box");
        postCargos(names);
        MainActivity main = openList();
        openRow(main, 0);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(50, pager.getAdapter().getCount());
        swipeTo(main, 40);
        // Position 40 lies near the end of the 50 loaded pages, so the pager is expected to
        // request and append more.
        await(() -> pager.getAdapter().getCount() > 50);
    }

    @Test
    public void aVipCallMarksThePhonedCargoAndDialsWithTheRouteShown() throws Exception {
        long id = postCargos("Steel")[0];
        // Set directly in the Store before the page opens, so the server's details return the
        // prepayment flag.
        store().cargos.get(id).fields.put("offers_cargo_is_pre_pay", "1");
        makeViewerVip();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = openList();
        CargoDetailsFragment page = openRow(main, 0);
        // the VIP viewer sees the payment terms beside the price
        await(() -> text(page, R.id.payment_info).length() > 0);
        assertEquals(app().getString(R.string.prepayment), text(page, R.id.payment_info));

        Store.Place from = store().place("pl_c_moscow"), to = store().place("pl_c_kazan");
        // Straight-line kilometres times 1250 gives metres, which equals the route as 1.25 times
        // the direct distance; for 700 km that is 875000 m, and ceil(875000 / 1000.0) = 875 km is
        // shown.
        long metres = Math.round(Store.km(from.lat, from.lng, to.lat, to.lng) * 1250);
        await(() -> text(page, R.id.route_distance_info).length() > 0);
        assertEquals(app().getString(R.string.route_distance_template, (int) Math.ceil(metres / 1000.0)), text(page, R.id.route_distance_info));
        assertTrue(text(page, R.id.route_time_info).length() > 0);
        // The VIP viewer gets the real route, so the button for the blurred sample is hidden.
        assertFalse(visible(page, R.id.show_rote_btn));

        // Drains earlier intents so the next call returns what the call button started.
        nextStarted();
        click(page, R.id.call_btn);
        controller.pause(); // the dialer takes focus
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The scheme-specific part of a tel: URI is the number itself.
        assertEquals("+79001234567", dial.getData().getSchemeSpecificPart());
        await(() -> mark(id).phonedAt > 0);

        // Back from the call a second later: the post-call question, once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.resume();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof PostCallFeedbackDialog && asked.isShowing());
        assertEquals(app().getString(R.string.post_call_title), ((TextView) asked.findViewById(R.id.title_text)).getText().toString());
        assertTrue(asked.findViewById(R.id.option_ready_to_load).getVisibility() == View.VISIBLE
                && asked.findViewById(R.id.option_find_better_option).getVisibility() == View.VISIBLE);
        // Choosing an option is expected to show a toast and dismiss the dialog.
        asked.findViewById(R.id.option_ready_to_load).performClick();
        assertEquals(app().getString(R.string.post_call_option_selected_prompt), ShadowToast.getTextOfLatestToast());
        assertFalse(asked.isShowing());
        controller.pause();
        // A second pause and resume must not ask again: the latest dialog is still the same
        // dismissed one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.resume();
        assertTrue(ShadowDialog.getLatestDialog() == asked && !asked.isShowing());
    }

    @Test
    public void aCallByANonVipUserOpensPaymentsAndMarksNothing() throws Exception {
        long id = postCargos("Sand")[0];
        MainActivity main = openList();
        CargoDetailsFragment page = openRow(main, 0);

        nextStarted();
        click(page, R.id.call_btn);
        // A non-VIP call starts PaymentsActivity instead of dialling.
        assertEquals(PaymentsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // a star set after the call has arrived once the mark is a favourite
        click(page, R.id.menu_btn);
        click(page, R.id.menu_add_to_favorites);
        await(() -> mark(id).favourite);
        // The favourite mark exists, but phonedAt stays 0 because no call was made.
        assertEquals(0, mark(id).phonedAt);
    }

    @Test
    public void starsFromTheListAndTheMenuMakeTheFavouritesCategory() throws Exception {
        long[] ids = postCargos("Glass", "Wood", "Coal");
        MainActivity main = openList();
        // Row 0 is Coal because it was posted last, and row 1 is Wood.
        tap(row(main, 0).findViewById(R.id.favorite_btn)); // Coal
        tap(row(main, 1).findViewById(R.id.favorite_btn)); // Wood
        await(() -> mark(ids[2]) != null && mark(ids[2]).favourite && mark(ids[1]) != null && mark(ids[1]).favourite);
        // A second tap on the same star clears the favourite.
        tap(row(main, 1).findViewById(R.id.favorite_btn)); // Wood again: off
        await(() -> !mark(ids[1]).favourite);

        CargoDetailsFragment page = openRow(main, 1); // Wood
        click(page, R.id.menu_btn);
        click(page, R.id.menu_add_to_favorites);
        await(() -> mark(ids[1]).favourite);
        // Back leaves the details pager and returns to the search list.
        main.onBackPressed();

        View search = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        search.findViewById(R.id.filters_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The favourites category in the filter menu reloads the list with only starred cargos.
        search.findViewById(R.id.filter_menu).findViewById(R.id.favorite_btn).performClick();
        // Exactly two favourites remain, Coal and Wood, and both rows must be laid out before they
        // are read.
        await(() -> ((CargoSearchAdapter) list(main).getAdapter()).getItemsAmount() == 2 && list(main).findViewHolderForAdapterPosition(1) != null);
        assertTrue(((TextView) row(main, 0).findViewById(R.id.short_info_text)).getText().toString().contains("Coal"));
        assertTrue(((TextView) row(main, 1).findViewById(R.id.short_info_text)).getText().toString().contains("Wood"));
    }

    @Test
    public void aCargoReportIsStoredAndShareOpensTheChooser() throws Exception {
        long id = postCargos("Cement")[0];
        MainActivity main = openList();
        CargoDetailsFragment page = openRow(main, 0);

        nextStarted();
        click(page, R.id.menu_btn);
        click(page, R.id.menu_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        click(page, R.id.send_report_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PostCallFeedbackDialog);
        // The report variant of the dialog hides the post-call answers.
        assertEquals(View.GONE, dialog.findViewById(R.id.option_ready_to_load).getVisibility());
        dialog.findViewById(R.id.send_report_button).performClick();
        Intent report = nextStarted();
        assertEquals(SendFeedbackActivity.class.getName(), report.getComponent().getClassName());

        // Robolectric does not launch started activities, so the feedback screen is built from the
        // captured intent.
        SendFeedbackActivity feedback = Robolectric.buildActivity(SendFeedbackActivity.class, report).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_input)).setText("The phone does not answer");
        feedback.findViewById(R.id.send_btn).performClick();
        // The report body is HTML-like, and the cargo id follows the bold "Cargo id: " label.
        await(() -> store().reports.stream().anyMatch(r -> r.body.contains("Cargo id: </b>" + id)));
        Store.Report stored = store().reports.stream().filter(r -> r.body.contains("Cargo id: </b>" + id)).findFirst().get();
        assertTrue(stored.body.contains("The phone does not answer"));
        assertTrue(stored.body.contains("+79001234567"));
        assertEquals(store().userByEmail(viewer).id, stored.userId);
    }

    @Test
    public void aCargoGoneFromTheServerShowsNotFound() throws Exception {
        long id = postCargos("Gravel")[0];
        MainActivity main = openList();
        // Its owner deletes it (as his cargo list does: is_active 0) while the viewer's list still shows it.
        SharedPreferencesUtils.saveTokens(app(), owner.getToken(), owner.getSecretToken());
        AddCargo delete = new AddCargo();
        delete.setIsActive("0");
        // An edit with is_active "0" deactivates the cargo on the server.
        CargoApi.ediCargo(new EmptyResponseObserver(app()), String.valueOf(id), delete);
        await(() -> !store().cargos.get(id).active);
        // The viewer's tokens are rebuilt from the Store's token records, because only the owner's
        // were kept.
        OauthTokens viewerTokens = store().tokens.values().stream().filter(t -> t.userId.equals(store().userByEmail(viewer).id))
                .map(t -> new OauthTokens(0, t.token, t.secret)).findFirst().get();
        SharedPreferencesUtils.saveTokens(app(), viewerTokens.getToken(), viewerTokens.getSecretToken());

        // The list still shows the row, but the server's details are gone, so the page shows its
        // error and hides the content and the call button.
        CargoDetailsFragment page = openRow(main, 0);
        assertTrue(visible(page, R.id.error_layout));
        assertFalse(visible(page, R.id.scroll_view));
        assertFalse(visible(page, R.id.call_btn));
    }

    @Test
    public void theReviewPromptComesOnTheSecondViewOnlyAndFiveStarsOpenTheStore() throws Exception {
        postCargos("Salt", "Sugar", "Flour");
        MainActivity main = openList();
        openRow(main, 0);
        // 400 ms gives a delayed prompt time to appear; on the first view none does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(ShadowDialog.getLatestDialog());

        swipeTo(main, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(review instanceof AppReviewDialog && review.isShowing());
        nextStarted();
        ((ViewGroup) review.findViewById(R.id.rating_bar)).getChildAt(4).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app().getPackageName(), store.getDataString());

        swipeTo(main, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The third view shows no new dialog, so the latest is still the dismissed review prompt.
        assertTrue(ShadowDialog.getLatestDialog() == review && !review.isShowing());
    }

    @Test
    public void fewerStarsOpenTheAppFeedback() throws Exception {
        postCargos("Oil", "Gas");
        MainActivity main = openList();
        openRow(main, 0);
        swipeTo(main, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Dialog review = ShadowDialog.getLatestDialog();
        nextStarted();
        ((ViewGroup) review.findViewById(R.id.rating_bar)).getChildAt(2).performClick();
        Intent feedback = nextStarted();
        assertEquals(SendFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(SendFeedbackActivity.REPORT_APP, feedback.getIntExtra("reportType", 0));
    }
}
