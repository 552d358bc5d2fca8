/*
 * Binds the base fragment's optional top bar from the inflated view into mAppBar, leaving it null
 * when the layout lacks top_bar, and clears it on unbind; a second unbind throws
 * IllegalStateException.
 */
package com.drasavik.loads.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.view.LoadAppBarLayout;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.mAppBar = Utils.findOptionalViewAsType(source, R.id.top_bar, "field 'mAppBar'", LoadAppBarLayout.class);
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
  }
}
