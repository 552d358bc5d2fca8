/*
 * Shows the subscription purchase screen and picks one of two billing paths from the stored phone
 * type. On "Google" it connects a BillingRepository and reports any existing purchase to the
 * server, then sells plans fetched from PaymentsApi.getRates through a web page. On any other type
 * it loads fixed product IDs through SubscriptionPresenter and buys through the IAP client. The
 * field sub holds the server rate list; loadVip and onResume fill it, and the item click and buy
 * handlers read it to pick a payment link. Payment outcomes return through onPaymentResult or
 * onActivityResult, and leaving while cargo items exist asks for confirmation first.
 */
package com.drasavik.loads.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.drasavik.loads.R;
import com.drasavik.loads.adapter.SubscriptionAdapter;
import com.drasavik.loads.adapter.SubscriptionAdapterHuawei;
import com.drasavik.loads.adapter.SubscriptionPagerAdapter;
import com.drasavik.loads.billing.BillingRepository;
import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.core.FirebaseAnalyticsAPI;
import com.drasavik.loads.fragment.WebViewFragment;
import com.drasavik.loads.fragment.payment.PaymentWebViewFragment;
import com.drasavik.loads.persistence.CargoManager;
import com.drasavik.loads.rest.api.PaymentsApi;
import com.drasavik.loads.rest.model.payment.PaymentLink;
import com.drasavik.loads.rest.model.payment.Subscription;
import com.drasavik.loads.subscription.SubscriptionContract;
import com.drasavik.loads.subscription.SubscriptionPresenter;
import com.drasavik.loads.subscription.SubscriptionUtils;
import com.drasavik.loads.utils.AnimationUtils;
import com.drasavik.loads.utils.ConfigurationManager;
import com.drasavik.loads.utils.ContextUtils;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.drasavik.loads.utils.ViewUtils;
import com.drasavik.loads.view.CircleIndicator;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.paytask.IapApiException;
import com.yandex.metrica.YandexMetrica;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;

