/*
 * Covers the payments screen reached from the dashboard. vipWithPayment seeds the store directly
 * with a user, one successful payment for plan 2 and a VIP expiry 30 days ahead, before any
 * activity starts. main() builds the activity and drains the looper. myPayments waits for the
 * dashboard item's label, taps it and waits until the screen's content is visible. The tests check
 * the auto-renewal toggle against the store, the store-managed payment type that opens an external
 * subscriptions page, the support links, and the purchase screen offered when there are no
 * payments.
 */
package com.drasavik.loads.fragment.payment;

import static com.drasavik.loads.TestSupport.idle;
import static com.drasavik.loads.TestSupport.store;
import static com.drasavik.loads.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.loads.LoadsTestRunner;
import com.drasavik.loads.R;
import com.drasavik.loads.TestSupport;
import com.drasavik.loads.activity.MainActivity;
import com.drasavik.loads.activity.PaymentsActivity;
import com.drasavik.loads.activity.SendFeedbackActivity;
import com.drasavik.loads.utils.ConfigurationManager;
import com.drasavik.loads.view.DashboardItem;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import loads.server.Store;

/**
 * My payments, with the active plan, the history and auto-renewal (the store's
 * purchases: the billing stand-in has none, so nothing reaches the server).
 */
@RunWith(LoadsTestRunner.class)
public class MyPaymentsTest {

    /**
     * Clears the logged-in state after each test so the next registration starts from nothing.
     */
    @After
    public void tearDown() {
        ConfigurationManager.clearLoggedInComponents(null);
        idle();
    }

    /** A VIP user (set here, as only tests may) with one card payment of the month plan. */
    private static Store.User vipWithPayment(String type) {
        Store.User user = store().userByEmail(TestSupport.registerUser());
        // The payment records plan 2 at that plan's own amount, with the given type and a success
        // status.
        store().payments.add(new Store.Payment(user.id, 2, store().plan(2).amount, type, "success"));
        // 30 × 86400 = 2,592,000 seconds, so this expects Store.now() and vipExpire to count
        // seconds.
        user.vipExpire = Store.now() + 30 * 86400;
        return user;
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static Fragment myPayments(MainActivity main) {
        // The dashboard item's label changes once the profile loads; reading my_payments is the
        // sign that the button leads to this screen.
        waitFor(() -> main.getString(R.string.my_payments).equals(((DashboardItem) main.findViewById(R.id.payments_btn)).getText().toString()));
        main.findViewById(R.id.payments_btn).performClick();
        idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof MyPaymentsFragment);
        // The content layout becomes visible only when the payment data has arrived.
        waitFor(() -> shown.getView().findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        return shown;
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void aVipSeesThePlanTurnsAutoRenewalOnAndOffAndReachesSupport() {
        Store.User user = vipWithPayment("AC");
        MainActivity main = main();
        Fragment payments = myPayments(main);
        assertEquals("1 месяц", text(payments, R.id.service_type_text));
        // The one seeded payment gives exactly one history row.
        assertEquals(1, ((RecyclerView) payments.getView().findViewById(R.id.payment_history_recycler)).getAdapter().getItemCount());
        // Auto-renewal starts off, so the button offers to resume it.
        assertEquals(main.getString(R.string.resume_subscription), text(payments, R.id.rebilling_btn));

        // Each tap flips the renewal state on the server; the button label is waited for, then the
        // store field is checked.
        payments.getView().findViewById(R.id.rebilling_btn).performClick();
        waitFor(() -> main.getString(R.string.cancel_subscription).equals(text(payments, R.id.rebilling_btn)));
        assertEquals("enabled", user.rebilling);
        idle();
        payments.getView().findViewById(R.id.rebilling_btn).performClick();
        waitFor(() -> main.getString(R.string.resume_subscription).equals(text(payments, R.id.rebilling_btn)));
        assertEquals("disabled", user.rebilling);
        // Toggling renewal records no new payment.
        assertEquals(1, store().paymentsOf(user.id).size());

        idle();
        payments.getView().findViewById(R.id.report_item).performClick();
        assertEquals(SendFeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        idle();
        // CALL_PHONE is granted so the support tap starts a call intent.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        payments.getView().findViewById(R.id.support_phone_number_item).performClick();
        // getSchemeSpecificPart drops the URI scheme and leaves only the number.
        assertEquals("+78000000000", shadowOf(main).getNextStartedActivity().getData().getSchemeSpecificPart());
    }

    @Test
    public void aStorePaymentIsManagedInTheStore() {
        // For a "GG" payment, renewal is managed outside the app.
        Store.User user = vipWithPayment("GG");
        MainActivity main = main();
        // The tap opens the subscriptions page in an external VIEW intent instead of calling the
        // server.
        myPayments(main).getView().findViewById(R.id.rebilling_btn).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/account/subscriptions"));
        // Renewal stays "disabled", so nothing reached the server.
        assertEquals("disabled", user.rebilling);
    }

    @Test
    public void withoutPaymentsTheProfileButtonOpensThePurchaseScreen() {
        String email = TestSupport.registerUser();
        MainActivity main = main();
        main.findViewById(R.id.dashboard_header).performClick();
        idle();
        Fragment profile = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        profile.getView().findViewById(R.id.my_payments_btn).performClick();
        idle();
        // A one-slot array lets the lambda keep the intent it polls for, since each call consumes
        // the next started activity.
        ShadowActivity.IntentForResult[] started = {null};
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        assertEquals(PaymentsActivity.class.getName(), started[0].intent.getComponent().getClassName());
        // Cancelling the purchase returns to the same profile fragment, and no payment is
        // recorded.
        shadowOf(main).receiveResult(started[0].intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) == profile);
        assertTrue(store().paymentsOf(store().userByEmail(email).id).isEmpty());
    }
}
