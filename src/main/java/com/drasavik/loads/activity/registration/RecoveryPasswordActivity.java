/*
 * Sends a password recovery request for an email. The email field is prefilled from the intent
 * extra set by LoginActivity; on click the text is trimmed, checked to be non-empty, then posted.
 * A positive server result opens a dialog whose OK button closes the screen; a negative result or
 * an error shows a generic error toast.
 */
package com.drasavik.loads.activity.registration;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.loads.R;
import com.drasavik.loads.activity.BaseActivity;
import com.drasavik.loads.rest.api.UsersApi;
import com.drasavik.loads.rest.api.observers.SimpleContextObserver;
import com.drasavik.loads.rest.model.PasswordRecoveryForm;
import com.drasavik.loads.rest.model.PasswordRecoveryResponse;
import com.drasavik.loads.utils.KeyboardUtil;
import com.drasavik.loads.view.CustomTextInputLayout;

public class RecoveryPasswordActivity extends BaseActivity {

  @BindView(R.id.email_holder)
  CustomTextInputLayout mEmailHolder;

  @BindView(R.id.email_edit)
  EditText mEmailEdit;

  /**
   * Only emptiness is checked here, unlike LoginActivity, which also matches the address pattern;
   * the holder's error is set or cleared to match.
   */
  private boolean validateParams(final String email) {
    boolean check = true;
    if (TextUtils.isEmpty(email)) {
      check = false;
      mEmailHolder.setError(getString(R.string.error_email));
    } else {
      mEmailHolder.setError(null);
    }
    return check;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recovery_password);
    ButterKnife.bind(this);
    final String email = getIntent().getStringExtra(LoginActivity.EMAIL_KEY);
    // An empty or absent extra leaves the field as the layout defines it.
    if (!TextUtils.isEmpty(email)) {
      mEmailEdit.setText(email);
    }
  }

  @OnClick(R.id.back_btn)
  void onBackButtonClick() {
    finish();
  }

  /**
   * The argument is the full message text, already formatted by the caller, not a bare email.
   */
  private void showSuccessDialog(final String email) {
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setMessage(email);
    dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(final DialogInterface dialog, final int which) {
        finish();
      }
    });
    dialog.create().show();
  }

  @OnClick(R.id.recovery_button_layout)
  void onRecoveryClick() {
    KeyboardUtil.hideSoftKeyboard(this, getCurrentFocus());

    final String email = mEmailEdit.getText().toString().trim();
    if (validateParams(email)) {
      UsersApi.recoveryPassword(new PasswordRecoveryForm(email), new SimpleContextObserver<PasswordRecoveryResponse>() {
        @Override
        public void onNext(final PasswordRecoveryResponse passwordRecoveryResponse) {
          if (passwordRecoveryResponse.result) {
            // The message uses the email returned by the server, not the one typed.
            showSuccessDialog(getString(R.string.link_sent_to_email, passwordRecoveryResponse.email));
          } else {
            showToast(getString(R.string.error_unknown));
          }
        }

        @Override
        public void onError(final Throwable t) {
          super.onError(t);
          showToast(getString(R.string.error_unknown));
        }
      });
    }
  }

  @Override
  public void finish() {
    // Hides the keyboard before closing on every exit, whether from the back button or the
    // dialog's OK.
    KeyboardUtil.hideSoftKeyboard(this, getCurrentFocus());
    super.finish();
  }
}
