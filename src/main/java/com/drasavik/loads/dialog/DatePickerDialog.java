/*
 * Lets the user pick a calendar day, checks it and reports it as milliseconds. The constructor
 * binds the views, stores the limits, sets the picker's starting date and allowed range, and wires
 * the buttons. On accept, isDateValid either returns an error, which is shown as a toast, or the
 * picked day goes through TimeUtils.convertToMillis to the listener. When hasLimit is set, both
 * the picker range and the check require an age of at least 18. An optional minimum time adds a
 * lower bound with its own error message.
 */
package com.drasavik.loads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.utils.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class DatePickerDialog extends Dialog {

    /**
     * Message shown when the picked day falls before mMinTime. It is null when the shorter
     * constructor is used.
     */
    String mMinTimeError;
    boolean mHasLimit;
    /**
     * Lower bound in milliseconds after TimeUtils.normalizeTimeByDay, or null when there is no
     * lower bound.
     */
    Long mMinTime;
    private OnDatePickedListener mOnDatePickedListener;
    @BindView(R.id.date_picker)
    DatePicker mDatePicker;
    @BindView(R.id.accept_btn)
    View mAcceptBtn;
    @BindView(R.id.cancel_btn)
    View mCancelBtbn;
    @BindView(R.id.title)
    TextView mTitle;


    public DatePickerDialog(Context context, Long initialTime, String title, boolean hasLimit, OnDatePickedListener listener) {
        // Delegates with no minimum time and no minimum-time error message.
        this(context, initialTime, null, null, title, hasLimit, listener);
    }

    public DatePickerDialog(Context context, Long initialTime, Long minTime, String error, String title, boolean hasLimit, OnDatePickedListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_date_picker);
        ButterKnife.bind(this);
        mHasLimit = hasLimit;
        mMinTime = minTime != null ? TimeUtils.normalizeTimeByDay(minTime) : null;
        mMinTimeError = error;

        // This must run after bind, because it writes into mDatePicker.
        initDatePicker(initialTime, hasLimit);

        mOnDatePickedListener = listener;

        mAcceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isDateValid returns null when every check passes, and only then does the
                // listener get the date.
                String error = isDateValid();
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
                } else {
                    // Accept does not dismiss the dialog. It stays open unless the listener closes
                    // it through the Dialog it receives.
                    if (mOnDatePickedListener != null) {
                        final int year = mDatePicker.getYear();
                        final int month = mDatePicker.getMonth();
                        final int day = mDatePicker.getDayOfMonth();
                        // DatePicker months are zero-based (0 is January), and the three values
                        // are passed to convertToMillis unchanged.
                        mOnDatePickedListener.onPicked(DatePickerDialog.this, TimeUtils.convertToMillis(year, month, day));
                    }
                }
            }
        });

        mCancelBtbn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

            }
        });

        mTitle.setText(title);
    }

    @Override
    protected void onStart() {
        super.onStart();
        applyDialogSizes();
    }

    /**
     * Runs on every start and sets the window to wrap its content in both directions.
     */
    private void applyDialogSizes() {
        Window window = getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void initDatePicker(Long initialTime, boolean hasLimit) {
        Calendar calendar = Calendar.getInstance();

        // A null initial time starts the picker on the current day.
        if (initialTime != null) {
            setPickerDate(initialTime);
        } else {
            setPickerDate(calendar.getTimeInMillis());
        }

        //Restrict by minimum age
        final int year = calendar.get(Calendar.YEAR);
        // clear resets every field, so setting only YEAR gives midnight on 1 January of that year.
        // The earliest selectable day is therefore 1 January, 100 years before the current year.
        calendar.clear();
        calendar.set(Calendar.YEAR, year - 100);
        final long fromDate = calendar.getTimeInMillis();
        mDatePicker.setMinDate(fromDate);

        calendar.clear();
        // 1 January of the year 17 years back, minus one day, is 31 December of the year 18 years
        // back. For a current year Y, the latest selectable day is 31 December of Y - 18.
        calendar.set(Calendar.YEAR, year - 17);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        final long toDate = calendar.getTimeInMillis();
        // Without the limit, only the minimum date applies to the picker.
        if (hasLimit)
            mDatePicker.setMaxDate(toDate);
    }

    private void setPickerDate(long time) {
        Calendar calendar = Calendar.getInstance();

        // A time of 0 leaves the picker on its current date instead of moving it.
        if (time == 0) return;
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        mDatePicker.updateDate(year, month, day);
    }

    private String isDateValid() {
        // must be minimum 18 years
        if (mHasLimit) {
            // Adds 18 years to the picked day and compares the result with the current moment,
            // time of day included. If the result is not strictly earlier than now, the user is
            // under 18 and the age error is returned.
            Calendar calendarCurrent = Calendar.getInstance();
            Calendar calendarResult = getSelectedCalendar();
            calendarResult.add(Calendar.YEAR, 18);
            if (calendarResult.compareTo(calendarCurrent) >= 0)
                return getContext().getString(R.string.error_user_is_very_young);
        }
        // must not be earlier than the minimum date
        if (mMinTime != null) {
            // A picked day strictly earlier than the stored minimum returns mMinTimeError. A day
            // equal to the minimum passes.
            Calendar calendarResult = getSelectedCalendar();
            Calendar calendarMin = Calendar.getInstance();
            calendarMin.setTime(new Date(mMinTime));
            if (calendarResult.compareTo(calendarMin) < 0)
                return mMinTimeError;
        }
        // null means no check failed.
        return null;
    }

    /**
     * Builds the Calendar from the picker's year, month and day through TimeUtils.convertToMillis.
     * Both checks therefore compare the same value that the listener would receive.
     */
    private Calendar getSelectedCalendar() {
        Calendar calendarResult = Calendar.getInstance();
        calendarResult.clear();
        calendarResult.setTimeInMillis(TimeUtils.convertToMillis(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth()));
        return calendarResult;
    }

    public interface OnDatePickedListener {
        void onPicked(Dialog dialog, long millis);
    }
}
