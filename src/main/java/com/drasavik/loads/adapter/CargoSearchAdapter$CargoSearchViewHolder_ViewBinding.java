/*
 * Butter Knife view binding for the cargo row holder. The constructor finds each required child of
 * the row view by id and writes it into the matching holder field. unbind sets those same fields
 * to null and forgets the holder, so each field assigned in one method has a matching line in the
 * other.
 */
package com.drasavik.loads.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class CargoSearchAdapter$CargoSearchViewHolder_ViewBinding implements Unbinder {
  private CargoSearchAdapter.CargoSearchViewHolder target;

  /**
   * findRequiredView throws if an id is missing from the layout, and findRequiredViewAsType also
   * checks the view's class. A layout change that drops or retypes one of these views therefore
   * fails when the holder is created, not later when the row is bound.
   */
  public CargoSearchAdapter$CargoSearchViewHolder_ViewBinding(
      CargoSearchAdapter.CargoSearchViewHolder target, View source) {
    this.target = target;

    target.mImageFree = Utils.findRequiredViewAsType(source, R.id.iv_free, "field 'mImageFree'", ImageView.class);
    target.mFromToText = Utils.findRequiredViewAsType(source, R.id.from_to_text, "field 'mFromToText'", TextView.class);
    target.mShortInfo = Utils.findRequiredViewAsType(source, R.id.short_info_text, "field 'mShortInfo'", TextView.class);
    target.mCurrencyType = Utils.findRequiredViewAsType(source, R.id.currency_type_text, "field 'mCurrencyType'", TextView.class);
    target.mPriceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'mPriceText'", TextView.class);
    target.mIsCalled = Utils.findRequiredView(source, R.id.is_called, "field 'mIsCalled'");
    target.mIsViewed = Utils.findRequiredView(source, R.id.is_viewed, "field 'mIsViewed'");
    target.mLoadDateText = Utils.findRequiredViewAsType(source, R.id.load_date_text, "field 'mLoadDateText'", TextView.class);
    target.mPaymentInfo = Utils.findRequiredViewAsType(source, R.id.payment_info, "field 'mPaymentInfo'", TextView.class);
    target.mFavoriteBtn = Utils.findRequiredView(source, R.id.favorite_btn, "field 'mFavoriteBtn'");
    target.mIsFavorite = Utils.findRequiredViewAsType(source, R.id.is_favorite, "field 'mIsFavorite'", ImageView.class);
    target.mPriceIsLocked = Utils.findRequiredViewAsType(source, R.id.iv_no_price, "field 'mPriceIsLocked'", ImageView.class);
    target.mCurencyLayout = Utils.findRequiredViewAsType(source, R.id.curency_layout, "field 'mCurencyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Every field set in the constructor is cleared here, so adding a field to the holder needs a
    // line in both places. target is cleared before the fields, so a repeated call throws instead
    // of touching them again.
    CargoSearchAdapter.CargoSearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
  }
}
