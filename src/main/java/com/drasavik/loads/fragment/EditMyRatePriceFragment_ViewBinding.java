/*
 * Looks up the back and save buttons in the inflated root view and stores them in the fragment's
 * fields, then sets both back to null on unbind. The target is cleared first, so a second unbind
 * throws IllegalStateException instead of running twice.
 */
package com.drasavik.loads.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class EditMyRatePriceFragment_ViewBinding extends BaseFragment_ViewBinding {
  private EditMyRatePriceFragment target;

  @UiThread
  public EditMyRatePriceFragment_ViewBinding(EditMyRatePriceFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView fails at bind time if the layout lacks the id, so a missing button shows up
    // at once.
    target.mBackBtn = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
    target.mSaveBtn = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn'");
  }

  @Override
  public void unbind() {
    EditMyRatePriceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mSaveBtn = null;

    super.unbind();
  }
}
