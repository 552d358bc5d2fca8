/*
 * Copies the views of one inflated cargo row into the fields of an
 * AddCargoAdapter.CargoSearchViewHolder, and later clears them again. The constructor looks up
 * each id under the given root view and assigns it to the matching holder field, casting to the
 * field's type where a type is given. unbind releases all of those references and the link to the
 * holder. The constructor must run before unbind, and unbind may run only once per binding object.
 */
package com.drasavik.loads.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.view.typeface.FontTextView;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

public class AddCargoAdapter$CargoSearchViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind call is detected.
   */
  private AddCargoAdapter.CargoSearchViewHolder target;

  /**
   * Each lookup is required: if an id is absent under source, ButterKnife throws, and the quoted
   * text names the field in that error. A row layout missing any of these ids therefore fails here
   * rather than later in onBindViewHolder.
   */
  public AddCargoAdapter$CargoSearchViewHolder_ViewBinding(AddCargoAdapter.CargoSearchViewHolder target,
      View source) {
    this.target = target;

    target.swipeRevealLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRevealLayout'", SwipeRevealLayout.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", LinearLayout.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'editBtn'", ImageView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", ImageView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy_btn, "field 'copy'", ImageView.class);
    target.mImageFree = Utils.findRequiredViewAsType(source, R.id.iv_free, "field 'mImageFree'", ImageView.class);
    target.mFromToText = Utils.findRequiredViewAsType(source, R.id.from_to_text, "field 'mFromToText'", TextView.class);
    target.mShortInfo = Utils.findRequiredViewAsType(source, R.id.short_info_text, "field 'mShortInfo'", TextView.class);
    target.mCurrencyType = Utils.findRequiredViewAsType(source, R.id.currency_type_text, "field 'mCurrencyType'", TextView.class);
    target.mPriceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'mPriceText'", TextView.class);
    // mIsCalled, mIsViewed and mFavoriteBtn are plain View fields in the holder, so these lookups
    // skip the type cast.
    target.mIsCalled = Utils.findRequiredView(source, R.id.is_called, "field 'mIsCalled'");
    target.mIsViewed = Utils.findRequiredView(source, R.id.is_viewed, "field 'mIsViewed'");
    target.mLoadDateText = Utils.findRequiredViewAsType(source, R.id.load_date_text, "field 'mLoadDateText'", TextView.class);
    target.mPaymentInfo = Utils.findRequiredViewAsType(source, R.id.payment_info, "field 'mPaymentInfo'", TextView.class);
    target.mFavoriteBtn = Utils.findRequiredView(source, R.id.favorite_btn, "field 'mFavoriteBtn'");
    target.mIsFavorite = Utils.findRequiredViewAsType(source, R.id.is_favorite, "field 'mIsFavorite'", ImageView.class);
    target.mPriceIsLocked = Utils.findRequiredViewAsType(source, R.id.iv_no_price, "field 'mPriceIsLocked'", ImageView.class);
    target.mCurencyLayout = Utils.findRequiredViewAsType(source, R.id.curency_layout, "field 'mCurencyLayout'", LinearLayout.class);
    target.shortInfoText1 = Utils.findRequiredViewAsType(source, R.id.short_info_text1, "field 'shortInfoText1'", FontTextView.class);
    target.mPutBtn = Utils.findRequiredViewAsType(source, R.id.put_btn, "field 'mPutBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddCargoAdapter.CargoSearchViewHolder target = this.target;
    // A second unbind finds the field already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so this binding object no longer keeps the holder reachable.
    this.target = null;

    // Nulling every view field lets the row's view tree be released even while the holder object
    // itself stays referenced.
    target.swipeRevealLayout = null;
    target.edit = null;
    target.editBtn = null;
    target.deleteBtn = null;
    target.copy = null;
    target.mImageFree = null;
    target.mFromToText = null;
    target.mShortInfo = null;
    target.mCurrencyType = null;
    target.mPriceText = null;
    target.mIsCalled = null;
    target.mIsViewed = null;
    target.mLoadDateText = null;
    target.mPaymentInfo = null;
    target.mFavoriteBtn = null;
    target.mIsFavorite = null;
    target.mPriceIsLocked = null;
    target.mCurencyLayout = null;
    target.shortInfoText1 = null;
    target.mPutBtn = null;
  }
}
