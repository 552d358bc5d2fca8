/*
 * Connects EditMyProfileFragment's annotated fields to the views of its inflated layout. The
 * constructor looks up each id in source and assigns the field, and unbind clears every field
 * again. The base class binding runs first in the constructor and last in unbind, so the base
 * fragment's fields share the same lifetime. The fragment's ButterKnife.bind call in onCreateView
 * creates this object.
 */
package com.drasavik.loads.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.view.CustomTextInputLayout;
import com.drasavik.loads.view.typeface.FontTextInputEditText;
import com.google.android.material.textfield.TextInputEditText;

public class EditMyProfileFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Tells unbind which fragment to clear; it becomes null once unbound.
   */
  private EditMyProfileFragment target;

  @UiThread
  public EditMyProfileFragment_ViewBinding(EditMyProfileFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is missing from source or the view is not of the named class;
    // the quoted text names the field in that error.
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", ImageView.class);
    target.mPhoneInput = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'mPhoneInput'", FontTextInputEditText.class);
    target.mNameHolder = Utils.findRequiredViewAsType(source, R.id.name_holder, "field 'mNameHolder'", CustomTextInputLayout.class);
    target.mNameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'mNameInput'", TextInputEditText.class);
    target.mCallNameInput = Utils.findRequiredViewAsType(source, R.id.callname_input, "field 'mCallNameInput'", TextInputEditText.class);
    target.mCallNameHolder = Utils.findRequiredViewAsType(source, R.id.callname_holder, "field 'mCallNameHolder'", CustomTextInputLayout.class);
    target.mCompanyNameInput = Utils.findRequiredViewAsType(source, R.id.work_place_input, "field 'mCompanyNameInput'", TextInputEditText.class);
    target.mCompanyNameHolder = Utils.findRequiredViewAsType(source, R.id.work_place_holder, "field 'mCompanyNameHolder'", CustomTextInputLayout.class);
    target.mEmailInput = Utils.findRequiredViewAsType(source, R.id.email_input, "field 'mEmailInput'", TextInputEditText.class);
    target.mEmailHolder = Utils.findRequiredViewAsType(source, R.id.email_holder, "field 'mEmailHolder'", CustomTextInputLayout.class);
    target.mBirthdayHolder = Utils.findRequiredViewAsType(source, R.id.birthday_holder, "field 'mBirthdayHolder'", CustomTextInputLayout.class);
    target.mBirthdayBtn = Utils.findRequiredViewAsType(source, R.id.pick_birthday_btn, "field 'mBirthdayBtn'", TextInputEditText.class);
    target.mPickCarBtn = Utils.findRequiredViewAsType(source, R.id.pick_car_btn, "field 'mPickCarBtn'", TextInputEditText.class);
    target.mCarHolder = Utils.findRequiredViewAsType(source, R.id.car_holder, "field 'mCarHolder'", CustomTextInputLayout.class);
    target.mPickCityBtn = Utils.findRequiredViewAsType(source, R.id.pick_city_btn, "field 'mPickCityBtn'", TextInputEditText.class);
    target.mCityHolder = Utils.findRequiredViewAsType(source, R.id.city_holder, "field 'mCityHolder'", CustomTextInputLayout.class);
    // Fields declared as plain View need no type check, so the untyped lookup is used.
    target.mSaveBtn = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn'");
    target.mGenderSpinner = Utils.findRequiredViewAsType(source, R.id.gender_spinner, "field 'mGenderSpinner'", Spinner.class);
    target.mSaveTopBarBtn = Utils.findRequiredView(source, R.id.apply_btn, "field 'mSaveTopBarBtn'");
    target.mBackBtn = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
  }

  @Override
  public void unbind() {
    EditMyProfileFragment target = this.target;
    // A second unbind is an error rather than a silent no-op, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old views be collected once the fragment's view is
    // destroyed.
    target.mUserAvatar = null;
    target.mPhoneInput = null;
    target.mNameHolder = null;
    target.mNameInput = null;
    target.mCallNameInput = null;
    target.mCallNameHolder = null;
    target.mCompanyNameInput = null;
    target.mCompanyNameHolder = null;
    target.mEmailInput = null;
    target.mEmailHolder = null;
    target.mBirthdayHolder = null;
    target.mBirthdayBtn = null;
    target.mPickCarBtn = null;
    target.mCarHolder = null;
    target.mPickCityBtn = null;
    target.mCityHolder = null;
    target.mSaveBtn = null;
    target.mGenderSpinner = null;
    target.mSaveTopBarBtn = null;
    target.mBackBtn = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
