/*
 * Assigns the dialog's accept and cancel button fields from its window's view tree and nulls them
 * in unbind.
 */
package com.drasavik.loads.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class ExitDialog_ViewBinding implements Unbinder {
  private ExitDialog target;

  public ExitDialog_ViewBinding(ExitDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExitDialog_ViewBinding(ExitDialog target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout, and the quoted field name
    // appears in the message.
    target.mYesBtn = Utils.findRequiredView(source, R.id.accept_btn, "field 'mYesBtn'");
    target.mCancelBtn = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn'");
  }

  @Override
  public void unbind() {
    ExitDialog target = this.target;
    // Only one unbind is allowed per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYesBtn = null;
    target.mCancelBtn = null;
  }
}
