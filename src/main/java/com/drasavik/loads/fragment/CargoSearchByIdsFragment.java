/*
 * Shows cargo entries fetched for a fixed, comma-separated set of ids, with pull-to-refresh, an up
 * button driven by scroll distance, and a detail pager opened on top of the list. onAttach reads
 * the search form from the arguments and builds the adapter with its item, star, payment and
 * countdown listeners. onCreateView binds the views, wires the list and buttons, then calls
 * refresh(), which sets the limit to the id count and replaces the adapter contents with the
 * response. The detail pager shares the same form and item list and reports favourites, calls and
 * views back through mActionListener, which updates the matching adapter row. mIsLoading guards
 * overlapping requests, and offset and limit live on the shared form object.
 */
package com.drasavik.loads.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.activity.PaymentsActivity;
import com.drasavik.loads.adapter.CargoSearchAdapter;
import com.drasavik.loads.adapter.CargoSearchByIdsAdapter;
import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.delegates.UpButtonDelegate;
import com.drasavik.loads.model.mixpanel.MixpanelVipReport;
import com.drasavik.loads.rest.api.CargoApi;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.model.CargoSearchResponse;
import com.drasavik.loads.rest.model.CargoSearchWithIdsForm;
import com.drasavik.loads.rest.model.FaveForm;
import com.drasavik.loads.rest.model.UserProfile;
import com.drasavik.loads.utils.ContextUtils;
import com.drasavik.loads.view.OnItemClickListener;
import com.drasavik.loads.view.PixelUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpException;

import rx.Observer;

public class CargoSearchByIdsFragment extends BaseFragment {

    /**
     * Countdown length in milliseconds: 15 × 60 × 1000 = 900000, so the timer shown to non-VIP
     * users starts at 15:00.
     */
    private static final int TIMER_MAX_LENGTH = 15 * 60 * 1000;
    /**
     * The countdown ticks once a second, so the displayed seconds change on every tick.
     */
    private static final int TIMER_INTERVAL = 1000;

    /**
     * Bundle key under which newInstance stores the form and onAttach reads it back.
     */
    private static final String SEARCH_FORM_KEY = "search_form_key";
    /**
     * Item id of the single entry in the gear popup, matched in onMenuItemClick.
     */
    private static final int SETTINGS_MENU_KEY = 1;

    @BindView(R.id.top_container)
    View mTopContainer;
    @BindView(R.id.up_btn)
    View mUpButton;
    @BindView(R.id.result_count)
    TextView mResultCount;
    @BindView(R.id.menu_btn)
    View mMenuBtn;
    @BindView(R.id.gear_btn)
    View mGearBtn;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mRefreshContainer;
    @BindView(R.id.loading_progress)
    View mLoadingProgress;
    @BindView(R.id.cargo_list)
    RecyclerView mCargoRecyclerView;

    private UpButtonDelegate mUpButtonDelegate;

