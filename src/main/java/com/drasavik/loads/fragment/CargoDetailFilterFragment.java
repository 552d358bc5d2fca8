/*
 * Shows a cargo search filter screen and keeps one CargoSearchForm in step with its inputs,
 * pickers and spinners. Factory methods store a copy of the form and an optional Filter in the
 * arguments, which onCreate reads back. After the view is built, a short delay loads car
 * parameters and recent filters; init then sets up the body-type and load-type spinners and calls
 * refreshForm to fill the fields from the form. City and date pickers write straight into the
 * form. Weight, volume, radius and body type are copied in only when Find runs isAllFieldsCorrect,
 * and then the form is handed to OnFindClickListener.
 */
package com.drasavik.loads.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.adapter.CarParamsAdapter;
import com.drasavik.loads.adapter.SpinnerAdapter;
import com.drasavik.loads.ads.AdsSettings;
import com.drasavik.loads.dialog.DatePickerDialog;
import com.drasavik.loads.fragment.form.MyCarFormFragment;
import com.drasavik.loads.model.mixpanel.MixpanelSearchReport;
import com.drasavik.loads.rest.api.CarApi;
import com.drasavik.loads.rest.api.FiltersApi;
import com.drasavik.loads.rest.api.GeocodeApi;
import com.drasavik.loads.rest.api.observers.CarParamsObserver;
import com.drasavik.loads.rest.api.observers.SimpleContextObserver;
import com.drasavik.loads.rest.model.CarFieldValue;
import com.drasavik.loads.rest.model.CarParamsResponse;
import com.drasavik.loads.rest.model.CargoSearchForm;
import com.drasavik.loads.rest.model.GeocodeResponse;
import com.drasavik.loads.rest.model.LastFiltersResponse;
import com.drasavik.loads.rest.model.filters.Filter;
import com.drasavik.loads.utils.KeyboardUtil;
import com.drasavik.loads.utils.MiscUtils;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.drasavik.loads.utils.SimpleObserver;
import com.drasavik.loads.view.CustomTextInputLayout;
import com.drasavik.loads.view.EmptyClickListener;
import com.drasavik.loads.view.MultiSpinner;
import com.drasavik.loads.view.SpinnerInputLayout;
import com.drasavik.loads.view.typeface.FontTextInputEditText;
import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputEditText;
import com.huawei.hms.ads.banner.BannerView;
import com.yandex.mobile.ads.banner.BannerAdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Most handlers and callbacks read and write mCargoSearchForm in place, so it is the single state
 * shared by the UI, the network callbacks and the listener.
 */
public class CargoDetailFilterFragment extends BaseFragment {

    private static final String KEY_SEARCH_FORM = "SEARCH_FORM";
    private static final String KEY_FILTER = "FILTER";
    /**
     * Pattern for the departure date shown in refreshForm; the date pickers and
     * setDefaultUploadDate build their own formatter with the same pattern.
     */
    private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("d MMM, yyyy");
    /**
     * Search state sent to OnFindClickListener. Dates are kept as epoch seconds in strings, and
     * load types as a comma-separated list of values.
     */
    private CargoSearchForm mCargoSearchForm;
    private OnFindClickListener mOnFindClickListener;
    @BindView(R.id.back_btn) View mBackBtn;
    @BindView(R.id.find_btn) View mFindBtn;
    @BindView(R.id.clear_btn) View mClearBtn;
    @BindView(R.id.from_input) FontTextInputEditText mFromBtn;
    @BindView(R.id.from_holder) CustomTextInputLayout mFromHolder;
    @BindView(R.id.to_input) FontTextInputEditText mToBtn;
    @BindView(R.id.to_holder) CustomTextInputLayout mToHolder;
    @BindView(R.id.loads_type_spinner) MultiSpinner mLoadsTypeSpinner;
    @BindView(R.id.body_type_spinner) Spinner mBodyTypeSpinner;
    @BindView(R.id.from_radius) FontTextInputEditText mFromRadius;
    @BindView(R.id.to_radius) FontTextInputEditText mToRadius;
    @BindView(R.id.from_weight_input) TextInputEditText mFromWeightInput;
    @BindView(R.id.to_weight_input) TextInputEditText mToWeightInput;
    @BindView(R.id.from_volume_input) TextInputEditText mFromVolumeInput;
    @BindView(R.id.to_volume_input) TextInputEditText mToVolumeInput;
    @BindView(R.id.from_departure_text) TextInputEditText mFromDepartureText;
    @BindView(R.id.from_departure_btn) View mFromDepartureBtn;
    @BindView(R.id.last_filters_container) ViewGroup mLastFiltersContainer;
    @BindView(R.id.filter_more) View mFilterMore;
    @BindView(R.id.filter_more_btn) View mFilterMoreBtn;
    @BindView(R.id.filter_more_btn_text) TextView mFilterMoreBtnText;
    @BindView(R.id.category_spinner_layout) SpinnerInputLayout mCategorySpinnerLayout;
    @BindView(R.id.volume_error_text) CustomTextInputLayout mVolumeErrorText;
    @BindView(R.id.weight_error_text) CustomTextInputLayout mWeightErrorText;
    @BindView(R.id.body_type_hint) View mBodyTypeHint;
    @BindView(R.id.load_types_hint) View mLoadTypesHint;
    @BindView(R.id.ad_view)
    AdView adView;
    @BindView(R.id.hw_banner_view_detail_filter)
    BannerView bannerViewFilter;
    @BindView(R.id.filters) View mFilters;
    @BindView(R.id.banner_ad_view_filter)
    BannerAdView bannerAdViewYandex;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    /**
     * Created in init once car parameters arrive; refreshForm uses it without a null check, so
     * refreshForm must not run before init.
     */
    private CarParamsAdapter mBodyTypeAdapter;
    private CarParamsAdapter mLoadTypeAdapter;
    private CarParamsResponse mCarParamsResponse;
    /**
     * Spinner position of the body type. isAllFieldsCorrect sets it from the spinner, init and
     * refreshForm apply it, and clearFilters resets it to null.
     */
    private Integer mBodySelection;
    /**
     * Holds load-type values after refreshForm parses the form, and spinner positions after init
     * converts them or the multi-spinner reports a choice.
     */
    private List<Integer> mSelectedLoadtypes;
    private SpinnerAdapter mCategoryAdapter;
    /**
     * Category index from setCategory; the delayed runnable in onViewCreated applies it once the
     * spinner exists.
     */
    private int mSelectedCategory;
    /**
     * Recent filters from the server, shown as rows by initLastFilters and cut to at most 10
     * entries.
     */
    private List<Filter> mLastFilters;
    private boolean mIsUserChangedDefaultValues;

