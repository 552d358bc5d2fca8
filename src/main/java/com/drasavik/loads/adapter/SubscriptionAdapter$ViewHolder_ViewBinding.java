/*
 * Fills the six view fields of the adapter's offer-row holder from the item layout by id, and
 * clears them on unbind. The constructor runs once per holder through ButterKnife.bind. unbind may
 * be called only once, because the first call drops the stored target.
 */
package com.drasavik.loads.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class SubscriptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubscriptionAdapter.ViewHolder target;

  public SubscriptionAdapter$ViewHolder_ViewBinding(SubscriptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type; the quoted field
    // name is the text used in that error.
    target.mSelectionImage = Utils.findRequiredViewAsType(source, R.id.selection_image, "field 'mSelectionImage'", ImageView.class);
    target.mSubscriptionTimeText = Utils.findRequiredViewAsType(source, R.id.subscription_time_text, "field 'mSubscriptionTimeText'", TextView.class);
    target.mDiscountText = Utils.findRequiredViewAsType(source, R.id.discount_text, "field 'mDiscountText'", TextView.class);
    target.mPayAmountText = Utils.findRequiredViewAsType(source, R.id.pay_amount_text, "field 'mPayAmountText'", TextView.class);
    target.mCurrencyText = Utils.findRequiredViewAsType(source, R.id.currency_text, "field 'mCurrencyText'", TextView.class);
    target.mSaleLayout = Utils.findRequiredViewAsType(source, R.id.rl_sale, "field 'mSaleLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SubscriptionAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference leaves the holder with no links to the layout it was bound to.
    target.mSelectionImage = null;
    target.mSubscriptionTimeText = null;
    target.mDiscountText = null;
    target.mPayAmountText = null;
    target.mCurrencyText = null;
    target.mSaleLayout = null;
  }
}
