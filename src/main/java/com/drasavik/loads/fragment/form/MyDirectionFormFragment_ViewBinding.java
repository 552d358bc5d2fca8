/*
 * Binds the nine views MyDirectionFormFragment uses by resource id, checking each one's type, and
 * nulls them on unbind so the fragment holds no view references afterwards. Unlike the car form
 * binding, it has no base binding to delegate to.
 */
package com.drasavik.loads.fragment.form;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.view.CustomTextInputLayout;
import com.drasavik.loads.view.SpinnerInputLayout;
import com.drasavik.loads.view.typeface.FontTextInputEditText;
import com.google.android.material.textfield.TextInputEditText;

public class MyDirectionFormFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind; that null is what makes a second unbind
   * throw.
   */
  private MyDirectionFormFragment target;

  public MyDirectionFormFragment_ViewBinding(MyDirectionFormFragment target, View source) {
    this.target = target;

    target.mFromHolder = Utils.findRequiredViewAsType(source, R.id.from_holder, "field 'mFromHolder'", CustomTextInputLayout.class);
    target.mToHolder = Utils.findRequiredViewAsType(source, R.id.to_holder, "field 'mToHolder'", CustomTextInputLayout.class);
    target.mFromBtn = Utils.findRequiredViewAsType(source, R.id.from_input, "field 'mFromBtn'", FontTextInputEditText.class);
    target.mToBtn = Utils.findRequiredViewAsType(source, R.id.to_input, "field 'mToBtn'", FontTextInputEditText.class);
    // The two departure buttons only need click listeners, so they are bound as plain View without
    // a type check.
    target.mFromDepartureBtn = Utils.findRequiredView(source, R.id.from_departure_btn, "field 'mFromDepartureBtn'");
    target.mFromDepartureText = Utils.findRequiredViewAsType(source, R.id.from_departure_text, "field 'mFromDepartureText'", TextInputEditText.class);
    target.mToDepartureBtn = Utils.findRequiredView(source, R.id.to_departure_btn, "field 'mToDepartureBtn'");
    target.mToDepartureText = Utils.findRequiredViewAsType(source, R.id.to_departure_text, "field 'mToDepartureText'", TextInputEditText.class);
    target.mFastDateSelectionSpinner = Utils.findRequiredViewAsType(source, R.id.fast_date_selection_spinner, "field 'mFastDateSelectionSpinner'", SpinnerInputLayout.class);
  }

  @Override
  public void unbind() {
    MyDirectionFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails at once with the exception above.
    this.target = null;

    target.mFromHolder = null;
    target.mToHolder = null;
    target.mFromBtn = null;
    target.mToBtn = null;
    target.mFromDepartureBtn = null;
    target.mFromDepartureText = null;
    target.mToDepartureBtn = null;
    target.mToDepartureText = null;
    target.mFastDateSelectionSpinner = null;
  }
}