    public void setOnFindClickListener(OnFindClickListener onFindClickListener) {
        mOnFindClickListener = onFindClickListener;
    }

    /**
     * Receives a search report and then the finished form when Find passes validation.
     */
    public interface OnFindClickListener{
        void onFindClick(CargoSearchForm form);
        void onCreatedMixpanelEvent(MixpanelSearchReport report2mix);

    }

    public static CargoDetailFilterFragment newInstance() {
        return newInstance(new CargoSearchForm(), null);
    }

    public static CargoDetailFilterFragment newInstance(CargoSearchForm searchForm) {
        return newInstance(searchForm, null);
    }

    public static CargoDetailFilterFragment newInstance(Filter filter) {
        return newInstance(new CargoSearchForm(), filter);
    }

    /**
     * @see CargoDetailFilterFragment.Builder
     */
    public static CargoDetailFilterFragment newInstance(CargoSearchForm searchForm, Filter filter) {
        // The form is copied before it is put into the Bundle, so later changes to the caller's
        // object do not reach this fragment. The Filter is stored as a Serializable and may be
        // null.
        CargoDetailFilterFragment fragment = new CargoDetailFilterFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_SEARCH_FORM, new CargoSearchForm(searchForm));
        args.putSerializable(KEY_FILTER, filter);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fluent alternative to the newInstance overloads. Without setCargoForm it builds with an
     * empty form, and without setFilter it builds with a null filter.
     */
    public static class Builder {
        private CargoSearchForm mCargoItem;
        private Filter mFilter;


        public Builder() {
            mCargoItem = new CargoSearchForm();
        }

        /**
         * Copies the given form, so changes made after this call do not reach the built fragment.
         */
        public Builder setCargoForm(CargoSearchForm cargoItem) {
            mCargoItem = new CargoSearchForm(cargoItem);
            return this;
        }

        public Builder setFilter(Filter filter) {
            mFilter = filter;
            return this;
        }

        public CargoDetailFilterFragment build() {
            return CargoDetailFilterFragment.newInstance(mCargoItem, mFilter);
        }
    }

