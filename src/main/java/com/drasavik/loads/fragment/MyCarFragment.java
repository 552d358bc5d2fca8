/*
 * Shows the driver's own car card, with its status, direction, rate, car parameters and note, all
 * drawn from one CarParamsResponse that is loaded when the view is created and then kept in
 * mCarParamsResponse. Each section shows either a hint or filled-in info. Editing opens a form
 * fragment over R.id.fragment_container under a shared back-stack name, and the form's callback
 * redraws the section and, for direction, car and note, also writes into the cached response. The
 * status depends on VIP: non-VIP users always see status "3" and are sent to payments when they
 * tap it, while VIP users read the status from the response and change it through a dialog. GPS
 * availability is observed between onResume and onPause; it toggles a prompt container and
 * re-applies the status, and the host activity must implement Navigator.
 */
package com.drasavik.loads.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.loads.R;
import com.drasavik.loads.activity.Navigator;
import com.drasavik.loads.activity.PaymentsActivity;
import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.dialog.ChangeStatusDialog;
import com.drasavik.loads.fragment.form.MyCarFormFragment;
import com.drasavik.loads.fragment.form.MyNoteFragment;
import com.drasavik.loads.model.mixpanel.MixpanelVipReport;
import com.drasavik.loads.rest.api.CarApi;
import com.drasavik.loads.rest.api.observers.CarParamsObserver;
import com.drasavik.loads.rest.api.observers.SimpleContextObserver;
import com.drasavik.loads.rest.model.CarParamsField;
import com.drasavik.loads.rest.model.CarParamsResponse;
import com.drasavik.loads.rest.model.UserProfile;
import com.drasavik.loads.utils.ContextUtils;
import com.drasavik.loads.utils.FormatUtils;
import com.drasavik.loads.utils.MiscUtils;
import com.drasavik.loads.utils.ObservableUtils;
import com.drasavik.loads.utils.TimeUtils;
import com.drasavik.loads.view.EmptyClickListener;

