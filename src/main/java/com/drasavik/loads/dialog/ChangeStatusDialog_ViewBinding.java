/*
 * Connects ChangeStatusDialog's six annotated view fields and its close handler to views found in
 * the layout, and clears them in unbind. Every lookup is required, so a layout missing one of
 * these ids fails while the binding is built. The one-argument constructor uses the dialog's decor
 * view as the root of the search.
 */
package com.drasavik.loads.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class ChangeStatusDialog_ViewBinding implements Unbinder {
  private ChangeStatusDialog target;

  private View view7f0a0134;

  public ChangeStatusDialog_ViewBinding(ChangeStatusDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeStatusDialog_ViewBinding(final ChangeStatusDialog target, View source) {
    this.target = target;

    View view;
    target.mBusyBtn = Utils.findRequiredView(source, R.id.busy_btn, "field 'mBusyBtn'");
    target.mPartialBtn = Utils.findRequiredView(source, R.id.partial_load_btn, "field 'mPartialBtn'");
    target.mEmptyBtn = Utils.findRequiredView(source, R.id.empty_btn, "field 'mEmptyBtn'");
    target.mEmptySelected = Utils.findRequiredView(source, R.id.empty_selected, "field 'mEmptySelected'");
    target.mPartialLoadSelected = Utils.findRequiredView(source, R.id.partial_load_selected, "field 'mPartialLoadSelected'");
    target.mBusySelected = Utils.findRequiredView(source, R.id.busy_selected, "field 'mBusySelected'");
    // Only the close button is wired here. The three status buttons get their listeners in the
    // dialog's own constructor.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClose'");
    view7f0a0134 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a double tap calls onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeStatusDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBusyBtn = null;
    target.mPartialBtn = null;
    target.mEmptyBtn = null;
    target.mEmptySelected = null;
    target.mPartialLoadSelected = null;
    target.mBusySelected = null;

    view7f0a0134.setOnClickListener(null);
    view7f0a0134 = null;
  }
}
