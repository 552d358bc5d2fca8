/*
 * Binds MyRatePriceFormFragment's four view fields from its layout, and each lookup fails if the
 * id is missing or the view has another type. unbind clears those fields again and can run only
 * once.
 */
package com.drasavik.loads.fragment.form;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.view.CustomTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

public class MyRatePriceFormFragment_ViewBinding implements Unbinder {
  private MyRatePriceFormFragment target;

  @UiThread
  public MyRatePriceFormFragment_ViewBinding(MyRatePriceFormFragment target, View source) {
    this.target = target;

    target.mWithNdsCheckBox = Utils.findRequiredViewAsType(source, R.id.with_nds_checkbox, "field 'mWithNdsCheckBox'", AppCompatCheckBox.class);
    target.mCurencySpinner = Utils.findRequiredViewAsType(source, R.id.currency_spinner, "field 'mCurencySpinner'", Spinner.class);
    target.mSumInput = Utils.findRequiredViewAsType(source, R.id.sum_input, "field 'mSumInput'", TextInputEditText.class);
    target.mSumHolder = Utils.findRequiredViewAsType(source, R.id.sum_holder, "field 'mSumHolder'", CustomTextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRatePriceFormFragment target = this.target;
    // target is nulled on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, any fragment method that touches the views, such as validate or
    // getPrice, would meet null references.
    target.mWithNdsCheckBox = null;
    target.mCurencySpinner = null;
    target.mSumInput = null;
    target.mSumHolder = null;
  }
}
