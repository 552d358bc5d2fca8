/*
 * Binds MyCarFormFragment's form views to its fields by resource id when constructed, and clears
 * those same fields on unbind. The constructor first lets BaseFragment_ViewBinding bind the
 * inherited fields, then looks up each spinner, input holder, text input, checkbox and button in
 * the given source view. Unbind works the other way round, nulling this class's fields before
 * handing off to the base class. An instance can be unbound only once: a second call throws.
 */
package com.drasavik.loads.fragment.form;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.fragment.BaseFragment_ViewBinding;
import com.drasavik.loads.view.CustomTextInputLayout;
import com.drasavik.loads.view.MultiSpinner;
import com.drasavik.loads.view.SpinnerInputLayout;
import com.google.android.material.textfield.TextInputEditText;

public class MyCarFormFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment whose fields are filled; it becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private MyCarFormFragment target;

  public MyCarFormFragment_ViewBinding(MyCarFormFragment target, View source) {
    // Base bindings run first, so the inherited fields are set before this subclass adds its own.
    super(target, source);

    this.target = target;

    // Each lookup searches the source view tree for the id and casts the view to the given class.
    // The quoted text names the field in the error Butter Knife raises if the view is missing or
    // of another type, so a layout that lacks any of these ids fails here rather than later with a
    // null field.
    target.mVehicleTypeSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.vehicle_type_spinner_layout, "field 'mVehicleTypeSpinnerLayout'", SpinnerInputLayout.class);
    target.mBodyTypeSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.body_type_spinner_layout, "field 'mBodyTypeSpinnerLayout'", SpinnerInputLayout.class);
    target.mLoadsTypeSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.loads_type_spinner_layout, "field 'mLoadsTypeSpinnerLayout'", SpinnerInputLayout.class);
    target.mLoadsTypeSpinner = Utils.findRequiredViewAsType(source, R.id.loads_type_spinner, "field 'mLoadsTypeSpinner'", MultiSpinner.class);
    target.mAdrTypeSpinner = Utils.findRequiredViewAsType(source, R.id.adr_type_spinner, "field 'mAdrTypeSpinner'", Spinner.class);
    target.mWeightLiftHolder = Utils.findRequiredViewAsType(source, R.id.weight_lift_holder, "field 'mWeightLiftHolder'", CustomTextInputLayout.class);
    target.mWeightLiftInput = Utils.findRequiredViewAsType(source, R.id.weight_lift_input, "field 'mWeightLiftInput'", TextInputEditText.class);
    target.mVolumeHolder = Utils.findRequiredViewAsType(source, R.id.volume_holder, "field 'mVolumeHolder'", CustomTextInputLayout.class);
    target.mVolumeInput = Utils.findRequiredViewAsType(source, R.id.volume_input, "field 'mVolumeInput'", TextInputEditText.class);
    target.mLengthHolder = Utils.findRequiredViewAsType(source, R.id.length_holder, "field 'mLengthHolder'", CustomTextInputLayout.class);
    target.mLengthInput = Utils.findRequiredViewAsType(source, R.id.length_input, "field 'mLengthInput'", TextInputEditText.class);
    target.mWidthHolder = Utils.findRequiredViewAsType(source, R.id.width_holder, "field 'mWidthHolder'", CustomTextInputLayout.class);
    target.mWidthInput = Utils.findRequiredViewAsType(source, R.id.width_input, "field 'mWidthInput'", TextInputEditText.class);
    target.mHeightHolder = Utils.findRequiredViewAsType(source, R.id.height_holder, "field 'mHeightHolder'", CustomTextInputLayout.class);
    target.mHeightInput = Utils.findRequiredViewAsType(source, R.id.height_input, "field 'mHeightInput'", TextInputEditText.class);
    target.mTirCheckbox = Utils.findRequiredViewAsType(source, R.id.tir_checkbox, "field 'mTirCheckbox'", AppCompatCheckBox.class);
    target.mEkmtCheckbox = Utils.findRequiredViewAsType(source, R.id.ekmt_checkbox, "field 'mEkmtCheckbox'", AppCompatCheckBox.class);
    // The save and clear buttons are bound as plain View, so no type is checked for them.
    target.mSaveBtn = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn'");
    target.mClearButton = Utils.findRequiredView(source, R.id.clear_btn, "field 'mClearButton'");
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field before clearing anything means a second unbind hits
    // the exception instead of clearing twice.
    MyCarFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVehicleTypeSpinnerLayout = null;
    target.mBodyTypeSpinnerLayout = null;
    target.mLoadsTypeSpinnerLayout = null;
    target.mLoadsTypeSpinner = null;
    target.mAdrTypeSpinner = null;
    target.mWeightLiftHolder = null;
    target.mWeightLiftInput = null;
    target.mVolumeHolder = null;
    target.mVolumeInput = null;
    target.mLengthHolder = null;
    target.mLengthInput = null;
    target.mWidthHolder = null;
    target.mWidthInput = null;
    target.mHeightHolder = null;
    target.mHeightInput = null;
    target.mTirCheckbox = null;
    target.mEkmtCheckbox = null;
    target.mSaveBtn = null;
    target.mClearButton = null;

    // Base-class fields are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
