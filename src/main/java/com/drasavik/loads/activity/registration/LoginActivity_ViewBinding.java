/*
 * Binds LoginActivity's email and password fields, their input holders, the recovery text, the
 * progress bar and the login button. It also routes clicks on the login, back and recovery views
 * to the activity. Lookups run in the constructor and throw on a missing or wrongly typed view;
 * unbind() clears the fields once and removes the three listeners.
 */
package com.drasavik.loads.activity.registration;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.google.android.material.textfield.TextInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131362699;

  private View view2131361957;

  private View view2131363009;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
    target.mEmailHolder = Utils.findRequiredViewAsType(source, R.id.email_holder, "field 'mEmailHolder'", TextInputLayout.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
    target.mPasswordHolder = Utils.findRequiredViewAsType(source, R.id.password_holder, "field 'mPasswordHolder'", TextInputLayout.class);
    // The login view is found once and used twice: it is cast to LinearLayout for the field and
    // given the click listener; a view of another type makes the cast throw.
    view = Utils.findRequiredView(source, R.id.login_button_layout, "field 'mLoginButton' and method 'onLoginClick'");
    target.mLoginButton = Utils.castView(view, R.id.login_button_layout, "field 'mLoginButton'", LinearLayout.class);
    view2131362699 = view;
    // Because the listener debounces, a fast double tap triggers onLoginClick, and so one login
    // request, only once per frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    target.mRecoveryButton = Utils.findRequiredViewAsType(source, R.id.recovery_button, "field 'mRecoveryButton'", TextView.class);
    target.mLoginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'mLoginProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackButtonClick'");
    view2131361957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
    // The recovery click goes to the surrounding layout, not to the recovery_button text bound
    // above, which stays a plain field.
    view = Utils.findRequiredView(source, R.id.recovery_button_layout, "method 'onRecoveryClick'");
    view2131363009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecoveryClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind() twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEdit = null;
    target.mEmailHolder = null;
    target.mPasswordEdit = null;
    target.mPasswordHolder = null;
    target.mLoginButton = null;
    target.mRecoveryButton = null;
    target.mLoginProgress = null;

    // Listeners are cleared through the views kept in this binding, since the activity's fields
    // are already null at this point.
    view2131362699.setOnClickListener(null);
    view2131362699 = null;
    view2131361957.setOnClickListener(null);
    view2131361957 = null;
    view2131363009.setOnClickListener(null);
    view2131363009 = null;
  }
}
