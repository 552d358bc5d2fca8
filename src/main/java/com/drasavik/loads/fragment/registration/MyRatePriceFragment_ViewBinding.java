/*
 * Binds the save button of a MyRatePriceFragment after the base binding and clears it before the
 * base binding unbinds. findRequiredView throws if save_btn is absent.
 */
package com.drasavik.loads.fragment.registration;

import android.view.View;

import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.fragment.BaseFragment_ViewBinding;

public class MyRatePriceFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyRatePriceFragment target;

  public MyRatePriceFragment_ViewBinding(MyRatePriceFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mSaveBtn = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn'");
  }

  @Override
  public void unbind() {
    MyRatePriceFragment target = this.target;
    // target is already null on a second call, so repeating unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSaveBtn = null;

    super.unbind();
  }
}
