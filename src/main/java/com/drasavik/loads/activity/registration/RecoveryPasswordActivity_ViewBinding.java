/*
 * Binds the recovery screen's email field and its CustomTextInputLayout holder, and routes clicks
 * on the back and recovery views to the activity; unbind() reverses this once.
 */
package com.drasavik.loads.activity.registration;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.view.CustomTextInputLayout;

public class RecoveryPasswordActivity_ViewBinding implements Unbinder {
  private RecoveryPasswordActivity target;

  private View view2131361957;

  private View view2131363009;

  /**
   * Searches the whole window through the decor view, so ids anywhere in the activity layout are
   * found.
   */
  public RecoveryPasswordActivity_ViewBinding(RecoveryPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecoveryPasswordActivity_ViewBinding(final RecoveryPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
    // The holder must be a CustomTextInputLayout; a holder of another type in the layout makes
    // this lookup throw.
    target.mEmailHolder = Utils.findRequiredViewAsType(source, R.id.email_holder, "field 'mEmailHolder'", CustomTextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackButtonClick'");
    view2131361957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.recovery_button_layout, "method 'onRecoveryClick'");
    view2131363009 = view;
    // Debounced, so a double tap sends a single recovery request per frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecoveryClick();
      }
    });
  }

  @Override
  public void unbind() {
    RecoveryPasswordActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEdit = null;
    target.mEmailHolder = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    view2131361957.setOnClickListener(null);
    view2131361957 = null;
    view2131363009.setOnClickListener(null);
    view2131363009 = null;
  }
}
