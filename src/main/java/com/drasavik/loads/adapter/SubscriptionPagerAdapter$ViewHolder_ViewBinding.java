/*
 * Looks up a pager page's image, title and message views by id for its holder, and clears them on
 * unbind. The holder's ButterKnife.bind call builds this binding each time a page is inflated.
 * unbind works only once, because the first call drops the target.
 */
package com.drasavik.loads.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class SubscriptionPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubscriptionPagerAdapter.ViewHolder target;

  public SubscriptionPagerAdapter$ViewHolder_ViewBinding(SubscriptionPagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each call throws if the inflated page lacks the id or the view has another type.
    target.mOptionImageView = Utils.findRequiredViewAsType(source, R.id.option_image, "field 'mOptionImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'mMessageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscriptionPagerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOptionImageView = null;
    target.mTitleTextView = null;
    target.mMessageTextView = null;
  }
}
