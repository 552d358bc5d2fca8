/*
 * Connects a MyProfileFragment to its layout. After the base binding, the constructor looks up
 * each BindView field by id; unbind clears those fields and the one click listener before
 * releasing the base binding. Only my_payments_btn gets a listener here, routed to
 * onMyPaymentsButtonClick. The fragment wires its other buttons itself in onCreateView.
 */
package com.drasavik.loads.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class MyProfileFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyProfileFragment target;

  /**
   * Kept so unbind can detach the payments button's listener.
   */
  private View view7f0a03eb;

  public MyProfileFragment_ViewBinding(final MyProfileFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id in source makes the lookup throw, with the field named in its message.
    target.mEditPasswordBtn = Utils.findRequiredView(source, R.id.edit_password_btn, "field 'mEditPasswordBtn'");
    target.mEditBtn = Utils.findRequiredView(source, R.id.edit_btn, "field 'mEditBtn'");
    target.mLogoutBtn = Utils.findRequiredView(source, R.id.log_out_btn, "field 'mLogoutBtn'");
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mCallNameText = Utils.findRequiredViewAsType(source, R.id.callname_text, "field 'mCallNameText'", TextView.class);
    target.mBirthdayText = Utils.findRequiredViewAsType(source, R.id.birthday_text, "field 'mBirthdayText'", TextView.class);
    target.mGenderText = Utils.findRequiredViewAsType(source, R.id.gender_text, "field 'mGenderText'", TextView.class);
    target.mCarText = Utils.findRequiredViewAsType(source, R.id.car_text, "field 'mCarText'", TextView.class);
    target.mCityText = Utils.findRequiredViewAsType(source, R.id.city_text, "field 'mCityText'", TextView.class);
    target.mWorkPlaceText = Utils.findRequiredViewAsType(source, R.id.work_place_text, "field 'mWorkPlaceText'", TextView.class);
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'mPhoneText'", TextView.class);
    target.mEmailText = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'mEmailText'", TextView.class);
    target.mMenuBtn = Utils.findRequiredView(source, R.id.menu_btn, "field 'mMenuBtn'");
    view = Utils.findRequiredView(source, R.id.my_payments_btn, "method 'onMyPaymentsButtonClick'");
    view7f0a03eb = view;
    // The debounced listener ignores rapid repeat clicks, so a quick double tap does not add the
    // payments fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyPaymentsButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyProfileFragment target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPasswordBtn = null;
    target.mEditBtn = null;
    target.mLogoutBtn = null;
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mCallNameText = null;
    target.mBirthdayText = null;
    target.mGenderText = null;
    target.mCarText = null;
    target.mCityText = null;
    target.mWorkPlaceText = null;
    target.mPhoneText = null;
    target.mEmailText = null;
    target.mMenuBtn = null;

    view7f0a03eb.setOnClickListener(null);
    view7f0a03eb = null;

    // The base binding is released last, mirroring the constructor.
    super.unbind();
  }
}
