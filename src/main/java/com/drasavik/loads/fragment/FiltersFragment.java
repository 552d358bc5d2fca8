/*
 * Lists the user's saved filters in a RecyclerView through a FiltersAdapter. The search field
 * narrows the list, and an adapter data observer switches between the list, an empty view and a
 * progress view. The last filters are fetched on every resume. Choosing a filter stores it with
 * SharedPreferencesUtils and opens the "search" screen, and switching a filter's status calls
 * FiltersApi, then shows a toast saying whether its notifications are now on or off. The host
 * activity must implement Navigator, which onAttach checks.
 */
package com.drasavik.loads.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.drasavik.loads.R;
import com.drasavik.loads.activity.Navigator;
import com.drasavik.loads.adapter.FiltersAdapter;
import com.drasavik.loads.rest.api.FiltersApi;
import com.drasavik.loads.rest.api.observers.SimpleContextObserver;
import com.drasavik.loads.rest.model.LastFiltersResponse;
import com.drasavik.loads.rest.model.filters.Filter;
import com.drasavik.loads.rest.model.filters.FilterActivationResult;
import com.drasavik.loads.utils.KeyboardUtil;
import com.drasavik.loads.utils.SharedPreferencesUtils;

public class FiltersFragment extends BaseFragment implements FiltersAdapter.FilterChangeListener {

	/**
	 * Set in onAttach and cleared in onDetach, so navigation works only while attached.
	 */
	private Navigator mNavigator;

	@BindView(R.id.city_input_card) CardView mSearchCard;
	@BindView(R.id.search_edit) EditText mSearchEdit;
	@BindView(R.id.suggestions_recycler) RecyclerView mSuggestionsRecycler;
	@BindView(R.id.empty_view) View mEmptyRecyclerView;
	@BindView(R.id.progress_layout) View mProgressLayout;
	@BindView(R.id.settings_btn) View mSettingsBtn;
	@BindView(R.id.settings_menu_anchor) View mSettingsMenuAnchor;

	/**
	 * Created with the fragment rather than the view, so the adapter and its data survive when the
	 * view is rebuilt.
	 */
	FiltersAdapter mAdapter = new FiltersAdapter();
	PopupMenu mSettingsMenu;

	public FiltersFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A host without Navigator makes onAttach throw a RuntimeException.
		if (context instanceof Navigator)
			mNavigator = (Navigator) context;
		else
			throw new RuntimeException("Context should implement Navigator!");
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_filters, container, false);
		ButterKnife.bind(this, rootView);

		mSuggestionsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
		mAdapter.setFilterChangeListener(this);
		// Registered on each onCreateView and unregistered in onDestroyView; the two must stay
		// paired or onChanged would touch views that are gone.
		mAdapter.registerAdapterDataObserver(mAdapterObserver);
		mSuggestionsRecycler.setAdapter(mAdapter);
		// notifyDataSetChanged calls the observer's onChanged right away, but showLoading further
		// down overrides that, so the progress view shows until data arrives.
		mAdapter.notifyDataSetChanged();
		DividerItemDecoration prejsionDecorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
		prejsionDecorator.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_notifications));
		mSuggestionsRecycler.addItemDecoration(prejsionDecorator);
		// The popup is anchored to the separate settings_menu_anchor view, aligned right, not to
		// the button itself.
		mSettingsMenu = new PopupMenu(getContext(), mSettingsMenuAnchor, Gravity.RIGHT);
		mSettingsMenu.inflate(R.menu.filters_menu);
		mSettingsMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Only menu_add_filter is handled; any other item returns false.
				switch (item.getItemId()){
					case R.id.menu_add_filter:
						mNavigator.navigateTo("search");
						return true;
				}
				return false;
			}
		});

		showLoading();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the list refreshes each time the screen returns. It only leaves
		// the loading view once the adapter reports a change through mAdapterObserver.
		addSubscription(FiltersApi.getLastFilters()
			.subscribe(new SimpleContextObserver<LastFiltersResponse>() {
				@Override
				public void onNext(LastFiltersResponse lastFiltersResponse) {
					mAdapter.setDirectionsList(lastFiltersResponse.getData());
				}
			}));
	}

	@Override
	public void onPause() {
		KeyboardUtil.hideSoftKeyboard(getContext(), getView().findFocus());
		super.onPause();
	}

	@OnClick(R.id.settings_btn)
	public void onSettingsClick(){
		mSettingsMenu.show();
	}

	@OnClick(R.id.menu_btn)
	public void onMenuClick(){
		getMainContext().openDrawer();
	}

	@OnTextChanged(R.id.search_edit)
	void onSearchEditTextChanged(CharSequence text) {
		// Each edit to the search text is passed to the adapter as the new filter string.
		mAdapter.setFilterString(text.toString());
	}

	@Override
	public void onFilterSelected(Filter directionFilter) {
		// The filter is saved before navigating, so it is already stored when "search" opens.
		SharedPreferencesUtils.setFilter(directionFilter);
		mNavigator.navigateTo("search");
	}

	@OnClick(R.id.add_filter_btn)
	public void onAddFilterButtonClick(){
		mNavigator.navigateTo("search");
	}

	@Override
	public void onFilterStatusChange(Filter filter) {
		addSubscription(FiltersApi.toggleFilterStatus(filter)
			.subscribe(new SimpleContextObserver<FilterActivationResult>() {
				@Override
				public void onNext(FilterActivationResult activationResult) {
					// The toast follows the server's isActivated value, not the state the user
					// asked for.
					if (activationResult.isActivated){
						showToast(getString(R.string.notification_turned_on, filter.getFormattedName()), true);
					} else {
						showToast(getString(R.string.notification_turned_off, filter.getFormattedName()), true);
					}
				}
			}));
	}

	private RecyclerView.AdapterDataObserver mAdapterObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			// isVisibleEmpty picks between the empty view and the list on every data change.
			if (mAdapter.isVisibleEmpty())
				showEmptyView();
			else
				showRecycler();
		}
	};

	@Override
	public void onDestroyView() {
		mAdapter.unregisterAdapterDataObserver(mAdapterObserver);
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		mNavigator = null;
		super.onDetach();
	}

	/**
	 * Each of the three show methods makes exactly one of the list, empty and progress views
	 * visible.
	 */
	public void showLoading(){
		mSuggestionsRecycler.setVisibility(View.GONE);
		mEmptyRecyclerView.setVisibility(View.GONE);
		mProgressLayout.setVisibility(View.VISIBLE);
	}

	public void showEmptyView(){
		mSuggestionsRecycler.setVisibility(View.GONE);
		mEmptyRecyclerView.setVisibility(View.VISIBLE);
		mProgressLayout.setVisibility(View.GONE);
	}

	public void showRecycler(){
		mSuggestionsRecycler.setVisibility(View.VISIBLE);
		mEmptyRecyclerView.setVisibility(View.GONE);
		mProgressLayout.setVisibility(View.GONE);
	}
}
