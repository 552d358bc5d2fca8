/*
 * Signs a user in with email and password. A click validates the fields and then sends a login
 * request; on success it fetches the user profile, stores it app-wide, tags crash reports with the
 * user, opens the main screen and closes itself. While a request runs, the login button is
 * disabled and a spinner is shown; any failure restores them, and a failed login also shows an
 * error dialog. The recovery link passes the typed email on to the password recovery screen.
 */
package com.drasavik.loads.activity.registration;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.loads.R;
import com.drasavik.loads.activity.BaseActivity;
import com.drasavik.loads.activity.MainActivity;
import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.rest.api.UsersApi;
import com.drasavik.loads.rest.api.observers.UserProfileObserver;
import com.drasavik.loads.rest.api.observers.UserRegistrationObserver;
import com.drasavik.loads.rest.model.LoginForm;
import com.drasavik.loads.rest.model.UserProfile;
import com.drasavik.loads.rest.model.UserRegistrationResponse;
import com.drasavik.loads.utils.ContextUtils;
import com.drasavik.loads.utils.KeyboardUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.regex.Matcher;

import rx.Subscription;

public class LoginActivity extends BaseActivity {

  /**
   * Intent extra key that RecoveryPasswordActivity reads to prefill its email field.
   */
  public static String EMAIL_KEY = "email";

  public static String PASSWORD_KEY = "password";

  @BindView(R.id.email_holder)
  TextInputLayout mEmailHolder;

  @BindView(R.id.email_edit)
  EditText mEmailEdit;

  @BindView(R.id.password_holder)
  TextInputLayout mPasswordHolder;

  @BindView(R.id.password_edit)
  EditText mPasswordEdit;

  @BindView(R.id.recovery_button)
  TextView mRecoveryButton;

  @BindView(R.id.login_progress)
  ProgressBar mLoginProgress;

  @BindView(R.id.login_button_layout)
  LinearLayout mLoginButton;

  private Subscription mLoginSubscription;

  /**
   * Set once the first profile arrives, so later emissions from the profile request cannot start
   * the main screen a second time.
   */
  private boolean mIsLoggedFlag;

  /**
   * Checks both fields and sets or clears each holder's error, so every invalid field is marked in
   * one pass instead of stopping at the first. An email such as "a@b" fails the address pattern
   * because it has no dot in the domain; the password only has to be non-empty.
   */
  private boolean validateParams(final String email, final String password) {
    boolean check = true;
    final Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(email);
    if (TextUtils.isEmpty(email) || !matcher.matches()) {
      check = false;
      mEmailHolder.setError(getString(R.string.error_email));
    } else {
      mEmailHolder.setError(null);
    }
    if (TextUtils.isEmpty(password)) {
      check = false;
      mPasswordHolder.setError(getString(R.string.error_password));
    } else {
      mPasswordHolder.setError(null);
    }
    return check;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Defaults the result to cancelled, so a caller waiting for a result sees cancel when the
    // screen is left by back.
    setResult(RESULT_CANCELED);
    setContentView(R.layout.activity_phone_number);
    ButterKnife.bind(this);
  }

  @OnClick(R.id.back_btn)
  void onBackButtonClick() {
    finish();
  }

  @OnClick(R.id.login_button_layout)
  void onLoginClick() {
    KeyboardUtil.hideSoftKeyboard(this, getCurrentFocus());

    // Only the email is trimmed; spaces in the password are kept as typed.
    String email = mEmailEdit.getText().toString().trim();
    String password = mPasswordEdit.getText().toString();
    if (validateParams(email, password)) {
      login(email, password);
    }
  }

  public void login(String email, String password) {
    final LoginForm loginForm = new LoginForm(email, password);
    loginForm.email = email;
    Log.d("LOGIN", "" + loginForm.email);
    showLoading();
    UsersApi.login(new UserRegistrationObserver(this) {
      @Override
      public void onNext(final UserRegistrationResponse userRegistrationResponse) {
        super.onNext(userRegistrationResponse);
        onUserAuthenticated();
      }

      @Override
      public void onError(final Throwable t) {
        super.onError(t);
        hideLoading();
        ContextUtils.showErrorDialog(LoginActivity.this, getString(R.string.error_login),
                getString(R.string.error_message_login));
      }
    }, loginForm);
  }

  public void onUserAuthenticated() {
    // The subscription is kept so onNext can unsubscribe after the first profile; the null check
    // there covers an emission that arrives before this assignment.
    mLoginSubscription = UsersApi.getUserProfile(new UserProfileObserver(this) {
      @Override
      public void onNext(final UserProfile profile) {
        super.onNext(profile);
        if (mIsLoggedFlag) {
          return;
        }
        AmplitudeAPI.updateAmplitudeUserInfo();
        mIsLoggedFlag = true;
        logUser(profile);
        if (mLoginSubscription != null) {
          mLoginSubscription.unsubscribe();
        }
        // The profile is stored before MainActivity is launched, so it is already set when that
        // screen starts.
        DrasavikLoadsApp.setMyProfile(profile);
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
      }

      @Override
      public void onError(final Throwable t) {
        super.onError(t);
        // Hides only the spinner; unlike a failed login, no dialog is shown here.
        hideLoading();
      }
    });
  }

  private void logUser(UserProfile profile) {
    // Errors while setting crash-report keys are caught and printed, so they never stop the login.
    try {
      FirebaseCrashlytics.getInstance().setUserId(profile.getUserId());
      FirebaseCrashlytics.getInstance().setCustomKey("USER_EMAIL", profile.getEmail());
      FirebaseCrashlytics.getInstance().setCustomKey("USER_ACCOUNT_NAME", profile.getAccountName());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void showLoading() {
    mLoginButton.setEnabled(false);
    mLoginProgress.setVisibility(View.VISIBLE);
  }

  private void hideLoading() {
    mLoginButton.setEnabled(true);
    mLoginProgress.setVisibility(View.GONE);
  }

  @OnClick(R.id.recovery_button_layout)
  void onRecoveryClick() {
    Intent intent = new Intent(this, RecoveryPasswordActivity.class);
    String email = mEmailEdit.getText().toString().trim();
    intent.putExtra(EMAIL_KEY, email);
    startActivity(intent);
  }

  @Override
  public void finish() {
    KeyboardUtil.hideSoftKeyboard(this, getCurrentFocus());
    super.finish();
  }
}
