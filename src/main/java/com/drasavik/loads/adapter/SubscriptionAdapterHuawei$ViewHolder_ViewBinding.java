/*
 * Wires the six row views of the string-keyed adapter's holder to ids in the shared item layout,
 * and releases them on unbind. Lookups happen once, when the holder's constructor calls
 * ButterKnife.bind. The fields stay set until unbind runs.
 */
package com.drasavik.loads.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class SubscriptionAdapterHuawei$ViewHolder_ViewBinding implements Unbinder {
  private SubscriptionAdapterHuawei.ViewHolder target;

  public SubscriptionAdapterHuawei$ViewHolder_ViewBinding(SubscriptionAdapterHuawei.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws at holder creation,
    // and the message names the field.
    target.mSelectionImage = Utils.findRequiredViewAsType(source, R.id.selection_image, "field 'mSelectionImage'", ImageView.class);
    target.mSubscriptionTimeText = Utils.findRequiredViewAsType(source, R.id.subscription_time_text, "field 'mSubscriptionTimeText'", TextView.class);
    target.mDiscountText = Utils.findRequiredViewAsType(source, R.id.discount_text, "field 'mDiscountText'", TextView.class);
    target.mPayAmountText = Utils.findRequiredViewAsType(source, R.id.pay_amount_text, "field 'mPayAmountText'", TextView.class);
    target.mCurrencyText = Utils.findRequiredViewAsType(source, R.id.currency_text, "field 'mCurrencyText'", TextView.class);
    target.mSaleLayout = Utils.findRequiredViewAsType(source, R.id.rl_sale, "field 'mSaleLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SubscriptionAdapterHuawei.ViewHolder target = this.target;
    // unbind works only once; calling it again throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields removes the holder's references to the views of its layout.
    target.mSelectionImage = null;
    target.mSubscriptionTimeText = null;
    target.mDiscountText = null;
    target.mPayAmountText = null;
    target.mCurrencyText = null;
    target.mSaleLayout = null;
  }
}
