/*
 * Wires the filter screen's views into the fragment's fields and releases them again. The
 * constructor first lets the base binding fill mAppBar, then looks up each view by id. Every
 * lookup here is required, so inflating a layout that lacks any of these ids fails with an
 * IllegalStateException naming the field. unbind nulls this class's fields before handing off to
 * the base unbind for mAppBar. A second call throws before either set of fields is touched.
 */
package com.drasavik.loads.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.view.CustomTextInputLayout;
import com.drasavik.loads.view.MultiSpinner;
import com.drasavik.loads.view.SpinnerInputLayout;
import com.drasavik.loads.view.typeface.FontTextInputEditText;
import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputEditText;
import com.huawei.hms.ads.banner.BannerView;
import com.yandex.mobile.ads.banner.BannerAdView;

public class CargoDetailFilterFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept separately from the base class's target, so each level can detect and clear its own
   * bindings.
   */
  private CargoDetailFilterFragment target;

  public CargoDetailFilterFragment_ViewBinding(CargoDetailFilterFragment target, View source) {
    // The base constructor runs first, so mAppBar is already set, or null, before the
    // screen-specific lookups below.
    super(target, source);
    this.target = target;

    // Typed lookups also check the view's class; an id found with a different class fails too,
    // with the field named in the message.
    target.mFromBtn = Utils.findRequiredViewAsType(source, R.id.from_input, "field 'mFromBtn'", FontTextInputEditText.class);
    target.mFromRadius = Utils.findRequiredViewAsType(source, R.id.from_radius, "field 'mFromRadius'", FontTextInputEditText.class);
    target.mToBtn = Utils.findRequiredViewAsType(source, R.id.to_input, "field 'mToBtn'", FontTextInputEditText.class);
    target.mToRadius = Utils.findRequiredViewAsType(source, R.id.to_radius, "field 'mToRadius'", FontTextInputEditText.class);
    target.mLoadsTypeSpinner = Utils.findRequiredViewAsType(source, R.id.loads_type_spinner, "field 'mLoadsTypeSpinner'", MultiSpinner.class);
    target.mBodyTypeSpinner = Utils.findRequiredViewAsType(source, R.id.body_type_spinner, "field 'mBodyTypeSpinner'", Spinner.class);
    // These untyped lookups only check that the id exists; the result is assigned as a plain View
    // with no cast.
    target.mFindBtn = Utils.findRequiredView(source, R.id.find_btn, "field 'mFindBtn'");
    target.mClearBtn = Utils.findRequiredView(source, R.id.clear_btn, "field 'mClearBtn'");
    target.mFromDepartureBtn = Utils.findRequiredView(source, R.id.from_departure_btn, "field 'mFromDepartureBtn'");
    target.mFromHolder = Utils.findRequiredViewAsType(source, R.id.from_holder, "field 'mFromHolder'", CustomTextInputLayout.class);
    target.mToHolder = Utils.findRequiredViewAsType(source, R.id.to_holder, "field 'mToHolder'", CustomTextInputLayout.class);
    target.mFromDepartureText = Utils.findRequiredViewAsType(source, R.id.from_departure_text, "field 'mFromDepartureText'", TextInputEditText.class);
    target.mFromWeightInput = Utils.findRequiredViewAsType(source, R.id.from_weight_input, "field 'mFromWeightInput'", TextInputEditText.class);
    target.mToWeightInput = Utils.findRequiredViewAsType(source, R.id.to_weight_input, "field 'mToWeightInput'", TextInputEditText.class);
    target.mFromVolumeInput = Utils.findRequiredViewAsType(source, R.id.from_volume_input, "field 'mFromVolumeInput'", TextInputEditText.class);
    target.mToVolumeInput = Utils.findRequiredViewAsType(source, R.id.to_volume_input, "field 'mToVolumeInput'", TextInputEditText.class);
    // Both error fields are bound to CustomTextInputLayout containers, not to text views.
    target.mWeightErrorText = Utils.findRequiredViewAsType(source, R.id.weight_error_text, "field 'mWeightErrorText'", CustomTextInputLayout.class);
    target.mVolumeErrorText = Utils.findRequiredViewAsType(source, R.id.volume_error_text, "field 'mVolumeErrorText'", CustomTextInputLayout.class);
    target.mBackBtn = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
    target.mFilterMoreBtn = Utils.findRequiredView(source, R.id.filter_more_btn, "field 'mFilterMoreBtn'");
    target.mFilterMore = Utils.findRequiredView(source, R.id.filter_more, "field 'mFilterMore'");
    target.mFilterMoreBtnText = Utils.findRequiredViewAsType(source, R.id.filter_more_btn_text, "field 'mFilterMoreBtnText'", TextView.class);
    target.mLastFiltersContainer = Utils.findRequiredViewAsType(source, R.id.last_filters_container, "field 'mLastFiltersContainer'", ViewGroup.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mFilters = Utils.findRequiredView(source, R.id.filters, "field 'mFilters'");
    target.mBodyTypeHint = Utils.findRequiredView(source, R.id.body_type_hint, "field 'mBodyTypeHint'");
    target.mLoadTypesHint = Utils.findRequiredView(source, R.id.load_types_hint, "field 'mLoadTypesHint'");
    target.mCategorySpinnerLayout = Utils.findRequiredViewAsType(source, R.id.category_spinner_layout, "field 'mCategorySpinnerLayout'", SpinnerInputLayout.class);
    // All three banners (Google Mobile Ads, Huawei and Yandex) are required lookups, so the layout
    // must declare each of them.
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
    target.bannerViewFilter = Utils.findRequiredViewAsType(source, R.id.hw_banner_view_detail_filter, "field 'bannerViewFilter'", BannerView.class);
    target.bannerAdViewYandex = Utils.findRequiredViewAsType(source, R.id.banner_ad_view_filter, "field 'bannerAdViewYandex'", BannerAdView.class);
  }

  @Override
  public void unbind() {
    CargoDetailFilterFragment target = this.target;
    // Reading and nulling target first makes a repeated unbind fail here, before any field or the
    // base binding is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFromBtn = null;
    target.mFromRadius = null;
    target.mToBtn = null;
    target.mToRadius = null;
    target.mLoadsTypeSpinner = null;
    target.mBodyTypeSpinner = null;
    target.mFindBtn = null;
    target.mClearBtn = null;
    target.mFromDepartureBtn = null;
    target.mFromHolder = null;
    target.mToHolder = null;
    target.mFromDepartureText = null;
    target.mFromWeightInput = null;
    target.mToWeightInput = null;
    target.mFromVolumeInput = null;
    target.mToVolumeInput = null;
    target.mWeightErrorText = null;
    target.mVolumeErrorText = null;
    target.mBackBtn = null;
    target.mFilterMoreBtn = null;
    target.mFilterMore = null;
    target.mFilterMoreBtnText = null;
    target.mLastFiltersContainer = null;
    target.mScrollView = null;
    target.mFilters = null;
    target.mBodyTypeHint = null;
    target.mLoadTypesHint = null;
    target.mCategorySpinnerLayout = null;
    target.adView = null;
    target.bannerViewFilter = null;
    target.bannerAdViewYandex = null;

    // Runs last, so the base binding clears mAppBar through its own target reference after this
    // class's fields are cleared.
    super.unbind();
  }
}
