/*
 * Shows the user's current paid service, its expiry and payment history, and lets the user toggle
 * auto-renewal, call support or send a report. Each onStart fetches PaymentInfo through
 * PaymentsApi and passes it to setPaymentInfo. setPaymentInfo either hands off to PaymentsActivity
 * when paymentsAmount is zero or refreshes the three view sections from the stored mPaymentInfo. A
 * BillingRepository opened in onCreate and closed in onDestroy supplies the SKU used to narrow the
 * store's subscriptions link. Network subscriptions share mCompositeSubscription, which onStop
 * clears, and the back-button mode read in onAttach disables the host's menu until onDetach.
 */
package com.drasavik.loads.fragment.payment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.loads.R;
import com.drasavik.loads.activity.PaymentsActivity;
import com.drasavik.loads.activity.SendFeedbackActivity;
import com.drasavik.loads.adapter.PaymentAdapter;
import com.drasavik.loads.billing.BillingRepository;
import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.fragment.BaseFragment;
import com.drasavik.loads.model.mixpanel.MixpanelVipReport;
import com.drasavik.loads.rest.api.PaymentsApi;
import com.drasavik.loads.rest.model.payment.ActivePayment;
import com.drasavik.loads.rest.model.payment.PaymentInfo;
import com.drasavik.loads.utils.ActivityUtils;
import com.drasavik.loads.utils.MiscUtils;
import com.drasavik.loads.utils.StringUtils;
import com.drasavik.loads.view.DashboardItem;
import com.drasavik.loads.view.FontUtils;
import com.drasavik.loads.view.NotificationLayout;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.Unit;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MyPaymentsFragment extends BaseFragment {

    /**
     * Argument key for the back-button mode; when arguments exist but lack this key, onAttach
     * reads it as true.
     */
    private static final String WITH_BACK_BUTTON_KEY = "with_back_btn";

    @BindView(R.id.progress_bar_layout)
    ViewGroup mProgressLayout;
    @BindView(R.id.content_layout)
    ViewGroup mContentLayout;
    @BindView(R.id.service_type_text)
    TextView mServiceTypeText;
    @BindView(R.id.service_name_text)
    TextView mServiceNameText;
    @BindView(R.id.activation_status_text)
    TextView mActivationStatusText;
    @BindView(R.id.support_phone_number_item)
    DashboardItem callInSupportItem;
    @BindView(R.id.payment_history_recycler)
    RecyclerView mPaymentHistoryRecycler;
    @BindView(R.id.rebilling_btn)
    TextView mRebillingButton;
    @BindView(R.id.notification_layout)
    NotificationLayout mNotificationLayout;
    @BindView(R.id.back_btn)
    ImageView mBackButton;

    /**
     * Holds every in-flight API subscription so onStop can cancel them together; it is cleared
     * rather than unsubscribed, so later onStart calls can still add to it.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Last value passed to setPaymentInfo; null means still loading, and the update methods and
     * the rebilling click all read it.
     */
    private PaymentInfo mPaymentInfo;

    private boolean mWithBack;
    /**
     * SKU of the first subscription reported by billingRepository; stays null until that callback
     * supplies one, and then narrows the store link.
     */
    private String purchaseSku = null;
    private BillingRepository billingRepository;

    /**
     * Puts the back-button mode into the arguments Bundle so the flag survives when the system
     * re-creates the fragment.
     */
    public static MyPaymentsFragment newInstance(boolean withBackBtn) {
        MyPaymentsFragment fragment = new MyPaymentsFragment();
        Bundle args = new Bundle();
        args.putBoolean(WITH_BACK_BUTTON_KEY, withBackBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Without arguments mWithBack stays false; with arguments but no key it defaults to true.
        // In back mode the host menu is disabled here and re-enabled in onDetach, so the two calls
        // stay paired.
        if (getArguments() != null) {
            mWithBack = getArguments().getBoolean(WITH_BACK_BUTTON_KEY, true);
        }
        if (mWithBack) {
            getMainContext().disableMenu();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //init biller
        billingRepository = new BillingRepository(getContext());
        // The repository is connected before the subscription is requested. The callback keeps
        // only the first SkuDetails, sends it to the server, and returns Unit.INSTANCE because it
        // is a Kotlin function.
        billingRepository.connect();
        billingRepository.getSubscription(skuDetails -> {
            if (skuDetails != null && !skuDetails.isEmpty()) {
                purchaseSku = skuDetails.get(0).getSku();
                PaymentsActivity.sendToServer(skuDetails.get(0), getContext());
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_payments, container, false);
        ButterKnife.bind(this, view);
        // setDrawable replaces the theme's default divider with this drawable between history
        // rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_transparent_8));
        mPaymentHistoryRecycler.addItemDecoration(dividerItemDecoration);
        // Vertical scrolling is switched off on the list's own layout manager, so the history does
        // not scroll inside itself.
        mPaymentHistoryRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Back mode hides the notification bar and shows the back button; the other mode does the
        // reverse.
        if (mWithBack) {
            mNotificationLayout.setVisibility(View.GONE);
            mBackButton.setVisibility(View.VISIBLE);
        } else {
            mNotificationLayout.setVisibility(View.VISIBLE);
            mBackButton.setVisibility(View.GONE);
        }
        // Starts in the loading state. With null info the progress layout shows, the content hides
        // and the rebilling button is gone until loadPaymentInfo delivers data.
        setPaymentInfo(null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so returning from another screen shows fresh payment data.
        loadPaymentInfo();
    }

    @Override
    public void onStop() {
        // Cancels pending requests before the fragment stops, so their callbacks no longer update
        // views afterwards.
        mCompositeSubscription.clear();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3632 finishes this fragment; any other code goes to the base handling.
        switch (requestCode) {
            case 3632:
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDetach() {
        if (mWithBack) {
            getMainContext().enableMenu();
        }
        super.onDetach();
    }

    @OnClick(R.id.menu_btn)
    void onMenuButtonClick() {
        getMainContext().openDrawer();
    }

    @OnClick(R.id.back_btn)
    void onBackButtonClick() {
        finish();
    }

    @OnClick(R.id.support_phone_number_item)
    void onSupportPhoneNumberClick() {
        // If normalizePhoneNumber returns null for the shown support number, the tap does nothing.
        String number = MiscUtils.normalizePhoneNumber(callInSupportItem.getText().toString());
        if (number == null)
            return;

        // Without CALL_PHONE permission, the permission request uses code 123, and
        // onRequestPermissionsResult calls this method again once the permission is granted. With
        // the permission already granted, the dialer starts directly.
        if (ContextCompat.checkSelfPermission(getLifecycleActivity(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 123);
        } else {
            ActivityUtils.startDefaultDialActivity(getLifecycleActivity(), number);
        }
    }


    @OnClick(R.id.report_item)
    void onReportClick() {
        Intent intent = SendFeedbackActivity.buildReportIntent(getContext(), 2, null);
        getLifecycleActivity().startActivity(intent);
    }

    @OnClick(R.id.rebilling_btn)
    void onChangeSubscriptionRebillingStatus() {
        // Nothing happens until payment info with an active payment has loaded.
        if (mPaymentInfo != null && mPaymentInfo.activePayment != null) {
            // When the first payment's type is "GG", the change is made on the store's
            // subscriptions page. Otherwise the server is asked to switch to rebilling.opposite().
            if (mPaymentInfo.payments != null && !mPaymentInfo.payments.isEmpty() && mPaymentInfo.payments.get(0).type.equals("GG")) {

                openPlayMarketSubscriptions();
            } else {
                // The server's reply, not the requested value, becomes the stored rebilling state,
                // and the button is redrawn from it. Errors are only logged, which leaves the
                // button as it was.
                Subscription subscription = PaymentsApi.setRebilling(mPaymentInfo.activePayment.rebilling.opposite())
                        .subscribe(new Subscriber<ActivePayment.Rebilling>() {
                            @Override
                            public void onNext(ActivePayment.Rebilling rebilling) {
                                // The null checks are repeated because mPaymentInfo can be
                                // replaced by a reload before the reply arrives.
                                if (mPaymentInfo != null && mPaymentInfo.activePayment != null) {
                                    mPaymentInfo.activePayment.rebilling = rebilling;
                                }
                                updateRebillingButton();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("PaymentsAPI", "Error", e);
                            }

                            @Override
                            public void onCompleted() {

                            }
                        });

                // Tracked so that onStop cancels it.
                mCompositeSubscription.add(subscription);
            }
        }
    }

    private void openPlayMarketSubscriptions() {
        try {
            String url = "https://play.google.com/store/account/subscriptions";
            // Without a known SKU the plain subscriptions page opens; with one, sku and package
            // query parameters are appended. Any failure to start the activity, such as no app
            // handling the link, is only printed.
            if (purchaseSku != null) {
                url += "?sku=" + purchaseSku + "&package=com.drasavik.loads";
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPaymentInfo() {
        // Each result replaces the displayed info through setPaymentInfo. Errors are logged and
        // leave the current state, so a failed first load keeps the progress layout shown.
        Subscription subscription = PaymentsApi.getPayments()
                .subscribe(new Observer<PaymentInfo>() {
                    @Override
                    public void onNext(PaymentInfo paymentInfo) {
                        setPaymentInfo(paymentInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("PaymentsAPI", "Error", e);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

        mCompositeSubscription.add(subscription);
    }


    private void setPaymentInfo(PaymentInfo paymentInfo) {
        mPaymentInfo = paymentInfo;
        // Loaded info with paymentsAmount 0 makes this method track an analytics event and start
        // PaymentsActivity instead of filling the views. Null info and any other amount fall
        // through to the view updates.
        if (mPaymentInfo != null && mPaymentInfo.paymentsAmount == 0) {
            AmplitudeAPI.track("Hooked Vip",new MixpanelVipReport("Click My Payments"));
            PaymentsActivity.start(this);
        } else {
            // Null shows the progress layout; loaded info shows the content.
            if (mPaymentInfo == null) {
                mProgressLayout.setVisibility(View.VISIBLE);
                mContentLayout.setVisibility(View.GONE);
            } else {
                mProgressLayout.setVisibility(View.GONE);
                mContentLayout.setVisibility(View.VISIBLE);
            }
            updateActivePayment();
            updatePaymentsRecycler();
            updateRebillingButton();
        }
    }


    private void updateActivePayment() {
        // With no active payment, the service and expiry texts keep whatever they showed before.
        if (mPaymentInfo != null && mPaymentInfo.activePayment != null) {
            String titleText = mPaymentInfo.activePayment.serviceName;

            if (!TextUtils.isEmpty(titleText)) {
                mServiceNameText.setVisibility(View.VISIBLE);
                // If separateQuotesTextAndOther yields exactly two parts, the first goes to the
                // type line and the second to the name line. Otherwise the whole title goes to the
                // name line and the type line hides.
                String[] textAndOther = StringUtils.separateQuotesTextAndOther(titleText);
                if (textAndOther != null && textAndOther.length == 2) {
                    mServiceTypeText.setVisibility(View.VISIBLE);
                    mServiceTypeText.setText(textAndOther[0]);
                    mServiceNameText.setText(textAndOther[1]);
                } else {
                    mServiceTypeText.setVisibility(View.GONE);
                    mServiceNameText.setText(titleText);
                }
            } else {
                mServiceTypeText.setVisibility(View.GONE);
                mServiceNameText.setVisibility(View.GONE);
            }

            if (mPaymentInfo.activePayment.expire != null) {
                // The expiry date is formatted as month, day and year (two, two and four digits)
                // in an English locale regardless of the device locale. It is appended in bold
                // after the regular-weight expires_in label and a space.
                String postfixText = new SimpleDateFormat("MM.dd.yyyy", Locale.ENGLISH).format(mPaymentInfo.activePayment.expire);

                CharSequence text = new StringUtils.CustomTypefaceStringBuilder()
                        .append(getString(R.string.expires_in) + " ", FontUtils.getTypeface(getContext(), "OpenSans_Regular.ttf"))
                        .append(postfixText, FontUtils.getTypeface(getContext(), "OpenSans_Bold.ttf"))
                        .create();

                mActivationStatusText.setVisibility(View.VISIBLE);
                mActivationStatusText.setText(text);
            } else {
                mActivationStatusText.setVisibility(View.GONE);
            }
        }

    }

    private void updatePaymentsRecycler() {
        if (mPaymentInfo != null && mPaymentInfo.payments != null) {
            // A new PaymentAdapter is set on every update; null payments leave the previous
            // adapter in place.
            RecyclerView.Adapter adapter = new PaymentAdapter(mPaymentInfo.payments);
            mPaymentHistoryRecycler.setAdapter(adapter);
        }
    }

    private void updateRebillingButton() {
        if (mPaymentInfo != null && mPaymentInfo.activePayment != null) {
            // NOT_SUPPORTED hides the button, ENABLED labels it cancel_subscription, and DISABLED
            // labels it resume_subscription.
            switch (mPaymentInfo.activePayment.rebilling) {
                case NOT_SUPPORTED:
                    mRebillingButton.setVisibility(View.GONE);
                    break;
                case ENABLED:
                    mRebillingButton.setVisibility(View.VISIBLE);
                    mRebillingButton.setText(R.string.cancel_subscription);
                    break;
                case DISABLED:
                    mRebillingButton.setVisibility(View.VISIBLE);
                    mRebillingButton.setText(R.string.resume_subscription);
                    break;
            }
        } else {
            // The button stays hidden while loading or when there is no active payment, the same
            // cases in which the click handler does nothing.
            mRebillingButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a granted first result for code 123 retries the support call; a denial leaves
        // things as they are.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 123:
                    onSupportPhoneNumberClick();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the billing connection opened in onCreate and drops the reference.
        if (billingRepository != null)
            billingRepository.disconnect();
        billingRepository = null;
    }
}
