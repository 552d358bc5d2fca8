/*
 * Binds the view fields of TestFragment to views in an inflated layout, and clears them again. The
 * constructor looks up each view by resource id beneath source and writes it straight into the
 * fragment's fields, which must therefore be reachable from this package. unbind later nulls the
 * same fields and drops the fragment reference, and it succeeds only once per binding. A missing
 * id, or a view of the wrong type, throws an IllegalStateException that names the field, so the
 * layout must contain every id used here.
 */
package com.drasavik.loads.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

/**
 * Implementing Butter Knife's Unbinder gives the owner a single unbind call that releases every
 * view this object assigned.
 */
public class TestFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled: it is set by the constructor and nulled by unbind, so
   * null means the bindings are already cleared.
   */
  private TestFragment target;

  /**
   * Every field is assigned in one pass. Each lookup searches source and its descendants, so
   * source must be a view that encloses all the ids below.
   */
  public TestFragment_ViewBinding(TestFragment target, View source) {
    this.target = target;

    // findRequiredView returns a plain View with no cast, so fields filled this way can rely only
    // on View's own API. The quoted string is used only in the error message when the id is
    // absent.
    target.mBackBtn = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
    target.mCallBtn = Utils.findRequiredView(source, R.id.call_btn, "field 'mCallBtn'");
    target.mMenuBtn = Utils.findRequiredView(source, R.id.menu_btn, "field 'mMenuBtn'");
    target.mMenuPopup = Utils.findRequiredView(source, R.id.menu_popup, "field 'mMenuPopup'");
    target.mMenuCallBtn = Utils.findRequiredView(source, R.id.menu_call, "field 'mMenuCallBtn'");
    target.mMenuShareBtn = Utils.findRequiredView(source, R.id.menu_share, "field 'mMenuShareBtn'");
    target.mMenuReportBtn = Utils.findRequiredView(source, R.id.menu_report, "field 'mMenuReportBtn'");
    // findRequiredViewAsType also casts to the given class. If menu_add_to_favorites were not a
    // TextView, it would fail with IllegalStateException rather than ClassCastException.
    target.mMenuAddToFavorites = Utils.findRequiredViewAsType(source, R.id.menu_add_to_favorites, "field 'mMenuAddToFavorites'", TextView.class);
    target.mMenuStub = Utils.findRequiredView(source, R.id.menu_stub, "field 'mMenuStub'");
    target.mRouteInfoLayout = Utils.findRequiredViewAsType(source, R.id.route_info_layout, "field 'mRouteInfoLayout'", LinearLayout.class);
    target.mRouteDistanceInfo = Utils.findRequiredViewAsType(source, R.id.route_distance_info, "field 'mRouteDistanceInfo'", TextView.class);
    target.mRouteTimeInfo = Utils.findRequiredViewAsType(source, R.id.route_time_info, "field 'mRouteTimeInfo'", TextView.class);
    // Field and id names differ in spelling here (mMapinfoTouchDisabler vs
    // map_info_touch_disabler), so search by the id when changing the layout.
    target.mMapinfoTouchDisabler = Utils.findRequiredView(source, R.id.map_info_touch_disabler, "field 'mMapinfoTouchDisabler'");
    target.mFromCityText = Utils.findRequiredViewAsType(source, R.id.from_city_text, "field 'mFromCityText'", TextView.class);
    target.mFromRegionText = Utils.findRequiredViewAsType(source, R.id.from_region_text, "field 'mFromRegionText'", TextView.class);
    // mFromToDashText binds to the id dash_text, not to a name derived from the field.
    target.mFromToDashText = Utils.findRequiredViewAsType(source, R.id.dash_text, "field 'mFromToDashText'", TextView.class);
    target.mToCityText = Utils.findRequiredViewAsType(source, R.id.to_city_text, "field 'mToCityText'", TextView.class);
    target.mToRegionText = Utils.findRequiredViewAsType(source, R.id.to_region_text, "field 'mToRegionText'", TextView.class);
    target.mLoadDateText = Utils.findRequiredViewAsType(source, R.id.load_date_text, "field 'mLoadDateText'", TextView.class);
    target.mMapInfoProgress = Utils.findRequiredView(source, R.id.map_info_progress, "field 'mMapInfoProgress'");
    target.mActionsInfoLayout = Utils.findRequiredView(source, R.id.actions_info_layout, "field 'mActionsInfoLayout'");
    target.mOrderViewed = Utils.findRequiredView(source, R.id.order_viewed, "field 'mOrderViewed'");
    // The id is spelled call_committed while the field is mCallCommited. Renaming either side
    // means changing the fragment field, the layout, this line and the matching line in unbind
    // together.
    target.mCallCommited = Utils.findRequiredView(source, R.id.call_committed, "field 'mCallCommited'");
    // Only these lines decide the concrete type a field receives. For example, user_avatar must be
    // an ImageView or binding stops here.
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'mCompanyName'", TextView.class);
    target.mMobilePhonesBtn = Utils.findRequiredView(source, R.id.mobile_phones_btn, "field 'mMobilePhonesBtn'");
    target.mMobilePhonesText = Utils.findRequiredViewAsType(source, R.id.mobile_phones, "field 'mMobilePhonesText'", TextView.class);
    target.mCallSkypeBtn = Utils.findRequiredView(source, R.id.call_skype_btn, "field 'mCallSkypeBtn'");
    target.mSkypeText = Utils.findRequiredViewAsType(source, R.id.skype_text, "field 'mSkypeText'", TextView.class);
    target.mEmailLayout = Utils.findRequiredView(source, R.id.email_layout, "field 'mEmailLayout'");
    target.mEmailText = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'mEmailText'", TextView.class);
    target.mPriceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'mPriceText'", TextView.class);
    target.mPaymentInfo = Utils.findRequiredViewAsType(source, R.id.payment_info, "field 'mPaymentInfo'", TextView.class);
    target.mPaymentInfoContainer = Utils.findRequiredView(source, R.id.payment_info_container, "field 'mPaymentInfoContainer'");
    target.mCargoName = Utils.findRequiredViewAsType(source, R.id.cargo_name, "field 'mCargoName'", TextView.class);
    target.mCargoSizeinfo = Utils.findRequiredViewAsType(source, R.id.cargo_size_info, "field 'mCargoSizeinfo'", TextView.class);
    target.mCargoPackInfo = Utils.findRequiredViewAsType(source, R.id.cargo_pack_info, "field 'mCargoPackInfo'", TextView.class);
    target.mCargoCarInfo = Utils.findRequiredViewAsType(source, R.id.cargo_car_info, "field 'mCargoCarInfo'", TextView.class);
    // The field mTrasnportBodyInfo is bound to transport_body_info, so its spelling must match the
    // fragment's declaration exactly, not the id.
    target.mTrasnportBodyInfo = Utils.findRequiredViewAsType(source, R.id.transport_body_info, "field 'mTrasnportBodyInfo'", TextView.class);
    target.mTransportOthersInfo = Utils.findRequiredViewAsType(source, R.id.transport_others_info, "field 'mTransportOthersInfo'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mShareThisOrderBtn = Utils.findRequiredView(source, R.id.share_this_order_btn, "field 'mShareThisOrderBtn'");
    // The field mOrderNumber reads the id order_number_text, another case where the field and id
    // names do not line up.
    target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.order_number_text, "field 'mOrderNumber'", TextView.class);
    target.mSendReportBtn = Utils.findRequiredView(source, R.id.send_report_btn, "field 'mSendReportBtn'");
    target.mCargoDescriptionText = Utils.findRequiredViewAsType(source, R.id.cargo_description_text, "field 'mCargoDescriptionText'", TextView.class);
    target.mCargoDescriptionContainer = Utils.findRequiredView(source, R.id.cargo_description_container, "field 'mCargoDescriptionContainer'");
    target.mContactInfoProgress = Utils.findRequiredView(source, R.id.contact_info_progress, "field 'mContactInfoProgress'");
    target.mLoadInfo = Utils.findRequiredViewAsType(source, R.id.transport_load_info, "field 'mLoadInfo'", TextView.class);
    target.mUnloadInfo = Utils.findRequiredViewAsType(source, R.id.transport_unload_info, "field 'mUnloadInfo'", TextView.class);
    target.mMenuNewSearchBtn = Utils.findRequiredView(source, R.id.menu_new_search, "field 'mMenuNewSearchBtn'");
    // error_layout and loading_progress only need to be some ViewGroup subclass, so the layout may
    // use any container type for them.
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", ViewGroup.class);
    target.mLoadingProgressContainer = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mLoadingProgressContainer'", ViewGroup.class);
    // This is the last lookup, so a failure here leaves every earlier field already assigned on
    // the fragment.
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mLoadingProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // target is copied into a local first, so the fields can still be cleared after this.target is
    // nulled.
    TestFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing, which makes a double release
    // visible at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is nulled before the fields are cleared, so this binder no longer holds the
    // fragment even if clearing is interrupted.
    this.target = null;

    // Nulling each field lets the old view tree be collected while the fragment object lives on.
    // Any code that reads these fields after unbind sees null. This list must match the
    // constructor's assignments one to one.
    target.mBackBtn = null;
    target.mCallBtn = null;
    target.mMenuBtn = null;
    target.mMenuPopup = null;
    target.mMenuCallBtn = null;
    target.mMenuShareBtn = null;
    target.mMenuReportBtn = null;
    target.mMenuAddToFavorites = null;
    target.mMenuStub = null;
    target.mRouteInfoLayout = null;
    target.mRouteDistanceInfo = null;
    target.mRouteTimeInfo = null;
    target.mMapinfoTouchDisabler = null;
    target.mFromCityText = null;
    target.mFromRegionText = null;
    target.mFromToDashText = null;
    target.mToCityText = null;
    target.mToRegionText = null;
    target.mLoadDateText = null;
    target.mMapInfoProgress = null;
    target.mActionsInfoLayout = null;
    target.mOrderViewed = null;
    target.mCallCommited = null;
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mCompanyName = null;
    target.mMobilePhonesBtn = null;
    target.mMobilePhonesText = null;
    target.mCallSkypeBtn = null;
    target.mSkypeText = null;
    target.mEmailLayout = null;
    target.mEmailText = null;
    target.mPriceText = null;
    target.mPaymentInfo = null;
    target.mPaymentInfoContainer = null;
    target.mCargoName = null;
    target.mCargoSizeinfo = null;
    target.mCargoPackInfo = null;
    target.mCargoCarInfo = null;
    target.mTrasnportBodyInfo = null;
    target.mTransportOthersInfo = null;
    target.mScrollView = null;
    target.mShareThisOrderBtn = null;
    target.mOrderNumber = null;
    target.mSendReportBtn = null;
    target.mCargoDescriptionText = null;
    target.mCargoDescriptionContainer = null;
    target.mContactInfoProgress = null;
    target.mLoadInfo = null;
    target.mUnloadInfo = null;
    target.mMenuNewSearchBtn = null;
    target.mErrorLayout = null;
    target.mLoadingProgressContainer = null;
    target.mLoadingProgress = null;
  }
}
