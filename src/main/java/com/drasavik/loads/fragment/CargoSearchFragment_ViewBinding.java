/*
 * Finds the views of a CargoSearchFragment's layout, stores them in the fragment's fields, and
 * connects two buttons to its setupFilters and clearFilters methods. unbind undoes all of it. The
 * constructor lets the parent binding run first. It then looks up each required view by resource
 * id inside the given source view. It keeps the two clicked views in its own fields so unbind can
 * detach their listeners later. unbind may run only once per binding: a second call finds target
 * already null and throws. The parent's unbind runs last, after this class has released its own
 * fields.
 */
package com.drasavik.loads.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class CargoSearchFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private CargoSearchFragment target;

  /**
   * Holds the setup-filters button, so unbind can remove the click listener set on it.
   */
  private View view7f0a0529;

  /**
   * Holds the clear-filter button, so unbind can remove its click listener.
   */
  private View view7f0a012d;

  public CargoSearchFragment_ViewBinding(final CargoSearchFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails with an error naming the quoted field if the id is not found under
    // source, so a layout missing any of these views fails here.
    target.mTopContainer = Utils.findRequiredView(source, R.id.top_container, "field 'mTopContainer'");
    target.mMenuBtn = Utils.findRequiredView(source, R.id.menu_btn, "field 'mMenuBtn'");
    // The AsType variant also casts the found view to the given class and fails if the view is of
    // another type.
    target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mRefreshContainer'", SwipeRefreshLayout.class);
    target.mCargoRecyclerView = Utils.findRequiredViewAsType(source, R.id.cargo_list, "field 'mCargoRecyclerView'", RecyclerView.class);
    target.mActiveFilterText = Utils.findRequiredViewAsType(source, R.id.active_filter_text, "field 'mActiveFilterText'", TextView.class);
    target.mResultCount = Utils.findRequiredViewAsType(source, R.id.result_count, "field 'mResultCount'", TextView.class);
    target.mFiltersBtn = Utils.findRequiredView(source, R.id.filters_btn, "field 'mFiltersBtn'");
    target.mFilterMenu = Utils.findRequiredView(source, R.id.filter_menu, "field 'mFilterMenu'");
    target.mFilterMenuContainer = Utils.findRequiredView(source, R.id.filter_menu_container, "field 'mFilterMenuContainer'");
    target.mCloseFilterMenuBtn = Utils.findRequiredView(source, R.id.close_filter_menu_btn, "field 'mCloseFilterMenuBtn'");
    target.mAllCargosBtn = Utils.findRequiredView(source, R.id.all_cargos_btn, "field 'mAllCargosBtn'");
    target.mOnlyNewBtn = Utils.findRequiredView(source, R.id.only_new_btn, "field 'mOnlyNewBtn'");
    target.mViewedBtn = Utils.findRequiredView(source, R.id.viewed_btn, "field 'mViewedBtn'");
    target.mPhonedBtn = Utils.findRequiredView(source, R.id.phoned_btn, "field 'mPhonedBtn'");
    target.mFavoritesBtn = Utils.findRequiredView(source, R.id.favorite_btn, "field 'mFavoritesBtn'");
    target.mArrowIndicator = Utils.findRequiredView(source, R.id.arrow_indicator, "field 'mArrowIndicator'");
    target.mLoadingProgress = Utils.findRequiredView(source, R.id.loading_progress, "field 'mLoadingProgress'");
    target.mSearchBtn = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn'");
    target.mUpButton = Utils.findRequiredView(source, R.id.up_btn, "field 'mUpButton'");
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyPromptText = Utils.findRequiredViewAsType(source, R.id.text_empty_prompt, "field 'mEmptyPromptText'", TextView.class);
    // This button is not stored on the fragment. Only its click handler matters, and the quoted
    // text names the method for the lookup error.
    view = Utils.findRequiredView(source, R.id.setup_filters_btn, "method 'setupFilters'");
    view7f0a0529 = view;
    // A debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so setupFilters is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setupFilters();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_filter_btn, "method 'clearFilters'");
    view7f0a012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clearFilters();
      }
    });
  }

  @Override
  public void unbind() {
    CargoSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above sees null on any later call.
    this.target = null;

    target.mTopContainer = null;
    target.mMenuBtn = null;
    target.mRefreshContainer = null;
    target.mCargoRecyclerView = null;
    target.mActiveFilterText = null;
    target.mResultCount = null;
    target.mFiltersBtn = null;
    target.mFilterMenu = null;
    target.mFilterMenuContainer = null;
    target.mCloseFilterMenuBtn = null;
    target.mAllCargosBtn = null;
    target.mOnlyNewBtn = null;
    target.mViewedBtn = null;
    target.mPhonedBtn = null;
    target.mFavoritesBtn = null;
    target.mArrowIndicator = null;
    target.mLoadingProgress = null;
    target.mSearchBtn = null;
    target.mUpButton = null;
    target.mEmptyView = null;
    target.mEmptyPromptText = null;

    // Removing the listener drops the anonymous class's reference to the old target once unbinding
    // is done.
    view7f0a0529.setOnClickListener(null);
    view7f0a0529 = null;
    view7f0a012d.setOnClickListener(null);
    view7f0a012d = null;

    // The parent releases its bindings only after this class has nulled its own fields.
    super.unbind();
  }
}
