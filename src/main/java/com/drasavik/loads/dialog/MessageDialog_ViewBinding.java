/*
 * Links the dialog's close button, title and message fields to their views in the window and nulls
 * them again on unbind.
 */
package com.drasavik.loads.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class MessageDialog_ViewBinding implements Unbinder {
  private MessageDialog target;

  public MessageDialog_ViewBinding(MessageDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageDialog_ViewBinding(MessageDialog target, View source) {
    this.target = target;

    target.mCancelBtn = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn'");
    // Both text fields are looked up as TextView, so a layout using another view type for these
    // ids fails at bind time.
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageDialog target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelBtn = null;
    target.mMessage = null;
    target.mTitle = null;
  }
}
