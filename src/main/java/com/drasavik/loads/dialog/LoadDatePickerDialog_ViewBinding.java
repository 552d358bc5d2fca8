/*
 * Assigns the dialog's four view fields from its window and clears them in unbind, after which the
 * same binding cannot be unbound again.
 */
package com.drasavik.loads.dialog;

import android.view.View;
import android.widget.DatePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.view.CustomSpinner;

public class LoadDatePickerDialog_ViewBinding implements Unbinder {
  private LoadDatePickerDialog target;

  public LoadDatePickerDialog_ViewBinding(LoadDatePickerDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoadDatePickerDialog_ViewBinding(LoadDatePickerDialog target, View source) {
    this.target = target;

    // The typed lookup also checks that the view is a DatePicker, failing with the quoted field
    // name if the id is absent or the view has another type.
    target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'mDatePicker'", DatePicker.class);
    target.mAcceptBtn = Utils.findRequiredView(source, R.id.accept_btn, "field 'mAcceptBtn'");
    target.mCancelBtbn = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtbn'");
    // The spinner is likewise required to be a CustomSpinner.
    target.mAddDaySpinner = Utils.findRequiredViewAsType(source, R.id.add_day_spinner, "field 'mAddDaySpinner'", CustomSpinner.class);
  }

  @Override
  public void unbind() {
    LoadDatePickerDialog target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDatePicker = null;
    target.mAcceptBtn = null;
    target.mCancelBtbn = null;
    target.mAddDaySpinner = null;
  }
}
