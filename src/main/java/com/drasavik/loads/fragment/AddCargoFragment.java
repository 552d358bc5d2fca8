/*
 * Shows the user's active cargo entries in a list and lets them open one for edit or copy,
 * deactivate one, or start a new one. onAttach creates the adapter and an empty AddCargo that
 * serves as the search request. onCreateView binds views and attaches the adapter. onViewCreated
 * wires the clicks and starts loadCaro, which fills sAddCargo with the entries whose isActive is
 * "1". Item clicks read a stored state preference to choose the action, and the clicked position
 * indexes sAddCargo, so that list must match what the adapter shows.
 */
package com.drasavik.loads.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.adapter.AddCargoAdapter;
import com.drasavik.loads.rest.api.CargoApi;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.model.AddCargo;
import com.drasavik.loads.rest.model.AddCargoResponce;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.drasavik.loads.view.OnItemClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import rx.Observer;

public class AddCargoFragment extends BaseFragment {

    @BindView(R.id.top_container)
    View mTopContainer;
    @BindView(R.id.menu_btn)
    View mMenuBtn;
    @BindView(R.id.cargo_list)
    RecyclerView mCargoRecyclerView;
    @BindView(R.id.active_filter_text)
    TextView mActiveFilterText;
    @BindView(R.id.result_count)
    TextView mResultCount;
    @BindView(R.id.filters_btn)
    View mFiltersBtn;
    @BindView(R.id.filter_menu)
    View mFilterMenu;
    @BindView(R.id.filter_menu_container)
    View mFilterMenuContainer;
    @BindView(R.id.close_filter_menu_btn)
    View mCloseFilterMenuBtn;
    @BindView(R.id.all_cargos_btn)
    View mAllCargosBtn;
    @BindView(R.id.only_new_btn)
    View mOnlyNewBtn;
    @BindView(R.id.viewed_btn)
    View mViewedBtn;
    @BindView(R.id.phoned_btn)
    View mPhonedBtn;
    @BindView(R.id.favorite_btn)
    View mFavoritesBtn;
    @BindView(R.id.arrow_indicator)
    View mArrowIndicator;
    @BindView(R.id.loading_progress)
    View mLoadingProgress;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.text_empty_prompt)
    TextView mEmptyPromptText;
    @BindView(R.id.floating_action_button)
    FloatingActionButton floatingActionButton;
    private boolean mIsLoading;

    private AddCargoAdapter mAddCargoAdapter;
    /**
     * Empty AddCargo passed as the request to searchCargo2; no code in this class sets its fields.
     */
    AddCargo mAddCargo;
    /**
     * Active entries currently shown; adapter positions index into it, and a delete replaces it
     * with the filtered list.
     */
    ArrayList<AddCargo> sAddCargo;
    ArrayList<AddCargo> sAddCargo2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created before the views exist so onCreateView can attach it; it stays empty until
        // loadCaro delivers a response.
        mAddCargoAdapter = new AddCargoAdapter(new ArrayList<AddCargo>());
        mAddCargo = new AddCargo();
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelLoad();
    }

    /**
     * Shows the progress indicator before a request; cancelLoad hides it again.
     */
    private void updateCargosWithForm() {
        mIsLoading = false;
        showLoading();
    }

    private void hideLoading() {
        // INVISIBLE keeps the indicator's layout space, so the views around it don't shift when it
        // hides.
        mLoadingProgress.setVisibility(View.INVISIBLE);
    }

    public void cancelLoad() {
        hideLoading();
    }

    private void showLoading() {
        mLoadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_cargo_list, container, false);
        ButterKnife.bind(this, view);
        mCargoRecyclerView.setHasFixedSize(true);
        mCargoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCargoRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        mCargoRecyclerView.setAdapter(mAddCargoAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAddCargoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
                mIsLoading = false;
                // The action comes from the stored preference, not from the row: "edit" and "copy"
                // both open the settings screen with the clicked entry, "delete" deactivates it,
                // and any other value, such as "add", does nothing.
                switch (SharedPreferencesUtils.getStateItem()) {
                    case "edit":
                    case "copy":
                        // addToBackStack makes Back return to this list; commitAllowingStateLoss
                        // lets the replace go through even after the activity saved its state.
                        getLifecycleActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container,
                                        new AddCargoFragmentSettings(sAddCargo.get(position)))
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                        break;
                    case "delete":
                        // Marks the entry inactive ("0") with type "other", sends the whole entry
                        // to ediCargo, and rebuilds the shown list at once without waiting for the
                        // reply. Example: shown [A, B, C], click at position 1, B becomes "0" and
                        // the list becomes [A, C], so position 1 now means C.
                        sAddCargo2 = new ArrayList<>();
                        sAddCargo.get(position).setIsActive("0");
                        sAddCargo.get(position).setOffersCargoType("other");
                        CargoApi.ediCargo(new EmptyResponseObserver(getContext()),
                                sAddCargo.get(position).getId(),
                                sAddCargo.get(position));
                        for (AddCargo index : sAddCargo) {
                            if (index.getIsActive().equals("1")) {
                                sAddCargo2.add(index);
                            }
                        }
                        mAddCargoAdapter.setItems(sAddCargo2);
                        // keep click positions in step with the list the adapter now shows
                        sAddCargo = sAddCargo2;
                        break;
                }
            }
        });
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores "add" before opening an empty settings screen, so clicks on this list do
                // nothing until another value is stored.
                SharedPreferencesUtils.setStateItem("add");
                getLifecycleActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container,
                                new AddCargoFragmentSettings())
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        });
        mMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainContext().openDrawer();
            }
        });
        // A new list each time the view is created, so coming back from the back stack loads fresh
        // entries instead of appending to the old ones.
        sAddCargo = new ArrayList<>();
        loadCaro(sAddCargo);
    }

    /**
     * Shows the progress indicator, requests entries with mAddCargo as the request, and appends
     * each active one to addCargos, which is sAddCargo itself when called from onViewCreated.
     */
    private void loadCaro(final ArrayList<AddCargo> addCargos) {
        updateCargosWithForm();
        CargoApi.searchCargo2(new Observer<AddCargoResponce>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                cancelLoad();
            }

            @Override
            public void onNext(AddCargoResponce response) {

                // Entries with any other isActive value, such as "0" after a delete, are left out
                // of the list.
                for (AddCargo index : response.getData()) {
                    if (index.getIsActive().equals("1")) {
                        addCargos.add(index);
                    }
                }
                // A failed request goes to onError, which hides the progress bar and leaves the
                // list empty.
                mAddCargoAdapter.setItems(addCargos);
                // The flag is set just before the check, so every successful response hides the
                // progress indicator.
                mIsLoading = true;
                if (mIsLoading) {
                    cancelLoad();
                }
            }
        }, mAddCargo);
    }
}
