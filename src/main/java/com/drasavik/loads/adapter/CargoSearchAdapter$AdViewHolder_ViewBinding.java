/*
 * Butter Knife view binding for the ad row holder. The constructor finds the button and the count
 * text in the row view and stores them in the holder's fields; unbind sets those fields to null
 * and drops the holder.
 */
package com.drasavik.loads.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class CargoSearchAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private CargoSearchAdapter.AdViewHolder target;

  public CargoSearchAdapter$AdViewHolder_ViewBinding(CargoSearchAdapter.AdViewHolder target,
      View source) {
    this.target = target;

    target.mAdBtn = Utils.findRequiredView(source, R.id.btn_ad, "field 'mAdBtn'");
    target.mAdCount = Utils.findRequiredViewAsType(source, R.id.ad_count, "field 'mAdCount'", TextView.class);
  }

  @Override
  public void unbind() {
    CargoSearchAdapter.AdViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdBtn = null;
    target.mAdCount = null;
  }
}
