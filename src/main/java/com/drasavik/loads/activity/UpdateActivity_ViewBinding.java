/*
 * Connects the overlay's update and cancel buttons to UpdateActivity's click handlers and removes
 * those listeners on unbind; no fields of the activity are assigned.
 */
package com.drasavik.loads.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  private View view2131363321;

  private View view2131362042;

  public UpdateActivity_ViewBinding(UpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, so the overlay layout must contain both buttons.
    view = Utils.findRequiredView(source, R.id.update_btn, "method 'onUpdateClick'");
    view2131363321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onCancelClick'");
    view2131362042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call; only the binding's reference to the activity is dropped, since no
    // activity fields were set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131363321.setOnClickListener(null);
    view2131363321 = null;
    view2131362042.setOnClickListener(null);
    view2131362042 = null;
  }
}