    private CargoSearchByIdsAdapter mCargoSearchAdapter;

    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.text_empty_prompt)
    TextView mEmptyPromptText;

    private String mResultCountString;
    private Dialog mErrorDialog;
    /**
     * True while a search request is in flight; every onNext and onError path sets it back to
     * false so later scroll checks and requests are not blocked.
     */
    private boolean mIsLoading;

    /**
     * The same object is handed to the detail pager through setForm, and refresh changes its
     * offset and limit in place, so both fragments see the same values.
     */
    private CargoSearchWithIdsForm mCargoSearchForm;

    /**
     * Kept so that a second tap does not stack another pager while one is added, and so
     * onOpenSearch can remove it.
     */
    private CargoViewPagerFragment mCargoViewPagerFragment;

    /**
     * Total from the server's count field; it keeps its previous value when that field cannot be
     * parsed.
     */
    private int resultCount;

    /**
     * Created only when ads are shown; otherwise it stays null, which onDestroy checks before
     * cancelling.
     */
    private CountDownTimer timer;

    /**
     * The form travels in the arguments so it survives fragment recreation; onAttach reads it
     * back.
     */
    public static CargoSearchByIdsFragment newInstance(CargoSearchWithIdsForm form) {
        CargoSearchByIdsFragment fragment = new CargoSearchByIdsFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(SEARCH_FORM_KEY, form);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle bundle = getArguments();

        // With no arguments an empty form is created; with arguments holding a missing or
        // differently typed parcelable the field keeps its current value, which is null on a fresh
        // instance.
        if (bundle != null) {
            if (bundle.getParcelable(SEARCH_FORM_KEY) instanceof CargoSearchWithIdsForm) {
                mCargoSearchForm = bundle.getParcelable(SEARCH_FORM_KEY);
            }
        } else {
            mCargoSearchForm = new CargoSearchWithIdsForm();
        }

        // Ads default to on, so when no profile is loaded the user is treated as non-VIP.
        boolean showAd = true;

        UserProfile anyUser = DrasavikLoadsApp.getMyProfile();

        if (anyUser != null) {
            showAd = !anyUser.isVip();
        }

        // The adapter is built here, before any view exists, and onCreateView reuses it each time
        // the view is created.
        mCargoSearchAdapter = new CargoSearchByIdsAdapter(new ArrayList<>(), showAd);
        mCargoSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
                openCargoDetailsFragment(position);
            }
        });

        mCargoSearchAdapter.setOnNoPriceClickListener(new CargoSearchAdapter.OnNoPriceClickListener() {
            @Override
            public void onNoPriceClicked() {
                String tag = "";

                // The analytics tag is the resource name of the entry at index 5 of the pager icon
                // array; if any lookup fails the tag stays empty and tracking and navigation still
                // happen.
                try {
                    TypedArray icons = getResources().obtainTypedArray(R.array.subscription_pager_icons);
                    tag = getResources().getResourceName(icons.getResourceId(5, 0));
                    icons.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AmplitudeAPI.track("Hooked Vip", new MixpanelVipReport("Click Dashboard Payment", tag));
                PaymentsActivity.start(getLifecycleActivity(), 5);
            }
        });

        if (showAd) {
            mCargoSearchAdapter.setOnTimerClickListener(new CargoSearchByIdsAdapter.OnTimerClickListener() {
                @Override
                public void onTimerClick() {
                    AmplitudeAPI.track("Hooked Vip", new MixpanelVipReport("Click Cargo Phone"));
                    PaymentsActivity.start(getLifecycleActivity(), 2);
                }
            });
            // Each tick formats the remaining time as minutes and seconds: 754000 ms gives 12
            // minutes and 754 − 720 = 34 seconds, so "12:34". The adapter receives the string and
            // refreshes its timer row.
            timer = new CountDownTimer(TIMER_MAX_LENGTH, TIMER_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String res = String.format(getResources().getConfiguration().locale,"%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                    mCargoSearchAdapter.setTime(res);
                    mCargoSearchAdapter.updateTimer();
                }

                @Override
                public void onFinish() {

                }
            };
            timer.start();
        }

        // A status of "1" favourites the cargo on the server and any other value removes it; the
        // response is handled by a generic empty-body observer.
        mCargoSearchAdapter.setOnStarClickListener(new CargoSearchAdapter.OnStarClickListener() {
            @Override
            public void onStarClicked(String cargoId, String status) {
                if (status.equals("1")) {
                    CargoApi.faveCargo(new EmptyResponseObserver(getContext()), new FaveForm(cargoId));
                } else {
                    CargoApi.unfaveCargo(new EmptyResponseObserver(getContext()), cargoId);
                }
            }
        });

        // Hides the empty view once a full data-set change leaves items in the adapter; showing it
        // is left to refresh's onNext.
        mCargoSearchAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (!mCargoSearchAdapter.isEmpty()) {
                    hideEmptyView();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops ticks after destroy, since each tick calls getResources and updates the
        // adapter.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Opens only when no pager is currently added. The pager gets the shared form, the tapped
     * index, the total count and the adapter's current items, and is added over fragment_container
     * with a back stack entry so Back closes it; commitAllowingStateLoss lets the transaction run
     * even after state has been saved.
     */
    public void openCargoDetailsFragment(int cargoIndex) {
        if (mCargoViewPagerFragment == null || !mCargoViewPagerFragment.isAdded()) {
            mCargoViewPagerFragment = new CargoViewPagerFragment();
            mCargoViewPagerFragment.setActionsListener(mActionListener);
            mCargoViewPagerFragment.setForm(mCargoSearchForm);
            mCargoViewPagerFragment.setData(cargoIndex, resultCount, false,  mCargoSearchAdapter.getItems());

            getLifecycleActivity().getSupportFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .setCustomAnimations(R.anim.fragment_open_anim, R.anim.fragment_close_anim)
                    .add(R.id.fragment_container, mCargoViewPagerFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Callbacks from the detail pager, where each index is a position in the adapter list; row
     * updates sit in catch-all blocks, so an index the adapter cannot resolve leaves the list
     * unchanged.
     */
    private CargoViewPagerFragment.ActionListener mActionListener = new CargoViewPagerFragment.ActionListener() {
        @Override
        public void onOpenSearch() {
            try {
                // Removes the pager and pops its back stack entry; failures such as a detached
                // fragment are only printed.
                getFragmentManager().beginTransaction().remove(mCargoViewPagerFragment).commit();
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFaved(boolean isFaved, int index) {
            try {
                mCargoSearchAdapter.getItemAt(index)
                        .setIsFavorites(isFaved ? "1" : "0");
                mCargoSearchAdapter.notifyItemChanged(index);
            } catch (Throwable p) {

            }
        }

        @Override
        public void onPhoned(int index) {
            try {
                mCargoSearchAdapter.getItemAt(index).setIsPhoned("1");
                mCargoSearchAdapter.notifyItemChanged(index);
            } catch (Throwable p) {

            }
        }

        @Override
        public void onShown(int index) {
            // The bound check covers both marking the row viewed and scrolling, so the list
            // scrolls to put the pager's current item at the top only when that position exists.
            if (index < mCargoSearchAdapter.getItemCount()) {
                try {
                    mCargoSearchAdapter.getItemAt(index).setIsViewed("1");
                    mCargoSearchAdapter.notifyItemChanged(index);
                } catch (Throwable p) {

                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) mCargoRecyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(index, 0);
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cargo_search_with_ids, container, false);

        // Must run before any bound view below is touched, because the fields are null until then.
        ButterKnife.bind(this, view);

        mUpButtonDelegate = UpButtonDelegate.createImpl(getContext(), mTopContainer, mUpButton);

        mCargoRecyclerView.setHasFixedSize(true);
        mCargoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCargoRecyclerView.setAdapter(mCargoSearchAdapter);
        // Tracks signed scroll distance in the current direction: upward scrolls add positive
        // distance, downward ones negative, and a change of direction resets it to zero first.
        // After scrolling down, an upward dy of −150 px gives 150; if that passes the 128dp show
        // threshold and the first visible row is past 3, the up button shows. Downward distance
        // beyond −300dp hides it.
        mCargoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int mShowThresholdDistance = PixelUtils.dpToPx(128, getContext());
            private int mHideThresholdDistance = PixelUtils.dpToPx(300, getContext());
            private int mAccumulateDistance = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mCargoRecyclerView.getLayoutManager();
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                if (dy < 0) {
                    if (mAccumulateDistance < 0) {
                        mAccumulateDistance = 0;
                    }
                    mAccumulateDistance -= dy;

                    if (mAccumulateDistance > mShowThresholdDistance &&
                            firstVisiblePosition > 3) {
                        mUpButtonDelegate.showUpButton(false);
                    }
                } else if (dy > 0) {
                    if (mAccumulateDistance > 0) {
                        mAccumulateDistance = 0;
                    }
                    mAccumulateDistance -= dy;

                    if (mAccumulateDistance < -mHideThresholdDistance) {
                        mUpButtonDelegate.hideUpButton(false);
                    }
                } else {
                    // A dy of zero (no vertical movement) skips every check below.
                    return;
                }
                final int itemsCount = mCargoSearchAdapter.getItemCount();
                // One past the last visible position, so a last visible row at 9 gives 10 for the
                // comparison below.
                final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition() + 1;

                // All ids are requested at once in refresh(), so no further page is loaded here.
                if (!mIsLoading) {
                    if (lastVisibleItemPosition + 15 >= itemsCount) {
                        if (mCargoSearchForm.offset < resultCount) {
                        }
                    }
                }

                // At the top of the list the up button is hidden whatever the direction logic
                // above decided.
                if (firstVisiblePosition < 1) {
                    mUpButtonDelegate.hideUpButton(false);
                }
            }
        });
        mMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu button simply pops the activity's back stack.
                getLifecycleActivity().getSupportFragmentManager().popBackStack();
            }
        });

        mGearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup is built on each tap with the single settings entry; choosing it
                // replaces the container's content with FiltersFragment without adding a back
                // stack entry.
                PopupMenu popup = new PopupMenu(getContext(), mGearBtn);

                popup.getMenu().add(Menu.NONE, SETTINGS_MENU_KEY, Menu.NONE,
                        getString(R.string.setup_notifications));

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case SETTINGS_MENU_KEY:
                                getLifecycleActivity()
                                        .getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.fragment_container, new FiltersFragment())
                                        .commitAllowingStateLoss();
                                return true;
                        }
                        return false;
                    }
                });

                popup.show();
            }
        });

        RecyclerView.ItemAnimator animator = mCargoRecyclerView.getItemAnimator();

        // Turning off change animations lets notifyItemChanged calls from the pager callbacks and
        // the timer update rows in place without a cross-fade.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        mRefreshContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mRefreshContainer.setColorSchemeResources(R.color.colorAccent);

        mUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCargoRecyclerView.scrollToPosition(0);
                mUpButtonDelegate.hideUpButton(true);
            }
        });

        // The full-screen progress is shown and pull-to-refresh disabled until the first response;
        // the hideUpButton call keeps the up button hidden at start.
        showLoading();
        refresh();

        mUpButtonDelegate.hideUpButton(true);

        return view;
    }

    /**
     * Resets offset and sets limit to the number of comma-separated ids so one request returns all
     * of them: "12,45,78" gives limit 3. If splitting fails the limit keeps its old value. The
     * form object itself is the request passed to searchCargo.
     */
    private void refresh() {
        mIsLoading = true;
        mCargoSearchForm.offset = 0;

        try {
            int count = mCargoSearchForm.ids.split(",").length;
            mCargoSearchForm.limit = count;
        } catch (Exception e) {
            e.printStackTrace();
        }

        CargoApi.searchCargo(new Observer<CargoSearchResponse>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the loading flag is cleared and pull-to-refresh is re-enabled so
                    // the user can retry.
                    showErrorDialog(e);
                    hideLoading();
                    mIsLoading = false;
                    mRefreshContainer.setEnabled(true);
                    mRefreshContainer.setRefreshing(false);
                }

                @Override
                public void onNext(CargoSearchResponse response) {
                    // A response arriving after the fragment is detached is dropped, but the flag
                    // is cleared so a later refresh is not blocked.
                    if (!isAdded()) {
                        mIsLoading = false;
                        return;
                    }
                    // Clearing before adding replaces the whole list rather than appending to it.
                    mCargoSearchAdapter.clear();
                    mCargoSearchAdapter.addItems(response.getData());
                    try {
                        // A non-numeric count leaves resultCount at its previous value, which is
                        // then displayed.
                        resultCount = Integer.valueOf(response.getCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setResultCount(resultCount);
                    hideLoading();
                    // Offset becomes the number of rows received, so a following page would start
                    // after them.
                    mCargoSearchForm.offset = response.getData().size();
                    mRefreshContainer.setEnabled(true);
                    mRefreshContainer.setRefreshing(false);

                    // The empty view is shown only from here, and it also disables
                    // pull-to-refresh.
                    if (mCargoSearchAdapter.getItemsAmount() == 0) {
                        showEmptyView();
                    }

                    mIsLoading = false;
                }
            }, mCargoSearchForm);
    }

    /**
     * Appends the page at the form's current offset, returning at once if a request is already
     * running. Rows are added only while the adapter holds fewer than the reported count, but the
     * offset advances by the received size either way; a non-numeric count throws inside onNext.
     */
    private void nextPage() {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;

        CargoApi.searchCargo(new Observer<CargoSearchResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showErrorDialog(e);
                mIsLoading = false;
            }

            @Override
            public void onNext(CargoSearchResponse response) {
                hideLoading();

                if (mCargoSearchAdapter.getItems().size() < Integer.valueOf(response.getCount())) {
                    mCargoSearchAdapter.addItems(response.getData());
                }
                mCargoSearchForm.offset += response.getData().size();
                mRefreshContainer.setEnabled(true);
                mRefreshContainer.setRefreshing(false);
                mIsLoading = false;
            }
        }, mCargoSearchForm);
    }

    /**
     * The pull gesture is disabled while the centre progress view is visible.
     */
    private void showLoading() {
        mRefreshContainer.setRefreshing(false);
        mRefreshContainer.setEnabled(false);

        mLoadingProgress.setVisibility(View.VISIBLE);

        mUpButtonDelegate.hideUpButton(true);
    }

    private void hideLoading() {
        mLoadingProgress.setVisibility(View.GONE);
    }

    /**
     * Disables pull-to-refresh while the empty prompt shows; hideEmptyView re-enables it when the
     * adapter observer sees items.
     */
    private void showEmptyView() {
        mRefreshContainer.setRefreshing(false);
        mRefreshContainer.setEnabled(false);
        mEmptyPromptText.setText(R.string.no_cargos_prompt);
        mLoadingProgress.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        mRefreshContainer.setRefreshing(false);
        mRefreshContainer.setEnabled(true);
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Every error is logged, but a dialog appears only for errors with a message that are not
     * HttpException, while the fragment is visible and no dialog is already showing. Any exception
     * raised while doing this is logged and not rethrown.
     */
    private void showErrorDialog(Throwable error) {
        Log.e("CargoSearch", "Error occur!", error);
        try {
            mRefreshContainer.setRefreshing(false);
            if (error.getMessage() != null && !(error instanceof HttpException)) {
                if (mErrorDialog == null || !mErrorDialog.isShowing()) {
                    if (isVisible()) {
                        if (mErrorDialog != null) mErrorDialog.dismiss();
                        mErrorDialog = ContextUtils
                                .showErrorDialog(getContext(), getString(R.string.error_search), error);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("CargoSearch", "Error occur during processing another error!", e);
        }
    }

    private void setResultCount(int count) {
        // The count is formatted into the localized result string and kept in mResultCountString.
        mResultCountString = getString(R.string.cargo_search_by_id_result_count, count);
        mResultCount.setText(mResultCountString);
    }
}
