/*
 * Binds the three status buttons of a MyStatusFragment by id and clears them in unbind. The base
 * binding is set up first in the constructor and torn down last. findRequiredView throws if any of
 * the ids is missing from the view.
 */
package com.drasavik.loads.fragment.registration;

import android.view.View;

import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.fragment.BaseFragment_ViewBinding;

public class MyStatusFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyStatusFragment target;

  public MyStatusFragment_ViewBinding(MyStatusFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mBusyBtn = Utils.findRequiredView(source, R.id.busy_btn, "field 'mBusyBtn'");
    target.mPartialBtn = Utils.findRequiredView(source, R.id.partial_load_btn, "field 'mPartialBtn'");
    target.mEmptyBtn = Utils.findRequiredView(source, R.id.empty_btn, "field 'mEmptyBtn'");
  }

  @Override
  public void unbind() {
    MyStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind throws IllegalStateException instead of clearing
    // the fields twice.
    this.target = null;

    target.mBusyBtn = null;
    target.mPartialBtn = null;
    target.mEmptyBtn = null;

    super.unbind();
  }
}
