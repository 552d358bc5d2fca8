/*
 * Connects a CargoSearchByIdsAdapter.CargoTimerViewHolder to its row: the constructor looks up the
 * timer text view and the timer button in the given source view and stores them in the holder, and
 * unbind sets both fields back to null.
 */
package com.drasavik.loads.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class CargoSearchByIdsAdapter$CargoTimerViewHolder_ViewBinding implements Unbinder {
  private CargoSearchByIdsAdapter.CargoTimerViewHolder target;

  public CargoSearchByIdsAdapter$CargoTimerViewHolder_ViewBinding(
      CargoSearchByIdsAdapter.CargoTimerViewHolder target, View source) {
    this.target = target;

    target.mTimerText = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTimerText'", TextView.class);
    target.mTimerButton = Utils.findRequiredView(source, R.id.btn_timer, "field 'mTimerButton'");
  }

  @Override
  public void unbind() {
    CargoSearchByIdsAdapter.CargoTimerViewHolder target = this.target;
    // A second unbind call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimerText = null;
    target.mTimerButton = null;
  }
}
