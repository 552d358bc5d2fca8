/*
 * Drives the navigation-drawer dashboard: it binds the menu items, shows the user's avatar and
 * name, and swaps what the main fragment container shows when an item is tapped or a route
 * endpoint arrives. Taps and route calls both end in the open methods, which replace the
 * container's fragment and record the shown item in mActiveItem, so a second tap on that item only
 * closes the drawer. Profile, photo and car-parameter streams keep the header, the payments item
 * and the shared search form current. The loads-near-me path chains a location permission request,
 * a GPS check, a last-known location lookup and an asynchronous geocode before it opens search for
 * the place found.
 */
package com.drasavik.loads.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.activity.BaseActivity;
import com.drasavik.loads.activity.Navigator;
import com.drasavik.loads.activity.PaymentsActivity;
import com.drasavik.loads.activity.SendFeedbackActivity;
import com.drasavik.loads.activity.registration.RegistrationActivity;
import com.drasavik.loads.ads.AdsSettings;
import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.fragment.payment.MyPaymentsFragment;
import com.drasavik.loads.model.mixpanel.MixpanelVipReport;
import com.drasavik.loads.rest.GoogleGeocode;
import com.drasavik.loads.rest.api.CarApi;
import com.drasavik.loads.rest.api.PhotoApi;
import com.drasavik.loads.rest.api.observers.CarParamsObserver;
import com.drasavik.loads.rest.model.CarParamsResponse;
import com.drasavik.loads.rest.model.CargoSearchForm;
import com.drasavik.loads.rest.model.CityResponse;
import com.drasavik.loads.rest.model.GeocodeResponse;
import com.drasavik.loads.rest.model.UploadPhotoResponse;
import com.drasavik.loads.rest.model.UserProfile;
import com.drasavik.loads.utils.MiscUtils;
import com.drasavik.loads.utils.Router;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.drasavik.loads.utils.SimpleObserver;
import com.drasavik.loads.utils.banner.BannerUtils;
import com.drasavik.loads.utils.notifications.NotificationManager;
import com.drasavik.loads.view.DashboardItem;
import com.drasavik.loads.view.EmptyClickListener;
import com.google.android.gms.ads.AdView;
import com.huawei.hms.ads.banner.BannerView;
import com.squareup.picasso.Picasso;
import com.yandex.mobile.ads.banner.BannerAdView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as the Navigator for routed endpoints and as the single click listener for the dashboard
 * items, with onClick dispatching on the view id.
 */
public class DashboardFragment extends BaseFragment implements Navigator, View.OnClickListener {

    @BindView(R.id.share_btn)
    View mShareBtn;

    @BindView(R.id.add_cargo_btn)
    DashboardItem addCargo;

    @BindView(R.id.contact_us_btn)
    View mContactUsBtn;

    @BindView(R.id.my_car_btn)
    DashboardItem mMyCarBtn;

    @BindView(R.id.filters_btn)
    DashboardItem mFiltersBtn;

    @BindView(R.id.find_loads_btn)
    View mFindLoadsBtn;

    @BindView(R.id.payments_btn)
    DashboardItem mPaymentsBtn;

    @BindView(R.id.dispatcher_services)
    View mDispatcherServicesBtn;

    @BindView(R.id.vk_group_btn)
    View mVkGroupBtn;

    @BindView(R.id.loads_near_me)
    View mLoadsNearMeBtn;

    @BindView(R.id.dashboard_header)
    View mDashboardHeader;

    @BindView(R.id.dispatcher_services_header)
    View mDispatcherServicesHeader;

    @BindView(R.id.user_avatar)
    CircleImageView mUserAvatar;

    @BindView(R.id.zello_chanel_btn)
    View mZelloChanelBtn;

    @BindView(R.id.user_name)
    TextView mUserName;

    @BindView(R.id.open_navigator_btn)
    View mOpenNavigatorBtn;

    @BindView(R.id.contact_us_group)
    View mContactUsGroup;

    @BindView(R.id.arrow_indicator)
    View mArrowIndicator;

    @BindView(R.id.open_contact_us_btn)
    View mOpenContactUsBtn;

    /**
     * Only one of the Yandex and Huawei banners is configured, and selectBanner picks it from the
     * stored phone type.
     */
    @BindView(R.id.banner_ad_view)
    BannerAdView bannerAdViewYandex;

    @BindView(R.id.hw_banner_view)
    BannerView bannerViewHuawei;

