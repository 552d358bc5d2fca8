/*
 * Binds a CargoDetailsFragment to the views of its layout, using the ButterKnife helpers it
 * imports. The constructor looks up each view by resource id under the source view and stores it
 * in a field of the fragment. It also attaches debounced click listeners to two buttons, which
 * call back into the fragment. unbind reverses this: it nulls each field it set, detaches both
 * listeners, then defers to the base binding. The constructor must run before unbind, and unbind
 * may run only once, since a second call finds target already null and throws
 * IllegalStateException.
 */
package com.drasavik.loads.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.view.typeface.FontButton;
import com.google.android.gms.ads.AdView;
import com.huawei.hms.ads.banner.BannerView;
import com.yandex.mobile.ads.banner.BannerAdView;

public class CargoDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the fragment from construction until unbind; a null value here is what marks the
   * bindings as cleared.
   */
  private CargoDetailsFragment target;

  /**
   * Keeps the show-number button as a plain View only so unbind can remove its click listener
   * after the fragment's own typed field has been nulled.
   */
  private View showNumberButtonView;

  /**
   * Same role as showNumberButtonView, for the show-route button whose listener calls onShowRoute.
   */
  private View showRouteButtonView;

  /**
   * Every lookup below is required: if the source view has no view with the given id, or the view
   * is not of the requested class, the ButterKnife helper throws instead of returning null. The
   * binding therefore only succeeds on a layout that contains all these ids, ad views included.
   * The quoted string is text for that error message, naming the field that could not be filled.
   */
  public CargoDetailsFragment_ViewBinding(final CargoDetailsFragment target, View source) {
    // The base binding runs first, so views bound by BaseFragment_ViewBinding are in place before
    // any of the fields set here.
    super(target, source);

    this.target = target;

    // Reused only for the two buttons that need both a field assignment and a click listener; the
    // other views are assigned straight to the fragment.
    View view;
    // findRequiredViewAsType checks and casts to the given class, while findRequiredView, as on
    // the next line, hands back a plain View, so fields like mCallBtn get no type check.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    target.mCallBtn = Utils.findRequiredView(source, R.id.call_btn, "field 'mCallBtn'");
    target.mMenuBtn = Utils.findRequiredView(source, R.id.menu_btn, "field 'mMenuBtn'");
    target.mMenuPopup = Utils.findRequiredView(source, R.id.menu_popup, "field 'mMenuPopup'");
    target.mMenuCallBtn = Utils.findRequiredView(source, R.id.menu_call, "field 'mMenuCallBtn'");
    target.mMenuShareBtn = Utils.findRequiredView(source, R.id.menu_share, "field 'mMenuShareBtn'");
    target.mMenuReportBtn = Utils.findRequiredView(source, R.id.menu_report, "field 'mMenuReportBtn'");
    target.mMenuAddToFavorites = Utils.findRequiredViewAsType(source, R.id.menu_add_to_favorites, "field 'mMenuAddToFavorites'", TextView.class);
    target.mMenuStub = Utils.findRequiredView(source, R.id.menu_stub, "field 'mMenuStub'");
    target.mRouteInfoLayout = Utils.findRequiredViewAsType(source, R.id.route_info_layout, "field 'mRouteInfoLayout'", LinearLayout.class);
    target.mRouteDistanceInfo = Utils.findRequiredViewAsType(source, R.id.route_distance_info, "field 'mRouteDistanceInfo'", TextView.class);
    target.mRouteTimeInfo = Utils.findRequiredViewAsType(source, R.id.route_time_info, "field 'mRouteTimeInfo'", TextView.class);
    target.mMapinfoTouchDisabler = Utils.findRequiredView(source, R.id.map_info_touch_disabler, "field 'mMapinfoTouchDisabler'");
    target.mFromCityText = Utils.findRequiredViewAsType(source, R.id.from_city_text, "field 'mFromCityText'", TextView.class);
    target.mFromRegionText = Utils.findRequiredViewAsType(source, R.id.from_region_text, "field 'mFromRegionText'", TextView.class);
    target.mFromToDashText = Utils.findRequiredViewAsType(source, R.id.dash_text, "field 'mFromToDashText'", TextView.class);
    target.mToCityText = Utils.findRequiredViewAsType(source, R.id.to_city_text, "field 'mToCityText'", TextView.class);
    target.mToRegionText = Utils.findRequiredViewAsType(source, R.id.to_region_text, "field 'mToRegionText'", TextView.class);
    target.mLoadDateText = Utils.findRequiredViewAsType(source, R.id.load_date_text, "field 'mLoadDateText'", TextView.class);
    target.mMapInfoProgress = Utils.findRequiredView(source, R.id.map_info_progress, "field 'mMapInfoProgress'");
    target.mActionsInfoLayout = Utils.findRequiredView(source, R.id.actions_info_layout, "field 'mActionsInfoLayout'");
    target.mOrderViewed = Utils.findRequiredView(source, R.id.order_viewed, "field 'mOrderViewed'");
    target.mCallCommited = Utils.findRequiredView(source, R.id.call_committed, "field 'mCallCommited'");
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
    target.mTrasnportBodyInfo = Utils.findRequiredViewAsType(source, R.id.transport_body_info, "field 'mTrasnportBodyInfo'", TextView.class);
    target.mTransportOthersInfo = Utils.findRequiredViewAsType(source, R.id.transport_others_info, "field 'mTransportOthersInfo'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mShareThisOrderBtn = Utils.findRequiredView(source, R.id.share_this_order_btn, "field 'mShareThisOrderBtn'");
    target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.order_number_text, "field 'mOrderNumber'", TextView.class);
    target.mSendReportBtn = Utils.findRequiredView(source, R.id.send_report_btn, "field 'mSendReportBtn'");
    target.mCargoDescriptionText = Utils.findRequiredViewAsType(source, R.id.cargo_description_text, "field 'mCargoDescriptionText'", TextView.class);
    target.mCargoDescriptionContainer = Utils.findRequiredView(source, R.id.cargo_description_container, "field 'mCargoDescriptionContainer'");
    target.mContactInfoBlockLayout = Utils.findRequiredViewAsType(source, R.id.contact_info_layout, "field 'mContactInfoBlockLayout'", ViewGroup.class);
    target.mContactInfoLayout = Utils.findRequiredViewAsType(source, R.id.contact_info, "field 'mContactInfoLayout'", ViewGroup.class);
    // The show-number button is looked up once as a View and then cast separately, because the
    // same instance serves both as the Button field and as the listener owner; the message names
    // the field and the handler method so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.show_number_btn, "field 'mShowNumberButton' and method 'onShowContactsButtonClick'");
    target.mShowNumberButton = Utils.castView(view, R.id.show_number_btn, "field 'mShowNumberButton'", Button.class);
    showNumberButtonView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks after the previous one, and that gate is shared by every such listener, so a fast
    // double tap, or a tap on both buttons at once, reaches the fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This uses the constructor's final parameter, not this.target, so the callback would
        // still reach the fragment after unbind nulls the field; removing the listener in unbind
        // is what stops it.
        target.onShowContactsButtonClick();
      }
    });
    target.mShowNumberLayout = Utils.findRequiredViewAsType(source, R.id.show_number_layout, "field 'mShowNumberLayout'", ViewGroup.class);
    target.mBlurredContactsImage = Utils.findRequiredViewAsType(source, R.id.blurred_contacts_image, "field 'mBlurredContactsImage'", ImageView.class);
    target.mContactInfoProgress = Utils.findRequiredView(source, R.id.contact_info_progress, "field 'mContactInfoProgress'");
    target.mLoadInfo = Utils.findRequiredViewAsType(source, R.id.transport_load_info, "field 'mLoadInfo'", TextView.class);
    target.mUnloadInfo = Utils.findRequiredViewAsType(source, R.id.transport_unload_info, "field 'mUnloadInfo'", TextView.class);
    target.mMenuNewSearchBtn = Utils.findRequiredView(source, R.id.menu_new_search, "field 'mMenuNewSearchBtn'");
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", ViewGroup.class);
    target.mLoadingProgressContainer = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mLoadingProgressContainer'", ViewGroup.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mLoadingProgress'", ProgressBar.class);
    target.mImageFree = Utils.findRequiredViewAsType(source, R.id.iv_free, "field 'mImageFree'", ImageView.class);
    target.mSocialEvidenceLayout = Utils.findRequiredViewAsType(source, R.id.social_evidences_container, "field 'mSocialEvidenceLayout'", LinearLayout.class);
    target.mSocialEvidenceLayout1 = Utils.findRequiredViewAsType(source, R.id.social_evidence_1_layout, "field 'mSocialEvidenceLayout1'", LinearLayout.class);
    target.mSocialEvidenceLayout2 = Utils.findRequiredViewAsType(source, R.id.social_evidence_2_layout, "field 'mSocialEvidenceLayout2'", LinearLayout.class);
    target.mSocialEvidenceLayout3 = Utils.findRequiredViewAsType(source, R.id.social_evidence_3_layout, "field 'mSocialEvidenceLayout3'", LinearLayout.class);
    target.mSocialEvidenceAvatar1 = Utils.findRequiredViewAsType(source, R.id.social_evidence_1_avatar, "field 'mSocialEvidenceAvatar1'", ImageView.class);
    target.mSocialEvidenceAvatar2 = Utils.findRequiredViewAsType(source, R.id.social_evidence_2_avatar, "field 'mSocialEvidenceAvatar2'", ImageView.class);
    target.mSocialEvidenceAvatar3 = Utils.findRequiredViewAsType(source, R.id.social_evidence_3_avatar, "field 'mSocialEvidenceAvatar3'", ImageView.class);
    target.mSocialEvidenceText1 = Utils.findRequiredViewAsType(source, R.id.social_evidence_1_text, "field 'mSocialEvidenceText1'", TextView.class);
    target.mSocialEvidenceText2 = Utils.findRequiredViewAsType(source, R.id.social_evidence_2_text, "field 'mSocialEvidenceText2'", TextView.class);
    target.mSocialEvidenceText3 = Utils.findRequiredViewAsType(source, R.id.social_evidence_3_text, "field 'mSocialEvidenceText3'", TextView.class);
    target.mSocialEvidenceDate1 = Utils.findRequiredViewAsType(source, R.id.social_evidence_1_date, "field 'mSocialEvidenceDate1'", TextView.class);
    target.mSocialEvidenceDate2 = Utils.findRequiredViewAsType(source, R.id.social_evidence_2_date, "field 'mSocialEvidenceDate2'", TextView.class);
    target.mSocialEvidenceDate3 = Utils.findRequiredViewAsType(source, R.id.social_evidence_3_date, "field 'mSocialEvidenceDate3'", TextView.class);
    // noPriceImage is bound as a plain View with no class check, unlike the neighbouring typed
    // lookups.
    target.noPriceImage = Utils.findRequiredView(source, R.id.iv_no_price, "field 'noPriceImage'");
    target.llPaymentLayout = Utils.findRequiredViewAsType(source, R.id.ll_payment_layout, "field 'llPaymentLayout'", LinearLayout.class);
    // The ad-related views that follow come from several SDKs (Google AdView, Huawei BannerView,
    // Yandex BannerAdView) and each is required, so the layout must declare all of them even if
    // only some are shown.
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
    target.adViewBelowContact = Utils.findRequiredViewAsType(source, R.id.ad_view_below_contact, "field 'adViewBelowContact'", AdView.class);
    target.bannerIV = Utils.findRequiredViewAsType(source, R.id.bannerIV, "field 'bannerIV'", ImageView.class);
    target.bannerView1 = Utils.findRequiredViewAsType(source, R.id.hw_banner_view_details1, "field 'bannerView1'", BannerView.class);
    target.bannerView2 = Utils.findRequiredViewAsType(source, R.id.hw_banner_view_details2, "field 'bannerView2'", BannerView.class);
    target.bannerAdViewYandex = Utils.findRequiredViewAsType(source, R.id.banner_ad_view_details, "field 'bannerAdViewYandex'", BannerAdView.class);
    target.bannerAdViewYandex2 = Utils.findRequiredViewAsType(source, R.id.banner_ad_view_details_contact, "field 'bannerAdViewYandex2'", BannerAdView.class);
    // The id and the field are spelled show_rote_btn in both the layout and the fragment; they
    // must match exactly as written, and the message names onShowRoute as the handler.
    view = Utils.findRequiredView(source, R.id.show_rote_btn, "field 'show_rote_btn' and method 'onShowRoute'");
    // Cast to FontButton, so the view under show_rote_btn must be that class or a subclass, or the
    // cast helper throws.
    target.show_rote_btn = Utils.castView(view, R.id.show_rote_btn, "field 'show_rote_btn'", FontButton.class);
    showRouteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs on the fragment captured at construction, under the same shared debounce gate as
        // the show-number listener.
        target.onShowRoute();
      }
    });
  }

  /**
   * Clears everything the constructor set up, then defers to the base binding.
   */
  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before any other work, so a second
    // call fails at the null check rather than nulling fields on a fragment it no longer tracks.
    CargoDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field set in the constructor is nulled here, so the fragment no longer refers to
    // views from this layout once unbind returns.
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
    target.mContactInfoBlockLayout = null;
    target.mContactInfoLayout = null;
    // Nulling the fragment's button field does not detach its listener; the View held in
    // showNumberButtonView still carries it until the lines below run.
    target.mShowNumberButton = null;
    target.mShowNumberLayout = null;
    target.mBlurredContactsImage = null;
    target.mContactInfoProgress = null;
    target.mLoadInfo = null;
    target.mUnloadInfo = null;
    target.mMenuNewSearchBtn = null;
    target.mErrorLayout = null;
    target.mLoadingProgressContainer = null;
    target.mLoadingProgress = null;
    target.mImageFree = null;
    target.mSocialEvidenceLayout = null;
    target.mSocialEvidenceLayout1 = null;
    target.mSocialEvidenceLayout2 = null;
    target.mSocialEvidenceLayout3 = null;
    target.mSocialEvidenceAvatar1 = null;
    target.mSocialEvidenceAvatar2 = null;
    target.mSocialEvidenceAvatar3 = null;
    target.mSocialEvidenceText1 = null;
    target.mSocialEvidenceText2 = null;
    target.mSocialEvidenceText3 = null;
    target.mSocialEvidenceDate1 = null;
    target.mSocialEvidenceDate2 = null;
    target.mSocialEvidenceDate3 = null;
    target.noPriceImage = null;
    target.llPaymentLayout = null;
    target.adView = null;
    target.adViewBelowContact = null;
    target.bannerIV = null;
    target.bannerView1 = null;
    target.bannerView2 = null;
    target.bannerAdViewYandex = null;
    target.bannerAdViewYandex2 = null;
    // This is the last field the constructor assigned; any field added there must also be nulled
    // in this list.
    target.show_rote_btn = null;

    // Setting the listener to null drops the anonymous listener and with it the fragment it
    // captured; the saved View field is then cleared so this binding holds no view either.
    showNumberButtonView.setOnClickListener(null);
    showNumberButtonView = null;
    // Same clean-up for the show-route button, whose listener would otherwise keep calling
    // onShowRoute on the fragment.
    showRouteButtonView.setOnClickListener(null);
    showRouteButtonView = null;

    // The base binding is unbound last, the reverse of the constructor, where the superclass bound
    // first.
    super.unbind();
  }
}
