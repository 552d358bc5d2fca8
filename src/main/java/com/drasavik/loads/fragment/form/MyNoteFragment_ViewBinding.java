/*
 * Wires MyNoteFragment to its layout. The constructor finds the note input and both buttons in the
 * source view, failing if any of them is missing, and forwards clicks to the fragment's handlers.
 * unbind reverses this and may run only once.
 */
package com.drasavik.loads.fragment.form;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class MyNoteFragment_ViewBinding implements Unbinder {
  private MyNoteFragment target;

  /**
   * Kept so that unbind can detach the back button's click listener.
   */
  private View view7f0a00a5;

  private View view7f0a04f2;

  @UiThread
  public MyNoteFragment_ViewBinding(final MyNoteFragment target, View source) {
    this.target = target;

    View view;
    target.mNoteInput = Utils.findRequiredViewAsType(source, R.id.note_input, "field 'mNoteInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackMenuButtonClick'");
    view7f0a00a5 = view;
    // DebouncingOnClickListener filters repeated clicks that arrive in quick succession, so one
    // tap doesn't run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackMenuButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onSaveButtonClick'");
    view7f0a04f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNoteFragment target = this.target;
    // The first call nulls target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoteInput = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment before the view
    // references are cleared.
    view7f0a00a5.setOnClickListener(null);
    view7f0a00a5 = null;
    view7f0a04f2.setOnClickListener(null);
    view7f0a04f2 = null;
  }
}
