/*
 * Attaches the footer holder's single text view to its inflated layout and detaches it again on
 * unbind; ButterKnife.bind in the holder's constructor creates this binding.
 */
package com.drasavik.loads.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class SubscriptionAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private SubscriptionAdapter.FooterViewHolder target;

  public SubscriptionAdapter$FooterViewHolder_ViewBinding(SubscriptionAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a TextView, so a layout mismatch shows
    // up at holder creation.
    target.mFooterText = Utils.findRequiredViewAsType(source, R.id.subscription_footer_text, "field 'mFooterText'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscriptionAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFooterText = null;
  }
}
