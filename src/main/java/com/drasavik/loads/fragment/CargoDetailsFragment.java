/*
 * Shows one cargo listing in full-screen detail: route, cargo and transport data, price, contacts,
 * evidence of other users' activity, a map and ad banners. The item comes in through the argument
 * bundle and is drawn once in onCreateView with the content hidden. onShow then reveals it, adds
 * the map, and starts a server reload that overwrites mCargoItem and redraws the contact, size,
 * transport and description sections. Whether contacts, price and route are shown plainly or
 * locked depends on the item's VIP flag and the current user's profile, and locked parts lead to
 * PaymentsActivity. Calls, favorites and new-search requests are reported back through
 * ActionsListener.
 */
package com.drasavik.loads.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.loads.MapFragment;
import com.drasavik.loads.MobileServicesDetectorImpl;
import com.drasavik.loads.R;
import com.drasavik.loads.activity.PaymentsActivity;
import com.drasavik.loads.ads.AdsSettings;
import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.dialog.AppReviewDialog;
import com.drasavik.loads.dialog.PostCallFeedbackDialog;
import com.drasavik.loads.model.mixpanel.MixpanelCargoReport;
import com.drasavik.loads.model.mixpanel.MixpanelVipReport;
import com.drasavik.loads.persistence.CargoManager;
import com.drasavik.loads.rest.api.CargoApi;
import com.drasavik.loads.rest.api.GeocodeApi;
import com.drasavik.loads.rest.api.observers.CargoItemObserver;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.api.observers.SimpleContextObserver;
import com.drasavik.loads.rest.exceptions.ResponseException;
import com.drasavik.loads.rest.model.CargoItem;
import com.drasavik.loads.rest.model.CargoSocialEvidence;
import com.drasavik.loads.rest.model.CargoSocialEvidenceUser;
import com.drasavik.loads.rest.model.FaveForm;
import com.drasavik.loads.rest.model.UserProfile;
import com.drasavik.loads.rest.model.google.direction.DirectionResponse;
import com.drasavik.loads.rest.model.google.direction.Leg;
import com.drasavik.loads.rest.model.google.direction.Route;
import com.drasavik.loads.utils.ActivityUtils;
import com.drasavik.loads.utils.AnimationUtils;
import com.drasavik.loads.utils.MiscUtils;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.drasavik.loads.utils.SimpleObserver;
import com.drasavik.loads.utils.TimeUtils;
import com.drasavik.loads.utils.ViewUtils;
import com.drasavik.loads.utils.banner.BannerUtils;
import com.drasavik.loads.view.EmptyClickListener;
import com.drasavik.loads.view.typeface.FontButton;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.model.LatLng;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.maps.SupportMapFragment;
import com.squareup.picasso.Picasso;
import com.yandex.mobile.ads.banner.BannerAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import jp.wasabeef.blurry.Blurry;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class CargoDetailsFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String KEY_CARGO_DATA = "CARGO_DATA";
    private static final String KEY_ITEMS_COUNT = "ITEMS_COUNT";
    private static final String KEY_ITEM_POSITION = "ITEM_POSITION";
    @BindView(R.id.contact_info)
    ViewGroup mContactInfoLayout;
    /**
     * Not assigned or read anywhere in this class.
     */
    Fragment fragment;
    /**
     * Never null after onCreate, which falls back to an empty CargoItem. It is replaced by
     * showCargoInfo and by every successful reload.
     */
    private CargoItem mCargoItem;
    private int itemsCount;
    private int itemPosition;
    private ActionsListener mActionsListener;
    /**
     * Handle of the running cargo-details request, so that loadCargoDetails and onHide can cancel
     * it.
     */
    private Subscription mInfoSubscription;
    /**
     * Handle of the running directions request started by setupRote and cancelled in onHide.
     */
    private Subscription mMapInfoSubscription;
    /**
     * Directions result read by setupRouteInfo. It is cleared in showCargoInfo, which makes the
     * route fields blank until a new result arrives.
     */
    private DirectionResponse mDirectionInfo;
    /**
     * Set after the first global layout of the menu popup, so the popup is forced to GONE only
     * once.
     */
    private boolean mIsMenuInitialized;
    /**
     * Set one second after a dial or Skype intent is launched. The next onResume then opens the
     * post-call dialog and resets it.
     */
    private boolean mWaitForCallResult = false;
    private Animator mCallButtonHeartBitAnimator;
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.call_btn)
    View mCallBtn;
    @BindView(R.id.blurred_contacts_image)
    ImageView mBlurredContactsImage;
    @BindView(R.id.cargo_size_info)
    TextView mCargoSizeinfo;
    @BindView(R.id.menu_popup)
    View mMenuPopup;
    @BindView(R.id.menu_btn)
    View mMenuBtn;
    @BindView(R.id.menu_stub)
    View mMenuStub;
    @BindView(R.id.menu_call)
    View mMenuCallBtn;
    @BindView(R.id.menu_report)
    View mMenuReportBtn;
    @BindView(R.id.menu_share)
    View mMenuShareBtn;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.map_info_progress)
    View mMapInfoProgress;
    @BindView(R.id.loading_progress)
    ViewGroup mLoadingProgressContainer;
    @BindView(R.id.error_layout)
    ViewGroup mErrorLayout;
    @BindView(R.id.contact_info_progress)
    View mContactInfoProgress;
    @BindView(R.id.contact_info_layout)
    ViewGroup mContactInfoBlockLayout;
    @BindView(R.id.show_number_layout)
    ViewGroup mShowNumberLayout;
    @BindView(R.id.route_info_layout)
    LinearLayout mRouteInfoLayout;
    @BindView(R.id.menu_new_search)
    View mMenuNewSearchBtn;
    @BindView(R.id.menu_add_to_favorites)
    TextView mMenuAddToFavorites;
    @BindView(R.id.send_report_btn)
    View mSendReportBtn;
    @BindView(R.id.call_skype_btn)
    View mCallSkypeBtn;
    @BindView(R.id.mobile_phones_btn)
    View mMobilePhonesBtn;
    @BindView(R.id.order_number_text)
    TextView mOrderNumber;
    @BindView(R.id.load_date_text)
    TextView mLoadDateText;
    @BindView(R.id.email_text)
    TextView mEmailText;
    @BindView(R.id.mobile_phones)
    TextView mMobilePhonesText;
    @BindView(R.id.skype_text)
    TextView mSkypeText;
    @BindView(R.id.company_name)
    TextView mCompanyName;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.from_city_text)
    TextView mFromCityText;
    @BindView(R.id.from_region_text)
    TextView mFromRegionText;
    @BindView(R.id.dash_text)
    TextView mFromToDashText;
    @BindView(R.id.to_city_text)
    TextView mToCityText;
    @BindView(R.id.to_region_text)
    TextView mToRegionText;
    @BindView(R.id.cargo_name)
    TextView mCargoName;
    @BindView(R.id.cargo_description_text)
    TextView mCargoDescriptionText;
    @BindView(R.id.cargo_description_container)
    View mCargoDescriptionContainer;
    @BindView(R.id.cargo_pack_info)
    TextView mCargoPackInfo;
    @BindView(R.id.cargo_car_info)
    TextView mCargoCarInfo;
    @BindView(R.id.payment_info)
    TextView mPaymentInfo;
    @BindView(R.id.payment_info_container)
    View mPaymentInfoContainer;
    @BindView(R.id.price_text)
    TextView mPriceText;
    @BindView(R.id.transport_load_info)
    TextView mLoadInfo;
    @BindView(R.id.transport_unload_info)
    TextView mUnloadInfo;
    @BindView(R.id.transport_body_info)
    TextView mTrasnportBodyInfo;
    @BindView(R.id.route_distance_info)
    TextView mRouteDistanceInfo;
    @BindView(R.id.route_time_info)
    TextView mRouteTimeInfo;
    @BindView(R.id.share_this_order_btn)
    View mShareThisOrderBtn;
    @BindView(R.id.user_avatar)
    ImageView mUserAvatar;
    @BindView(R.id.show_number_btn)
    Button mShowNumberButton;
    @BindView(R.id.map_info_touch_disabler)
    View mMapinfoTouchDisabler;
    @BindView(R.id.progress)
    ProgressBar mLoadingProgress;
    @BindView(R.id.actions_info_layout)
    View mActionsInfoLayout;
    @BindView(R.id.order_viewed)
    View mOrderViewed;
    @BindView(R.id.call_committed)
    View mCallCommited;
    @BindView(R.id.transport_others_info)
    TextView mTransportOthersInfo;
    @BindView(R.id.email_layout)
    View mEmailLayout;
    @BindView(R.id.social_evidences_container)
    LinearLayout mSocialEvidenceLayout;
    @BindView(R.id.social_evidence_1_layout)
    LinearLayout mSocialEvidenceLayout1;
    @BindView(R.id.social_evidence_2_layout)
    LinearLayout mSocialEvidenceLayout2;
    @BindView(R.id.social_evidence_3_layout)
    LinearLayout mSocialEvidenceLayout3;
    @BindView(R.id.social_evidence_1_avatar)
    ImageView mSocialEvidenceAvatar1;
    @BindView(R.id.social_evidence_2_avatar)
    ImageView mSocialEvidenceAvatar2;
    @BindView(R.id.social_evidence_3_avatar)
    ImageView mSocialEvidenceAvatar3;
    @BindView(R.id.social_evidence_1_text)
    TextView mSocialEvidenceText1;
    @BindView(R.id.social_evidence_2_text)
    TextView mSocialEvidenceText2;
    @BindView(R.id.social_evidence_3_text)
    TextView mSocialEvidenceText3;
    @BindView(R.id.social_evidence_1_date)
    TextView mSocialEvidenceDate1;
    @BindView(R.id.social_evidence_2_date)
    TextView mSocialEvidenceDate2;
    @BindView(R.id.social_evidence_3_date)
    TextView mSocialEvidenceDate3;
    @BindView(R.id.iv_free)
    ImageView mImageFree;
    @BindView(R.id.show_rote_btn)
    FontButton show_rote_btn;
    @BindView(R.id.banner_ad_view_details)
    BannerAdView bannerAdViewYandex;
    @BindView(R.id.banner_ad_view_details_contact)
    BannerAdView bannerAdViewYandex2;
    @BindView(R.id.iv_no_price)
    View noPriceImage;
    @BindView(R.id.ad_view)
    AdView adView;
    @BindView(R.id.ad_view_below_contact)
    AdView adViewBelowContact;
    @BindView(R.id.ll_payment_layout)
    LinearLayout llPaymentLayout;
    @BindView(R.id.bannerIV)
    ImageView bannerIV;

    @BindView(R.id.hw_banner_view_details1)
    BannerView bannerView1;

    @BindView(R.id.hw_banner_view_details2)
    BannerView bannerView2;

    private MobileServicesDetectorImpl mobileServicesDetector;

    /**
     * Review dialog created by trackViewingCargoDetails; onPause dismisses it and clears this
     * reference.
     */
    private Dialog mDialog = null;

    /**
     * Shared handler for the five popup menu items. Whichever item is tapped, the menu is closed
     * at the end.
     */
    private View.OnClickListener mMenuItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.menu_new_search:
                    newSearch();
                    break;
                case R.id.menu_report:
                    report();
                    break;
                case R.id.menu_share:
                    share();
                    break;
                case R.id.menu_call:
                    call();
                    break;
                case R.id.menu_add_to_favorites:
                    // The favorite flag is switched locally before the request, and the local
                    // cache and listener are updated without waiting for the server response.
                    if (mCargoItem.isFaved()) {
                        mCargoItem.setIsFavorites("0");
                        CargoApi.unfaveCargo(new EmptyResponseObserver(getContext()), mCargoItem.getId());
                    } else {
                        mCargoItem.setIsFavorites("1");
                        CargoApi.faveCargo(new EmptyResponseObserver(getContext()), new FaveForm(mCargoItem.getId()));
                    }
                    CargoManager.getInstance().update(mCargoItem);
                    if (mActionsListener != null) {
                        mActionsListener.onFaved(CargoDetailsFragment.this, mCargoItem.isFaved());
                    }
                    break;
            }
            closeMenu();
        }
    };
    private SupportMapFragment hSupportMapFragment;

    /**
     * Packs the item, the list size and the zero-based position of this item into the arguments.
     * Example: position 2 of 5 is later shown as 3 of 5 by showCargoInfo.
     */
    public static CargoDetailsFragment newInstance(CargoItem cargoItem, int itemsCount, int position) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_CARGO_DATA, cargoItem);
        args.putInt(KEY_ITEMS_COUNT, itemsCount);
        args.putInt(KEY_ITEM_POSITION, position);
        CargoDetailsFragment fragment = new CargoDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setActionsListener(ActionsListener actionsListener) {
        this.mActionsListener = actionsListener;
    }

    /**
     * Returns the stored device service type. Only the exact value "Google" selects the
     * Google-side code paths here.
     */
    private String servicesIs() {
        return SharedPreferencesUtils.getTypePhone();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mobileServicesDetector = new MobileServicesDetectorImpl(getContext());

        // Each value falls back when there are no arguments. The null check after it also covers a
        // bundle with no serialized item.
        mCargoItem = (getArguments() != null) ? (CargoItem) getArguments().getSerializable(KEY_CARGO_DATA) : new CargoItem();
        itemsCount = (getArguments() != null) ? getArguments().getInt(KEY_ITEMS_COUNT) : 0;
        itemPosition = (getArguments() != null) ? getArguments().getInt(KEY_ITEM_POSITION) : 0;
        if (mCargoItem == null) {
            mCargoItem = new CargoItem();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_cargo_details, container, false);
        // The empty listener makes the root view consume taps, so they do not reach views lying
        // beneath this fragment.
        view.setOnClickListener(new EmptyClickListener());

        ButterKnife.bind(this, view);

        mMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMenu();
            }
        });

        // The popup is hidden only after its first layout pass, so it is measured once while still
        // visible. The listener then removes itself.
        mMenuPopup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!mIsMenuInitialized) {
                    mMenuPopup.setVisibility(View.GONE);
                    mIsMenuInitialized = true;
                }

                ViewUtils.removeOnGlobalLayoutListener(mMenuPopup, this);
            }
        });

        mMenuStub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });

        mCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call();
            }
        });

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLifecycleActivity is assumed non-null while the view is attached and
                // clickable.
                getLifecycleActivity().onBackPressed();
            }
        });

        mMenuCallBtn.setOnClickListener(mMenuItemClickListener);
        mMenuShareBtn.setOnClickListener(mMenuItemClickListener);
        mMenuReportBtn.setOnClickListener(mMenuItemClickListener);
        mMenuAddToFavorites.setOnClickListener(mMenuItemClickListener);
        mMenuNewSearchBtn.setOnClickListener(mMenuItemClickListener);

        // Swallows taps over the map preview so the user cannot interact with the map.
        mMapinfoTouchDisabler.setOnClickListener(new EmptyClickListener());

        mShareThisOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // Always true after onCreate; this draws the bundled item before any reload.
        if (mCargoItem != null) {
            showCargoInfo(mCargoItem, itemsCount);
        }

        mCallSkypeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSkype();
            }
        });

        mMobilePhonesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call();
            }
        });

        mSendReportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report();
            }
        });

        UserProfile userProfile = DrasavikLoadsApp.getMyProfile();
        // Evidence rows are shown only to users whose profile is missing or not VIP.
        boolean isVip = userProfile != null ? userProfile.isVip() : false;

        if (mCargoItem.getEvidences() != null && !mCargoItem.getEvidences().isEmpty() && !isVip) {
            mSocialEvidenceLayout.setVisibility(View.VISIBLE);

            // Up to three evidence entries fill three fixed rows; each row beyond the list size is
            // hidden. Example: two entries show rows one and two and hide row three.
            if (mCargoItem.getEvidences().size() > 0) {
                mSocialEvidenceLayout1.setVisibility(View.VISIBLE);
                CargoSocialEvidence evidnce1 = mCargoItem.getEvidences().get(0);

                CargoSocialEvidenceUser user1 = evidnce1.getUser();

                mSocialEvidenceAvatar1.setImageResource(user1.getUserAvatar());

                // A call-type entry uses the phoned text and any other type uses the looked text;
                // the result is parsed as HTML.
                String text = evidnce1.getType() == CargoSocialEvidence.TYPE_CALL ?
                        getString(R.string.social_evidence_phoned, user1.getName())
                        :
                        getString(R.string.social_evidence_looked, user1.getName());

                mSocialEvidenceText1.setText(Html.fromHtml(text));

                String date;

                // Day label: the today string if the date falls on the current day, the tomorrow
                // string if the date minus one day does, otherwise the date as day and month name.
                // Example: an entry at 14:05 on the current day becomes the today string followed
                // by " 14:05".
                date = DateUtils.isToday(evidnce1.getDate().getTime()) ?
                        DrasavikLoadsApp.getInstance().getString(R.string.today)
                        :
                        DateUtils.isToday(evidnce1.getDate().getTime() - DateUtils.DAY_IN_MILLIS) ?
                                DrasavikLoadsApp.getInstance().getString(R.string.tomorrow)
                                :
                                MiscUtils.timeToLocalTime(evidnce1.getDate().getTime(), "d MMMM");


                // The 24-hour time is appended after the day label in every case.
                date += DateFormat.format(" HH:mm", evidnce1.getDate());

                mSocialEvidenceDate1.setText(date);
            }else {
                mSocialEvidenceLayout1.setVisibility(View.GONE);
            }

            if (mCargoItem.getEvidences().size() > 1) {
                mSocialEvidenceLayout2.setVisibility(View.VISIBLE);
                CargoSocialEvidence evidnce2 = mCargoItem.getEvidences().get(1);

                CargoSocialEvidenceUser user2 = evidnce2.getUser();

                mSocialEvidenceAvatar2.setImageResource(user2.getUserAvatar());

                String text2 = evidnce2.getType() == CargoSocialEvidence.TYPE_CALL ?
                        getString(R.string.social_evidence_phoned, user2.getName())
                        :
                        getString(R.string.social_evidence_looked, user2.getName());

                mSocialEvidenceText2.setText(Html.fromHtml(text2));

                String date;

                date = DateUtils.isToday(evidnce2.getDate().getTime()) ?
                        DrasavikLoadsApp.getInstance().getString(R.string.today)
                        :
                        DateUtils.isToday(evidnce2.getDate().getTime() - DateUtils.DAY_IN_MILLIS) ?
                                DrasavikLoadsApp.getInstance().getString(R.string.tomorrow)
                                :
                                MiscUtils.timeToLocalTime(evidnce2.getDate().getTime(), "d MMMM");

                date += DateFormat.format(" HH:mm", evidnce2.getDate());


                mSocialEvidenceDate2.setText(date);
            }else {
                mSocialEvidenceLayout2.setVisibility(View.GONE);
            }

            if (mCargoItem.getEvidences().size() > 2) {
                mSocialEvidenceLayout3.setVisibility(View.VISIBLE);
                CargoSocialEvidence evidnce3 = mCargoItem.getEvidences().get(2);

                CargoSocialEvidenceUser user3 = evidnce3.getUser();

                mSocialEvidenceAvatar3.setImageResource(user3.getUserAvatar());

                String text3 = evidnce3.getType() == CargoSocialEvidence.TYPE_CALL ?
                        getString(R.string.social_evidence_phoned, user3.getName())
                        :
                        getString(R.string.social_evidence_looked, user3.getName());

                mSocialEvidenceText3.setText(Html.fromHtml(text3));

                String date;

                date = DateUtils.isToday(evidnce3.getDate().getTime()) ?
                        DrasavikLoadsApp.getInstance().getString(R.string.today)
                        :
                        DateUtils.isToday(evidnce3.getDate().getTime() - DateUtils.DAY_IN_MILLIS) ?
                                DrasavikLoadsApp.getInstance().getString(R.string.tomorrow)
                                :
                                MiscUtils.timeToLocalTime(evidnce3.getDate().getTime(), "d MMMM");


                date += DateFormat.format(" HH:mm", evidnce3.getDate());

                mSocialEvidenceDate3.setText(date);
            }else {
                mSocialEvidenceLayout3.setVisibility(View.GONE);
            }
        } else {
            mSocialEvidenceLayout.setVisibility(View.GONE);
        }

        // Content stays hidden behind the progress container until onShow calls showInfo.
        showLoading();

        // The call button pulse is created here, started in onResume and cancelled in onPause.
        mCallButtonHeartBitAnimator = AnimationUtils.setupHeartBitAnimation(mCallBtn);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reaching onResume with the flag set means the user returned from a dial or Skype screen
        // opened at least a second earlier.
        if (mWaitForCallResult) {
            openPostCallDialog();
            mWaitForCallResult = false;
        }
        AnimationUtils.startHeartBitAnimation(mCallButtonHeartBitAnimator);

        // Every profile change emitted while resumed triggers a fresh details request, since VIP
        // status decides what is shown.
        addSubscription(DrasavikLoadsApp.subscribeOnProfileChanges(new SimpleContextObserver<UserProfile>() {
            @Override
            public void onNext(UserProfile userProfile) {
                loadCargoDetails();
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A successful result for request code 3632 reloads the item from the server.
            case 3632:
                if (resultCode == Activity.RESULT_OK) {
                    loadCargoDetails();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void openPostCallDialog() {
        // Mode 1 here is the post-call variant; report() opens the same dialog with mode 2.
        PostCallFeedbackDialog postCallFeedbackDialog = new PostCallFeedbackDialog(getContext(), createReport(), mCargoItem, 1);
        postCallFeedbackDialog.show();
    }

    @Override
    public void onPause() {

        AnimationUtils.cancelHeartBitAnimation(mCallButtonHeartBitAnimator);
        // Dismissing here keeps the review dialog from outliving the paused screen.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onPause();
    }


    /**
     * Bound by ButterKnife to the button in the locked contacts block; tracks the event and opens
     * the payments screen.
     */
    @OnClick(R.id.show_vip_btn)
    void onShowContactsButtonClick() {
        AmplitudeAPI.track("Hooked Vip", new MixpanelVipReport("Click Cargo Show Contacts"));
        PaymentsActivity.start(this, 0);
    }

    @OnClick(R.id.show_rote_btn)
    void onShowRoute() {
        PaymentsActivity.start(this, 7);
    }

    @Override
    public boolean onBackPressed() {
        // An open menu consumes the first back press and returns false; only a press with the menu
        // closed reaches the base class.
        if (isMenuOpened()) {
            closeMenu();
            return false;
        }

        return super.onBackPressed();
    }

    /**
     * Prepares the page when it becomes the visible one. Position 0 resets the stored route
     * distance to -1 before the map, content, tracking and reload steps run in that order.
     */
    public void onShow(Integer position) {

        if (position == 0) SharedPreferencesUtils.setRoteInfoDistance(-1);
        Log.i("position01", String.valueOf(position));
        Log.i("position02", String.valueOf(SharedPreferencesUtils.getRoteInfoDistance()));
        // The returned value is not used.
        SharedPreferencesUtils.getRoteInfoDistance();
        initMapFragment();
        showInfo();
        trackViewingCargoDetails();
        loadCargoDetails();
    }

    /**
     * Cancels both pending requests so their callbacks cannot redraw a hidden page, then refreshes
     * the action markers and closes the menu.
     */
    public void onHide() {
        if (mInfoSubscription != null) {
            mInfoSubscription.unsubscribe();
        }
        if (mMapInfoSubscription != null) {
            mMapInfoSubscription.unsubscribe();
        }

        setupCompletedActions();
        closeMenu();
    }

    /**
     * Route distance and time are shown plainly if either the item or the user is VIP. The
     * directions request is made only on the Google service type. Otherwise the fields are blurred
     * and filled with fixed text, and the route button leading to payments is shown.
     */
    private void setRouteInfo() {
        UserProfile userProfile = DrasavikLoadsApp.getMyProfile();
        boolean isVip = (userProfile != null) && userProfile.isVip();

        if (mCargoItem.isVip() || isVip) {
            String service = SharedPreferencesUtils.getTypePhone();
            if (service.equals("Google")) {
                try {
                    // A failure building or starting the request is only logged, and the route
                    // fields keep their current text.
                    setupRote();
                } catch (Exception exception) {
                    Log.i("EXCEPTION", String.valueOf(exception.getMessage()));
                }

            }
            show_rote_btn.setVisibility(View.GONE);

        } else {
            if (getView() != null) {
                final View view = getView();

                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted runnable may run after the fragment has lost its view, so it
                        // checks for a context first.
                        if (view.getContext() != null) {

                            // The blur radius is half the text size. Example: 28-pixel text gets a
                            // 14-pixel normal blur, which makes the digits unreadable.
                            float radius1 = mRouteDistanceInfo.getTextSize() / 2;
                            float radius2 = mRouteTimeInfo.getTextSize() / 2;

                            mRouteDistanceInfo.getPaint().setMaskFilter(new BlurMaskFilter(radius1, BlurMaskFilter.Blur.NORMAL));
                            mRouteTimeInfo.getPaint().setMaskFilter(new BlurMaskFilter(radius2, BlurMaskFilter.Blur.NORMAL));

                            show_rote_btn.setVisibility(View.VISIBLE);
                            setupRouteFakeInfo();
                        }
                    }
                });
            }
        }
    }

    /**
     * Replaces any map child with one built by newInstance2; unlike initMapFragment, it does not
     * call setRouteInfo afterwards.
     */
    public void initMapFragment2(){
        if (!isAdded()) return;
        Log.e("MAPS_INFO", "INIT MAP FRAGMENT");
        try {

            // commitNowAllowingStateLoss runs the transaction at once and also after state has
            // been saved; any exception is only logged.
            getChildFragmentManager().beginTransaction().replace(R.id.map_fragment_container, MapFragment.Companion.newInstance2(mCargoItem, mRouteInfoLayout.getMeasuredWidth(), mRouteInfoLayout != null && mRouteInfoLayout.getMeasuredWidth() != 0)).commitNowAllowingStateLoss();
        }catch (Exception exception) {
            Log.i("Exception",String.valueOf(exception.getMessage()));
        }

    }

    /**
     * Adds the map preview as a child fragment, passing the measured route layout width and
     * whether that width is nonzero. Route info is set up afterwards even when the fragment is not
     * attached.
     */
    public void initMapFragment() {
        if (isAdded()) {
            Log.e("MAPS_INFO", "INIT MAP FRAGMENT");
            try {
                getChildFragmentManager().beginTransaction().add(R.id.map_fragment_container, MapFragment.Companion.newInstance(mCargoItem, mRouteInfoLayout.getMeasuredWidth(), mRouteInfoLayout != null && mRouteInfoLayout.getMeasuredWidth() != 0)).commitNowAllowingStateLoss();
            }catch (Exception exception){
                Log.i("Exception",String.valueOf(exception.getMessage()));
            }
        }

        setRouteInfo();
    }

    /**
     * Requests driving directions between the item's two coordinates off the main thread. The
     * result is stored in mDirectionInfo and drawn on the main thread.
     */
    private void setupRote() {
        LatLng from = new LatLng(mCargoItem.getLatitudeFrom(), mCargoItem.getLongitudeFrom());
        LatLng to = new LatLng(mCargoItem.getLatitudeTo(), mCargoItem.getLongitudeTo());

        Observable<List<LatLng>> coordinatesObservable = Observable.just(Arrays.asList(from, to));

        Observable<DirectionResponse> directionRequest = coordinatesObservable.flatMap(new Func1<List<LatLng>, Observable<DirectionResponse>>() {
            @Override
            public Observable<DirectionResponse> call(List<LatLng> latLngs) {
                return GeocodeApi.getDirections(latLngs.get(0), latLngs.get(1));
            }
        });

        // zip pairs the coordinate list with its directions response. Only the response is used in
        // onNext.
        mMapInfoSubscription = Observable.zip(coordinatesObservable, directionRequest, new Func2<List<LatLng>, DirectionResponse, Pair<List<LatLng>, DirectionResponse>>() {
            @Override
            public Pair<List<LatLng>, DirectionResponse> call(List<LatLng> latLngs, DirectionResponse response) {
                return Pair.create(latLngs, response);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Pair<List<LatLng>, DirectionResponse>>() {

                    @Override
                    public void onNext(Pair<List<LatLng>, DirectionResponse> latLngListDirectionResponsePair) {
                        mDirectionInfo = latLngListDirectionResponsePair.second;
                        setupRouteInfo();
                    }
                });

    }


    /**
     * Resets the view for a new item: the scroll position goes to the top, load and unload lines
     * are hidden, contact progress is shown and old directions are dropped. All static sections
     * are then drawn while the content remains hidden behind the loading state.
     */
    public void showCargoInfo(CargoItem cargoItem, int itemsCount) {
        mMapInfoProgress.setAlpha(1);
        mCargoDescriptionContainer.setVisibility(View.GONE);
        mContactInfoProgress.setVisibility(View.VISIBLE);
        mScrollView.scrollTo(0, 0);
        mCargoItem = cargoItem;
        mDirectionInfo = null;

        mLoadInfo.setVisibility(View.GONE);
        mUnloadInfo.setVisibility(View.GONE);

        // With more than one item the title shows position and total and the back icon is an
        // arrow. A single item shows its id with a close icon instead.
        if (itemsCount > 1) {
            mOrderNumber.setText(String.format(getString(R.string.order_title), itemPosition + 1, itemsCount));
            mBackBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_back_white));
        } else {
            mOrderNumber.setText(getString(R.string.order_number_title, cargoItem.getId()));
            mBackBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_white_24dp));
        }


        setupCompletedActions();
        // Runs with mDirectionInfo already null, so it clears the route distance and time text.
        setupRouteInfo();
        setupCargoInfo();
        setupTransportRequirementsInfo();
        setupPaymentInfo();

        showLoading();
    }

    /**
     * The stored counter is incremented per opening, presumably, and the review dialog appears
     * only when it equals exactly 2, 350 ms after the page is shown.
     */
    private void trackViewingCargoDetails() {
        int openCargoDetailsCount = SharedPreferencesUtils.openCargoDetail(getContext());
        if (openCargoDetailsCount == 2) {
            try {
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The delayed runnable rechecks the view, because the fragment may
                            // have lost it during the delay.
                            if (getView() != null) {
                                mDialog = new AppReviewDialog(getContext(), getView());
                                mDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 350);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Opens the payments screen when the stored detail counter is a multiple of 5 and the item is
     * not VIP. Example: counts 5 and 10 trigger it, 11 does not; a count of 0 also triggers it.
     */
    private void showVipScreenIfNotVip() {

        int cargoDeailsCount = SharedPreferencesUtils.getCargoDetailCount(getContext());

        if (cargoDeailsCount % 5 == 0 && !mCargoItem.isVip()) {
            // Java's remainder keeps the sign, so the value lies between -3 and 3, and abs maps it
            // to 0..3. Example: -7 % 4 is -3, which becomes icon 3.
            int icon = Math.abs((new Random().nextInt() % 4));
            String iconName = "";
            try {
                TypedArray icons = getResources().obtainTypedArray(R.array.subscription_pager_icons);
                // The chosen array entry's resource name is sent with the tracking event. If the
                // lookup fails, an empty name is sent.
                iconName = getResources().getResourceName(icons.getResourceId(icon, 0));
                icons.recycle();
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            AmplitudeAPI.track("Hooked Vip", new MixpanelVipReport("Show Shuffle Vip", iconName));
            PaymentsActivity.start(this, icon);

        }
    }

    /**
     * Unsubscribes the previous request before replacing mInfoSubscription. Each success
     * overwrites mCargoItem with the server copy and redraws the dependent sections.
     */
    private void loadCargoDetails() {
        if (mInfoSubscription != null) {
            mInfoSubscription.unsubscribe();
        }
        mInfoSubscription = CargoApi.getCargoInfo(new CargoItemObserver(getContext()) {
            @Override
            public void onNext(CargoItem cargoItem) {
                // super.onNext runs first so the base observer handles the item before this page
                // redraws.
                super.onNext(cargoItem);
                mCargoItem = cargoItem;
                setupContactInfo();
                setupCargoSizeInfo();
                setupTransportRequirementsInfo();
                setupCargoDescription();
                showVipScreenIfNotVip();
                AmplitudeAPI.track("Show Cargo", createReport());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a 404 response switches the page to the error layout; other errors are left
                // to the base observer.
                if (e instanceof ResponseException && ((ResponseException) e).getStatusCode() == 404) {
                    showError();
                }
            }
        }, mCargoItem.getId());
    }

    /**
     * The description block is shown only for a valid non-empty description and hidden otherwise,
     * including when the item is null.
     */
    private void setupCargoDescription() {

        if (mCargoItem == null || !MiscUtils.isValidStrign(mCargoItem.getDescription())) {
            mCargoDescriptionContainer.setVisibility(View.GONE);
        } else {
            mCargoDescriptionContainer.setVisibility(View.VISIBLE);
            mCargoDescriptionText.setText(mCargoItem.getDescription());
        }
    }

    /**
     * Error state hides the content, menu button, call button, popup and progress, leaving only
     * the error layout.
     */
    private void showError() {
        mScrollView.setVisibility(View.GONE);
        mMenuBtn.setVisibility(View.GONE);
        mCallBtn.setVisibility(View.GONE);
        mMenuPopup.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mLoadingProgressContainer.setVisibility(View.GONE);
    }

    /**
     * Unlike showError, this leaves the menu popup as it is.
     */
    private void showLoading() {
        mScrollView.setVisibility(View.GONE);
        mMenuBtn.setVisibility(View.GONE);
        mCallBtn.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingProgressContainer.setVisibility(View.VISIBLE);
    }

    private void showInfo() {
        mScrollView.setVisibility(View.VISIBLE);
        mMenuBtn.setVisibility(View.VISIBLE);
        mCallBtn.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingProgressContainer.setVisibility(View.GONE);
    }

    /**
     * Stops any running view animations on the six views that the state methods toggle.
     */
    private void cancelAnimations() {
        ViewUtils.cancelAnimation(mScrollView, mMenuBtn, mCallBtn, mMenuPopup, mErrorLayout, mLoadingProgressContainer);
    }

    /**
     * The action bar is shown only when both the phoned and viewed flags are set and at least one
     * equals "1". Each marker then turns VISIBLE or INVISIBLE, keeping its space. Example: phoned
     * "1" and viewed "0" shows the call marker and hides the viewed one; phoned "1" with an empty
     * viewed flag hides the whole bar.
     */
    private void setupCompletedActions() {
        if (MiscUtils.isValidStrign(mCargoItem.getIsPhoned()) &&
                MiscUtils.isValidStrign(mCargoItem.getIsViewed()) &&
                (TextUtils.equals(mCargoItem.getIsPhoned(), "1") || TextUtils.equals(mCargoItem.getIsViewed(), "1"))) {

            if (TextUtils.equals(mCargoItem.getIsPhoned(), "1")) {
                mActionsInfoLayout.setVisibility(View.VISIBLE);
                mCallCommited.setVisibility(View.VISIBLE);
            } else {
                mCallCommited.setVisibility(View.INVISIBLE);
            }

            if (TextUtils.equals(mCargoItem.getIsViewed(), "1")) {
                mActionsInfoLayout.setVisibility(View.VISIBLE);
                mOrderViewed.setVisibility(View.VISIBLE);
            } else {
                mOrderViewed.setVisibility(View.INVISIBLE);
            }

        } else {
            mActionsInfoLayout.setVisibility(View.GONE);
        }

        // The favorites label follows the item's flag; openMenu sets it again from isFaved before
        // every opening.
        if (MiscUtils.isValidStrign(mCargoItem.getIsFavorites()) && TextUtils.equals(mCargoItem.getIsFavorites(), "1")) {
            mMenuAddToFavorites.setText(getString(R.string.remove_from_favorites));
        } else {
            mMenuAddToFavorites.setText(getString(R.string.add_to_favorites));
        }
    }

    private void setupTransportRequirementsInfo() {
        if (MiscUtils.isValidStrign(mCargoItem.getTransportBodyInfo(getContext()))) {
            mTrasnportBodyInfo.setText(mCargoItem.getTransportBodyInfo(getContext()));
            mTrasnportBodyInfo.setVisibility(View.VISIBLE);
        } else {
            mTrasnportBodyInfo.setVisibility(View.GONE);
        }


        String loadInfo = mCargoItem.getLoadTypeName();
        String unloadInfo = mCargoItem.getUnloadTypeName();

        // The same non-empty load and unload type is merged into one line with both labels, and
        // the unload line is hidden. Example: both "rear" gives a single line reading upload,
        // unload: rear.
        if (MiscUtils.isValidStrign(unloadInfo) && TextUtils.equals(loadInfo, unloadInfo)) {
            mLoadInfo.setText(getString(R.string.upload) + ", " + getString(R.string.unload).toLowerCase() + ": " + loadInfo);
            mLoadInfo.setVisibility(View.VISIBLE);
            mUnloadInfo.setVisibility(View.GONE);
        } else {
            if (MiscUtils.isValidStrign(loadInfo)) {
                mLoadInfo.setVisibility(View.VISIBLE);
                mLoadInfo.setText(getString(R.string.upload) + ": " + loadInfo);
            } else {
                mLoadInfo.setVisibility(View.GONE);
            }

            if (MiscUtils.isValidStrign(unloadInfo)) {
                mUnloadInfo.setVisibility(View.VISIBLE);
                mUnloadInfo.setText(getString(R.string.unload) + ": " + unloadInfo);
            } else {
                mUnloadInfo.setVisibility(View.GONE);
            }
        }

        if (MiscUtils.isValidStrign(mCargoItem.getTrasnportOthers(getContext()))) {
            mTransportOthersInfo.setText(mCargoItem.getTrasnportOthers(getContext()));
            mTransportOthersInfo.setVisibility(View.VISIBLE);
        } else {
            mTransportOthersInfo.setVisibility(View.GONE);
        }

    }


    /**
     * Also called after each reload, because the server copy may carry size data the bundled item
     * did not.
     */
    private void setupCargoSizeInfo() {
        if (MiscUtils.isValidStrign(mCargoItem.getCargoSizeInfo(getContext()))) {
            mCargoSizeinfo.setText(mCargoItem.getCargoSizeInfo(getContext()));
            mCargoSizeinfo.setVisibility(View.VISIBLE);
        } else {
            mCargoSizeinfo.setVisibility(View.GONE);
        }
    }


    private void setupCargoInfo() {
        mLoadDateText.setText(mCargoItem.getLoadDateText());
        mFromCityText.setText(mCargoItem.getCityNameFrom());
        mFromRegionText.setText(mCargoItem.getRegionNameFrom());
        mToCityText.setText(mCargoItem.getCityNameTo());
        mToRegionText.setText(mCargoItem.getRegionNameTo());
        mFromToDashText.setVisibility(View.VISIBLE);

        // Each optional line is filled and shown only when its text is valid, and hidden
        // otherwise.
        if (MiscUtils.isValidStrign(mCargoItem.getCargoNameWithType(getContext()))) {
            mCargoName.setText(mCargoItem.getCargoNameWithType(getContext()));
            mCargoName.setVisibility(View.VISIBLE);
        } else {
            mCargoName.setVisibility(View.GONE);
        }

        setupCargoSizeInfo();

        if (MiscUtils.isValidStrign(mCargoItem.getCargoPackInfo(getContext()))) {
            mCargoPackInfo.setText(mCargoItem.getCargoPackInfo(getContext()));
            mCargoPackInfo.setVisibility(View.VISIBLE);
        } else {
            mCargoPackInfo.setVisibility(View.GONE);
        }

        if (MiscUtils.isValidStrign(mCargoItem.getCargoCarInfo(getContext()))) {
            mCargoCarInfo.setText(mCargoItem.getCargoCarInfo(getContext()));
            mCargoCarInfo.setVisibility(View.VISIBLE);
        } else {
            mCargoCarInfo.setVisibility(View.GONE);
        }

    }


    /**
     * Decides whether the price is locked. A missing profile locks it. With a profile, it is shown
     * to VIP users and to anyone within three days of registration.
     */
    private void setupPaymentInfo() {

        UserProfile userProfile = DrasavikLoadsApp.getMyProfile();
        boolean isVip = false;
        if (userProfile != null) {
            isVip = userProfile.isVip();
            long registeredTime = userProfile.getDateReg();
            long currentTime = System.currentTimeMillis() / 1000;
            // Example: a user registered at second 1000000 and viewed at 1100000 gets ttl 100000 -
            // 259200 = -159200, which is negative, so the price is shown. At 1300000 ttl is 40800,
            // so a non-VIP user sees it locked.
            long ttl = currentTime - (registeredTime + 259200); //рега + 3 дня

            if (ttl >= 0 && !isVip) {
                isVip = false;
            } else {
                isVip = true;
            }
        }

        // When locked, the price field shows the lock text and the whole payment block opens the
        // payments screen. The method returns before any real price is read.
        if (!isVip) {
            String free = getString(R.string.price_is_locked);
            noPriceImage.setVisibility(View.VISIBLE);
            mPriceText.setVisibility(View.VISIBLE);
            mPriceText.setText(free);

            llPaymentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String iconName = "";
                    try {
                        TypedArray icons = getResources().obtainTypedArray(R.array.subscription_pager_icons);
                        iconName = getResources().getResourceName(icons.getResourceId(5, 0));
                        icons.recycle();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    AmplitudeAPI.track("Hooked Vip", new MixpanelVipReport("Click Dashboard Payment", iconName));
                    PaymentsActivity.start(getLifecycleActivity(), 5);
                }
            });
            return;
        } else {
            noPriceImage.setVisibility(View.GONE);
        }

        // The payment container is hidden only when both price and details are empty. With details
        // but no price, only the details text is shown.
        String priceText = mCargoItem.getFormattedPrice(getContext());
        String paymentDetailsText = mCargoItem.getPaymentInfoDetails(getContext(), ", ");

        if (priceText.isEmpty() && paymentDetailsText.isEmpty()) {
            mPaymentInfoContainer.setVisibility(View.GONE);
        } else {
            mPaymentInfoContainer.setVisibility(View.VISIBLE);
            mPaymentInfo.setText(paymentDetailsText);

            if (priceText.isEmpty()) {
                mPriceText.setVisibility(View.GONE);
            } else {
                mPriceText.setVisibility(View.VISIBLE);
                mPriceText.setText(priceText);
            }
        }
    }

    /**
     * Draws the contact block from the reloaded item. getContacts is dereferenced without a check,
     * so this runs only after a successful reload.
     */
    private void setupContactInfo() {

        mContactInfoProgress.setVisibility(View.GONE);

        // A valid avatar URL is loaded with Picasso. Without one, a default image is chosen by
        // gender, and any gender other than "man" gets the woman image.
        if (MiscUtils.isValidStrign(mCargoItem.getContacts().getUserAvatar())) {
            Picasso.get().load(mCargoItem.getContacts().getUserAvatar()).into(mUserAvatar);
        } else {
            if (TextUtils.equals(mCargoItem.getContacts().getGender(), "man")) {
                mUserAvatar.setImageResource(R.drawable.img_no_avatar_man);
            } else {
                mUserAvatar.setImageResource(R.drawable.img_no_avatar_woman);
            }
        }

        if (!MiscUtils.isValidStrign(mCargoItem.getContacts().getPhoneMobile())) {
            mMobilePhonesBtn.setVisibility(View.GONE);
        } else {
            mMobilePhonesBtn.setVisibility(View.VISIBLE);
            mMobilePhonesText.setText(mCargoItem.getContacts().getPhoneMobile());
        }

        // Name and company are only written when valid, so they otherwise keep whatever text they
        // held before.
        if (MiscUtils.isValidStrign(mCargoItem.getContacts().getContactName())) {
            mUserName.setText(mCargoItem.getContacts().getContactName());
        }

        if (MiscUtils.isValidStrign(mCargoItem.getContacts().getCompanyName())) {
            mCompanyName.setText(mCargoItem.getContacts().getCompanyName());
        }
        if (MiscUtils.isValidStrign(mCargoItem.getContacts().getSkype())) {
            mSkypeText.setText(mCargoItem.getContacts().getSkype());
            mCallSkypeBtn.setVisibility(View.VISIBLE);
        } else {
            mCallSkypeBtn.setVisibility(View.GONE);
        }

        mImageFree.setVisibility(TextUtils.equals(mCargoItem.getCompanyId(), "") ? View.VISIBLE : View.GONE);

        if (MiscUtils.isValidStrign(mCargoItem.getContacts().getAccountEmail())) {
            mEmailText.setText(mCargoItem.getContacts().getAccountEmail());
            mEmailLayout.setVisibility(View.VISIBLE);
        } else {
            mEmailLayout.setVisibility(View.GONE);
        }

        UserProfile userProfile = DrasavikLoadsApp.getMyProfile();
        boolean isVip = (userProfile != null) ? userProfile.isVip() : false;

        // Contacts are visible if the item or the user is VIP. Otherwise the show-number block
        // appears with a blurred snapshot of the contacts.
        if (mCargoItem.isVip() || isVip) {
            mContactInfoBlockLayout.setVisibility(View.VISIBLE);
            mShowNumberLayout.setVisibility(View.GONE);
        } else {
            mShowNumberLayout.setVisibility(View.VISIBLE);

            if (getView() != null) {
                final View view = getView();

                // INVISIBLE rather than GONE keeps the block laid out, so the posted runnable can
                // still capture it before hiding it.
                mContactInfoBlockLayout.setVisibility(View.INVISIBLE);

                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view.getContext() != null) {
                            // Captures the contact layout at radius 10 and sampling 2 into the
                            // image view; the real block is hidden right after.
                            Blurry.with(view.getContext())
                                    .radius(10)
                                    .sampling(2)
                                    .capture(mContactInfoLayout)
                                    .into(mBlurredContactsImage);
                        }
                        mContactInfoBlockLayout.setVisibility(View.GONE);
                    }
                });

            } else {
                mContactInfoBlockLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes fixed distance and time strings; setRouteInfo calls this only after blurring both
     * fields.
     */
    private void setupRouteFakeInfo() {
        mRouteDistanceInfo.setText("  2 457 km");
        mRouteTimeInfo.setText("  2d. 6h. 45 min");
    }

    /**
     * Any failure, including a null mDirectionInfo or an empty route or leg list, clears the
     * matching field through its catch block instead of crashing.
     */
    private void setupRouteInfo() {

        try {
            // The first leg's distance value is divided by 1000 and rounded up. Example: 12001
            // becomes 12.001 and then 13.
            String distanceInfo = getString(R.string.route_distance_template, (int) Math.ceil(mDirectionInfo.getRoutes().get(0).getLegs().get(0).getDistance().getValue() / 1000.0));
            mRouteDistanceInfo.setText(distanceInfo);
        } catch (Exception e) {
            mRouteDistanceInfo.setText("");
        }

        try {
            // The duration is split into three parts, shown with the day, hour and minute
            // templates. Zero parts are skipped and the rest are joined with spaces.
            int[] splittedTime = TimeUtils.splitTime(mDirectionInfo.getRoutes().get(0).getLegs().get(0).getDuration().getValue());
            List<String> timeInfoParts = new ArrayList<>(3);
            if (splittedTime[0] != 0) {
                timeInfoParts.add(getString(R.string.days_template, splittedTime[0]));
            }
            if (splittedTime[1] != 0) {
                timeInfoParts.add(getString(R.string.hours_template, splittedTime[1]));
            }
            if (splittedTime[2] != 0) {
                timeInfoParts.add(getString(R.string.minutes_template, splittedTime[2]));
            }
            // A duration whose parts are all zero still shows a zero-minute label instead of an
            // empty string.
            if (splittedTime[0] == 0 && splittedTime[1] == 0 && splittedTime[2] == 0) {
                timeInfoParts.add(getString(R.string.minutes_template, 0));
            }

            String timeInfo = TextUtils.join(" ", timeInfoParts);
            mRouteTimeInfo.setText(timeInfo);
        } catch (Exception e) {
            mRouteTimeInfo.setText("");
        }

    }

    private void openMenu() {
        if (mCargoItem.isFaved()) {
            mMenuAddToFavorites.setText(getString(R.string.remove_from_favorites));
        } else {
            mMenuAddToFavorites.setText(getString(R.string.add_to_favorites));
        }

        // Alpha is reset to 0 before the 175 ms fade-in, so each opening starts fully transparent.
        mMenuPopup.setAlpha(0);
        mMenuPopup.animate().alpha(1).setDuration(175).setInterpolator(new DecelerateInterpolator()).start();
        mMenuPopup.setVisibility(View.VISIBLE);
    }

    private void closeMenu() {
        mMenuPopup.animate().alpha(0).setDuration(150).setInterpolator(new AccelerateInterpolator()).start();
        // The 170 ms delay outlasts the 150 ms fade-out, so the popup goes GONE only after it is
        // invisible. Until then isMenuOpened still reports it open.
        mMenuPopup.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMenuPopup.setVisibility(View.GONE);
            }
        }, 170);
    }

    private boolean isMenuOpened() {
        return mMenuPopup.getVisibility() == View.VISIBLE;
    }

    /**
     * Builds the analytics payload; it is null when there is no item. Appending an empty string
     * turns each value, including a null one, into its string form.
     */
    private MixpanelCargoReport createReport() {
        MixpanelCargoReport report = new MixpanelCargoReport();
        if (mCargoItem == null) {
            return null;
        }
        report.cargoId = mCargoItem.getId() + "";
        report.route = mCargoItem.getFromToAddress() + "";
        // Contact fields stay unset when the item has no contacts.
        if (mCargoItem.getContacts() != null) {
            report.companyName = mCargoItem.getContacts().getCompanyName() + "";
            report.phone = mCargoItem.getContacts().getPhoneMobile() + "";
            report.contactName = mCargoItem.getContacts().getContactName() + "";
        }
        return report;
    }

    public void newSearch() {
        if (mActionsListener != null) {
            mActionsListener.onRequestNewSearch(this);
        }
    }

    /**
     * Handler posts on the calling thread's looper. The flag is set one second later, so a resume
     * within that first second does not open the feedback dialog.
     */
    private void waitForCallResult() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mWaitForCallResult = true;
            }
        }, 1000);
    }

    public void report() {
        PostCallFeedbackDialog postCallFeedbackDialog = new PostCallFeedbackDialog(getContext(), createReport(), mCargoItem, 2);
        postCallFeedbackDialog.show();
    }

    /**
     * The shared text is a fixed resource string, shown through a chooser titled with the
     * share_with string; no data from the cargo item is included.
     */
    public void share() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");

        String body = getResources().getString(R.string.share_text);
        String sub = getResources().getString(R.string.share_with);

        intent.putExtra(Intent.EXTRA_TEXT, body);

        startActivity(Intent.createChooser(intent, sub));
    }

    /**
     * A non-VIP item leads to payments. For a VIP item, a phone number that normalizes to null
     * does nothing. Without the CALL_PHONE permission, the permission is requested with code 123,
     * and onRequestPermissionsResult calls this method again if it is granted.
     */
    private void call() {
        if (!mCargoItem.isVip()) {
            AmplitudeAPI.track("Hooked Vip", new MixpanelVipReport("Click Cargo Phone"));
            PaymentsActivity.start(this, 1);
        } else {
            String phone = MiscUtils.normalizePhoneNumber(mCargoItem.getContacts().getPhoneMobile());

            if (phone != null) {
                if (ContextCompat.checkSelfPermission(getLifecycleActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 123);
                } else {
                    // The call is recorded on the server, on the local item, in the cache and with
                    // the listener before the dialer opens.
                    CargoApi.phoneCargo(new EmptyResponseObserver(getContext()), new FaveForm(mCargoItem.getId()));
                    mCargoItem.setIsPhoned("1");
                    CargoManager.getInstance().update(mCargoItem);
                    if (mActionsListener != null) {
                        mActionsListener.onPhoned(this);
                    }
                    if (getLifecycleActivity() != null) {
                        AmplitudeAPI.track("Send Cargo Phone", createReport());
                        ActivityUtils.startDefaultDialActivity(getLifecycleActivity(), phone);
                        waitForCallResult();
                    }
                }
            }

        }
    }

    /**
     * Opens a skype: URI with the contact's Skype name and starts waiting for the call result. A
     * non-VIP item only shows a toast. If no activity handles the URI, the exception is caught and
     * nothing else happens.
     */
    public void callSkype() {
        if (!mCargoItem.isVip()) {
            Toast.makeText(getContext(), "Calling via Skype, when user is not VIP!", Toast.LENGTH_SHORT).show();
            return;
        }

        try {

            AmplitudeAPI.track("Send Cargo Skype");
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("skype:" + mCargoItem.getContacts().getSkype()));
            startActivity(intent);
            waitForCallResult();
        } catch (ActivityNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Only a granted first result for request code 123 retries the call; denial leaves the
        // screen unchanged.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 123) {
                call();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Google service type sets up the two Yandex banner views, and any other type sets up
        // the two Huawei banner views. The unused pair is made INVISIBLE, so it keeps its layout
        // space.
        if (servicesIs().equals("Google")) {
            bannerView1.setVisibility(View.INVISIBLE);
            bannerView2.setVisibility(View.INVISIBLE);
            AdsSettings.setYandexBanner(bannerAdViewYandex, "YANDEX_BANNER_AD_UNIT_ID");
            AdsSettings.setYandexBanner(bannerAdViewYandex2, "YANDEX_BANNER_AD_UNIT_ID");
        } else {
            bannerAdViewYandex.setVisibility(View.INVISIBLE);
            bannerAdViewYandex2.setVisibility(View.INVISIBLE);
            AdsSettings.setHuaweiBanner(bannerView1, "HUAWEI_BANNER_AD_ID");
            AdsSettings.setHuaweiBanner(bannerView2, "HUAWEI_BANNER_AD_ID");
        }
        initBanner();
    }

    /**
     * Loads the in-app banner image with Picasso and makes it open a fixed store link through
     * BannerUtils.
     */
    private void initBanner(){
        Picasso.get()
                .load(R.drawable.banner_details)
                .into(bannerIV);

        bannerIV.setOnClickListener(v -> BannerUtils.openUrl(requireContext(),"https://play.google.com/store/apps/details?id=com.as.drasavik.drasavik&referrer=utm_source%3Dotborta%26utm_campaign%3Dfreight"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each call destroys one Yandex banner together with the matching Huawei banner.
        AdsSettings.destroyBanners(bannerAdViewYandex, bannerView1);
        AdsSettings.destroyBanners(bannerAdViewYandex2, bannerView2);
    }

    /**
     * Callbacks the host receives after a call is placed, after the favorite flag is switched
     * (with its new value) and when the menu asks for a new search.
     */
    public interface ActionsListener {
        void onPhoned(CargoDetailsFragment fragment);

        void onFaved(CargoDetailsFragment fragment, boolean faved);

        void onRequestNewSearch(CargoDetailsFragment fragment);
    }
}