    @BindView(R.id.ad_view)
    AdView adView;

    /**
     * A tap anywhere in this layout opens the fixed promotion page set up in initBanner, which
     * also gives the two image views inside it their drawables.
     */
    @BindView(R.id.bannerLayout)
    View bannerLayout;
    @BindView(R.id.bannerIV1)
    ImageView bannerIV1;
    @BindView(R.id.bannerIV2)
    ImageView bannerIV2;

    /**
     * Latest profile seen. onCreateView sets it and each profile emission in onResume replaces it.
     * onClick, openFilters and updatePaymentInfo read it, and the payments and near-me cases throw
     * if it is null.
     */
    private UserProfile mUserProfile;
    /**
     * Kept so navigateTo can forward a search endpoint to the fragment it just opened. Every
     * openCargoSearch and every near-me geocode result reassigns it.
     */
    private CargoSearchFragment mCargoSearchFragment;
    /**
     * Shared form that car parameters are applied to as they arrive. Every openCargoSearch hands
     * this same instance to the new fragment, so parameters loaded earlier carry over.
     */
    private CargoSearchForm mCargoSearchForm = new CargoSearchForm();
    /**
     * Id of the item whose screen is shown, or -1 before any, which matches no view id. onClick
     * compares it with the tapped view's id so the same screen is not opened again.
     */
    private int mActiveItem = -1;
    /**
     * The photo and profile subscriptions made with the view, released with it.
     */
    private Subscription mPhotoSubscription;
    private Subscription mProfileNameSubscription;

