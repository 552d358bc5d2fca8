/*
 * Fills the view fields of AddCargoFragment from its inflated layout and sets them to null on
 * unbind, after the base BaseFragment_ViewBinding has bound its own fields. No listeners are set
 * here: AddCargoFragment attaches its click handlers in onViewCreated, which runs after
 * ButterKnife.bind in onCreateView has created this binding. Every listed id must exist in the
 * layout. The ids bound as RecyclerView, TextView and FloatingActionButton must also carry that
 * class.
 */
package com.drasavik.loads.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AddCargoFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * The fragment being bound; unbind sets it to null, and a second unbind then throws.
     */
    private AddCargoFragment target;

    public AddCargoFragment_ViewBinding(AddCargoFragment target, View source) {
        // The base binding runs first, so its fields are bound before these.
        super(target, source);

        this.target = target;

        // Plain View fields use findRequiredView with no cast, so a view of any class works at
        // those ids.
        target.mTopContainer = Utils.findRequiredView(source, R.id.top_container, "field 'mTopContainer'");
        target.mMenuBtn = Utils.findRequiredView(source, R.id.menu_btn, "field 'mMenuBtn'");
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
        // The fragment switches this view between VISIBLE and INVISIBLE around loading, so it must
        // be present even when no load runs.
        target.mLoadingProgress = Utils.findRequiredView(source, R.id.loading_progress, "field 'mLoadingProgress'");
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mEmptyPromptText = Utils.findRequiredViewAsType(source, R.id.text_empty_prompt, "field 'mEmptyPromptText'", TextView.class);
        target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floating_action_button, "field 'floatingActionButton'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        AddCargoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding counts as unbound even if a step below fails.
        this.target = null;

        target.mTopContainer = null;
        target.mMenuBtn = null;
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
        target.mEmptyView = null;
        target.mEmptyPromptText = null;
        target.floatingActionButton = null;

        // The base binding is unbound last, after this class has released its own fields.
        super.unbind();
    }
}
