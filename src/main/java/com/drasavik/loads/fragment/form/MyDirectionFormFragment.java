/*
 * Collects a direction, made of a departure city, a destination city and a loading date range,
 * into a MyDirectionForm that the host reads through the public getters and validate. The city
 * inputs push a PickCityFragment onto the activity's fragment container and record the place id
 * that comes back. The date inputs open DatePickerDialog, and a spinner offers quick date presets.
 * Dates are held as epoch seconds in date_from, date_to and the form's date_load_time, while the
 * form's add_day holds the whole-day gap between them. Once the view exists, car parameters are
 * fetched and values stored in DrasavikLoadsApp prefill the cities and dates.
 */
package com.drasavik.loads.fragment.form;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.adapter.SpinnerAdapter;
import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.dialog.DatePickerDialog;
import com.drasavik.loads.dialog.LoadDatePickerDialog;
import com.drasavik.loads.fragment.PickCityFragment;
import com.drasavik.loads.rest.api.CarApi;
import com.drasavik.loads.rest.api.observers.CarParamsObserver;
import com.drasavik.loads.rest.model.CarParamsResponse;
import com.drasavik.loads.rest.model.MyDirectionForm;
import com.drasavik.loads.utils.KeyboardUtil;
import com.drasavik.loads.utils.MiscUtils;
import com.drasavik.loads.utils.TimeUtils;
import com.drasavik.loads.view.CustomTextInputLayout;
import com.drasavik.loads.view.SpinnerInputLayout;
import com.drasavik.loads.view.typeface.FontTextInputEditText;
import com.google.android.material.textfield.TextInputEditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyDirectionFormFragment extends Fragment {

    public androidx.fragment.app.FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * Single form object created in onCreate. Every listener writes into it and the getters and
     * validate read from it, so it survives a new onCreateView.
     */
    private MyDirectionForm mMyDirectionForm;

    @BindView(R.id.from_holder)
    CustomTextInputLayout mFromHolder;

    @BindView(R.id.to_holder)
    CustomTextInputLayout mToHolder;

    @BindView(R.id.from_input)
    FontTextInputEditText mFromBtn;

    @BindView(R.id.to_input)
    FontTextInputEditText mToBtn;


    @BindView(R.id.from_departure_btn)
    View mFromDepartureBtn;

    @BindView(R.id.from_departure_text)
    TextInputEditText mFromDepartureText;

    @BindView(R.id.to_departure_btn)
    View mToDepartureBtn;

    @BindView(R.id.to_departure_text)
    TextInputEditText mToDepartureText;

    @BindView(R.id.fast_date_selection_spinner)
    SpinnerInputLayout mFastDateSelectionSpinner;

    /**
     * Readable load date text, set only by pickLoadDate and returned by getFormattedLoadDate; it
     * stays null until then.
     */
    private String mUploadDate;
    /**
     * Chosen departure and arrival dates in epoch seconds. Null means not chosen yet: a null
     * departure keeps the arrival picker disabled, and either null makes updateDayDiff do nothing.
     */
    private Long date_from;
    private Long date_to;

    public MyDirectionFormFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMyDirectionForm = new MyDirectionForm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.form_fragment_my_direction, container, false);
        ButterKnife.bind(this, view);

        mFromBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickCity(new PickCityFragment.OnCityPickListener() {
                    @Override
                    public void onPicked(String place_id, String location) {
                        // Popping the back stack closes the picker that pickCity pushed. If that
                        // fails, the exception is only printed, so the place id and label below
                        // are still stored.
                        try {
                            getLifecycleActivity().onBackPressed();
                            KeyboardUtil.hideSoftKeyboard(getContext(), getView());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mMyDirectionForm.place_id_from = place_id;
                        mFromBtn.setText(location);
                    }
                }, true);
            }
        });
        // Clearing the field also drops the stored place id, so validate reports the city as
        // missing.
        mFromHolder.setClearListener(new CustomTextInputLayout.OnClearClickListener() {
            @Override
            public void onClear(CustomTextInputLayout holder) {
                mMyDirectionForm.place_id_from = null;
            }
        });

        mToBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickCity(new PickCityFragment.OnCityPickListener() {
                    @Override
                    public void onPicked(String place_id, String location) {
                        try {
                            getLifecycleActivity().onBackPressed();
                            KeyboardUtil.hideSoftKeyboard(getContext(), getView());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mMyDirectionForm.place_id_to = place_id;
                        mToBtn.setText(location);

                    }
                }, false);
            }
        });
        mToHolder.setClearListener(new CustomTextInputLayout.OnClearClickListener() {
            @Override
            public void onClear(CustomTextInputLayout holder) {
                mMyDirectionForm.place_id_to = null;
            }
        });

        mFromDepartureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickFromLoadDate();
            }
        });
        mFromDepartureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickFromLoadDate();
            }
        });
        // The quick date presets come from the direction_load_dates string array; the spinner
        // position, not the text, decides the dates below.
        SpinnerAdapter dateSelectionSpinnerAdapter = new SpinnerAdapter(getContext(), R.layout.item_base_info_spinner, getResources().getStringArray(R.array.direction_load_dates));
        dateSelectionSpinnerAdapter.setDropDownViewResource(R.layout.item_spinner);
        mFastDateSelectionSpinner.setSpinnerAdapter(dateSelectionSpinnerAdapter);
        mFastDateSelectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 means loading from now with no extra days, and position 1 means from
                // now plus 86400 seconds, one day. Later positions start from now with add_day set
                // to the position minus one, so position 3 gives add_day "2".
                if (position == 0) {
                    mMyDirectionForm.date_load_time = TimeUtils.getCurrentTimeInSeconds();
                    mMyDirectionForm.add_day = "0";
                } else if (position == 1) {
                    mMyDirectionForm.date_load_time = TimeUtils.getCurrentTimeInSeconds() + 86400L;
                    mMyDirectionForm.add_day = "0";
                } else if (2 <= position || position <= 8) {
                    mMyDirectionForm.date_load_time = TimeUtils.getCurrentTimeInSeconds();
                    mMyDirectionForm.add_day = String.valueOf(position - 1);
                }
                // Redraws both date fields from the new form values, which also sets date_from and
                // date_to.
                if (position >= 0 && position <= 8) {
                    updateDateFields();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // A fresh view has no departure date yet, so this leaves the arrival fields without click
        // listeners.
        refreshToLoadDateStatus();
        return view;
    }

    private void pickFromLoadDate() {
        // Zero is passed as the start time when no departure date is set; otherwise the stored
        // seconds are scaled to milliseconds. The current time is passed as the third argument,
        // together with the day-has-passed message.
        long startTimeInMillis = 0;
        if (date_from != null) {
            startTimeInMillis = date_from * 1000;
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), startTimeInMillis, Calendar.getInstance().getTimeInMillis(), getString(R.string.day_has_passed_error),
                getString(R.string.pick_a_date), false, new DatePickerDialog.OnDatePickedListener() {
            @Override
            public void onPicked(android.app.Dialog dialog, long timestamp) {
                updateFromDate(timestamp);
                // timestamp is in milliseconds and date_to is in seconds, so it is divided before
                // the comparison. A departure picked on or after the current arrival moves the
                // arrival to the same moment, which keeps the gap from going negative.
                if (date_to != null && timestamp / 1000 >= date_to) {
                    updateToDate(timestamp);
                }
                dialog.dismiss();
            }
        });
        datePickerDialog.show();
    }

    private void pickToLoadDate() {
        // The departure date, in milliseconds, is passed as the arrival picker's minimum. It is
        // null only when date_from is unset, and refreshToLoadDateStatus leaves this picker
        // unwired in that case.
        Long minDateInMillis = null;
        if (date_from != null) {
            minDateInMillis = date_from * 1000;
        }
        long startTimeInMillis = 0;
        if (date_to != null) {
            startTimeInMillis = date_to * 1000;
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), startTimeInMillis, minDateInMillis, getString(R.string.min_date_error),
                getString(R.string.pick_a_date), false, new DatePickerDialog.OnDatePickedListener() {
            @Override
            public void onPicked(android.app.Dialog dialog, long timestamp) {
                updateToDate(timestamp);
                dialog.dismiss();
            }
        });
        datePickerDialog.show();
    }

    /**
     * One shared listener instance, attached to and removed from both arrival views by
     * refreshToLoadDateStatus.
     */
    private final View.OnClickListener mToLoadDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            pickToLoadDate();
        }
    };

    /**
     * Last car parameter response. It is null until the request in onViewCreated delivers, and
     * pickLoadDate needs it to be set.
     */
    private CarParamsResponse mCarParamsResponse;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts only after the view exists, because init writes into the bound text
        // fields.
        CarApi.getCarParameters(new CarParamsObserver(getContext()) {
            @Override
            public void onNext(CarParamsResponse response) {
                // init reads the stored params from DrasavikLoadsApp rather than this response;
                // the response is kept for pickLoadDate.
                super.onNext(response);
                mCarParamsResponse = response;
                init();
            }
        });
    }

    private void updateFromDate(long timestamp) {
        // Stored as seconds and mirrored into date_load_time, so the form carries the departure
        // date that is shown.
        date_from = timestamp / 1000;
        mMyDirectionForm.date_load_time = date_from;
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM, yyyy");
        Date newDate = new Date(timestamp);
        mFromDepartureText.setText(sdf.format(newDate).replace(".", ""));
        // Recomputes add_day from the new gap, then enables the arrival picker now that date_from
        // is set.
        updateDayDiff();
        refreshToLoadDateStatus();
    }

    private void updateToDate(long timestamp) {
        // Unlike updateFromDate, this does not touch date_load_time; the arrival reaches the form
        // only as the day gap.
        date_to = timestamp / 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM, yyyy");
        Date newDate = new Date(timestamp);
        mToDepartureText.setText(sdf.format(newDate).replace(".", ""));
        updateDayDiff();
    }

    private void updateDayDiff() {
        if (date_from != null && date_to != null) {
            // Converts the difference in seconds to milliseconds and divides by the milliseconds
            // in a day, truncating. For example, from 1000 and to 181000 seconds gives 180000000 /
            // 86400000 = 2 days.
            long dayCount = ((date_to - date_from) * 1000) / 86400000L;
            mMyDirectionForm.add_day = String.valueOf(dayCount);
        }
    }

    private void init() {
        // Prefill uses the app-wide stored params. Each city is filled only when its name is a
        // valid string, and the dates only when getDateFrom is positive.
        CarParamsResponse params = DrasavikLoadsApp.getCarParams();
        if (params != null) {
            if (MiscUtils.isValidStrign(params.getCityFromName())) {
                mMyDirectionForm.place_id_from = params.getCityFrom();
                mFromBtn.setText(params.getCityFromName());
            }
            if (MiscUtils.isValidStrign(params.getCityToName())) {
                mMyDirectionForm.place_id_to = params.getCityTo();
                mToBtn.setText(params.getCityToName());
            }
            if (params.getDateFrom() > 0) {
                mMyDirectionForm.date_load_time = params.getDateFrom();
                try {
                    // add_day comes from the first element of getAddDay's value list. Any failure
                    // there is swallowed and leaves add_day as it was.
                    int dayDiff = ((Number) params.getAddDay().getValue().get(0)).intValue();
                    mMyDirectionForm.add_day = "" + dayDiff;
                } catch (Exception e) {}
                updateDateFields();
            }
        }
    }

    /**
     * Draws both date fields from the form: departure at date_load_time and arrival add_day whole
     * days later. For example, add_day "2" adds 2*24*60*60*1000 = 172800000 ms. add_day is parsed
     * as an integer, so a non-numeric value throws NumberFormatException. These calls also refresh
     * date_from and date_to and recompute add_day from them.
     */
    public void updateDateFields() {
        long add_day = 0;
        if (mMyDirectionForm.add_day != null) {
            add_day = Integer.valueOf(mMyDirectionForm.add_day);
        }
        updateFromDate(mMyDirectionForm.date_load_time * 1000);
        updateToDate(mMyDirectionForm.date_load_time * 1000 + add_day * 24 * 60 * 60 * 1000);
    }

    /**
     * Requires mCarParamsResponse to have arrived, because its add-day data is passed to the
     * dialog. The picked date goes into date_load_time in seconds and add_day is stored as given.
     * The on-screen date fields, date_from and date_to are not updated.
     */
    public void pickLoadDate() {
        LoadDatePickerDialog loadDatePickerDialog = new LoadDatePickerDialog(getContext(), 0, new LoadDatePickerDialog.OnDatePickedListener() {
            @Override
            public void onPicked(Dialog dialog, long timestamp, String add_day) {
                SimpleDateFormat sdf = new SimpleDateFormat("d MMMM, yyyy");
                Date newDate = new Date(timestamp);
                String formattedDate = sdf.format(newDate).replace(".", "");

                if (add_day != null && !add_day.isEmpty()) {
                    // A non-empty add_day is appended to the text, so "3" yields the date followed
                    // by " and 3day(s)".
                    formattedDate = formattedDate + " and " + add_day + "day(s)";
                }
                mUploadDate = formattedDate;
                mMyDirectionForm.date_load_time = timestamp / 1000;
                mMyDirectionForm.add_day = add_day;
                dialog.dismiss();
            }
        }, mCarParamsResponse.getAddDay());
        loadDatePickerDialog.show();
    }

    /**
     * The picker is added over the activity's fragment_container and put on the back stack, which
     * lets the onPicked handlers close it with onBackPressed.
     */
    public void pickCity(PickCityFragment.OnCityPickListener listener, boolean isStartingPoint) {
        PickCityFragment pickCityFragment = PickCityFragment.newInstance(isStartingPoint);
        pickCityFragment.setOnCityPickListener(listener);
        FragmentManager fragmentManager = getLifecycleActivity().getSupportFragmentManager();
        fragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, pickCityFragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(null)
                .commit();
    }

    public MyDirectionForm getMyDirectionForm() {
        return mMyDirectionForm;
    }

    public String getCityFromText() {
        return mFromBtn.getText().toString();
    }

    public String getCityToText() {
        return mToBtn.getText().toString();
    }

    /**
     * Seconds since the epoch, as stored by the date pickers, the presets or init.
     */
    public long getLoadDate() {
        return mMyDirectionForm.date_load_time;
    }

    /**
     * Recomputes the gap from date_from and date_to when both exist, then parses through Double,
     * so a value like "2.0" yields 2. A null or empty add_day gives 0.
     */
    public int getAddDay() {
        updateDayDiff();
        return TextUtils.isEmpty(mMyDirectionForm.add_day) ? 0 : Double.valueOf(mMyDirectionForm.add_day).intValue();
    }

    public String getFormattedLoadDate() {
        return mUploadDate;
    }

    /**
     * Sets or clears the error on each of the three fields separately, so every invalid field is
     * flagged at once, then returns the form's own overall verdict.
     */
    public boolean validate() {
        if (mMyDirectionForm.isPlaceFromValid()) {
            mFromHolder.setError(null);
        } else {
            mFromHolder.setError(getString(R.string.enter_a_city));
        }

        if (mMyDirectionForm.isPlaceToValid()) {
            mToHolder.setError(null);
        } else {
            mToHolder.setError(getString(R.string.enter_a_city));
        }

        if (mMyDirectionForm.isDateLoadTimeValid()) {
            mFromDepartureText.setError(null);
        } else {
            mFromDepartureText.setError(getString(R.string.enter_load_date));
        }

        return mMyDirectionForm.isFormValid();
    }

    // The "to" date can only be picked once a "from" date is set.
    private void refreshToLoadDateStatus() {
        if (date_from != null) {
            mToDepartureBtn.setOnClickListener(mToLoadDateClickListener);
            mToDepartureText.setOnClickListener(mToLoadDateClickListener);
        } else {
            mToDepartureBtn.setOnClickListener(null);
            mToDepartureText.setOnClickListener(null);
        }
    }
}
