/*
 * Binds the back button view of EditMyCarParamsFragment to its field and fails at bind time if the
 * layout lacks it. Unbind clears the field, and a second unbind throws because the target is
 * already null.
 */
package com.drasavik.loads.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class EditMyCarParamsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private EditMyCarParamsFragment target;

  public EditMyCarParamsFragment_ViewBinding(EditMyCarParamsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mBackBtn = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
  }

  @Override
  public void unbind() {
    EditMyCarParamsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;

    super.unbind();
  }
}
