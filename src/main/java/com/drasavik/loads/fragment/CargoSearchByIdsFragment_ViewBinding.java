/*
 * Attaches each view field of CargoSearchByIdsFragment from the inflated layout by id when
 * ButterKnife.bind runs in onCreateView, and clears them again on unbind. findRequiredView fails
 * when an id is absent from the layout, and findRequiredViewAsType also checks the view's type.
 * The base class binds and clears its own fields through the super calls.
 */
package com.drasavik.loads.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class CargoSearchByIdsFragment_ViewBinding extends BaseFragment_ViewBinding {

    /**
     * Holds the fragment from construction until unbind; setting it to null there makes a second
     * unbind call throw.
     */
    private CargoSearchByIdsFragment target;

    public CargoSearchByIdsFragment_ViewBinding(CargoSearchByIdsFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mTopContainer = Utils.findRequiredView(source, R.id.top_container, "field 'mTopContainer'");
        target.mUpButton = Utils.findRequiredView(source, R.id.up_btn, "field 'mUpButton'");
        target.mResultCount = Utils.findRequiredViewAsType(source, R.id.result_count, "field 'mResultCount'", TextView.class);
        target.mMenuBtn = Utils.findRequiredView(source, R.id.menu_btn, "field 'mMenuBtn'");
        target.mGearBtn = Utils.findRequiredView(source, R.id.gear_btn, "field 'mGearBtn'");
        target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mRefreshContainer'", SwipeRefreshLayout.class);
        target.mLoadingProgress = Utils.findRequiredView(source, R.id.loading_progress, "field 'mLoadingProgress'");
        target.mCargoRecyclerView = Utils.findRequiredViewAsType(source, R.id.cargo_list, "field 'mCargoRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mEmptyPromptText = Utils.findRequiredViewAsType(source, R.id.text_empty_prompt, "field 'mEmptyPromptText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local lets the field be cleared before the fragment's views are released.
        CargoSearchByIdsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopContainer = null;
        target.mUpButton = null;
        target.mResultCount = null;
        target.mMenuBtn = null;
        target.mGearBtn = null;
        target.mRefreshContainer = null;
        target.mLoadingProgress = null;
        target.mCargoRecyclerView = null;
        target.mEmptyView = null;
        target.mEmptyPromptText = null;

        // The fragment's own fields are cleared before the base class clears its own.
        super.unbind();
    }
}
