/*
 * Looks up PickCityFragment's nine views by id in the inflated layout and assigns them to its
 * fields. Utils fails with the field's name if an id is missing, and the AsType lookups also fail
 * on the wrong view class. unbind nulls the same fields and then lets the base binding clear its
 * own.
 */
package com.drasavik.loads.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.view.CustomTextInputLayout;
import com.drasavik.loads.view.DropDownTextView;
import com.drasavik.loads.view.ExpandableHeightListView;

public class PickCityFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PickCityFragment target;

  public PickCityFragment_ViewBinding(PickCityFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mBackBtn = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
    target.mCityInput = Utils.findRequiredViewAsType(source, R.id.city_input, "field 'mCityInput'", DropDownTextView.class);
    target.mCityHolder = Utils.findRequiredViewAsType(source, R.id.city_holder, "field 'mCityHolder'", CustomTextInputLayout.class);
    target.mProgress = Utils.findRequiredView(source, R.id.progress_bar, "field 'mProgress'");
    target.mInputSeparator = Utils.findRequiredView(source, R.id.input_separator, "field 'mInputSeparator'");
    target.mSearchResults = Utils.findRequiredViewAsType(source, R.id.search_results_list, "field 'mSearchResults'", ListView.class);
    target.mHistoryText = Utils.findRequiredViewAsType(source, R.id.history_text, "field 'mHistoryText'", TextView.class);
    target.mHistorySearchCardView = Utils.findRequiredViewAsType(source, R.id.history_search_card, "field 'mHistorySearchCardView'", CardView.class);
    target.mSearchList = Utils.findRequiredViewAsType(source, R.id.history_search_list, "field 'mSearchList'", ExpandableHeightListView.class);
  }

  @Override
  public void unbind() {
    PickCityFragment target = this.target;
    // target is nulled before the fields are cleared, so calling unbind twice throws rather than
    // repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mCityInput = null;
    target.mCityHolder = null;
    target.mProgress = null;
    target.mInputSeparator = null;
    target.mSearchResults = null;
    target.mHistoryText = null;
    target.mHistorySearchCardView = null;
    target.mSearchList = null;

    super.unbind();
  }
}