    /**
     * Public so callers can open the filters screen directly. It marks the filters item active and
     * replaces the container content, and commitAllowingStateLoss lets it run even after the
     * activity has saved its state.
     */
    public final Runnable OPEN_FILTERS_COMMAND = new Runnable() {
        @Override
        public void run() {
            mActiveItem = R.id.filters_btn;
            getLifecycleActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new FiltersFragment())
                    .commitAllowingStateLoss();
        }
    };

    /**
     * Builds the view, fills the header from the cached profile and wires every item to onClick.
     * It also starts the photo, profile and car-parameter subscriptions, none of which go through
     * addSubscription; the photo and profile ones end in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);
        ButterKnife.bind(this, root);
        // Setting a click listener makes the root clickable, so taps on blank parts of the
        // dashboard are taken here and do not fall through to views beneath.
        root.setOnClickListener(new EmptyClickListener());

        // Avatar loading is wrapped so that any failure still leaves the placeholder image instead
        // of an empty view.
        try {
            mUserProfile = DrasavikLoadsApp.getMyProfile();

            String photoUrl = null;
            if (DrasavikLoadsApp.getMyProfile() != null) {
                photoUrl = DrasavikLoadsApp.getMyProfile().getAvatar();
            }

            // Only a URL that passes the validity check is loaded; otherwise the default avatar
            // drawable is shown.
            if (MiscUtils.isValidStrign(photoUrl)) {
                Picasso.get()
                        .load(photoUrl)
                        .into(mUserAvatar);
            } else {
                mUserAvatar.setImageResource(R.drawable.img_no_avatar_man);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            mUserAvatar.setImageResource(R.drawable.img_no_avatar_man);
        }

        if (DrasavikLoadsApp.getMyProfile() != null) {
            mUserName.setText(DrasavikLoadsApp.getMyProfile().getAccountName());
        }

        addCargo.setOnClickListener(this);
        mContactUsBtn.setOnClickListener(this);
        mMyCarBtn.setOnClickListener(this);
        mFindLoadsBtn.setOnClickListener(this);
        mFiltersBtn.setOnClickListener(this);
        mPaymentsBtn.setOnClickListener(this);
        mDashboardHeader.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        mOpenNavigatorBtn.setOnClickListener(this);
        mVkGroupBtn.setOnClickListener(this);
        mZelloChanelBtn.setOnClickListener(this);
        mLoadsNearMeBtn.setOnClickListener(this);
        mDispatcherServicesBtn.setOnClickListener(this);
        mDispatcherServicesHeader.setOnClickListener(this);

        // Toggles the contact group and flips the arrow about its X axis, to 180 degrees when
        // expanded and back to 0 when collapsed, over 450 ms each way.
        mOpenContactUsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContactUsGroup.getVisibility() == View.VISIBLE) {
                    mContactUsGroup.setVisibility(View.GONE);
                    mArrowIndicator.animate()
                            .rotationX(0.0f)
                            .setDuration(450)
                            .start();
                } else {
                    mContactUsGroup.setVisibility(View.VISIBLE);
                    mArrowIndicator.animate()
                            .rotationX(180.0f)
                            .setDuration(450)
                            .start();
                }
            }
        });

        // Shows a newly uploaded photo as soon as the upload response arrives, without waiting for
        // a profile refresh.
        mPhotoSubscription = PhotoApi.subscribe(new SimpleObserver<UploadPhotoResponse>() {
            @Override
            public void onNext(UploadPhotoResponse uploadPhotoResponse) {
                Picasso.get().load(uploadPhotoResponse.getPhoto()).into(mUserAvatar);
            }
        });

        // Keeps the header name in step with later profile changes.
        mProfileNameSubscription = DrasavikLoadsApp.subscribeOnProfileChanges(new SimpleObserver<UserProfile>() {
            @Override
            public void onNext(UserProfile userProfile) {
                if (userProfile != null) {
                    mUserName.setText(userProfile.getAccountName());
                }
            }
        });

        // Car parameters are folded into mCargoSearchForm after the superclass onNext runs, so a
        // search opened afterwards starts from them.
        CarApi.getCarParameters(new CarParamsObserver(getContext()) {
            @Override
            public void onNext(CarParamsResponse carParamsResponse) {
                super.onNext(carParamsResponse);
                mCargoSearchForm.applyParams(carParamsResponse);
            }
        });

        return root;
    }

    /**
     * Returns the stored phone type. selectBanner treats only the exact value "Google" as a device
     * with Google services.
     */
    private String servicesIs(){
        return SharedPreferencesUtils.getTypePhone();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the banner views, and picks the banner before the
        // promotion banner is wired.
        selectBanner();
        initBanner();
    }

    // Devices with Google services show the Yandex banner, others the Huawei one
    private void selectBanner(){
        // For other values the Yandex view is made INVISIBLE rather than GONE, so it keeps its
        // space in the layout while the Huawei banner is configured.
        if(!servicesIs().equals("Google")){
            bannerAdViewYandex.setVisibility(View.INVISIBLE);
            AdsSettings.setHuaweiBanner(bannerViewHuawei, "YOUR_HUAWEI_BANNER_ID");
        } else {
            AdsSettings.setYandexBanner(bannerAdViewYandex, "YOUR_YANDEX_BANNER_ID");
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Each subscription is registered through addSubscription and observed on the main thread,
        // since the handlers touch views. The gps_status toggler drives the badge on the my-car
        // item.
        addSubscription(NotificationManager
                .getInstance()
                .getNotifyToggler("gps_status")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        mMyCarBtn.setNotificationEnabled(aBoolean);
                    }
                }));

        // vip_status drives the badge on the payments item. updatePaymentInfo also sets that
        // badge, so the later of the two calls decides what is shown.
        addSubscription(NotificationManager
                .getInstance()
                .getNotifyToggler("vip_status")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        mPaymentsBtn.setNotificationEnabled(aBoolean);
                    }
                }));

        // Each profile emission replaces mUserProfile and redraws the payments item, which hides
        // that item when the profile is null.
        addSubscription(DrasavikLoadsApp
                .subscribeOnProfileChanges(new SimpleObserver<UserProfile>() {
                    @Override
                    public void onNext(UserProfile userProfile) {
                        mUserProfile = userProfile;
                        updatePaymentInfo();
                    }
                }));

        // Raised only after the observers above are registered, so the profile observer can
        // receive it and the payments item is refreshed on every resume.
        DrasavikLoadsApp.notifyProfileChanged();
    }

    @Override
    public void onDestroyView() {
        mPhotoSubscription.unsubscribe();
        mProfileNameSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Tapping the item already shown only closes the drawer, and skips both the action and the
        // delayed close below.
        if (v.getId() == mActiveItem) {
            getMainContext().closeDrawer();
            return;
        }
        switch (v.getId()) {
            case R.id.find_loads_btn:
                openCargoSearch();
                break;
            case R.id.payments_btn:
                // updatePaymentInfo hides this item while the profile is null, so reaching this
                // point without a profile breaks that rule and is reported by throwing.
                if (mUserProfile == null)
                    throw new IllegalStateException("mUserProfile == null. Dashboard item should be GONE or mUserProfile != null");

                // Non-VIP users go to the subscription purchase flow; VIP users see their payment
                // history.
                if (!mUserProfile.isVip()) openSubscription();
                else openMyPayments();
                break;
            case R.id.add_cargo_btn:
                openAddCargo();
                break;
            case R.id.my_car_btn:
                openMyCar();
                break;
            case R.id.filters_btn:
                openFilters();
                break;
            case R.id.contact_us_btn:
                openContactUs();
                break;
            case R.id.dashboard_header:
                openMyProfile();
                break;
            case R.id.dispatcher_services_header:
            case R.id.dispatcher_services:
                openDispatcherServices();
                break;
            case R.id.loads_near_me:
                if (mUserProfile == null)
                    throw new IllegalStateException("mUserProfile == null. Dashboard item should be GONE or mUserProfile != null");

                // Non-VIP users are sent to PaymentsActivity with index 6, the same index used to
                // look up the icon name reported to analytics.
                if (!mUserProfile.isVip()) {

                    String iconName = "";
                    try {
                        // The typed array is recycled only when the lookup succeeds. Any failure
                        // leaves iconName empty, and the report is still sent.
                        TypedArray imgs = getResources().obtainTypedArray(R.array.subscription_pager_icons);
                        int imageResourceId = imgs.getResourceId(6, 0);
                        iconName = getResources().getResourceName(imageResourceId);
                        imgs.recycle();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    AmplitudeAPI.track(
                            "Hooked Vip",
                            new MixpanelVipReport("Click Dashboard Payment", iconName)
                    );
                    PaymentsActivity.start(this, 6);

                } else {
                    // Without fine-location permission, a request is made with code 12345, which
                    // onRequestPermissionsResult matches to carry on. With permission already
                    // granted, the near-me search starts at once.
                    if (ContextCompat
                            .checkSelfPermission(getLifecycleActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            requestPermissions(
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 12345);
                        }
                    } else {
                        openSearchNearMeFragment();
                    }
                }
                break;
            case R.id.open_navigator_btn:
                openDrasavikNavigator();
                break;
            case R.id.vk_group_btn:
                openVkGroup();
                break;
            case R.id.zello_chanel_btn:
                openZelloChanel();
                break;
            case R.id.share_btn:
                share();
                break;
        }

        // Every handled tap closes the drawer 100 ms later, after the chosen screen's transaction
        // has been queued.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getMainContext().closeDrawer();
            }
        }, 100);
    }

    // Most accurate last known location among the enabled providers
    private Location getLocation() {
        // Get the location manager
        LocationManager locationManager = (LocationManager)getContext().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        if (locationManager != null) {
            // Only enabled providers are scanned. Each one's last known fix is compared, and the
            // fix with the smallest accuracy radius wins; for example, a 12 m fix beats a 40 m
            // one. The result is null when no provider has a fix or the service is missing.
            List<String> providers = locationManager.getProviders(true);
            Location bestLocation = null;
            for (String provider : providers) {
                location = locationManager.getLastKnownLocation(provider);
                if (location == null) {
                    continue;
                }
                if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = location;
                }
            }
            location = bestLocation;
        }
        return location;
    }

    @Override
    public void navigateTo(@NonNull String endpoint) {
        // Only "search" is handled: the search screen opens, and then the endpoint is forwarded to
        // its fragment. Other endpoints are ignored.
        switch (endpoint) {
            case "search":
                openCargoSearch();
                // Posted to the main-thread queue so the forward runs after the replace
                // transaction that openCargoSearch queued.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mCargoSearchFragment.navigateTo(endpoint);
                    }
                });
                return;
        }
    }

    @Override
    public boolean canNavigateTo(@NonNull String endpoint) {
        // Delegates to Router, so this may accept paths that have no case in navigateTo with args;
        // such paths do nothing there.
        return Router.matchAnyPath(endpoint);
    }

    @Override
    public void navigateTo(@NonNull String endpoint, @Nullable Map<String, String> args) {
        ((BaseActivity)getLifecycleActivity()).enableRouteBundle();
        // Several endpoints share one target: both cargo paths open search, all four car paths
        // open my car, and notifications opens filters.
        switch (endpoint) {
            case "cargo":
            case "cargo/search":
                openCargoSearch();
                break;
            case "car/params":
            case "car/rate":
            case "car/direction":
            case "car/overview":
                openMyCar();
                break;
            case "notifications":
                openFilters();
                break;
        }
        ((BaseActivity)getLifecycleActivity()).disableRouteBundle();
    }

    @Override
    protected void onDefaultNavigation() {
        super.onDefaultNavigation();
        // The default landing screen is cargo search.
        mActiveItem = R.id.find_loads_btn;
        openCargoSearch();
    }

    private void updatePaymentInfo() {
        // A null profile hides the payments, near-me and filters items, which is what the null
        // checks in onClick rely on. Non-VIP
        // users see the buy text with the badge on; VIP users see my payments with the badge off.
        if (mUserProfile == null) {
            mPaymentsBtn.setVisibility(View.GONE);
            mLoadsNearMeBtn.setVisibility(View.GONE);
            mFiltersBtn.setVisibility(View.GONE);
            return;
        }
        mPaymentsBtn.setVisibility(View.VISIBLE);
        mLoadsNearMeBtn.setVisibility(View.VISIBLE);
        mFiltersBtn.setVisibility(View.VISIBLE);
        if (!mUserProfile.isVip()) {
            mPaymentsBtn.setText(getString(R.string.buy_subscription));
            mPaymentsBtn.setNotificationEnabled(true);
        } else {
            mPaymentsBtn.setText(getString(R.string.my_payments));
            mPaymentsBtn.setNotificationEnabled(false);
        }
    }

    public void openZelloChanel() {
        // Opens the channel page with ACTION_VIEW, with no fallback if nothing handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://zello.com/freightchannel"));
        startActivity(intent);
    }

    public void openVkGroup() {
        // Tries the app's own URI scheme first. If no activity handles it, the same group is
        // opened over https in a browser.
        String scheme = "vk://" + "vk.com/freightgroup";
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(scheme));
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://" + "vk.com/freightgroup"));
            getContext().startActivity(intent);
        }
    }

    public void openDrasavikNavigator() {
        PackageManager pm = getContext().getPackageManager();
        // The launch intent is null when the package is not installed. In that case the store
        // listing opens, through the market scheme first and then through the store web page if no
        // store app handles that scheme.
        Intent launchIntent = pm.getLaunchIntentForPackage("com.as.drasavik.drasavik");

        if (launchIntent != null) {
            startActivity(launchIntent);//null pointer check in case package name was not found
        } else {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.as.drasavik.drasavik")));
            } catch (android.content.ActivityNotFoundException anfe) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.as.drasavik.drasavik")));
            }
        }
    }

    public void openSubscription() {
        // Picks an index from 0 to 3. The remainder of nextInt by 4 lies in -3..3 and abs folds
        // it, so -7 gives -3 and then 3. The same index picks the icon name for analytics and is
        // passed to PaymentsActivity.
        int iconIndex = Math.abs(new Random().nextInt() % 4);
        String iconName = "";
        try {
            TypedArray imgs = getResources().obtainTypedArray(R.array.subscription_pager_icons);
            int imageResourceId = imgs.getResourceId(iconIndex, 0);
            iconName = getResources().getResourceName(imageResourceId);
            imgs.recycle();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        AmplitudeAPI.track(
                "Hooked Vip",
                new MixpanelVipReport("Click Dashboard Payment", iconName)
        );
        PaymentsActivity.start(this, iconIndex);
    }

    public void openMyPayments() {
        // Replaces the current fragment without touching the back stack, like the other main
        // screens.
        mActiveItem = R.id.payments_btn;
        getLifecycleActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, MyPaymentsFragment.newInstance(false))
                .commitAllowingStateLoss();
    }

    public void openCargoSearch() {
        mActiveItem = R.id.find_loads_btn;

        // A new fragment is built from the shared form every time, and the reference is kept so
        // navigateTo can reach it.
        mCargoSearchFragment = CargoSearchFragment.newInstance(mCargoSearchForm);
        getLifecycleActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, mCargoSearchFragment)
                .commitAllowingStateLoss();
    }

    public void openAddCargo() {
        mActiveItem = R.id.add_cargo_btn;

        getLifecycleActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, new AddCargoFragment())
                .commitAllowingStateLoss();
    }

    public void openMyCar() {
        // With no car saved, the user is sent to registration with step 0 marked completed.
        // mActiveItem is left unchanged, so the next tap checks again.
        if (SharedPreferencesUtils.getCarCreated()) {
            mActiveItem = R.id.my_car_btn;
            getLifecycleActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new MyCarFragment())
                    .commitAllowingStateLoss();
        } else {
            SharedPreferencesUtils.markRegistrationStepAsCompleted(getContext(), 0);
            Intent intent = new Intent(getContext(), RegistrationActivity.class);
            startActivity(intent);
        }
    }

    public void openFilters() {
        // Non-VIP users are tracked and sent to PaymentsActivity with index 2. The filters screen
        // then opens in both cases, so it sits beneath the payments screen.
        if (!mUserProfile.isVip()) {
            AmplitudeAPI.track(
                    "Hooked Vip",
                    new MixpanelVipReport("Show My Notifications")
            );
            PaymentsActivity.start(this, 2);
        }

        OPEN_FILTERS_COMMAND.run();
    }

    public void openContactUs() {
        // Builds the feedback intent through SendFeedbackActivity and starts it from the host
        // activity. The dashboard's active item does not change.
        Intent intent = SendFeedbackActivity.buildReportIntent(getContext(), 2, null);
        getLifecycleActivity().startActivity(intent);
    }

    public void openMyProfile() {
        mActiveItem = R.id.dashboard_header;
        getLifecycleActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, new MyProfileFragment())
                .commitAllowingStateLoss();
    }

    public void openDispatcherServices() {
        // Unlike the other screens, this one is added on top and put on the back stack, so Back
        // removes it and shows the screen underneath. mActiveItem is not changed, so each tap adds
        // another instance.
        getLifecycleActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, new DispatcherServicesFragment())
                .addToBackStack("DispatcherServicesFragment")
                .commitAllowingStateLoss();
    }

    public void share() {
        // Plain-text share through a chooser, with the share text as the body and the share-with
        // string as the chooser title.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String shareBody = getResources().getString(R.string.share_text);
        String shareSub = getResources().getString(R.string.share_with);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sendIntent, shareSub));
    }

    private void buildAlertMessageNoGps() {
        // Non-cancellable dialog: yes opens the system location-source settings and no just
        // dismisses it. The near-me search does not resume afterwards, so the user has to tap the
        // item again.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.no_gps_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void openSearchNearMeFragment() {
        try {
            LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            // With the GPS provider off, the settings dialog is shown instead of searching. A
            // missing location service skips this check.
            if (manager != null && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();
            } else {
                android.location.Location location = getLocation();
                // Without a last known fix nothing happens, and no error is shown.
                if (location != null) {
                    // The geocode runs on the thread-pool executor. Its listener builds a fresh
                    // search form whose only origin is the widest place id, and leaves the shared
                    // mCargoSearchForm untouched.
                    GoogleGeocode geocode = GoogleGeocode.byLocation(location.getLatitude(), location.getLongitude());
                    geocode.setOnGeocodeCompleteListener(new GoogleGeocode.OnGeocodeCompleteListener() {
                        @Override
                        public void onCompleted(GeocodeResponse response) {
                            try {
                                // A response with no usable place leaves the current screen as it
                                // is. Any exception in this handler is logged and swallowed.
                                GeocodeResponse.Result result = response.findWidestPlaceId();
                                CityResponse cr = null;
                                if (result != null) {
                                    cr = new CityResponse(result.getPlaceId(), result.tryGetNormalAddress());
                                }
                                if (cr != null) {
                                    CargoSearchForm sf = new CargoSearchForm();
                                    sf.place_id_from = cr.getCityId();

                                    mActiveItem = R.id.loads_near_me;
                                    mCargoSearchFragment = CargoSearchFragment.newInstance(sf);
                                    getLifecycleActivity().getSupportFragmentManager()
                                            .beginTransaction()
                                            .replace(R.id.fragment_container, mCargoSearchFragment)
                                            .commitAllowingStateLoss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    geocode.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 12345: {
                // Only the near-me request code carries on, and only when the first result is a
                // grant; a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openSearchNearMeFragment();
                }
            }
        }
    }

    /**
     * Failures while setting the images are logged, so the click handler is still attached. A tap
     * opens a fixed campaign page through BannerUtils, and the context is fetched at tap time.
     */
    private void initBanner() {
        try {
            bannerIV1.setImageResource(R.drawable.ic_dashboard_banner1);
            bannerIV2.setImageResource(R.drawable.ic_dashboard_banner2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        bannerLayout.setOnClickListener(v -> BannerUtils.openUrl(
                requireContext(),
                "https://freight-portal.example/digitaldriver?utm_source=driver_app&utm_campaign=dashboard"
        ));
    }
}
