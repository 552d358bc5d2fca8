/*
 * Finds CargoViewPagerFragment's view pager in its layout, and nulls the field on unbind, which
 * throws if called twice. The parent binding is set up first and released last.
 */
package com.drasavik.loads.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class CargoViewPagerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CargoViewPagerFragment target;

  public CargoViewPagerFragment_ViewBinding(CargoViewPagerFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CargoViewPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;

    super.unbind();
  }
}
