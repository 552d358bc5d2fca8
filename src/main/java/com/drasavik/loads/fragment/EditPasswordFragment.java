/*
 * Lets the user change their password by entering the old password, a new one and a repeat of the
 * new one. A tap on the edit button runs validate, which marks each bad field. If all fields pass,
 * the button is disabled, a progress bar appears and UsersApi.editPassword sends an
 * EditPasswordForm. The reply shows a success string or the server's message as a toast, and an
 * error opens a dialog. Both callbacks restore the button and hide the progress bar. On each
 * resume the old-password field takes focus and the keyboard opens.
 */
package com.drasavik.loads.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.loads.R;
import com.drasavik.loads.rest.api.UsersApi;
import com.drasavik.loads.rest.api.observers.SimpleContextObserver;
import com.drasavik.loads.rest.model.EditPasswordForm;
import com.drasavik.loads.rest.model.payment.EditPasswordResponce;
import com.drasavik.loads.utils.ContextUtils;
import com.drasavik.loads.utils.KeyboardUtil;
import com.google.android.material.textfield.TextInputLayout;

public class EditPasswordFragment extends BaseFragment {

    @BindView(R.id.old_password_holder) TextInputLayout mOldPasswordHolder;
    @BindView(R.id.old_password_edit) EditText mOldPassword;
    @BindView(R.id.new_password_holder) TextInputLayout mNewPasswordHolder;
    @BindView(R.id.new_password_edit) EditText mNewPassword;
    @BindView(R.id.repeat_password_holder) TextInputLayout mRepeatPasswordHolder;
    @BindView(R.id.repeat_password_edit) EditText mRepeatPassword;
    @BindView(R.id.edit_button_layout) View mEditPasswordBtn;
    @BindView(R.id.progress) ProgressBar mProgress;
    @BindView(R.id.back_btn) View mBackBtn;

    public EditPasswordFragment() {}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested on every resume, so returning to the screen always starts at the
        // old-password field.
        mOldPassword.requestFocus();
        KeyboardUtil.showSoftKeyboardIfNeeded(getContext(), mOldPassword);
    }

    @OnClick(R.id.edit_button_layout)
    public void editPasswordClicked(){
        // Texts are read once and the same strings go to validation and to the form, so both see
        // the same input.
        String oldPassword = mOldPassword.getText().toString();
        String newPassword = mNewPassword.getText().toString();
        String repeatPassword = mRepeatPassword.getText().toString();

        if (validate(oldPassword, newPassword, repeatPassword)){
            showLoading();
            UsersApi.editPassword(getContext(),
                new EditPasswordForm(oldPassword, newPassword, repeatPassword),
                new SimpleContextObserver<EditPasswordResponce>() {

                @Override
                public void onNext(EditPasswordResponce response) {
                    // Loading ends before the toast in both branches, so the user can retry after
                    // a rejected change.
                    hideLoading();
                    if (response.result) {
                        showToast(getString(R.string.edit_password_succeed));
                    } else {
                        // When result is false the server's message is shown as it is; the local
                        // success string is used only when result is true.
                        showToast(response.message);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The dialog is shown before loading is hidden; both run on every error.
                    ContextUtils.showErrorDialog(getLifecycleActivity(), null, e);
                    hideLoading();
                }
            });
        }
    }

    private boolean validate(String oldPassword, String newPassword, String repeatPassword) {
        // All checks run instead of stopping at the first failure, so every bad field shows its
        // error in one pass.
        boolean valid = true;

        if (TextUtils.isEmpty(oldPassword)) {
            mOldPasswordHolder.setError(getString(R.string.error_old_password));
            valid = false;
        } else {
            // A passing field has its error cleared, so errors from an earlier attempt do not stay
            // on screen.
            mOldPasswordHolder.setError(null);
        }

        if (TextUtils.isEmpty(newPassword)) {
            mNewPasswordHolder.setError(getString(R.string.error_new_password));
            valid = false;
        } else {
            mNewPasswordHolder.setError(null);
        }

        if (TextUtils.isEmpty(repeatPassword)) {
            mRepeatPasswordHolder.setError(getString(R.string.error_repeat_password));
            valid = false;
        } else {
            mRepeatPasswordHolder.setError(null);
        }

        // The match check needs both fields filled. For example, new "abc" and repeat "abd" put
        // the not-equals error on the new-password holder, replacing the null set above, and
        // validation fails.
        if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(repeatPassword)) {
            if (!TextUtils.equals(newPassword, repeatPassword)) {
                mNewPasswordHolder.setError(getString(R.string.error_passwords_not_equals));
                valid = false;
            }
        }

        return valid;
    }

    @OnClick(R.id.back_btn)
    public void backClicked() {
        KeyboardUtil.hideSoftKeyboard(getContext(), getView());
        getLifecycleActivity().onBackPressed();
    }

    private void showLoading(){
        // Disabling the button while the request is pending stops extra taps from sending more
        // requests.
        mEditPasswordBtn.setEnabled(false);
        mProgress.setVisibility(View.VISIBLE);
    }

    private void hideLoading(){
        mEditPasswordBtn.setEnabled(true);
        mProgress.setVisibility(View.GONE);
    }

}
