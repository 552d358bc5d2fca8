/*
 * Finds the fragment's seven views in the inflated layout and stores them in its fields. It also
 * connects search_edit to onSearchEditTextChanged through a TextWatcher, and settings_btn,
 * menu_btn and add_filter_btn to their click handlers through debounced listeners. menu_btn and
 * add_filter_btn are bound only for their handlers, so they are held in this class's fields alone.
 * Unbind sets the fragment's fields to null, removes the watcher and all three click listeners,
 * and throws if it is called a second time.
 */
package com.drasavik.loads.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class FiltersFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FiltersFragment target;

  private View view2131363083;

  /**
   * The same watcher is kept so unbind can remove exactly that instance from the search field.
   */
  private TextWatcher view2131363083TextWatcher;

  private View view2131363110;

  private View view2131362734;

  private View view2131361885;

  @UiThread
  public FiltersFragment_ViewBinding(final FiltersFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mSearchCard = Utils.findRequiredViewAsType(source, R.id.city_input_card, "field 'mSearchCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit' and method 'onSearchEditTextChanged'");
    // castView checks that the search view is an EditText before the field is set.
    target.mSearchEdit = Utils.castView(view, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
    view2131363083 = view;
    view2131363083TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSearchEditTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131363083TextWatcher);
    target.mSuggestionsRecycler = Utils.findRequiredViewAsType(source, R.id.suggestions_recycler, "field 'mSuggestionsRecycler'", RecyclerView.class);
    target.mEmptyRecyclerView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyRecyclerView'");
    target.mProgressLayout = Utils.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    view = Utils.findRequiredView(source, R.id.settings_btn, "field 'mSettingsBtn' and method 'onSettingsClick'");
    target.mSettingsBtn = view;
    view2131363110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick();
      }
    });
    target.mSettingsMenuAnchor = Utils.findRequiredView(source, R.id.settings_menu_anchor, "field 'mSettingsMenuAnchor'");
    // Bound for its click handler only, so the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.menu_btn, "method 'onMenuClick'");
    view2131362734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_filter_btn, "method 'onAddFilterButtonClick'");
    view2131361885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddFilterButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    FiltersFragment target = this.target;
    // Clearing the target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchCard = null;
    target.mSearchEdit = null;
    target.mSuggestionsRecycler = null;
    target.mEmptyRecyclerView = null;
    target.mProgressLayout = null;
    target.mSettingsBtn = null;
    target.mSettingsMenuAnchor = null;

    ((TextView) view2131363083).removeTextChangedListener(view2131363083TextWatcher);
    view2131363083TextWatcher = null;
    view2131363083 = null;
    view2131363110.setOnClickListener(null);
    view2131363110 = null;
    view2131362734.setOnClickListener(null);
    view2131362734 = null;
    view2131361885.setOnClickListener(null);
    view2131361885 = null;

    super.unbind();
  }
}