import java.util.ArrayList;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class MyCarFragment extends BaseFragment  {

    /**
     * Back-stack name given to every editor form this fragment pushes, so navigateTo can pop all
     * open editors in one call.
     */
    private static final String EDIT_FORM_TAG = "edit_form_tag";

    @BindView(R.id.change_my_status_btn) View mChangeMyStatusBtn;
    @BindView(R.id.edit_my_car_btn) View mEditMyCarBtn;
    @BindView(R.id.edit_my_direction_btn) View mEditMyDirection;
    @BindView(R.id.edit_rate_price) View mEditRatePrice;
    @BindView(R.id.edit_note_btn) View mEditNoteBtn;
    @BindView(R.id.menu_popup) View mMenuPopup;
    @BindView(R.id.menu_btn) View mMenuBtn;
    @BindView(R.id.upload_date_text) TextView mUploadDateText;
    @BindView(R.id.from_to_text) TextView mFromToText;
    @BindView(R.id.load_types_info) TextView mLoadTypesInfo;
    @BindView(R.id.base_car_info) TextView mBasrCarInfo;
    @BindView(R.id.other_car_info) TextView mOtherCarInfo;
    @BindView(R.id.with_nds_text) View mWithNds;
    @BindView(R.id.currency_type_text) TextView mCurrencyTypeText;
    @BindView(R.id.price_text) TextView mPriceText;
    @BindView(R.id.my_status_container) ViewGroup mMyStatusContainer;
    @BindView(R.id.enable_gps_btn) View mGpsBtn;
    @BindView(R.id.my_note_text) TextView mMyNoteText;
    @BindView(R.id.edit_note_text) TextView mEditNoteText;
    @BindView(R.id.text_geolocation_prompt) TextView mGeolocationPromptText;

    @BindView(R.id.my_direction_hint) View mMyDirectionHint;
    @BindView(R.id.my_direction_info) View mMyDirectionInfo;
    @BindView(R.id.my_rate_price_hint) View mMyRatePriceHint;
    @BindView(R.id.my_rate_price_info) View mMyRatePriceInfo;
    @BindView(R.id.my_car_hint) View mMyCarHint;
    @BindView(R.id.my_car_info) View mMyCarInfo;
    @BindView(R.id.enable_gps_container) ViewGroup mGpsContainer;

    /**
     * Null until the first CarParamsObserver emission arrives; updateStatus, editNote and the
     * editor callbacks check for null because GPS, profile and user events can come before the
     * load finishes.
     */
    private CarParamsResponse mCarParamsResponse;
    /**
     * Exists only between onResume and onPause; a new subscription is made on each resume.
     */
    private Subscription mGpsStatusSubscription;
    private Subscription mSubscription;
    /**
     * Snapshot taken in onCreate, then refreshed by the profile-change observer registered in
     * onResume.
     */
    private boolean isVip;
    /**
     * Set in onAttach and cleared in onDetach, so navigateToSearch checks it for null.
     */
    private Navigator mNavigator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement Navigator; any other host fails at attach time with a
        // RuntimeException.
        if(context instanceof  Navigator) {
            mNavigator = (Navigator) context;
        } else {
            throw new RuntimeException("Context should implement Navigator!");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isVip = DrasavikLoadsApp.getMyProfile().isVip();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_car, container, false);
        root.setOnClickListener(new EmptyClickListener());
        // Binding happens before the listeners below are set, so the menu_btn listener set further
        // down replaces the one ButterKnife attaches for the @OnClick(R.id.menu_btn) method; with
        // this order a tap on menu_btn opens the drawer.
        ButterKnife.bind(this, root);
        mEditMyDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editMyDirection();
            }
        });
        mChangeMyStatusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeMyStatus();
            }
        });

        mEditRatePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editMyRatePrice();
            }
        });
        mEditMyCarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editMyCar();
            }
        });
        mMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainContext().openDrawer();
            }
        });

        mEditNoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNote();
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The response arrives asynchronously; each emission replaces the cached response and
        // redraws every section through init(). The subscription is kept so onDetach can cancel
        // it.
        mSubscription = CarApi.getCarParameters(new CarParamsObserver(getContext()){
            @Override
            public void onNext(CarParamsResponse carParamsResponse) {
                super.onNext(carParamsResponse);
                mCarParamsResponse = carParamsResponse;
                init();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        final Context context = getContext();
        // Asks for location permission on every resume while it is missing; enableGps sends the
        // user to app settings instead when they tap the GPS button.
        if(!ContextUtils.checkLocationPermissions(context)) {
            ContextUtils.requestLocationPermissions(getLifecycleActivity());
        }
        // Each availability emission shows or hides the GPS prompt and then re-applies the status.
        // updateStatus returns early if the car parameters have not loaded yet.
        mGpsStatusSubscription =
                ObservableUtils.createGpsStatusObservable(context)
                            .subscribe(new Action1<ObservableUtils.AvailabilityStatus>() {
                                @Override
                                public void call(ObservableUtils.AvailabilityStatus availabilityStatus) {
                                    switch (availabilityStatus) {
                                        case READY_TO_USE:
                                            hideGpsContainer();
                                            break;
                                        case NOT_READY_TO_USE:
                                            showGpsContainer();
                                            break;
                                    }
                                    updateStatus();
                                }
                            });
        // Tracks VIP changes while the fragment is shown. For example, a user who becomes VIP has
        // their status recomputed from the response instead of being forced to "3".
        addSubscription(DrasavikLoadsApp.subscribeOnProfileChanges(new SimpleContextObserver<UserProfile>() {
            @Override
            public void onNext(UserProfile userProfile) {
                isVip = userProfile.isVip();
                updateStatus();
            }
        }));
    }

    @OnClick(R.id.menu_btn)
    public void onOptionsClicked() {
        openMenu();
    }

    @OnClick(R.id.base_fragment_container)
    public void onOutsideMenuClick() {
        closeMenu();
    }

    /**
     * Handles the popup menu items; the menu is closed after every choice, including after
     * navigating to search.
     */
    @OnClick({R.id.menu_change_status, R.id.menu_change_direction, R.id.menu_change_rate, R.id.menu_change_car, R.id.menu_open_search})
    public void onOptionsClicked(View v) {
        switch (v.getId()) {
            case R.id.menu_change_car:
                editMyCar();
                break;
            case R.id.menu_change_status:
                changeMyStatus();
                break;
            case R.id.menu_change_rate:
                editMyRatePrice();
                break;
            case R.id.menu_change_direction:
                editMyDirection();
                break;
            case R.id.menu_open_search:
                navigateToSearch();
                break;
        }
        closeMenu();
    }

    @OnClick(R.id.enable_gps_btn)
    public void onEnableGpsButtonClick() {
        enableGps();
    }

    @Override
    public void onPause() {
        // Pairs with the subscription created in onResume; the field is cleared so the next resume
        // starts fresh.
        if(!mGpsStatusSubscription.isUnsubscribed()) {
            mGpsStatusSubscription.unsubscribe();
        }
        mGpsStatusSubscription = null;
        super.onPause();
    }

    @Override
    public void onDetach() {
        if(mSubscription!=null) {
            mSubscription.unsubscribe();
        }
        mNavigator = null;
        // Reloads the car parameters through CarApi as the fragment leaves, after the local
        // request subscription has been cancelled.
        CarApi.loadCarParameters(getContext());
        super.onDetach();
    }

    @Override
    public boolean canNavigateTo(String name) {
        // Lists the four routes this fragment accepts; navigateTo handles exactly these names.
        return "car/overview".equals(name) || "car/direction".equals(name) || "car/rate".equals(name) || "car/params".equals(name);
    }

    @Override
    public void navigateTo(String name, Map<String, String> params) {
        FragmentManager fm = getLifecycleActivity().getSupportFragmentManager();
        // Pops every stacked editor pushed under EDIT_FORM_TAG, inclusive, before opening the
        // requested one, so editors do not pile up; "car/overview" does nothing beyond this pop.
        fm.popBackStackImmediate(EDIT_FORM_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        switch (name) {
            case "car/overview":
                break;
            case "car/direction":
                editMyDirection();
                break;
            case "car/rate":
                editMyRatePrice();
                break;
            case "car/params":
                editMyCar();
                break;
        }
    }

    /**
     * Checks permission first: without it the app settings open, with permission but GPS off the
     * GPS settings open, and with both in place nothing happens.
     */
    private void enableGps() {
        Context context = getContext();
        if(!ContextUtils.checkLocationPermissions(context)) {
            ContextUtils.openAppSettings(context);
        } else if(!ContextUtils.checkGpsEnable(context)) {
            ContextUtils.openGpsSettings(context);
        }
    }

    private void showGpsContainer() {
        mGpsContainer.setVisibility(View.VISIBLE);
    }

    private void hideGpsContainer() {
        mGpsContainer.setVisibility(View.GONE);
    }

    /**
     * Picks the status shown. Non-VIP users always get "3". VIP users get the first stored value,
     * or "1" when the list is empty, and in that case "1" is also written back into the response.
     */
    public void updateStatus() {
        if(mCarParamsResponse == null) {
            return;
        }
        // String concatenation with an ArrayList gives its toString(), such as "[2]", or "null"
        // when the list is null; this text is used only in the validity check.
        String carStatus = "" + mCarParamsResponse.getCarStatus().getValue();
        final String statusId;
        if(isVip) {
            ArrayList<Object> statusValues = mCarParamsResponse.getCarStatus().getValue();
            // For example, a VIP user with a stored value list of ["2"] gets statusId "2"; with an
            // empty or null list the user falls to the "1" branch.
            if(MiscUtils.isValidStrign(carStatus) && statusValues != null && !statusValues.isEmpty()) {
                statusId = "" + statusValues.get(0);
            } else {
                ArrayList<Object> values = new ArrayList<>();
                values.add("1");
                mCarParamsResponse.getCarStatus().setValue(values);
                statusId = "1";
            }
        } else {
            statusId = "3";
        }
        setStatus(statusId);
    }

    /**
     * Needs mCarParamsResponse to be non-null, since it is called only from the load callback. It
     * draws status, direction, price, car info and note in that order.
     */
    public void init() {
        updateStatus();
        updateDirection();

            if (mCarParamsResponse.isHavePrice()) {
                mMyRatePriceHint.setVisibility(View.GONE);
                mMyRatePriceInfo.setVisibility(View.VISIBLE);
                mPriceText.setText(mCarParamsResponse.getCargoRatePrice());
                mCurrencyTypeText.setText(mCarParamsResponse.getCurrencyType());
                // The NDS badge is shown only when the field is valid and not "0"; for example "1"
                // shows it, while "0" or an invalid value hides it.
                if (MiscUtils.isValidStrign(mCarParamsResponse.getOffersCarNds()) && (!mCarParamsResponse.getOffersCarNds().equals("0"))) {
                    mWithNds.setVisibility(View.VISIBLE);
                } else {
                    mWithNds.setVisibility(View.GONE);
                }
            } else {
                mMyRatePriceHint.setVisibility(View.VISIBLE);
                mMyRatePriceInfo.setVisibility(View.GONE);
            }

            if(mCarParamsResponse.isHaveCarInfo()) {
                mMyCarInfo.setVisibility(View.VISIBLE);
                mMyCarHint.setVisibility(View.GONE);
                // The base car line needs both labels. If either is missing the view is hidden,
                // and only the editMyCar callback makes it visible again.
                if(MiscUtils.isValidStrign(mCarParamsResponse.getOffersCarTypeLabel())&&MiscUtils.isValidStrign(mCarParamsResponse.getCarTypeLabel())) {
                    mBasrCarInfo.setText(mCarParamsResponse.getOffersCarTypeLabel() + ", " + mCarParamsResponse.getCarTypeLabel());
                } else {
                    mBasrCarInfo.setVisibility(View.GONE);
                }
                mLoadTypesInfo.setText(mCarParamsResponse.getLoadTypes());
                // A failure while building the other-car text is printed and swallowed, leaving
                // that text view as it was, so one bad field does not stop updateNote from
                // running.
                try {
                    mOtherCarInfo.setText(mCarParamsResponse.getOtherCarInfo(getContext()));
                } catch(Exception e) {
                    e.printStackTrace();
                }
            } else {
                mMyCarInfo.setVisibility(View.GONE);
                mMyCarHint.setVisibility(View.VISIBLE);
            }
        updateNote();
    }

    private void updateDirection() {
        if(mCarParamsResponse.isHaveDirection()) {
            String formattedDirection = FormatUtils.formatDirection(mCarParamsResponse.getFormattedCityFromName(), mCarParamsResponse.getFormattedCityToName(), getString(R.string.empty_city_placeholder));
            mFromToText.setText(formattedDirection);
            // Dates are stored as seconds and multiplied by 1000 to get milliseconds. The long
            // literal makes the product long, so a value such as 1,700,000,000 s becomes
            // 1,700,000,000,000 ms without int overflow.
            String dateFromTo = TimeUtils.formatFromToDate(1000l * mCarParamsResponse.getDateFrom(), mCarParamsResponse.getDateTo() * 1000l);
            mUploadDateText.setText(dateFromTo);
            mMyDirectionHint.setVisibility(View.GONE);
            mMyDirectionInfo.setVisibility(View.VISIBLE);
        } else {
            mMyDirectionHint.setVisibility(View.VISIBLE);
            mMyDirectionInfo.setVisibility(View.GONE);
        }
    }

    private void openMenu() {
        // Alpha starts at 0 before the view is made visible, so the popup fades in over 175 ms
        // rather than flashing fully opaque.
        mMenuPopup.setAlpha(0);
        mMenuPopup.animate()
                .alpha(1)
                .setDuration(175)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        mMenuPopup.setVisibility(View.VISIBLE);
    }

    private void closeMenu() {
        mMenuPopup.animate()
                .alpha(0)
                .setDuration(150)
                .setInterpolator(new AccelerateInterpolator())
                .start();
        // The popup is hidden 170 ms later, just after the 150 ms fade-out has finished, so the
        // fade-out can be seen before the view becomes GONE.
        mMenuPopup.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMenuPopup.setVisibility(View.GONE);
            }
        }, 170);
    }

    /**
     * Clears the container and inflates one row for "1", "2" or "3"; any other value leaves the
     * container empty. The status is then written into the response as the first element of its
     * value list. mCarParamsResponse must be non-null.
     */
    public void setStatus(String status) {
        mMyStatusContainer.removeAllViews();
        // Only status "3" shows the geolocation-disabled text; every other status, including
        // unknown ones, shows the enabled text.
        boolean isActiveCar = "3".equals(status);
        switch (status) {
            case "1":
                mMyStatusContainer.addView(LayoutInflater.from(getContext()).inflate(R.layout.row_status_empty, mMyStatusContainer, false));
                break;
            case "2":
                mMyStatusContainer.addView(LayoutInflater.from(getContext()).inflate(R.layout.row_status_part_loaded, mMyStatusContainer, false));
                break;
            case "3":
                mMyStatusContainer.addView(LayoutInflater.from(getContext()).inflate(R.layout.row_status_loaded, mMyStatusContainer, false));
                break;
        }
        mGeolocationPromptText.setText(isActiveCar ? R.string.geolocation_disabled : R.string .geolocation_enabled);
        ArrayList<Object> values = mCarParamsResponse.getCarStatus().getValue();
        // With no stored list, a new one-element list is created and set. Otherwise only index 0
        // is overwritten and any later elements are kept.
        if(values==null || values.size()==0) {
            values = new ArrayList<>();
            values.add(status);
            mCarParamsResponse.getCarStatus().setValue(values);
        } else {
            values.set(0, status);
        }
    }

    private void navigateToSearch() {
        if(mNavigator!=null) {
            mNavigator.navigateTo("search");
        }
    }

    public void editNote() {
        // Falls back to an empty string when the response is missing or the description is
        // invalid, so the note form always gets a non-null value.
        String description=null;
        if(mCarParamsResponse!=null) {
            description = mCarParamsResponse.getDescription();
        }
        if(!MiscUtils.isValidStrign(description)) {
            description = "";
        }
        MyNoteFragment myNoteFragment =
                MyNoteFragment.newInstance(description);
        // Saves the edited note into the cached response and redraws it. If the response is still
        // missing, the edit is dropped.
        myNoteFragment.setOnNoteChangeListener(new MyNoteFragment.OnNoteChangeListener() {
            @Override
            public void onChanged(String newNote) {
                if(mCarParamsResponse == null) {
                    return;
                }
                mCarParamsResponse.setDescription(newNote);
                updateNote();
            }
        });
        getLifecycleActivity().getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.fragment_container, myNoteFragment)
                .addToBackStack(EDIT_FORM_TAG)
                .commit();
    }

    /**
     * Uses isHaveDescription to choose between showing the note in black with the "change" label
     * and showing the gray prompt with the default label.
     */
    public void updateNote() {
        if(mCarParamsResponse.isHaveDescription()) {
            mMyNoteText.setText(R.string.change_my_note);
            mEditNoteText.setText(mCarParamsResponse.getDescription());
            mEditNoteText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMyNoteText.setText(R.string.my_note);
            mEditNoteText.setText(R.string.edit_note_prompt);
            mEditNoteText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_61));
        }
    }
    /**
     * The callback redraws the car section first, even when the response is null, and only then
     * copies the edited values into mCarParamsResponse.
     */
    public void editMyCar() {
        EditMyCarParamsFragment myCarParamsFragment = new EditMyCarParamsFragment();
        myCarParamsFragment.setOnCarParamsChangeListener(new EditMyCarParamsFragment.OnCarParamsChangeListener() {
            @Override
            public void onChanged(MyCarFormFragment source, String baseCarType, String baseCarDetailedType, String typeOfLoadsText, String weight, String volume, String length, String width, String height, boolean hasTir, boolean hasEkmt, String classAdr) {
                mMyCarInfo.setVisibility(View.VISIBLE);
                mMyCarHint.setVisibility(View.GONE);
                if(MiscUtils.isValidStrign(baseCarType)&&MiscUtils.isValidStrign(baseCarDetailedType)) {
                    mBasrCarInfo.setVisibility(View.VISIBLE);
                    mBasrCarInfo.setText(baseCarType + ", " + baseCarDetailedType);
                } else {
                    mBasrCarInfo.setVisibility(View.GONE);
                }
                // A null loads text hides the row, while any non-null text, including an empty
                // one, shows it.
                if(typeOfLoadsText==null) {
                    mLoadTypesInfo.setVisibility(View.GONE);
                } else {
                    mLoadTypesInfo.setText(typeOfLoadsText);
                    mLoadTypesInfo.setVisibility(View.VISIBLE);
                }

                if(mCarParamsResponse == null) {
                    return;
                }
                mCarParamsResponse.setWeight(weight);
                mCarParamsResponse.setV_qube(volume);

                mCarParamsResponse.setOffers_width(width);
                mCarParamsResponse.setOffers_length(length);
                mCarParamsResponse.setOffers_height(height);

                // The booleans are stored as "1"/"0" flags. The ADR field is replaced with an
                // empty CarParamsField, and the ADR class is appended to the text afterwards
                // instead.
                mCarParamsResponse.setOffers_tir(hasTir ? "1" : "0");
                mCarParamsResponse.setOffers_ekmt(hasEkmt ? "1" : "0");
                mCarParamsResponse.setOffers_adr(new CarParamsField());
                String otherCarParamsText = mCarParamsResponse.getOtherCarInfo(getContext());
                // For example, if getOtherCarInfo returns "X" and classAdr is "3", the displayed
                // text becomes "X / ADR 3"; an invalid classAdr leaves "X" unchanged.
                if(MiscUtils.isValidStrign(classAdr)) {
                    otherCarParamsText+=" / ADR " + classAdr;
                }
                mOtherCarInfo.setText(otherCarParamsText);
                mOtherCarInfo.setVisibility(View.VISIBLE);
            }
        });
        getLifecycleActivity().getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.fragment_container, myCarParamsFragment)
                .addToBackStack(EDIT_FORM_TAG)
                .commit();
    }

    /**
     * The callback changes only the displayed price, currency and NDS badge; mCarParamsResponse is
     * not written here, so a later init() draws the price from the stored response.
     */
    public void editMyRatePrice() {
        EditMyRatePriceFragment myRatePriceFragment = new EditMyRatePriceFragment();
        myRatePriceFragment.setOnRatePriceChangedListener(new EditMyRatePriceFragment.OnRatePriceChangedListener() {
            @Override
            public void onRatePriceChanged(String currencyType, String price, boolean withNds) {
                mMyRatePriceHint.setVisibility(View.GONE);
                mMyRatePriceInfo.setVisibility(View.VISIBLE);
                mPriceText.setText(price);
                mCurrencyTypeText.setText(currencyType);
                if(withNds) {
                    mWithNds.setVisibility(View.VISIBLE);
                } else {
                    mWithNds.setVisibility(View.GONE);
                }
            }
        });
        getLifecycleActivity().getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.fragment_container, myRatePriceFragment)
                .addToBackStack(EDIT_FORM_TAG)
                .commit();
    }

    public void changeMyStatus() {
        // Non-VIP users get a tracked "Hooked Vip" event and the payments screen, opened with the
        // argument 3, instead of the status dialog.
        if(!isVip) {
            AmplitudeAPI.track("Hooked Vip", new MixpanelVipReport("Click Change Car Status"));
            PaymentsActivity.start(this, 3);
        } else {
            String status = "1";
            if (mCarParamsResponse == null) {
                return;
            }
            ArrayList<Object> statusValues = mCarParamsResponse.getCarStatus().getValue();
            // Uses the first stored value as the dialog's starting status and falls back to "1"
            // when the list is empty or null; for example, a list of ["3"] opens the dialog with
            // "3".
            if (statusValues != null && !statusValues.isEmpty() && MiscUtils.isValidStrign("" + statusValues)) {
                status = "" + statusValues.get(0);
            }
            new ChangeStatusDialog(getContext(), status, new ChangeStatusDialog.OnStatusChangeListener() {
                @Override
                public void onStatusChanged(String newStatus) {
                    // The chosen status is applied through setStatus, which both redraws the row
                    // and stores the value in the response.
                    setStatus(newStatus);
                }
            }).show();
        }
    }

    public void editMyDirection() {
        ChangeMyDirectionFragment changeMyDirectionFragment=new ChangeMyDirectionFragment();
        changeMyDirectionFragment.setOnDirectionChangeListener(new ChangeMyDirectionFragment.OnDirectionChangeListener() {
            @Override
            public void onDirectionChanged(String cityFrom, String cityTo, long dateFrom, int flexibleDayCount) {
                // The info view is switched on before the null check, so the section shows its
                // info layout even if the edit cannot be stored yet.
                mMyDirectionHint.setVisibility(View.GONE);
                mMyDirectionInfo.setVisibility(View.VISIBLE);
                if(mCarParamsResponse == null) {
                    return;
                }
                mCarParamsResponse.setCity_from_name(cityFrom);
                mCarParamsResponse.setCity_to_name(cityTo);
                // dateFrom is stored exactly as received; updateDirection then multiplies the
                // stored date by 1000 when it formats the dates.
                mCarParamsResponse.setDate_from(dateFrom);
                // The flexible day count is wrapped in a CarParamsField before being stored, and
                // updateDirection then redraws the direction from the updated response.
                mCarParamsResponse.setAdd_day(new CarParamsField(flexibleDayCount));
                updateDirection();
            }
        });
        getLifecycleActivity().getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.fragment_container, changeMyDirectionFragment)
                .addToBackStack(EDIT_FORM_TAG)
                .commit();
    }

}
