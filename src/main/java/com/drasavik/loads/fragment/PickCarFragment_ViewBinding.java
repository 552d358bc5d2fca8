/*
 * Assigns the pick-car fragment's back button, car input holder and car input from the inflated
 * layout to its fields, and clears those fields on unbind before the base binding clears its own.
 */
package com.drasavik.loads.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.view.CustomTextInputLayout;

public class PickCarFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PickCarFragment target;

  public PickCarFragment_ViewBinding(PickCarFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mBackBtn = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
    target.mCarHolder = Utils.findRequiredViewAsType(source, R.id.car_holder, "field 'mCarHolder'", CustomTextInputLayout.class);
    target.mCarInput = Utils.findRequiredViewAsType(source, R.id.car_input, "field 'mCarInput'", AppCompatAutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    PickCarFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mCarHolder = null;
    target.mCarInput = null;

    super.unbind();
  }
}
