/*
 * Fills the dialog's two button fields from its window's view tree and clears them again in
 * unbind; one instance serves a single bind-unbind cycle.
 */
package com.drasavik.loads.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class DoYouHaveAccountDialog_ViewBinding implements Unbinder {
  private DoYouHaveAccountDialog target;

  public DoYouHaveAccountDialog_ViewBinding(DoYouHaveAccountDialog target) {
    // Uses the window's decor view as the search root, which holds the layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DoYouHaveAccountDialog_ViewBinding(DoYouHaveAccountDialog target, View source) {
    this.target = target;

    target.mCreateAccount = Utils.findRequiredView(source, R.id.create_account_btn, "field 'mCreateAccount'");
    target.mLoginBtn = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn'");
  }

  @Override
  public void unbind() {
    DoYouHaveAccountDialog target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreateAccount = null;
    target.mLoginBtn = null;
  }
}
