/*
 * Finds the fragment's nine views in the inflated layout and stores them in its fields, checking
 * the type of each typed field. It also connects back_btn to backClicked and edit_button_layout to
 * editPasswordClicked through debounced click listeners. Those two views are also kept in fields
 * of their own, so unbind can remove the listeners after the fragment's fields are set to null.
 */
package com.drasavik.loads.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.google.android.material.textfield.TextInputLayout;

public class EditPasswordFragment_ViewBinding extends BaseFragment_ViewBinding {
  private EditPasswordFragment target;

  /**
   * Holds the back button so unbind can remove its click listener.
   */
  private View view2131361957;

  /**
   * Holds the edit button so unbind can remove its click listener.
   */
  private View view2131362263;

  @UiThread
  public EditPasswordFragment_ViewBinding(final EditPasswordFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'backClicked'");
    target.mBackBtn = view;
    view2131361957 = view;
    // DebouncingOnClickListener drops taps that arrive too soon after the last one, so quick
    // repeats do not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    // findRequiredViewAsType fails if the id is missing or the view is not of the given class.
    target.mOldPasswordHolder = Utils.findRequiredViewAsType(source, R.id.old_password_holder, "field 'mOldPasswordHolder'", TextInputLayout.class);
    target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.old_password_edit, "field 'mOldPassword'", EditText.class);
    target.mNewPasswordHolder = Utils.findRequiredViewAsType(source, R.id.new_password_holder, "field 'mNewPasswordHolder'", TextInputLayout.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password_edit, "field 'mNewPassword'", EditText.class);
    target.mRepeatPasswordHolder = Utils.findRequiredViewAsType(source, R.id.repeat_password_holder, "field 'mRepeatPasswordHolder'", TextInputLayout.class);
    target.mRepeatPassword = Utils.findRequiredViewAsType(source, R.id.repeat_password_edit, "field 'mRepeatPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_button_layout, "field 'mEditPasswordBtn' and method 'editPasswordClicked'");
    target.mEditPasswordBtn = view;
    view2131362263 = view;
    // This debounced listener is the only path to editPasswordClicked, and it works together with
    // the disabled button during loading.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPasswordClicked();
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    EditPasswordFragment target = this.target;
    // Clearing the target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mOldPasswordHolder = null;
    target.mOldPassword = null;
    target.mNewPasswordHolder = null;
    target.mNewPassword = null;
    target.mRepeatPasswordHolder = null;
    target.mRepeatPassword = null;
    target.mEditPasswordBtn = null;
    target.mProgress = null;

    // Listeners are removed through the kept view fields, because the fragment's own fields were
    // set to null above.
    view2131361957.setOnClickListener(null);
    view2131361957 = null;
    view2131362263.setOnClickListener(null);
    view2131362263 = null;

    super.unbind();
  }
}
