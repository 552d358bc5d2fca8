/*
 * Shows one cargo item in the cargo details layout and lets the user call about it, share, or send
 * a report. newInstance stores the item as a serializable argument, and onCreate reads it back
 * into mCargoItem and takes a sequence number from a static counter. onCreateView inflates the
 * layout, binds the annotated views with ButterKnife and attaches the click listeners. The call
 * button, the mobile phones button and the menu call item all go through call(), which notifies
 * the server, marks the item as phoned in the local store and opens the dialer.
 */
package com.drasavik.loads.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.dialog.PostCallFeedbackDialog;
import com.drasavik.loads.persistence.CargoManager;
import com.drasavik.loads.rest.api.CargoApi;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.model.CargoItem;
import com.drasavik.loads.rest.model.FaveForm;
import com.drasavik.loads.rest.model.google.direction.DirectionResponse;
import com.drasavik.loads.utils.ActivityUtils;
import com.drasavik.loads.utils.MiscUtils;
import com.drasavik.loads.utils.ViewUtils;
import com.drasavik.loads.view.EmptyClickListener;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * call() dereferences mCargoItem, so the fragment should be created through newInstance with a
 * non-null item.
 */
public class TestFragment extends Fragment {

    /**
     * Returns null while the fragment is not attached to an activity; call() checks for that
     * before dialing.
     */
    public androidx.fragment.app.FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * Shared by every instance in the process and incremented in each onCreate, so the first
     * instance gets 1, the next 2, and a recreated fragment takes a new number.
     */
    private static int sFragmentIndex = 1;
    private int fragmentId;
    // Unused 5 MB buffer held for the fragment's lifetime
    private byte[] array = new byte[1024*1024*5];
    /**
     * The same key is used to write the item in newInstance and to read it in onCreate.
     */
    private static final String CARGO_ITEM_KEY = "cargo";
    @BindView(R.id.actions_info_layout)
    View mActionsInfoLayout;
    private CargoDetailsFragment.ActionsListener mActionsListener;
    @BindView(R.id.back_btn)
    View mBackBtn;
    @BindView(R.id.call_btn)
    View mCallBtn;
    @BindView(R.id.call_committed)
    View mCallCommited;
    @BindView(R.id.call_skype_btn)
    View mCallSkypeBtn;
    @BindView(R.id.cargo_car_info)
    TextView mCargoCarInfo;
    @BindView(R.id.cargo_description_container)
    View mCargoDescriptionContainer;
    @BindView(R.id.cargo_description_text)
    TextView mCargoDescriptionText;
    private CargoItem mCargoItem;
    @BindView(R.id.cargo_name)
    TextView mCargoName;
    @BindView(R.id.cargo_pack_info)
    TextView mCargoPackInfo;
    @BindView(R.id.cargo_size_info)
    TextView mCargoSizeinfo;
    @BindView(R.id.company_name)
    TextView mCompanyName;
    @BindView(R.id.contact_info_progress)
    View mContactInfoProgress;
    private DirectionResponse mDirectionInfo;
    @BindView(R.id.email_layout)
    View mEmailLayout;
    @BindView(R.id.email_text)
    TextView mEmailText;
    @BindView(R.id.error_layout)
    ViewGroup mErrorLayout;
    @BindView(R.id.from_city_text)
    TextView mFromCityText;
    @BindView(R.id.from_region_text)
    TextView mFromRegionText;
    @BindView(R.id.dash_text)
    TextView mFromToDashText;
    /**
     * Becomes true once the first layout pass has hidden the menu popup.
     */
    private boolean mIsMenuInitialized;
    @BindView(R.id.load_date_text)
    TextView mLoadDateText;
    @BindView(R.id.transport_load_info)
    TextView mLoadInfo;
    @BindView(R.id.progress)
    ProgressBar mLoadingProgress;
    @BindView(R.id.loading_progress)
    ViewGroup mLoadingProgressContainer;
    @BindView(R.id.map_info_progress)
    View mMapInfoProgress;
    @BindView(R.id.map_info_touch_disabler)
    View mMapinfoTouchDisabler;
    private List<LatLng> mMarkers;
    @BindView(R.id.menu_add_to_favorites)
    TextView mMenuAddToFavorites;
    @BindView(R.id.menu_btn)
    View mMenuBtn;
    @BindView(R.id.menu_call)
    View mMenuCallBtn;
    @BindView(R.id.menu_new_search)
    View mMenuNewSearchBtn;
    @BindView(R.id.menu_popup)
    View mMenuPopup;
    @BindView(R.id.menu_report)
    View mMenuReportBtn;
    @BindView(R.id.menu_share)
    View mMenuShareBtn;
    @BindView(R.id.menu_stub)
    View mMenuStub;
    @BindView(R.id.mobile_phones_btn)
    View mMobilePhonesBtn;
    @BindView(R.id.mobile_phones)
    TextView mMobilePhonesText;
    @BindView(R.id.order_number_text)
    TextView mOrderNumber;
    @BindView(R.id.order_viewed)
    View mOrderViewed;
    @BindView(R.id.payment_info)
    TextView mPaymentInfo;
    @BindView(R.id.payment_info_container)
    View mPaymentInfoContainer;
    @BindView(R.id.price_text)
    TextView mPriceText;
    @BindView(R.id.route_distance_info)
    TextView mRouteDistanceInfo;
    @BindView(R.id.route_info_layout)
    LinearLayout mRouteInfoLayout;
    @BindView(R.id.route_time_info)
    TextView mRouteTimeInfo;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.send_report_btn)
    View mSendReportBtn;
    @BindView(R.id.share_this_order_btn)
    View mShareThisOrderBtn;
    @BindView(R.id.skype_text)
    TextView mSkypeText;
    @BindView(R.id.to_city_text)
    TextView mToCityText;
    @BindView(R.id.to_region_text)
    TextView mToRegionText;
    @BindView(R.id.transport_others_info)
    TextView mTransportOthersInfo;
    @BindView(R.id.transport_body_info)
    TextView mTrasnportBodyInfo;
    @BindView(R.id.transport_unload_info)
    TextView mUnloadInfo;
    @BindView(R.id.user_avatar)
    ImageView mUserAvatar;
    @BindView(R.id.user_name)
    TextView mUserName;
    /**
     * One listener serves all five menu items and dispatches on the id of the clicked view; any
     * other id falls to the default case and does nothing.
     */
    private View.OnClickListener mMenuItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.menu_add_to_favorites: {
                    // Writes the current item through the CargoManager singleton.
                    CargoManager.getInstance().update(mCargoItem);
                    CargoDetailsFragment.ActionsListener listener = mActionsListener;
                    break;
                }
                case R.id.menu_call:
                    call();
                    break;
                case R.id.menu_new_search:
                    newSearch();
                    break;
                case R.id.menu_report:
                    report();
                    break;
                case R.id.menu_share:
                    share();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The item travels as a Serializable in the argument bundle, so the fragment receives a
     * deserialized copy when the arguments are restored.
     */
    public static TestFragment newInstance(CargoItem item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CARGO_ITEM_KEY, item);
        TestFragment fragment = new TestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Post-increment: the first onCreate in a process stores 1 and leaves the counter at 2.
        fragmentId = sFragmentIndex++;
        // Without arguments mCargoItem stays null, and call() would then fail on its first line.
        if (getArguments() != null) {
            mCargoItem = (CargoItem) getArguments().getSerializable(CARGO_ITEM_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here because the fragment manager adds it
        // itself.
        View v = inflater.inflate(R.layout.fragment_cargo_details, container, false);
        ButterKnife.bind(this, v);
        // Setting a click listener makes the root view clickable, so taps on its empty areas are
        // consumed rather than passed to views behind the fragment.
        v.setOnClickListener(new EmptyClickListener());
        // Hide the menu popup once after its first layout pass
        mMenuPopup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!mIsMenuInitialized) {
                    mMenuPopup.setVisibility(View.GONE);
                    mIsMenuInitialized = true;
                }
                // The listener removes itself after its first call, so later layout passes cannot
                // hide a popup the user has opened.
                ViewUtils.removeOnGlobalLayoutListener(mMenuPopup, this);
            }
        });
        mCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call();
            }
        });
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLifecycleActivity().onBackPressed();
            }
        });
        mMenuCallBtn.setOnClickListener(mMenuItemClickListener);
        mMenuShareBtn.setOnClickListener(mMenuItemClickListener);
        mMenuReportBtn.setOnClickListener(mMenuItemClickListener);
        mMenuAddToFavorites.setOnClickListener(mMenuItemClickListener);
        mMenuNewSearchBtn.setOnClickListener(mMenuItemClickListener);
        // Consumes taps on this overlay so that they do not reach the views under it.
        mMapinfoTouchDisabler.setOnClickListener(new EmptyClickListener());
        mShareThisOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
        mMobilePhonesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call();
            }
        });
        mSendReportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                report();
            }
        });
        return v;
    }

    private void waitForCallResult() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {}
        }, 1000L);
    }

    public void report() {
        // Opens the same feedback dialog as openPostCallDialog for the current item, but passes 2
        // instead of 1 as the last argument.
        new PostCallFeedbackDialog(getContext(), null, mCargoItem, 2).show();
    }

    private void openPostCallDialog() {
        new PostCallFeedbackDialog(getContext(), null, mCargoItem, 1).show();
    }

    public void share() {
        // This action string is the platform's send action; only a fixed resource text is shared,
        // not any field of the cargo item, and the system chooser lets the user pick the target
        // app.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        String shareText = getResources().getString(R.string.share_text);
        String chooserTitle = getResources().getString(R.string.share_with);
        intent.putExtra("android.intent.extra.TEXT", shareText);
        startActivity(Intent.createChooser(intent, chooserTitle));
    }

    private void call() {
        // The order matters: the server is told about the call using the item id, then the item is
        // flagged with "1" and saved locally, and only after that does the dialer open. If the
        // fragment is detached, the server call and the local update still happen, but nothing is
        // tracked and no dialer opens.
        CargoApi.phoneCargo(new EmptyResponseObserver(getContext()), new FaveForm(mCargoItem.getId()));
        mCargoItem.setIsPhoned("1");
        CargoManager.getInstance().update(mCargoItem);
        if (getLifecycleActivity() != null) {
            // Sends an Amplitude event named Send Cargo Phone with no properties.
            AmplitudeAPI.track("Send Cargo Phone", null);
            // The contact's mobile number is normalized before it is handed to the default dial
            // activity.
            ActivityUtils.startDefaultDialActivity(getLifecycleActivity(), MiscUtils.normalizePhoneNumber(mCargoItem.getContacts().getPhoneMobile()));
            waitForCallResult();
        }
    }

    public void newSearch() {}
}