    /**
     * Reads the arguments back into the working form. A missing form falls back to an empty one,
     * and a stored Filter is applied before any view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mCargoSearchForm = args.getParcelable(KEY_SEARCH_FORM);
            if (mCargoSearchForm == null) {
                mCargoSearchForm = new CargoSearchForm();
            }
            else {
                // Any form present in the arguments sets this flag. Every newInstance path stores
                // one, so it starts true on those paths; only clearField resets it.
                mIsUserChangedDefaultValues = true;
            }
            Filter filter = (Filter) args.getSerializable(KEY_FILTER);
            if (filter != null) {
                // Views are not bound yet, so applyFilter only fills the form's city names and
                // place IDs; refreshForm shows them later.
                applyFilter(filter);
            }
        }
        else {
            mCargoSearchForm = new CargoSearchForm();
        }
        // Paired with enableMenu in onDetach, so the main menu stays disabled for as long as this
        // screen is attached.
        getMainContext().disableMenu();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getMainContext().enableMenu();
    }

    /**
     * Safe to call before the view exists: the index is stored and reapplied by the delayed
     * runnable in onViewCreated.
     */
    public void setCategory(int category) {
        mSelectedCategory = category;
        if (mCategorySpinnerLayout != null) {
            mCategorySpinnerLayout.getSpinner().setSelection(mSelectedCategory);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cargo_detail_filter, container, false);
        ButterKnife.bind(this, view);
        // A click listener that does nothing keeps taps from falling through to views under this
        // fragment.
        view.setOnClickListener(new EmptyClickListener());

        // The order of these labels is fixed: the selection listener and refreshForm map positions
        // 1 to 4 to only_new, viewed, phoned and faved, and position 0 to all cargo.
        mCategoryAdapter = new SpinnerAdapter(getContext(), R.layout.row_spinner_drop_down_item_16sp, new String[] {
                getString(R.string.all_cargo),
                getString(R.string.only_new),
                getString(R.string.viewed),
                getString(R.string.phoned),
                getString(R.string.favorites)
        });
        mCategoryAdapter.setDropDownViewResource(R.layout.item_spinner);
        mCategorySpinnerLayout.setSpinnerAdapter(mCategoryAdapter);
        // Exactly one of the four category flags ends up as "1". All four are cleared first, so
        // position 0 leaves them all null. For example, picking position 3 sets only phoned to
        // "1".
        mCategorySpinnerLayout.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The tag set just below makes the first selection event return early and clear
                // the tag. Spinners fire onItemSelected once during initial layout, and without
                // the skip that event would wipe the category flags the form arrived with.
                if ("SkipFireOnSelected".equals(parent.getTag())) {
                    parent.setTag(null);
                    return;
                }
                mCargoSearchForm.only_new = null;
                mCargoSearchForm.viewed = null;
                mCargoSearchForm.phoned = null;
                mCargoSearchForm.faved = null;
                switch (position) {
                    case 1: {
                        mCargoSearchForm.only_new = "1";
                        break;
                    }
                    case 2: {
                        mCargoSearchForm.viewed = "1";
                        break;
                    }
                    case 3: {
                        mCargoSearchForm.phoned = "1";
                        break;
                    }
                    case 4: {
                        mCargoSearchForm.faved = "1";
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mCategorySpinnerLayout.getSpinner().setTag("SkipFireOnSelected");

        // Keyboard errors are caught so that the back navigation below still runs.
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    KeyboardUtil.hideSoftKeyboard(getContext(), getView());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                getLifecycleActivity().onBackPressed();
            }
        });
        mFromBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is added on the back stack by pickCity. onPicked pops it with
                // onBackPressed, then writes the place ID and name into the form and the field.
                pickCity(new PickCityFragment.OnCityPickListener() {
                    @Override
                    public void onPicked(String placeId, String cityName) {
                        try {
                            getLifecycleActivity().onBackPressed();
                            KeyboardUtil.hideSoftKeyboard(getContext(), getView());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mCargoSearchForm.place_id_from = placeId;
                        mCargoSearchForm.city_name_from = cityName;
                        mFromBtn.setText(cityName);
                    }
                });
            }
        });
        mToBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickCity(new PickCityFragment.OnCityPickListener() {
                    @Override
                    public void onPicked(String placeId, String cityName) {
                        try {
                            getLifecycleActivity().onBackPressed();
                            KeyboardUtil.hideSoftKeyboard(getContext(), getView());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mCargoSearchForm.place_id_to = placeId;
                        mCargoSearchForm.city_name_to = cityName;
                        mToBtn.setText(cityName);
                    }
                });
            }
        });
        // Validation copies the inputs into the form and shows any errors; the report and the form
        // go out only when it returns true, and only if a listener is set.
        mFindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAllFieldsCorrect()) {
                    KeyboardUtil.hideSoftKeyboard(getContext(), getView());
                    if (mOnFindClickListener!= null) {
                        // The report is sent before the search. The form passed on is the same
                        // object this fragment keeps editing, not a copy.
                        mOnFindClickListener.onCreatedMixpanelEvent(createSearchReport());
                        mOnFindClickListener.onFindClick(mCargoSearchForm);
                    }
                }
            }
        });
        mClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFilters();
            }
        });
        mFromDepartureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDepartureFrom();
            }
        });
        mFromDepartureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDepartureFrom();
            }
        });
        // Shows the extra filter section once and hides the button; nothing in this file hides the
        // section again.
        mFilterMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFilterMoreBtn.setVisibility(View.GONE);
                mFilterMore.setVisibility(View.VISIBLE);
            }
        });
        // Clearing a city field nulls only the place ID and leaves the city name in the form.
        // refreshForm checks the place ID first, so a cleared city is not redrawn.
        mFromHolder.setClearListener(new CustomTextInputLayout.OnClearClickListener() {
            @Override
            public void onClear(CustomTextInputLayout view) {
                mCargoSearchForm.place_id_from = null;
            }
        });
        mToHolder.setClearListener(new CustomTextInputLayout.OnClearClickListener() {
            @Override
            public void onClear(CustomTextInputLayout view) {
                mCargoSearchForm.place_id_to = null;
            }
        });

        return view;
    }

    private void showDialog(String car_type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
        builder.setMessage(String.format(getString(R.string.change_car_param_hint), car_type.toLowerCase()))
                .setPositiveButton(R.string.change, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        EditMyCarParamsFragment fragment = new EditMyCarParamsFragment();
                        fragment.setOnCarParamsChangeListener(new EditMyCarParamsFragment.OnCarParamsChangeListener() {
                            @Override
                            public void onChanged(MyCarFormFragment form, @Nullable String carNumber, @Nullable String carBrandModel, @Nullable String carType, String weight, String volume, @Nullable String fromCityId, @Nullable String fromCityName, @Nullable String toCityId, boolean fullTruck, boolean overTon, String carName) {
                                try {
                                    mToWeightInput.setText(weight);
                                    mToVolumeInput.setText(volume);
                                    if (form.getSelectedLoadTypes() != null) {
                                        mSelectedLoadtypes = form.getSelectedLoadTypes();
                                        mLoadsTypeSpinner.setSelected(mSelectedLoadtypes);
                                    }
                                    mBodyTypeSpinner.setSelection(form.getSelectedBodyTypeIndex());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        getLifecycleActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .add(R.id.fragment_container, fragment)
                                .addToBackStack(null)
                                .commit();

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Reads what the screen shows rather than the stored values. For example, weight inputs "1"
     * and "20" give "from 1 - to 20". Body and load types are reported as "none" while the form
     * has no car_type or loadtypes.
     */
    private MixpanelSearchReport createSearchReport() {
        MixpanelSearchReport newSearchMixpanelReport = new MixpanelSearchReport();

        newSearchMixpanelReport.searchFrom = mFromBtn.getText().toString();
        newSearchMixpanelReport.searchTo = mToBtn.getText().toString();

        newSearchMixpanelReport.uploadDate = mFromDepartureText.getText().toString();
        newSearchMixpanelReport.weight = "from " + mFromWeightInput.getText() + " - to " + mToWeightInput.getText() ;
        newSearchMixpanelReport.volume = "from " + mFromVolumeInput.getText() + " - to " + mToVolumeInput.getText();
        newSearchMixpanelReport.bodyType = (mCargoSearchForm.car_type != null)? mBodyTypeSpinner.getSelectedItem() + "" : "none";
        newSearchMixpanelReport.uploadType = (mCargoSearchForm.loadtypes != null) ? mLoadsTypeSpinner.getDisplayedText() : "none";
        newSearchMixpanelReport.search = mCategorySpinnerLayout.getSpinner().getSelectedItem() + "";

        return newSearchMixpanelReport;
    }

    /**
     * Replaces the form with an empty one, so the form passed in an earlier onFindClick is no
     * longer updated. clearField needs loaded car parameters and bound views; if they are missing,
     * its exception is caught and printed, and the empty form is still returned.
     */
    public CargoSearchForm clearFilters() {
        mCargoSearchForm = new CargoSearchForm();
        mSelectedLoadtypes = null;
        mBodySelection = null;
        try {
            mCategorySpinnerLayout.getSpinner().setSelection(0);
            clearField();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return mCargoSearchForm;
    }

    /**
     * Copies spinner and text input values into the form, shows errors for weight and volume, and
     * returns the form's overall validity. It must run before onFindClick so the form matches the
     * screen. Dates and cities are not read here because their pickers write them directly.
     */
    public boolean isAllFieldsCorrect() {
        // getSelectedItemPosition returns a negative position when nothing is selected. In that
        // case car_type is cleared; if the adapter is not loaded yet, car_type is left as it was.
        mBodySelection = mBodyTypeSpinner.getSelectedItemPosition();
        if (mBodySelection < 0) {
            mBodySelection = null;
            mCargoSearchForm.car_type = null;
        }
        else if (mBodyTypeAdapter != null) {
            CarFieldValue fieldValue = mBodyTypeAdapter.getFieldObj(mBodySelection);
            if (fieldValue != null) {
                mCargoSearchForm.car_type = fieldValue.getValue();
            }
        }
        // Each text field is stored as typed when MiscUtils.isValidStrign accepts it, and set to
        // null otherwise, so empty inputs drop the bound from the search.
        if (MiscUtils.isValidStrign(mFromRadius.getText().toString())) {
            mCargoSearchForm.radius_from = mFromRadius.getText().toString();
        }
        else {
            mCargoSearchForm.radius_from = null;
        }

        if (MiscUtils.isValidStrign(mToRadius.getText().toString())) {
            mCargoSearchForm.radius_to = mToRadius.getText().toString();
        } else {
            mCargoSearchForm.radius_to = null;
        }

        if (MiscUtils.isValidStrign(mFromVolumeInput.getText().toString())) {
            mCargoSearchForm.v_qube_min = mFromVolumeInput.getText().toString();
        } else {
            mCargoSearchForm.v_qube_min = null;
        }
        if (MiscUtils.isValidStrign(mToVolumeInput.getText().toString())) {
            mCargoSearchForm.v_qube_max = mToVolumeInput.getText().toString();
        } else {
            mCargoSearchForm.v_qube_max = null;
        }
        // Weights go through Float.parseFloat, which normalises them: input "5" is stored as
        // "5.0", and "07.50" as "7.5".
        boolean isWeightParsed = true;
        if (MiscUtils.isValidStrign(mFromWeightInput.getText().toString())) {
            try {
                mCargoSearchForm.weight_min = Float.parseFloat(mFromWeightInput.getText().toString()) + "";
            } catch (NumberFormatException e) {
                mCargoSearchForm.weight_min = null;
                isWeightParsed = false;
            }
        } else {
            mCargoSearchForm.weight_min = null;
        }
        if (MiscUtils.isValidStrign(mToWeightInput.getText().toString())) {
            try {
                mCargoSearchForm.weight_max = Float.parseFloat(mToWeightInput.getText().toString()) + "";
            } catch (NumberFormatException e) {
                mCargoSearchForm.weight_max = null;
                isWeightParsed = false;
            }
        } else {
            mCargoSearchForm.weight_max = null;
        }
        // Error text is set or cleared on every call, so an error from an earlier attempt
        // disappears once the values pass.
        if (isWeightParsed && mCargoSearchForm.isValidWeight()) {
            mWeightErrorText.setError(null);
        }
        else {
            mWeightErrorText.setError(getString(R.string.incorrect));
        }
        boolean isVolumeValid;
        try {
            isVolumeValid = mCargoSearchForm.isValidVolume();
        } catch (NumberFormatException e) {
            isVolumeValid = false;
        }
        if (isVolumeValid) {
            mVolumeErrorText.setError(null);
        }
        else {
            mVolumeErrorText.setError(getString(R.string.incorrect));
        }
        // The overall result comes from the form itself, not only from the two checks above.
        return isWeightParsed && isVolumeValid && mCargoSearchForm.isValidForm();
    }

    /**
     * Opens a date picker seeded from date_to, or from 0 when none is set, and only stores the
     * picked value in the form.
     */
    public void pickDepartureTo() {

        // The form keeps seconds and the picker takes milliseconds, hence the factor of 1000.
        long selectedDate = MiscUtils.isValidStrign(mCargoSearchForm.date_to) ? Long.parseLong(mCargoSearchForm.date_to) * 1000 : 0;
        DatePickerDialog dateDialog = new DatePickerDialog(getContext(), selectedDate, getString(R.string.pick_a_date), false, new DatePickerDialog.OnDatePickedListener() {
            @Override
            public void onPicked(final Dialog dialog, final long time) {
                // Integer division truncates to whole seconds. For example, a picked time of 1500
                // ms is stored as "1".
                mCargoSearchForm.date_to = time / 1000 + "";
                Date date = new Date(time);
                dialog.dismiss();
            }
        });
        dateDialog.show();
    }

    /**
     * Stores the picked date in date_from as epoch seconds and shows it in the departure field.
     * Both the departure button and the text field open this picker.
     */
    public void pickDepartureFrom() {

        long selectedDate = MiscUtils.isValidStrign(mCargoSearchForm.date_from) ? Long.parseLong(mCargoSearchForm.date_from) * 1000 : 0;
        DatePickerDialog dateDialog = new DatePickerDialog(getContext(), selectedDate, getString(R.string.pick_a_date), false, new DatePickerDialog.OnDatePickedListener() {
            @Override
            public void onPicked(final Dialog dialog, final long time) {
                mCargoSearchForm.date_from = time / 1000 + "";
                SimpleDateFormat formatter = new SimpleDateFormat("d MMM, yyyy");
                Date date = new Date(time);
                // Dots are removed from the formatted text, such as any the locale adds after an
                // abbreviated month.
                mFromDepartureText.setText(formatter.format(date).replace(".", ""));
                dialog.dismiss();
            }
        });
        dateDialog.show();
    }

    /**
     * Copies the incoming form, or starts empty on null, and then redraws. The view and the
     * body-type adapter must already exist, because refreshForm uses both.
     */
    public void setSearchForm(CargoSearchForm cargoSearchForm) {
        if (cargoSearchForm != null) {
            mCargoSearchForm = new CargoSearchForm(cargoSearchForm);
        }
        else {
            mCargoSearchForm = new CargoSearchForm();
        }
        refreshForm();
    }

    /**
     * Pushes the form into the views. Cities, radii and the date are always rewritten. Weights and
     * volumes are written only when present, so empty values keep the defaults setupValues put in.
     */
    public void refreshForm() {
        if (mCargoSearchForm == null) {
            return;
        }

        // Flags are checked in a fixed order, so if several are "1" the first one wins (only_new
        // before viewed, and so on).
        if ("1".equals(mCargoSearchForm.only_new)) {
            mCategorySpinnerLayout.getSpinner().setSelection(1);
        }
        else if ("1".equals(mCargoSearchForm.viewed)) {
            mCategorySpinnerLayout.getSpinner().setSelection(2);
        }
        else if ("1".equals(mCargoSearchForm.phoned)) {
            mCategorySpinnerLayout.getSpinner().setSelection(3);
        }
        else if ("1".equals(mCargoSearchForm.faved)) {
            mCategorySpinnerLayout.getSpinner().setSelection(4);
        }
        else {
            mCategorySpinnerLayout.getSpinner().setSelection(0);

        }
        // A city is shown only when its place ID is valid. The stored name is used if there is
        // one; otherwise the name is looked up from the place ID.
        if (MiscUtils.isValidStrign(mCargoSearchForm.place_id_from)) {
            if (!TextUtils.isEmpty(mCargoSearchForm.city_name_from)) {
                mFromBtn.setText(mCargoSearchForm.city_name_from);
            }
            else {
                // The lookup runs on a new thread and delivers its result on the main thread, so
                // setText is called from the UI thread.
                GeocodeApi.getInfoByPlaceId(mCargoSearchForm.place_id_from)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new SimpleObserver<GeocodeResponse>() {
                            @Override
                            public void onNext(GeocodeResponse v) {
                                mFromBtn.setText(v.findFormattedAddress());
                            }
                        });
            }
        }
        if (MiscUtils.isValidStrign(mCargoSearchForm.place_id_to)) {
            if (!TextUtils.isEmpty(mCargoSearchForm.city_name_to)) {
                mToBtn.setText(mCargoSearchForm.city_name_to);
            }
            else {
                GeocodeApi.getInfoByPlaceId(mCargoSearchForm.place_id_to)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new SimpleObserver<GeocodeResponse>() {
                            @Override
                            public void onNext(GeocodeResponse v) {
                                mToBtn.setText(v.findFormattedAddress());
                            }
                        });
            }
        }
        // Radii are cleared to empty text when absent, unlike weight and volume below.
        if (MiscUtils.isValidStrign(mCargoSearchForm.radius_from)) {
            mFromRadius.setText(mCargoSearchForm.radius_from);
        }
        else {
            mFromRadius.setText("");
        }
        if (MiscUtils.isValidStrign(mCargoSearchForm.radius_to)) {
            mToRadius.setText(mCargoSearchForm.radius_to);
        }
        else {
            mToRadius.setText("");
        }

        // Without a stored date_from, today's date is shown, but date_from itself stays unset
        // here.
        long millis = Calendar.getInstance().getTimeInMillis();
        if (MiscUtils.isValidStrign(mCargoSearchForm.date_from)) {
            millis = Long.parseLong(mCargoSearchForm.date_from) * 1000;
        }
        mFromDepartureText.setText(DATE_FORMATTER.format(new Date(millis)).replace(".", ""));

        if (MiscUtils.isValidStrign(mCargoSearchForm.weight_min)) {
            mFromWeightInput.setText(mCargoSearchForm.weight_min);
        }
        if (MiscUtils.isValidStrign(mCargoSearchForm.weight_max)) {
            mToWeightInput.setText(mCargoSearchForm.weight_max);
        }
        if (MiscUtils.isValidStrign(mCargoSearchForm.v_qube_min)) {
            mFromVolumeInput.setText(mCargoSearchForm.v_qube_min);
        }
        if (MiscUtils.isValidStrign(mCargoSearchForm.v_qube_max)) {
            mToVolumeInput.setText(mCargoSearchForm.v_qube_max);
        }
        // Matches the stored car_type value to an adapter position; -1 leaves the current spinner
        // selection unchanged.
        int position = mBodyTypeAdapter.findPositionByValue(mCargoSearchForm.car_type);
        if (position != -1) {
            mBodySelection = position;
            mBodyTypeSpinner.setSelection(mBodySelection);
        }

        // This gives load-type values, not positions; init turns them into spinner positions
        // afterwards.
        mSelectedLoadtypes = MiscUtils.parseAsIntegerList(mCargoSearchForm.loadtypes);
    }

    /**
     * Resets the body and load-type spinners by reattaching their adapters and items, and empties
     * the text fields. mCarParamsResponse must be loaded, and the radius fields are not cleared
     * here.
     */
    public void clearField() {
        mIsUserChangedDefaultValues = false;
        mBodyTypeSpinner.setAdapter(mBodyTypeAdapter);
        mLoadsTypeSpinner.setItems(R.layout.row_spinner_drop_down_item_16sp,mCarParamsResponse.getLoadtypes().getValues(),  mMultiSpinnerListener);

        mFromBtn.setText(null);
        mToBtn.setText(null);
        mFromWeightInput.setText(null);
        mToWeightInput.setText(null);
        mFromVolumeInput.setText(null);
        mToVolumeInput.setText(null);
        mFromDepartureText.setText(null);
    }

    /**
     * The stored phone type picks which banner is shown in onViewCreated.
     */
    private String servicesIs() {
        return SharedPreferencesUtils.getTypePhone();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts 150 ms after the view is created. After that delay the category stored by
        // setCategory is applied to the spinner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCarParams();
                loadLastFilters();
                mCategorySpinnerLayout.getSpinner().setSelection(mSelectedCategory);
            }
        }, 150);
        // With "Google" the Huawei banner is hidden and the Yandex banner is loaded; any other
        // value does the reverse. The two ad ID strings are passed on as they are.
        if(servicesIs().equals("Google")){
            bannerViewFilter.setVisibility(View.INVISIBLE);
            AdsSettings.setYandexBanner(bannerAdViewYandex, "YANDEX_AD_UNIT_ID");
        } else {
            bannerAdViewYandex.setVisibility(View.INVISIBLE);
            AdsSettings.setHuaweiBanner(bannerViewFilter, "HUAWEI_AD_SLOT_ID");
        }
        // Runs once right away with whatever filters are already held, which hides the section
        // when none are loaded yet; loadLastFilters calls it again when data arrives.
        initLastFilters();
    }

    /**
     * Only the Huawei banner is destroyed here, and only if it was bound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerViewFilter != null) {
            bannerViewFilter.destroy();
        }
    }

    /**
     * The result replaces mLastFilters and redraws the rows.
     */
    private void loadLastFilters() {
        FiltersApi.getLastFilters().subscribe(new SimpleContextObserver<LastFiltersResponse>(getContext()) {
            @Override
            public void onNext(LastFiltersResponse t) {
                mLastFilters = t.getData();
                initLastFilters();
            }
        });
    }

    private void loadCarParams() {
        // take(1) handles only the first response, so init runs at most once per load.
        CarApi.getCarParameters().take(1).subscribe(
                new CarParamsObserver(getContext()) {
                    @Override
                    public void onNext(CarParamsResponse carParamsResponse) {
                        super.onNext(carParamsResponse);
                        mCarParamsResponse = carParamsResponse;
                        init();
                    }
                }
        );
    }

    /**
     * Rebuilds the recent-filter rows from scratch: the old rows are removed first, and the whole
     * section is hidden when the list is null or empty.
     */
    private void initLastFilters() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mLastFiltersContainer.removeAllViews();
        if (mLastFilters == null || mLastFilters.isEmpty()) {
            mFilters.setVisibility(View.GONE);
            return;
        } else {
            mFilters.setVisibility(View.VISIBLE);
        }

        // limit to 10 elements
        if (mLastFilters.size() > 10) {
            // subList is a view over the first 10 items, which replaces the field. For example, 14
            // filters become rows 0 to 9.
            mLastFilters = mLastFilters.subList(0, 10);
        }

        for (Filter filter : mLastFilters) {
            View view = inflater.inflate(R.layout.row_filter_item, mLastFiltersContainer, false);
            TextView textView = view.findViewById(R.id.filter_text);
            textView.setText(filter.getFormattedName());
            view.setOnClickListener(new FilterClickListener(filter));
            mLastFiltersContainer.addView(view);
        }
    }

    /**
     * Each row keeps its own Filter. A tap fills in the two cities but does not start a search.
     */
    private class FilterClickListener implements View.OnClickListener {

        Filter mFilter;

        public FilterClickListener(Filter filter) {
            this.mFilter = filter;
        }

        @Override
        public void onClick(View v) {
            // Does nothing unless a find listener is set. Otherwise it scrolls to the top so the
            // updated city fields are visible.
            if (mOnFindClickListener != null) {
                mScrollView.smoothScrollTo(0,0);
                applyFilter(mFilter);

            }
        }
    }

    /**
     * Copies the filter's city names and place IDs into the form. The text fields are updated only
     * when bound, which is not the case during onCreate.
     */
    private void applyFilter(Filter filter) {

        if(mFromBtn != null && mToBtn != null) {
            mFromBtn.setText(filter.getFromName());
            mToBtn.setText(filter.getToName());
        }

        mCargoSearchForm.city_name_from = filter.getFromName();
        mCargoSearchForm.city_name_to = filter.getToName();
        mCargoSearchForm.place_id_from = filter.getPlaceIdFrom();
        mCargoSearchForm.place_id_to = filter.getPlaceIdTo();
    }

    /**
     * Sets date_from to midnight today in the default time zone, in epoch seconds, and shows it in
     * the departure field.
     */
    private void setDefaultUploadDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        long selectedDate = cal.getTimeInMillis();
        mCargoSearchForm.date_from = selectedDate / 1000 + "";
        SimpleDateFormat formatter = new SimpleDateFormat("d MMM, yyyy");
        Date date = new Date(selectedDate);
        mFromDepartureText.setText(formatter.format(date).replace(".", ""));
    }

    /**
     * Runs when car parameters arrive. Order matters: the adapters come first, then setupValues
     * fills the default maximum weight and volume, then refreshForm overwrites them with stored
     * values, and finally the body and load-type selections are applied again.
     */
    private void init() {
        // A default date is set only when the form has none, so a date passed in through the
        // arguments is kept.
        if (mCargoSearchForm.date_from == null) {
            setDefaultUploadDate();
        }
        mBodyTypeAdapter = new CarParamsAdapter(getContext(), R.layout.row_spinner_drop_down_item_16sp, mCarParamsResponse.getCarType().getValues());
        mBodyTypeAdapter.setDropDownViewResource(R.layout.item_spinner);
        mBodyTypeSpinner.setAdapter(mBodyTypeAdapter);
        // First selects the body type from the car parameters; refreshForm may replace this with
        // the form's car_type.
        if(mCarParamsResponse != null && mCarParamsResponse.getCarTypeIndex() != -1) {
            mBodySelection = mCarParamsResponse.getCarTypeIndex();
            mBodyTypeSpinner.setSelection(mCarParamsResponse.getCarTypeIndex());
        }
        mLoadTypeAdapter = new CarParamsAdapter(getContext(), R.layout.row_spinner_drop_down_item_16sp, new ArrayList<CarFieldValue>());
        mLoadTypeAdapter.setDropDownViewResource(R.layout.item_spinner);
        ArrayList<CarFieldValue> values = mCarParamsResponse.getLoadtypes().getValues();
        mLoadsTypeSpinner.setItems(R.layout.row_spinner_drop_down_item_16sp, values, mMultiSpinnerListener);

        setupValues();
        refreshForm();

        // mBodySelection may have been set by refreshForm or by an earlier isAllFieldsCorrect, and
        // it wins over the car-parameter default.
        if (mBodySelection != null) {
            mBodyTypeSpinner.setSelection(mBodySelection);
        }
        else if (mCarParamsResponse != null && mCarParamsResponse.getCarTypeIndex() != -1) {
            mBodySelection = mCarParamsResponse.getCarTypeIndex();
            mBodyTypeSpinner.setSelection(mCarParamsResponse.getCarTypeIndex());
        }
        // map stored load type values to their positions in the spinner
        if (mSelectedLoadtypes != null) {
            // Converts stored values to spinner positions. For example, stored values [3, 9]
            // against options with values "3", "7", "9" give positions [0, 2]; values with no
            // matching option are dropped.
            List<Integer> selected = new ArrayList<>();
            final int position = values.size();
            for (int i = 0; i < position; i++) {
                Integer value = Integer.valueOf(values.get(i).getValue());
                if (mSelectedLoadtypes.contains(value)) {
                    selected.add(i);
                }
            }
            mSelectedLoadtypes = selected;
            mLoadsTypeSpinner.setSelected(mSelectedLoadtypes);
        }
        else if (mCarParamsResponse != null && !mCarParamsResponse.getSelectedLoadTypes().isEmpty()){
            mSelectedLoadtypes = mCarParamsResponse.getSelectedLoadTypes();
            mLoadsTypeSpinner.setSelected(mSelectedLoadtypes);
        }
    }

    /**
     * Defaults come from the car parameters and fill only the upper bounds of weight and volume.
     */
    private void setupValues() {
        mToWeightInput.setText(mCarParamsResponse.getWeight());
        mToVolumeInput.setText(mCarParamsResponse.getVqube());
    }

    /**
     * The picker is added over this fragment on the back stack, so callers pop it with
     * onBackPressed once a city is chosen.
     */
    public void pickCity(PickCityFragment.OnCityPickListener listener) {
        PickCityFragment cityFragment = PickCityFragment.newInstance(false);
        cityFragment.setOnCityPickListener(listener);
        getLifecycleActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, cityFragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Turns the chosen spinner positions into the comma-separated value string for the form. It
     * needs mCarParamsResponse to map positions to values.
     */
    MultiSpinner.MultiSpinnerListener mMultiSpinnerListener = new MultiSpinner.MultiSpinnerListener() {
        @Override
        public void onItemsSelected(ArrayList<Integer> items) {
            mSelectedLoadtypes = items;
            // Each value is added with a trailing comma. For example, positions [0, 2] with values
            // "3", "7", "9" build "3,9,", and the last comma is cut off below to give "3,9".
            mCargoSearchForm.loadtypes = "";
            for(Integer i : items) {
                mCargoSearchForm.loadtypes += mCarParamsResponse.getLoadtypes().getValues().get(i).getValue() + ",";
            }
            // Choosing no items stores null rather than an empty string, which drops the load-type
            // filter.
            if(items.isEmpty())  {
                mCargoSearchForm.loadtypes = null;
            }
            else {
                mCargoSearchForm.loadtypes = mCargoSearchForm.loadtypes.substring(0, mCargoSearchForm.loadtypes.length() - 1);
            }
        }
    };
}
