/*
 * Connects a FiltersAdapter.ViewHolder to its row: the constructor finds the direction text view
 * and the activation switch in the source view and stores them in the holder, while unbind sets
 * both fields back to null.
 */
package com.drasavik.loads.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class FiltersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FiltersAdapter.ViewHolder target;

  public FiltersAdapter$ViewHolder_ViewBinding(FiltersAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mDirectionText = Utils.findRequiredViewAsType(source, R.id.direction_text, "field 'mDirectionText'", TextView.class);
    target.mActivationSwitch = Utils.findRequiredViewAsType(source, R.id.activation_switch, "field 'mActivationSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    FiltersAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDirectionText = null;
    target.mActivationSwitch = null;
  }
}
