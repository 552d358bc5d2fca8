/*
 * Connects a PaymentAdapter.ViewHolder to the text views of one payment row. The constructor finds
 * each view by id inside the row and stores it in the matching holder field, and unbind later sets
 * those fields to null so the holder no longer refers to the views. Unbind may be called only once
 * per binding.
 */
package com.drasavik.loads.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class PaymentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaymentAdapter.ViewHolder target;

  /**
   * Utils.findRequiredViewAsType throws when the id is absent from the source view or its view is
   * not a TextView. The quoted field name appears in that error message.
   */
  public PaymentAdapter$ViewHolder_ViewBinding(PaymentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mNumberText = Utils.findRequiredViewAsType(source, R.id.payment_number_text, "field 'mNumberText'", TextView.class);
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.payment_status_text, "field 'mStatusText'", TextView.class);
    target.mAmountText = Utils.findRequiredViewAsType(source, R.id.payment_amount_text, "field 'mAmountText'", TextView.class);
    target.mCreationTextText = Utils.findRequiredViewAsType(source, R.id.payment_creation_time_text, "field 'mCreationTextText'", TextView.class);
    target.mMethodText = Utils.findRequiredViewAsType(source, R.id.payment_method_text, "field 'mMethodText'", TextView.class);
    target.mServiceNameText = Utils.findRequiredViewAsType(source, R.id.service_name_text, "field 'mServiceNameText'", TextView.class);
    target.mApprovalStatusText = Utils.findRequiredViewAsType(source, R.id.service_approval_status_text, "field 'mApprovalStatusText'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberText = null;
    target.mStatusText = null;
    target.mAmountText = null;
    target.mCreationTextText = null;
    target.mMethodText = null;
    target.mServiceNameText = null;
    target.mApprovalStatusText = null;
  }
}
