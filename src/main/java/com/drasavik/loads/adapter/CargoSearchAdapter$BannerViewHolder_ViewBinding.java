/*
 * Butter Knife view binding for the banner row holder. The constructor stores the required image
 * view in the holder, and unbind clears it. A second unbind throws, because target is set to null
 * on the first call.
 */
package com.drasavik.loads.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class CargoSearchAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private CargoSearchAdapter.BannerViewHolder target;

  public CargoSearchAdapter$BannerViewHolder_ViewBinding(CargoSearchAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    target.bannerIV = Utils.findRequiredViewAsType(source, R.id.bannerIV, "field 'bannerIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    CargoSearchAdapter.BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerIV = null;
  }
}
