/*
 * Connects a DashboardFragment to the views of its inflated layout. The constructor looks up each
 * id under the given root view and stores the view in the matching fragment field, and unbind
 * later clears every one of those fields. The base binding is set up first in the constructor and
 * released last in unbind, so the parent's fields exist before this class's own and outlive them.
 * A binding serves one bind and one unbind; a second unbind fails because the stored target is
 * already null.
 */
package com.drasavik.loads.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.view.DashboardItem;
import com.google.android.gms.ads.AdView;
import com.huawei.hms.ads.banner.BannerView;
import com.yandex.mobile.ads.banner.BannerAdView;

import de.hdodenhof.circleimageview.CircleImageView;

public class DashboardFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment whose fields are filled; it is set in the constructor and cleared in unbind, where
   * null marks a binding already released.
   */
  private DashboardFragment target;

  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is absent from the layout, naming the field in the message, so
    // a missing view fails here at bind time rather than as a later null access. The AsType
    // variants also cast the view to the given class and fail if it has another type.
    target.mDashboardHeader = Utils.findRequiredView(source, R.id.dashboard_header, "field 'mDashboardHeader'");
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.addCargo = Utils.findRequiredViewAsType(source, R.id.add_cargo_btn, "field 'addCargo'", DashboardItem.class);
    target.mFindLoadsBtn = Utils.findRequiredView(source, R.id.find_loads_btn, "field 'mFindLoadsBtn'");
    target.mContactUsBtn = Utils.findRequiredView(source, R.id.contact_us_btn, "field 'mContactUsBtn'");
    target.mMyCarBtn = Utils.findRequiredViewAsType(source, R.id.my_car_btn, "field 'mMyCarBtn'", DashboardItem.class);
    target.mFiltersBtn = Utils.findRequiredViewAsType(source, R.id.filters_btn, "field 'mFiltersBtn'", DashboardItem.class);
    target.mPaymentsBtn = Utils.findRequiredViewAsType(source, R.id.payments_btn, "field 'mPaymentsBtn'", DashboardItem.class);
    target.mShareBtn = Utils.findRequiredView(source, R.id.share_btn, "field 'mShareBtn'");
    target.mOpenNavigatorBtn = Utils.findRequiredView(source, R.id.open_navigator_btn, "field 'mOpenNavigatorBtn'");
    target.mVkGroupBtn = Utils.findRequiredView(source, R.id.vk_group_btn, "field 'mVkGroupBtn'");
    target.mZelloChanelBtn = Utils.findRequiredView(source, R.id.zello_chanel_btn, "field 'mZelloChanelBtn'");
    target.mOpenContactUsBtn = Utils.findRequiredView(source, R.id.open_contact_us_btn, "field 'mOpenContactUsBtn'");
    target.mLoadsNearMeBtn = Utils.findRequiredView(source, R.id.loads_near_me, "field 'mLoadsNearMeBtn'");
    target.mDispatcherServicesBtn = Utils.findRequiredView(source, R.id.dispatcher_services, "field 'mDispatcherServicesBtn'");
    target.mContactUsGroup = Utils.findRequiredView(source, R.id.contact_us_group, "field 'mContactUsGroup'");
    target.mArrowIndicator = Utils.findRequiredView(source, R.id.arrow_indicator, "field 'mArrowIndicator'");
    target.mDispatcherServicesHeader = Utils.findRequiredView(source, R.id.dispatcher_services_header, "field 'mDispatcherServicesHeader'");
    // The banner views cover a layout group, two image views and three ad banner views of
    // different SDK classes. Each lookup is required, so the layout must contain all of them.
    target.bannerLayout = Utils.findRequiredView(source, R.id.bannerLayout, "field 'bannerLayout'");
    target.bannerIV1 = Utils.findRequiredViewAsType(source, R.id.bannerIV1, "field 'bannerIV1'", ImageView.class);
    target.bannerIV2 = Utils.findRequiredViewAsType(source, R.id.bannerIV2, "field 'bannerIV2'", ImageView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
    target.bannerAdViewYandex = Utils.findRequiredViewAsType(source, R.id.banner_ad_view, "field 'bannerAdViewYandex'", BannerAdView.class);
    target.bannerViewHuawei = Utils.findRequiredViewAsType(source, R.id.hw_banner_view, "field 'bannerViewHuawei'", BannerView.class);
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // Guards against a second unbind; the local copy keeps the fragment reachable for the clearing
    // below after the field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment drop its references to the destroyed view hierarchy, so
    // those views can be collected while the fragment instance lives on.
    target.mDashboardHeader = null;
    target.mUserAvatar = null;
    target.mUserName = null;
    target.addCargo = null;
    target.mFindLoadsBtn = null;
    target.mContactUsBtn = null;
    target.mMyCarBtn = null;
    target.mFiltersBtn = null;
    target.mPaymentsBtn = null;
    target.mShareBtn = null;
    target.mOpenNavigatorBtn = null;
    target.mVkGroupBtn = null;
    target.mZelloChanelBtn = null;
    target.mOpenContactUsBtn = null;
    target.mLoadsNearMeBtn = null;
    target.mDispatcherServicesBtn = null;
    target.mContactUsGroup = null;
    target.mArrowIndicator = null;
    target.mDispatcherServicesHeader = null;
    target.bannerLayout = null;
    target.bannerIV1 = null;
    target.bannerIV2 = null;
    target.adView = null;
    target.bannerAdViewYandex = null;
    target.bannerViewHuawei = null;

    super.unbind();
  }
}
