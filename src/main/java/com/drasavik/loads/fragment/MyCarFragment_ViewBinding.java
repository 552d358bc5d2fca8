/*
 * Connects a MyCarFragment to its inflated layout. The constructor looks up each required view by
 * id into the fragment's fields and attaches debounced click listeners that forward to the
 * fragment's handlers, and unbind reverses all of it. The superclass binding runs first when
 * binding and last when unbinding, so its views are bound before these and released after these.
 * The eight view fields hold the clickable views so their listeners can be detached later. unbind
 * may be called only once per instance.
 */
package com.drasavik.loads.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class MyCarFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private MyCarFragment target;

  /**
   * Only clickable views are kept in fields like this one, because unbind must remove their
   * listeners; views bound just for display need no such reference.
   */
  private View view7f0a01fc;

  private View view7f0a0447;

  private View view7f0a03b9;

  private View view7f0a03b5;

  private View view7f0a03b1;

  private View view7f0a03b3;

  private View view7f0a03b2;

  private View view7f0a03b0;

  /**
   * Each lookup throws if the id is absent from source, and the description string names the field
   * or method for that error. A layout missing any of these ids therefore fails at bind time
   * rather than on first use.
   */
  public MyCarFragment_ViewBinding(final MyCarFragment target, View source) {
    // Binds the base fragment's views before this class touches target.
    super(target, source);

    this.target = target;

    target.mMenuBtn = Utils.findRequiredView(source, R.id.menu_btn, "field 'mMenuBtn'");
    target.mMenuPopup = Utils.findRequiredView(source, R.id.menu_popup, "field 'mMenuPopup'");
    target.mGpsContainer = Utils.findRequiredViewAsType(source, R.id.enable_gps_container, "field 'mGpsContainer'", ViewGroup.class);
    View view;
    // This button is both stored in mGpsBtn and wired to onEnableGpsButtonClick, so the same view
    // serves as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.enable_gps_btn, "field 'mGpsBtn' and method 'onEnableGpsButtonClick'");
    target.mGpsBtn = view;
    view7f0a01fc = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnableGpsButtonClick();
      }
    });
    target.mEditMyDirection = Utils.findRequiredView(source, R.id.edit_my_direction_btn, "field 'mEditMyDirection'");
    target.mChangeMyStatusBtn = Utils.findRequiredView(source, R.id.change_my_status_btn, "field 'mChangeMyStatusBtn'");
    target.mMyStatusContainer = Utils.findRequiredViewAsType(source, R.id.my_status_container, "field 'mMyStatusContainer'", ViewGroup.class);
    target.mGeolocationPromptText = Utils.findRequiredViewAsType(source, R.id.text_geolocation_prompt, "field 'mGeolocationPromptText'", TextView.class);
    target.mMyDirectionInfo = Utils.findRequiredView(source, R.id.my_direction_info, "field 'mMyDirectionInfo'");
    target.mMyDirectionHint = Utils.findRequiredView(source, R.id.my_direction_hint, "field 'mMyDirectionHint'");
    target.mUploadDateText = Utils.findRequiredViewAsType(source, R.id.upload_date_text, "field 'mUploadDateText'", TextView.class);
    target.mFromToText = Utils.findRequiredViewAsType(source, R.id.from_to_text, "field 'mFromToText'", TextView.class);
    target.mMyRatePriceInfo = Utils.findRequiredView(source, R.id.my_rate_price_info, "field 'mMyRatePriceInfo'");
    target.mMyRatePriceHint = Utils.findRequiredView(source, R.id.my_rate_price_hint, "field 'mMyRatePriceHint'");
    target.mCurrencyTypeText = Utils.findRequiredViewAsType(source, R.id.currency_type_text, "field 'mCurrencyTypeText'", TextView.class);
    target.mPriceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'mPriceText'", TextView.class);
    target.mWithNds = Utils.findRequiredView(source, R.id.with_nds_text, "field 'mWithNds'");
    target.mEditRatePrice = Utils.findRequiredView(source, R.id.edit_rate_price, "field 'mEditRatePrice'");
    target.mEditMyCarBtn = Utils.findRequiredView(source, R.id.edit_my_car_btn, "field 'mEditMyCarBtn'");
    target.mMyCarInfo = Utils.findRequiredView(source, R.id.my_car_info, "field 'mMyCarInfo'");
    target.mMyCarHint = Utils.findRequiredView(source, R.id.my_car_hint, "field 'mMyCarHint'");
    target.mBasrCarInfo = Utils.findRequiredViewAsType(source, R.id.base_car_info, "field 'mBasrCarInfo'", TextView.class);
    target.mOtherCarInfo = Utils.findRequiredViewAsType(source, R.id.other_car_info, "field 'mOtherCarInfo'", TextView.class);
    target.mLoadTypesInfo = Utils.findRequiredViewAsType(source, R.id.load_types_info, "field 'mLoadTypesInfo'", TextView.class);
    target.mEditNoteBtn = Utils.findRequiredView(source, R.id.edit_note_btn, "field 'mEditNoteBtn'");
    target.mMyNoteText = Utils.findRequiredViewAsType(source, R.id.my_note_text, "field 'mMyNoteText'", TextView.class);
    target.mEditNoteText = Utils.findRequiredViewAsType(source, R.id.edit_note_text, "field 'mEditNoteText'", TextView.class);
    // options_btn calls the no-argument onOptionsClicked. The menu entries below call the overload
    // that takes the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.options_btn, "method 'onOptionsClicked'");
    view7f0a0447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionsClicked();
      }
    });
    // menu_stub goes to its own handler, onOutsideMenuClick, not to onOptionsClicked.
    view = Utils.findRequiredView(source, R.id.menu_stub, "method 'onOutsideMenuClick'");
    view7f0a03b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutsideMenuClick();
      }
    });
    // The five menu entries share one handler, and each passes its own view p0, so the same method
    // is reached from each entry with a different argument.
    view = Utils.findRequiredView(source, R.id.menu_open_search, "method 'onOptionsClicked'");
    view7f0a03b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_change_direction, "method 'onOptionsClicked'");
    view7f0a03b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_change_status, "method 'onOptionsClicked'");
    view7f0a03b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_change_rate, "method 'onOptionsClicked'");
    view7f0a03b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_change_car, "method 'onOptionsClicked'");
    view7f0a03b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionsClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCarFragment target = this.target;
    // A second unbind call throws here instead of dereferencing already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    // Nulling the fragment's fields drops its references to the view tree.
    target.mMenuBtn = null;
    target.mMenuPopup = null;
    target.mGpsContainer = null;
    target.mGpsBtn = null;
    target.mEditMyDirection = null;
    target.mChangeMyStatusBtn = null;
    target.mMyStatusContainer = null;
    target.mGeolocationPromptText = null;
    target.mMyDirectionInfo = null;
    target.mMyDirectionHint = null;
    target.mUploadDateText = null;
    target.mFromToText = null;
    target.mMyRatePriceInfo = null;
    target.mMyRatePriceHint = null;
    target.mCurrencyTypeText = null;
    target.mPriceText = null;
    target.mWithNds = null;
    target.mEditRatePrice = null;
    target.mEditMyCarBtn = null;
    target.mMyCarInfo = null;
    target.mMyCarHint = null;
    target.mBasrCarInfo = null;
    target.mOtherCarInfo = null;
    target.mLoadTypesInfo = null;
    target.mEditNoteBtn = null;
    target.mMyNoteText = null;
    target.mEditNoteText = null;

    // Listeners are detached before the references are dropped, since each anonymous listener
    // holds the fragment through target.
    view7f0a01fc.setOnClickListener(null);
    view7f0a01fc = null;
    view7f0a0447.setOnClickListener(null);
    view7f0a0447 = null;
    view7f0a03b9.setOnClickListener(null);
    view7f0a03b9 = null;
    view7f0a03b5.setOnClickListener(null);
    view7f0a03b5 = null;
    view7f0a03b1.setOnClickListener(null);
    view7f0a03b1 = null;
    view7f0a03b3.setOnClickListener(null);
    view7f0a03b3 = null;
    view7f0a03b2.setOnClickListener(null);
    view7f0a03b2 = null;
    view7f0a03b0.setOnClickListener(null);
    view7f0a03b0 = null;

    // Base bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
