/*
 * Finds the two required buttons of a MyDirectionFragment in its view and clears them again in
 * unbind. The base binding is set up first and torn down last. findRequiredView throws if either
 * id is missing and names the field in the message.
 */
package com.drasavik.loads.fragment.registration;

import android.view.View;

import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.fragment.BaseFragment_ViewBinding;

public class MyDirectionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyDirectionFragment target;

  public MyDirectionFragment_ViewBinding(MyDirectionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mEnterLateBtn = Utils.findRequiredView(source, R.id.enter_later_btn, "field 'mEnterLateBtn'");
    target.mSaveBtn = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn'");
  }

  @Override
  public void unbind() {
    MyDirectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared is what makes a second unbind throw
    // IllegalStateException.
    this.target = null;

    target.mEnterLateBtn = null;
    target.mSaveBtn = null;

    super.unbind();
  }
}
