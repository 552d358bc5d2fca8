/*
 * Looks up every view field of a BaseInfoFragment in the inflated layout, casting each one to its
 * declared type, and connects three clickable text fields to the fragment's birthday, city and car
 * picker methods. The constructor runs once for each created view. Utils.findRequiredView and
 * findRequiredViewAsType throw if an id is absent or has the wrong type, and the quoted
 * description goes into the message. unbind undoes the constructor: it clears the target's fields,
 * removes the three click listeners kept in the view7f0a00c5, view7f0a0129 and view7f0a0101
 * fields, then hands over to the base binding.
 */
package com.drasavik.loads.fragment.registration;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.fragment.BaseFragment_ViewBinding;
import com.drasavik.loads.view.CustomTextInputLayout;
import com.drasavik.loads.view.SpinnerInputLayout;
import com.google.android.material.textfield.TextInputEditText;

public class BaseInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment whose fields this binding fills. unbind sets it to null, and that null is also how a
   * second unbind call is detected.
   */
  private BaseInfoFragment target;

  /**
   * Keeps the birthday text view after binding so unbind can remove its click listener after the
   * fragment's own reference has been cleared.
   */
  private View view7f0a00c5;

  /**
   * Keeps the city text view for the same reason, so its listener can be removed in unbind.
   */
  private View view7f0a0129;

  /**
   * Keeps the car text view for the same reason, so its listener can be removed in unbind.
   */
  private View view7f0a0101;

  public BaseInfoFragment_ViewBinding(final BaseInfoFragment target, View source) {
    // The base binding runs first, so whatever BaseFragment binds is in place before this
    // subclass's fields are set.
    super(target, source);

    this.target = target;

    // Shared temporary for the three views that need both a field and a click listener. Each is
    // found once, cast for the field, and stored for unbind.
    View view;
    target.mBackBtn = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
    target.mNameHolder = Utils.findRequiredViewAsType(source, R.id.name_holder, "field 'mNameHolder'", CustomTextInputLayout.class);
    target.mNameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'mNameInput'", TextInputEditText.class);
    target.mLastNameInput = Utils.findRequiredViewAsType(source, R.id.lastname_input, "field 'mLastNameInput'", TextInputEditText.class);
    target.mLastNameHolder = Utils.findRequiredViewAsType(source, R.id.lastname_holder, "field 'mLastNameHolder'", CustomTextInputLayout.class);
    target.mCallNameInput = Utils.findRequiredViewAsType(source, R.id.callname_input, "field 'mCallNameInput'", TextInputEditText.class);
    target.mCallNameHolder = Utils.findRequiredViewAsType(source, R.id.callname_holder, "field 'mCallNameHolder'", CustomTextInputLayout.class);
    target.mCompanyNameInput = Utils.findRequiredViewAsType(source, R.id.company_name_input, "field 'mCompanyNameInput'", TextInputEditText.class);
    target.mCompanyNameHolder = Utils.findRequiredViewAsType(source, R.id.company_name_holder, "field 'mCompanyNameHolder'", CustomTextInputLayout.class);
    target.mEmailInput = Utils.findRequiredViewAsType(source, R.id.email_input, "field 'mEmailInput'", TextInputEditText.class);
    target.mEmailHolder = Utils.findRequiredViewAsType(source, R.id.email_holder, "field 'mEmailHolder'", CustomTextInputLayout.class);
    target.mPasswordHolder = Utils.findRequiredViewAsType(source, R.id.password_holder, "field 'mPasswordHolder'", CustomTextInputLayout.class);
    target.mPasswordInput = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'mPasswordInput'", TextInputEditText.class);
    target.mPhoneHolder = Utils.findRequiredViewAsType(source, R.id.phone_holder, "field 'mPhoneHolder'", CustomTextInputLayout.class);
    target.mPhoneInput = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'mPhoneInput'", TextInputEditText.class);
    // The birthday holder is found under the pick_birthday_btn id, so that element in the layout
    // must be a CustomTextInputLayout or the cast fails at bind time.
    target.mBirthdayHolder = Utils.findRequiredViewAsType(source, R.id.pick_birthday_btn, "field 'mBirthdayHolder'", CustomTextInputLayout.class);
    // The description names both the field and the method, so a missing view reports both uses in
    // one message.
    view = Utils.findRequiredView(source, R.id.birthday_text, "field 'mBirthdayText' and method 'onBirthdaySelect'");
    target.mBirthdayText = Utils.castView(view, R.id.birthday_text, "field 'mBirthdayText'", TextInputEditText.class);
    view7f0a00c5 = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // handled, so a quick double tap calls onBirthdaySelect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdaySelect();
      }
    });
    target.mWorkPlaceSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.work_place_spinner_layout, "field 'mWorkPlaceSpinnerLayout'", SpinnerInputLayout.class);
    target.mGenderSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.gender_spinner_layout, "field 'mGenderSpinnerLayout'", SpinnerInputLayout.class);
    view = Utils.findRequiredView(source, R.id.city_text, "field 'mCityText' and method 'onCitySelect'");
    target.mCityText = Utils.castView(view, R.id.city_text, "field 'mCityText'", TextInputEditText.class);
    view7f0a0129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCitySelect();
      }
    });
    // Like the birthday holder, the city and car holders are found under pick_*_btn ids and must
    // be CustomTextInputLayout in the layout.
    target.mCityHolder = Utils.findRequiredViewAsType(source, R.id.pick_city_btn, "field 'mCityHolder'", CustomTextInputLayout.class);
    target.mCarHolder = Utils.findRequiredViewAsType(source, R.id.pick_car_btn, "field 'mCarHolder'", CustomTextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.car_text, "field 'mCarText' and method 'onCarSelect'");
    target.mCarText = Utils.castView(view, R.id.car_text, "field 'mCarText'", TextInputEditText.class);
    view7f0a0101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarSelect();
      }
    });
    target.mSignUpBtn = Utils.findRequiredView(source, R.id.sign_up_btn, "field 'mSignUpBtn'");
    target.mCompanyNameContainer = Utils.findRequiredViewAsType(source, R.id.company_name_container, "field 'mCompanyNameContainer'", ViewGroup.class);
    target.mScrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'mScrollContainer'", ScrollView.class);
    target.mPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.privacy_policy, "field 'mPrivacyPolicy'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseInfoFragment target = this.target;
    // A second unbind fails here instead of throwing a NullPointerException partway through the
    // clearing below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference first, and the local copy is then used to clear the fields.
    this.target = null;

    target.mBackBtn = null;
    target.mNameHolder = null;
    target.mNameInput = null;
    target.mLastNameInput = null;
    target.mLastNameHolder = null;
    target.mCallNameInput = null;
    target.mCallNameHolder = null;
    target.mCompanyNameInput = null;
    target.mCompanyNameHolder = null;
    target.mEmailInput = null;
    target.mEmailHolder = null;
    target.mPasswordHolder = null;
    target.mPasswordInput = null;
    target.mPhoneHolder = null;
    target.mPhoneInput = null;
    target.mBirthdayHolder = null;
    target.mBirthdayText = null;
    target.mWorkPlaceSpinnerLayout = null;
    target.mGenderSpinnerLayout = null;
    target.mCityText = null;
    target.mCityHolder = null;
    target.mCarHolder = null;
    target.mCarText = null;
    target.mSignUpBtn = null;
    target.mCompanyNameContainer = null;
    target.mScrollContainer = null;
    target.mPrivacyPolicy = null;

    // Setting the listeners to null lets the views drop the anonymous listeners, each of which
    // captures target.
    view7f0a00c5.setOnClickListener(null);
    view7f0a00c5 = null;
    view7f0a0129.setOnClickListener(null);
    view7f0a0129 = null;
    view7f0a0101.setOnClickListener(null);
    view7f0a0101 = null;

    // The base binding is cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
