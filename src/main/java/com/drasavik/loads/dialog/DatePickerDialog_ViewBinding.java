/*
 * Connects DatePickerDialog's four annotated view fields to the views with matching ids, and
 * clears them in unbind. Every lookup is required, so a missing id fails while the binding is
 * built. No click listeners are set here, because the dialog wires its own buttons.
 */
package com.drasavik.loads.dialog;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class DatePickerDialog_ViewBinding implements Unbinder {
  private DatePickerDialog target;

  public DatePickerDialog_ViewBinding(DatePickerDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DatePickerDialog_ViewBinding(DatePickerDialog target, View source) {
    this.target = target;

    target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'mDatePicker'", DatePicker.class);
    target.mAcceptBtn = Utils.findRequiredView(source, R.id.accept_btn, "field 'mAcceptBtn'");
    target.mCancelBtbn = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtbn'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DatePickerDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDatePicker = null;
    target.mAcceptBtn = null;
    target.mCancelBtbn = null;
    target.mTitle = null;
  }
}
