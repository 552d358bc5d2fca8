/*
 * Exercises PaymentsActivity against the replacement server: the plan list and web payment page,
 * closing while cargo is loaded, and the Huawei store path, none of which ends in a payment.
 * Choreographer frames are paused for every test, so a local idle advances the main looper's clock
 * by 20 ms and a local waitFor wraps TestSupport.waitFor to advance it on each poll. tearDown
 * clears the logged-in components and the CargoManager singleton so no session or cargo carries
 * into the next test.
 */
package com.drasavik.loads.activity;

import static com.drasavik.loads.TestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.loads.LoadsTestRunner;
import com.drasavik.loads.R;
import com.drasavik.loads.TestSupport;
import com.drasavik.loads.fragment.WebViewFragment;
import com.drasavik.loads.persistence.CargoManager;
import com.drasavik.loads.rest.model.CargoSearchForm;
import com.drasavik.loads.utils.ConfigurationManager;
import com.drasavik.loads.utils.SharedPreferencesUtils;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import loads.server.Store;

/**
 * The VIP purchase screen, its web payment and Huawei paths (both unpaid here),
 * and the store purchases it would report.
 */
@RunWith(LoadsTestRunner.class)
public class PaymentsActivityTest {

    /**
     * The buy button's heartbeat restarts itself forever, so frames run only when the clock moves
     * (idle() and waitFor move it by a frame).
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // The idle between the two calls runs main-looper tasks due after clearing the components,
        // before the cargo singleton is emptied.
        ConfigurationManager.clearLoggedInComponents(null);
        idle();
        CargoManager.getInstance().clear();
    }

    private static void idle() {
        // With frames paused, advancing the clock by 20 ms is what lets a pending frame callback
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void waitFor(Callable<Boolean> condition) {
        // Advancing the clock before each check lets frame-driven work progress between polls
        // instead of stalling at the current time.
        TestSupport.waitFor(() -> {
            idle();
            return condition.call();
        });
    }

    /** A non-VIP user taps the dashboard's payments item; the purchase screen it starts opens. */
    private static PaymentsActivity openFromDashboard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View payments = main.findViewById(R.id.payments_btn);
        // performClick runs the listener even on a hidden view, so waiting for VISIBLE makes the
        // tap happen in the state a user would see.
        waitFor(() -> payments.getVisibility() == View.VISIBLE);
        payments.performClick();
        // Robolectric records the started intent without launching it, so the test builds
        // PaymentsActivity itself from that intent.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PaymentsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PaymentsActivity.class, intent).setup().get();
    }

    private static RecyclerView plans(PaymentsActivity activity) {
        RecyclerView plans = activity.findViewById(R.id.payments_options_recycler);
        waitFor(() -> plans.getAdapter() != null);
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // this the position lookups below would return null; 480 by 2000 pixels must fit at least
        // three rows.
        plans.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        plans.layout(0, 0, 480, 2000);
        return plans;
    }

    @Test
    public void theServersPlansAreShownAndBuyingOpensTheUnpaidPaymentPage() {
        String email = TestSupport.registerUser();
        Store.User user = store().userByEmail(email);
        PaymentsActivity payments = openFromDashboard();
        RecyclerView plans = plans(payments);
        // The hidden progress bar shows the plan request has finished before rows are compared.
        assertEquals(View.INVISIBLE, payments.findViewById(R.id.subscription_progress_bar).getVisibility());
        for (int i = 0; i < 3; i++) {
            View row = plans.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(store().plans.get(i).name, ((TextView) row.findViewById(R.id.subscription_time_text)).getText().toString());
            assertEquals(String.valueOf(store().plans.get(i).amount), ((TextView) row.findViewById(R.id.pay_amount_text)).getText().toString());
        }

        // Selects the second plan, index 1, before buying, so the expected link carries that
        // plan's item along with the user's pay token.
        plans.findViewHolderForAdapterPosition(1).itemView.performClick();
        payments.findViewById(R.id.buy_subscription_btn).performClick();
        idle();
        WebViewFragment page = (WebViewFragment) payments.getSupportFragmentManager().findFragmentById(R.id.main_container);
        String link = shadowOf((WebView) page.getView().findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(link, link.endsWith("/paypage?s=" + user.payToken + "&item=" + store().plans.get(1).item + "&m=3"));
        // recreated by the system, the page opens the same address again
        ActivityController<PaymentsActivity> again = TestSupport.recreated(payments);
        idle();
        page = (WebViewFragment) again.get().getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals(link, shadowOf((WebView) page.getView().findViewById(R.id.webview)).getLastLoadedUrl());
        payments = again.get();

        // Loading the page pays nothing: the user stays non-VIP and the store records no payment
        // for them.
        assertFalse(user.isVip());
        assertTrue(store().paymentsOf(user.id).isEmpty());
        CargoManager.getInstance().clear(); // no loaded cargo: close asks nothing
        payments.findViewById(R.id.close_btn).performClick();
        assertTrue(payments.isFinishing());
    }

    @Test
    public void closingWithLoadedCargoAsksFirst() {
        TestSupport.registerUser();
        PaymentsActivity payments = openFromDashboard();
        // The cargo goes straight into the store with a loading window from Store.now() to 86400
        // later, so a refresh with an empty search form finds it and CargoManager holds items.
        Store.Cargo cargo = new Store.Cargo();
        cargo.id = Store.SEQ.getAndIncrement();
        cargo.ownerId = "nobody";
        cargo.loadFrom = Store.now();
        cargo.loadTo = Store.now() + 86400;
        store().cargos.put(cargo.id, cargo);
        CargoManager.getInstance().refresh(new CargoSearchForm());
        waitFor(() -> CargoManager.getInstance().getCargoItemsCount() > 0);

        payments.findViewById(R.id.close_btn).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button keeps the screen open; only the positive one, after a second close,
        // finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(payments.isFinishing());
        payments.findViewById(R.id.close_btn).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(payments.isFinishing());
        // The store is shared by every test in the run, so the inserted cargo is removed.
        store().cargos.remove(cargo.id);
    }

    @Test
    public void theHuaweiPurchaseIsRefusedByTheStoreAndNothingIsPaid() {
        String email = TestSupport.registerUser();
        // The phone type is set to Huawei before the activity is built, so the screen starts on
        // the Huawei store path.
        SharedPreferencesUtils.setTypePhone("Huawei");
        PaymentsActivity payments = Robolectric.buildActivity(PaymentsActivity.class).setup().get();
        idle();
        // Three plans are expected even on this path.
        assertEquals(3, ((RecyclerView) payments.findViewById(R.id.payments_options_recycler)).getAdapter().getItemCount());

        // The store owns nothing for this user, so the code leaves buy with its empty listener.
        payments.findViewById(R.id.buy_subscription_btn).performClick();
        idle();
        // After the tap no progress is shown, no activity is started and the user is still not
        // VIP.
        assertEquals(View.INVISIBLE, payments.findViewById(R.id.pay_progress_bar).getVisibility());
        assertEquals(null, shadowOf(payments).getNextStartedActivity());
        assertFalse(store().userByEmail(email).isVip());
    }
}