public class PaymentsActivity extends BaseActivity implements SubscriptionAdapter.OnItemClickListener, SubscriptionAdapterHuawei.OnItemClickListener
        , PaymentWebViewFragment.PaymentResultCallback, SubscriptionContract.View {

    private static final String TAG = "SubscriptionActivity";
    /**
     * Product IDs handed to the presenter in onCreate on the non-Google path; onResume builds the
     * same three IDs into the adapter's list.
     */
    private static final String[] SUBSCRIPTION_PRODUCT = {"com.drasavik.loads.subscription.week","com.drasavik.loads.subscription.month","com.drasavik.loads.subscription.3month"};

    /**
     * Intent extra read in onCreate to choose which benefits page the pager opens on.
     */
    public static final String SUBSCRIPTION_PAGER_POSITION_KEY = "sub_pager_position";
    /**
     * Page indexes 0 to 7 of the benefits pager; SubscriptionPage lets lint reject any other value
     * passed to start.
     */
    public static final int CONTACTS_PAGER_POSITION = 0;
    public static final int PHONE_PAGER_POSITION = 1;
    public static final int NOTIFICATIONS_PAGER_POSITION = 2;
    public static final int TRUCK_PAGER_POSITION = 3;
    public static final int NEWS_PAGER_POSITION = 4;
    public static final int LIMITS_PAGER_POSITION = 5;
    public static final int FIND_PAGER_POSITION = 6;
    public static final int ROUTE_PAGER_POSITION = 7;

    /**
     * Request code used by every start overload, so a caller can match the result that
     * onPaymentResult sets.
     */
    public static final int REQUEST_CODE_PAYMENT = 3632;

    /**
     * Source-only retention: the annotation exists for lint checks on start arguments and leaves
     * nothing in the class file.
     */
    @IntDef({CONTACTS_PAGER_POSITION,
            PHONE_PAGER_POSITION,
            NOTIFICATIONS_PAGER_POSITION,
            TRUCK_PAGER_POSITION,
            NEWS_PAGER_POSITION,
            LIMITS_PAGER_POSITION,
            FIND_PAGER_POSITION,
            ROUTE_PAGER_POSITION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SubscriptionPage {}

    @BindView (R.id.main_container)
    ViewGroup mMainContainer;

    @BindView (R.id.subscription_progress_bar)
    ProgressBar mSubscriptionProgress;

    @BindView (R.id.subscriptions_layout)
    ViewGroup mSubscriptionLayout;

    @BindView(R.id.benefits_pager)
    ViewPager mBenefitsPager;

    @BindView(R.id.benefits_pager_indicator)
    CircleIndicator mBenefitsIndicator;

    @BindView (R.id.payments_options_recycler)
    RecyclerView mPaymentOptionsRecycler;

    @BindView(R.id.buy_subscription_btn)
    LinearLayout mBuySubscriptionButton;

    @BindView(R.id.pay_progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.back_progress_pay)
    ImageView backProgress;

    private BillingRepository billingRepository;
    private PaymentWebViewFragment mWebFragment;
    private AlertDialog mDialog = null;
    /**
     * Plan reported to analytics on a successful payment; onResume sets it from the adapter's
     * active item and onItemClick updates it.
     */
    private Subscription mSelectedSubscription;

    /**
     * Server rate list shared by loadVip, onResume and the click handlers; both loaders first
     * reset it to an empty list, and whichever response arrives last wins.
     */
    private List<Subscription> sub;
    private rx.Subscription mSubscription;
    private Animator mBuyButtonAnimator;
    private SubscriptionAdapter mAdapter;
    /**
     * Null until the user taps a plan; the buy handler then falls back to the first plan's link.
     */
    private String mSelectedSubscriptionUrl;
    private SubscriptionAdapterHuawei mHuaweiAdapter;
    private String mSelectedSubscriptionHuawei;
    /**
     * Created only on the non-Google path in onCreate; the detail listener calls it.
     */
    private SubscriptionContract.Presenter presenter;

    @Override
    public void showProducts(List<ProductInfo> products) {
        if (servicesIs().equals("Huawei")){
            if (products == null) return;
            for (ProductInfo productInfo: products){
            }
        }
    }

    /**
     * Opens on the contacts page of the benefits pager.
     */
    public static void start(Activity activity) {
        start(activity, CONTACTS_PAGER_POSITION);
    }

    public static void start(Activity activity, @SubscriptionPage int pagerPosition) {
        Intent intent = new Intent(activity, PaymentsActivity.class);
        intent.putExtra(SUBSCRIPTION_PAGER_POSITION_KEY, pagerPosition);
        // Started for result so the caller's onActivityResult receives what onPaymentResult sets.
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    public static void start(Fragment fragment) {
        start(fragment, CONTACTS_PAGER_POSITION);
    }

    public static void start(Fragment fragment, @SubscriptionPage int pagerPosition) {
        Intent intent = new Intent(fragment.getContext(), PaymentsActivity.class);
        intent.putExtra(SUBSCRIPTION_PAGER_POSITION_KEY, pagerPosition);
        // Started through the fragment, so the result is delivered to that fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    @Override
    public void updateProductStatus(OwnedPurchasesResult ownedPurchasesResult) {
        if (servicesIs().equals("Huawei")) {
            Toast.makeText(this, "error1",Toast.LENGTH_SHORT).show();
            // The tag carries the product ID to whichever listener is attached below.
            mBuySubscriptionButton.setTag("com.drasavik.loads.subscription.week");
            if (SubscriptionUtils.shouldOfferService(ownedPurchasesResult, "com.drasavik.loads.subscription.week")){
                // Either listener replaces the click listener that the binding put on this button,
                // so after this call onBuySubscriptionClick no longer runs for it.
                mBuySubscriptionButton.setOnClickListener(getDetailActionListener());
            }
            else {
                mBuySubscriptionButton.setOnClickListener(getBuyActionListener());
            }
        }
    }

    private View.OnClickListener getBuyActionListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof String) {
                    String productId = (String) tag;
                }
            }
        };
    }

    /**
     * Reads the product ID from the clicked view's tag and asks the presenter to show that
     * subscription; a missing or non-string tag is ignored.
     */
    private View.OnClickListener getDetailActionListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof String) {
                    String productId = (String) tag;

                    presenter.showSubscription(productId);
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);

        // Must follow setContentView so the bound views already exist in the layout.
        ButterKnife.bind(this);

        if (servicesIs().equals("Google")){
            billingRepository = new BillingRepository(this);
            billingRepository.connect();
            // The callback is a Kotlin function type, hence the Unit return; only the first
            // returned purchase is reported to the server.
            billingRepository.getSubscription(subscriptionList -> {
                if (subscriptionList != null && !subscriptionList.isEmpty()){
                    sendToServer(subscriptionList.get(0),this);
                }
                return Unit.INSTANCE;
            });
    }   else {
            // Any stored type other than "Google" takes this path.
            List<String> datas = Arrays.asList(SUBSCRIPTION_PRODUCT);
            presenter = new SubscriptionPresenter(this);
            presenter.load(datas);
        }

        AmplitudeAPI.track("Show Vip");

        String[] titles = getResources().getStringArray(R.array.subscription_benefits_titles_array);
        String[] messages = getResources().getStringArray(R.array.subscription_benefits_messages_array);
        TypedArray icons = getResources().obtainTypedArray(R.array.subscription_pager_icons);
        mBenefitsPager.setAdapter(new SubscriptionPagerAdapter(icons, titles, messages));
        // Typed arrays hold pooled resources and must be recycled once read.
        icons.recycle();

        // Defaults to the contacts page when the extra is missing, for example with an intent not
        // built by start.
        int page = getIntent().getIntExtra(SUBSCRIPTION_PAGER_POSITION_KEY, CONTACTS_PAGER_POSITION);
        ViewUtils.makeCircular(mBenefitsPager, mBenefitsIndicator, page);

        RecyclerView.ItemAnimator itemAnimator = mPaymentOptionsRecycler.getItemAnimator();
        // Turning off change animations lets a row rebind on selection without the default
        // crossfade flicker.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        mPaymentOptionsRecycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The animator is created once here, started in onResume and cancelled in onPause.
        mBuyButtonAnimator = AnimationUtils.setupHeartBitAnimation(mBuySubscriptionButton);

        // Fetches rates right away so sub can be filled before the user presses buy, on either
        // path.
        loadVip();

      }

    @Override
    public void onResume() {
        super.onResume();

        if (servicesIs().equals("Google")) {
            // Rates are fetched only while no adapter with items exists, so returning from the
            // payment page keeps the current list and selection.
            if (mAdapter == null || mAdapter.getItemCount() == 0) {
                sub = new ArrayList<>();
                PaymentsApi.getRates()
                        .subscribe(new Observer<List<Subscription>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(List<Subscription> subscriptions) {
                                // A null or empty response leaves the progress bar showing and the
                                // adapter unchanged.
                                sub = subscriptions;
                                if (sub != null && sub.size() > 0) {
                                    mAdapter = new SubscriptionAdapter(sub);
                                    mAdapter.setItemClickListener(PaymentsActivity.this);
                                    mPaymentOptionsRecycler.setAdapter(mAdapter);
                                    // Preselects the adapter's active plan, so analytics have a
                                    // plan even if the user never taps one.
                                    mSelectedSubscription = mAdapter.getActiveSubscription();
                                    mSubscriptionProgress.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
            }
        } else {
            ArrayList<String> datas = new ArrayList<String>();
            datas.add("com.drasavik.loads.subscription.week");
            datas.add("com.drasavik.loads.subscription.month");
            datas.add("com.drasavik.loads.subscription.3month");
            // Rebuilt on every resume from the same three product IDs, so the selection returns to
            // the adapter's default.
            mHuaweiAdapter = new SubscriptionAdapterHuawei(datas);
            mHuaweiAdapter.setItemClickListener(PaymentsActivity.this);
            mPaymentOptionsRecycler.setAdapter(mHuaweiAdapter);
            mSelectedSubscriptionHuawei = mHuaweiAdapter.getActiveSubscription();
        }
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }

        AnimationUtils.startHeartBitAnimation(mBuyButtonAnimator);
    }

    @Override
    protected void onPause() {
        // Pairs with the start in onResume so the animation does not run while the screen is
        // hidden.
        AnimationUtils.cancelHeartBitAnimation(mBuyButtonAnimator);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

        // Dismissed and dropped here so the dialog window is not left attached to a paused
        // activity.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        super.onPause();
    }

    @OnClick (R.id.close_btn)
    void onCloseClick() {
        // A non-zero count makes the user confirm before leaving.
        int cargoItemsCount = CargoManager.getInstance().getCargoItemsCount();
        if (cargoItemsCount != 0) {
            showExitDialog(cargoItemsCount);
        } else {
            finish();
        }

    }

    @Override
    public void onItemClick(Integer position) {
        // Requires at least two plans; with a single plan the tap is ignored and the buy handler
        // uses plan 0 anyway. The position indexes sub directly, so the adapter's rows must follow
        // sub's order.
        if (sub != null && sub.size()>1) {
                // The plan's fourth payment link is the one the buy button opens.
                mSelectedSubscriptionUrl = sub.get(position).links.get(3).link;
                mSelectedSubscription = sub.get(position);
        }
    }

    @Override
    public void onItemClick(String sub) {

    }

    @OnClick(R.id.buy_subscription_btn)
    void onBuySubscriptionClick() {
        if (servicesIs().equals("Google")){
            // Without a loaded rate list a tap on the Google path does nothing.
            if (sub!= null && sub.size()>=1) {
                // The web fragment is added with no back stack entry, so Back goes through
                // onBackPressed's exit check instead of popping it; commitAllowingStateLoss avoids
                // an exception if the tap lands after state was saved.
                if (mSelectedSubscriptionUrl == null)
                    getSupportFragmentManager().beginTransaction().add(R.id.main_container, new WebViewFragment(sub.get(0).links.get(3).link)).commitAllowingStateLoss();
                else getSupportFragmentManager().beginTransaction().add(R.id.main_container, new WebViewFragment(mSelectedSubscriptionUrl)).commitAllowingStateLoss();
            }
        }
        else {
            mSelectedSubscriptionHuawei = mHuaweiAdapter.getActiveSubscription();
            Activity activity = getActivity();
            // The progress overlay stays up until the IAP task fails or succeeds with a
            // resolution.
            progressBar.setVisibility(View.VISIBLE);
            backProgress.setVisibility(View.VISIBLE);
            PurchaseIntentReq req = new PurchaseIntentReq();
            // The product ID is read from the stored preference.
            req.setProductId(SharedPreferencesUtils.getSubscriptionIs());
            req.setPriceType(2);
            req.setDeveloperPayload("test");
            // The IAP client returns an asynchronous task, and the listeners below run when it
            // completes.
            Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);

            task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                @Override
                public void onSuccess(PurchaseIntentResult result) {
                    Status status = result.getStatus();
                    if (status.hasResolution()) {
                        try {
                            // Launches the purchase UI; its outcome arrives in onActivityResult
                            // under the same request code 6666.
                            status.startResolutionForResult(activity, 6666);
                            progressBar.setVisibility(View.INVISIBLE);
                            backProgress.setVisibility(View.INVISIBLE);
                        } catch (IntentSender.SendIntentException exp) {
                        }
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // The failure is cast to IapApiException to read its status; the overlay is
                    // hidden in either case.
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    progressBar.setVisibility(View.INVISIBLE);
                    backProgress.setVisibility(View.INVISIBLE);
                }
            });}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches the request code passed to startResolutionForResult.
        if (requestCode == 6666) {
            // A missing intent carries no purchase result to parse, so nothing is read.
            if (data == null) {
                Log.e("onActivityResult", "data is null");
                return;
            }

            IapClient iapClient = Iap.getIapClient(PaymentsActivity.this);

            PurchaseResultInfo purchaseResultInfo = iapClient.parsePurchaseResultInfoFromIntent(data);
            // Purchase data and signature are read only when the return code is 0.
            if (purchaseResultInfo.getReturnCode() == 0) {
                String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                String inAppSignature = purchaseResultInfo.getInAppDataSignature();
            }
        }
    }

    /**
     * Static so the billing callback in onCreate can call it; the context is used only to show an
     * error dialog if the upload fails.
     */
    public static void sendToServer (Purchase purchase, Context context  ){
        final JSONObject object = new JSONObject();
        try {

            // The purchase JSON is kept in a private field of the billing library
            Field jsonField = Purchase.class.getDeclaredField("zzc");
            jsonField.setAccessible(true);
            JSONObject jsonPurchaseObject = (JSONObject) jsonField.get(purchase);

            // For purchase P the request body becomes {"purchase": P's JSON}.
            object.put("purchase", jsonPurchaseObject);

        } catch (JSONException e) {
            // Each failure is only logged, and the request below is still sent with whatever the
            // object holds at that point.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }


        // The upload is not awaited: success is only logged, and an error shows a dialog on the
        // given context.
        PaymentsApi.sendSubscription(object)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("PaymentsAPI", "Error", e);
                        ContextUtils.showErrorDialog(context,
                                null,
                                e);
                    }

                    @Override
                    public void onNext(Object o) {
                        Log.v("PaymentsAPI", "SUCCESS");
                    }
                });
    }
    /**
     * Replaces sub with the server rates; on error sub stays the empty list set first.
     */
    private void loadVip(){
        sub = new ArrayList<>();
        PaymentsApi.getRates()
                .subscribe(new Observer<List<Subscription>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<Subscription> subscriptions) {
                        sub = subscriptions;
                    }
                });
    }

    /**
     * Returns the stored phone type. onCreate, onResume and the buy handler compare it with
     * "Google", while showProducts and updateProductStatus act only on "Huawei".
     */
    private String servicesIs(){
        return SharedPreferencesUtils.getTypePhone();
    }

    /**
     * Opens the plan's first payment link in a web fragment that reports back through
     * onPaymentResult.
     */
    private void openPaymentScreenForSubscription(Subscription subscription) {
        AmplitudeAPI.track("Click Pay Subscription", subscription);

        PaymentLink paymentLink = subscription.links.get(0);

        // On the stage configuration the link's host is rewritten to the staging host before
        // loading.
        if (ConfigurationManager.isStage()) {
            mWebFragment = PaymentWebViewFragment.newInstance(paymentLink.link.replace("freight.example", "dev2.freight.example"));
        } else {
            mWebFragment = PaymentWebViewFragment.newInstance(paymentLink.link);
        }
        // Added to the back stack, so Back pops this fragment first instead of showing the exit
        // dialog.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_container, mWebFragment)
                .addToBackStack(null)
                .commit();
    }

    private void showSubscriptions() {
        mSubscriptionLayout.setVisibility(View.VISIBLE);
        mSubscriptionProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * GONE collapses the plan layout while loading; the progress bar later goes to INVISIBLE and
     * keeps its space.
     */
    private void showLoading() {
        mSubscriptionLayout.setVisibility(View.GONE);
        mSubscriptionProgress.setVisibility(View.VISIBLE);
    }

    private void showLoadingEnd() {
        mSubscriptionProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPaymentResult(PaymentWebViewFragment.PaymentResultCallback.Result result) {
        switch (result) {
            case SUCCEED:
                showToast(R.string.payment_succeed);

                FirebaseAnalyticsAPI.trackSubs(mSelectedSubscription);
                // Flushes buffered Yandex Metrica events at once, since the activity finishes
                // below.
                YandexMetrica.sendEventsBuffer();

                // setResult must come before finish for the caller to receive it; RESULT_OK tells
                // the caller the subscription was paid.
                setResult(Activity.RESULT_OK);
                break;
            case FAILED:
                showToast(R.string.payment_failure);

                setResult(Activity.RESULT_CANCELED);
                break;
            // Other results finish without setting one, so the caller sees Android's default
            // RESULT_CANCELED.
            default:
                break;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        int cargoCount = CargoManager.getInstance().getCargoItemsCount();
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();

        // The exit prompt appears only with cargo items pending and no fragment on the back stack;
        // otherwise default Back handling pops the fragment or closes the screen.
        if (cargoCount != 0 && backStackCount == 0) {
            showExitDialog(cargoCount);
        } else {
            super.onBackPressed();
        }
    }

    private void showExitDialog(int itemsCount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The item count is formatted into the message string.
        builder.setMessage(getString(R.string.payment_exit_message, itemsCount));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        // A null listener just dismisses the dialog and keeps the screen open.
        builder.setNegativeButton(getString(R.string.no), null);
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the Google path creates the repository, so it may be null here.
        if(billingRepository != null){
            billingRepository.disconnect();
        }

        billingRepository = null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
