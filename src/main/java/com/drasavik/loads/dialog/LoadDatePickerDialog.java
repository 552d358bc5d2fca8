/*
 * Lets the user pick a load date within a bounded range, together with an add-day option from a
 * spinner, and hands both to OnDatePickedListener when accept is tapped. The constructor binds the
 * views, limits the picker's range, sets the starting date, then wires the buttons and the
 * spinner. The spinner choice is cached in mAddDay and read only at accept time. Accept does not
 * dismiss, so the listener gets the dialog to close it, while cancel just dismisses.
 */
package com.drasavik.loads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.adapter.CarParamsAdapter;
import com.drasavik.loads.rest.model.CarFieldValue;
import com.drasavik.loads.rest.model.CarParamsField;
import com.drasavik.loads.view.CustomSpinner;

import java.util.Calendar;
import java.util.Date;

public class LoadDatePickerDialog extends Dialog {

    public interface OnDatePickedListener{
        void onPicked(Dialog dialog, long time, String addDay);
    }

    @BindView(R.id.date_picker)
    DatePicker mDatePicker;

    @BindView(R.id.accept_btn)
    View mAcceptBtn;

    @BindView(R.id.cancel_btn)
    View mCancelBtbn;

    @BindView(R.id.add_day_spinner)
    CustomSpinner mAddDaySpinner;
    private CarParamsAdapter mAddDayAdapter;
    /**
     * Value of the last selected add-day entry; null until the spinner reports a selection with a
     * non-null field object.
     */
    private String mAddDay;
    private OnDatePickedListener mOnDatePickedListener;


    public LoadDatePickerDialog(Context context, long pickerTime, OnDatePickedListener onDatePickedListener, CarParamsField addDayField) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_load_date_picker);
        ButterKnife.bind(this);
        // The range is relative to now: with current year Y, max becomes the same moment in Y+1,
        // and min steps back 82 years from there, to Y-81.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        long maxDate = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, -82);
        long minDate = calendar.getTimeInMillis();

        mDatePicker.setMaxDate(maxDate);
        mDatePicker.setMinDate(minDate);
        setPickerDate(pickerTime);

        mOnDatePickedListener = onDatePickedListener;

        mAcceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnDatePickedListener!=null){
                    int year = mDatePicker.getYear();
                    int month = mDatePicker.getMonth();
                    int day = mDatePicker.getDayOfMonth();
                    // java.util.Date counts years from 1900 and months from 0, matching the
                    // picker's 0-based month; the result is local midnight of the chosen day, so
                    // getTime() carries no time of day.
                    Date date = new Date(year - 1900, month, day);
                    mOnDatePickedListener.onPicked(LoadDatePickerDialog.this, date.getTime(), mAddDay);
                }
            }
        });

        // addDayField must be non-null, since its values feed the adapter directly.
        mAddDayAdapter = new CarParamsAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, addDayField.getValues());
        mAddDayAdapter.setDropDownViewResource(R.layout.item_spinner);
        mAddDaySpinner.setAdapter(mAddDayAdapter);

        mAddDaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, android.view.View v, int position, long id) {
                CarFieldValue fieldValue = mAddDayAdapter.getFieldObj(position);
                // A null field object keeps the previous choice instead of clearing it.
                if (fieldValue != null) {
                    mAddDay = fieldValue.getValue();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mCancelBtbn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void setPickerDate(long dateMillis) {
        Calendar calendar = Calendar.getInstance();
        // Zero stands for no preset date and opens the picker on today.
        if (dateMillis == 0){
            calendar.setTimeInMillis(System.currentTimeMillis());
        } else {
            calendar.setTimeInMillis(dateMillis);
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        mDatePicker.updateDate(year, month, day);
    }
}
