/*
 * Finds the back and save buttons of ChangeMyDirectionFragment's layout, stores them in its
 * fields, and nulls them on unbind. A second unbind throws because target is already null. The
 * parent binding is created first and released last.
 */
package com.drasavik.loads.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class ChangeMyDirectionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChangeMyDirectionFragment target;

  public ChangeMyDirectionFragment_ViewBinding(ChangeMyDirectionFragment target, View source) {
    super(target, source);

    this.target = target;

    // Either lookup fails with an error naming the quoted field if the layout lacks that id.
    target.mBackBtn = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
    target.mSaveBtn = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn'");
  }

  @Override
  public void unbind() {
    ChangeMyDirectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mSaveBtn = null;

    super.unbind();
  }
}
