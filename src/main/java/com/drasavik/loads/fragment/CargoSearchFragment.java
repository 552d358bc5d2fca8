/*
 * Shows cargo search results as a paged, swipe-refreshable list, with quick category filters, a
 * detailed filter screen and a pager for cargo details. Search requests go through the
 * CargoManager singleton with the fragment's single CargoSearchForm; results come back on a
 * CargoManager stream that SearchObserver consumes on the main thread. The form is the shared
 * state: filters, deep links and car parameters all write into it, and SearchObserver advances its
 * offset. A subscription to that stream must exist before refresh or nextPage is called, or their
 * results are not delivered. mIsLoading stops a second page request from starting while one is in
 * flight.
 */
package com.drasavik.loads.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.loads.R;
import com.drasavik.loads.activity.Navigator;
import com.drasavik.loads.activity.PaymentsActivity;
import com.drasavik.loads.adapter.CargoSearchAdapter;
import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.core.DrasavikLoadsApp;
import com.drasavik.loads.delegates.UpButtonDelegate;
import com.drasavik.loads.model.mixpanel.MixpanelSearchReport;
import com.drasavik.loads.model.mixpanel.MixpanelVipReport;
import com.drasavik.loads.persistence.CargoManager;
import com.drasavik.loads.rest.api.CarApi;
import com.drasavik.loads.rest.api.CargoApi;
import com.drasavik.loads.rest.api.observers.CarParamsObserver;
import com.drasavik.loads.rest.api.observers.CargoItemObserver;
import com.drasavik.loads.rest.api.observers.CargoSearchObserver;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.api.observers.SimpleContextObserver;
import com.drasavik.loads.rest.model.CarParamsResponse;
import com.drasavik.loads.rest.model.CargoItem;
import com.drasavik.loads.rest.model.CargoSearchForm;
import com.drasavik.loads.rest.model.CargoSearchResponse;
import com.drasavik.loads.rest.model.CargoSearchWithIdsForm;
import com.drasavik.loads.rest.model.FaveForm;
import com.drasavik.loads.rest.model.UserProfile;
import com.drasavik.loads.rest.model.filters.Filter;
import com.drasavik.loads.utils.CargoSearchMerger;
import com.drasavik.loads.utils.ContextUtils;
import com.drasavik.loads.utils.MiscUtils;
import com.drasavik.loads.utils.Router;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.drasavik.loads.utils.ViewUtils;
import com.drasavik.loads.view.OnAdClickListener;
import com.drasavik.loads.view.OnItemClickListener;
import com.drasavik.loads.view.PixelUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements Navigator so deep-link actions "cargo/search" and "cargo" can be routed here (see
 * canNavigateTo).
 */
public class CargoSearchFragment extends BaseFragment implements Navigator {

    /**
     * Argument key under which newInstance stores the initial search form and onAttach reads it
     * back.
     */
    private static final String SEARCH_FORM_KEY = "search_form_key";
    @BindView(R.id.cargo_list)
    RecyclerView mCargoRecyclerView;
    @BindView(R.id.top_container)
    View mTopContainer;
    @BindView(R.id.loading_progress)
    View mLoadingProgress;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.text_empty_prompt)
    TextView mEmptyPromptText;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mRefreshContainer;
    @BindView(R.id.filter_menu)
    View mFilterMenu;
    @BindView(R.id.filter_menu_container)
    View mFilterMenuContainer;
    @BindView(R.id.close_filter_menu_btn)
    View mCloseFilterMenuBtn;
    @BindView(R.id.filters_btn)
    View mFiltersBtn;
    @BindView(R.id.arrow_indicator)
    View mArrowIndicator;
    @BindView(R.id.only_new_btn)
    View mOnlyNewBtn;
    @BindView(R.id.viewed_btn)
    View mViewedBtn;
    @BindView(R.id.phoned_btn)
    View mPhonedBtn;
    @BindView(R.id.all_cargos_btn)
    View mAllCargosBtn;
    @BindView(R.id.favorite_btn)
    View mFavoritesBtn;
    @BindView(R.id.search_btn)
    View mSearchBtn;
    @BindView(R.id.up_btn)
    View mUpButton;
    @BindView(R.id.result_count)
    TextView mResultCount;
    @BindView(R.id.active_filter_text)
    TextView mActiveFilterText;

    @BindView(R.id.menu_btn)
    View mMenuBtn;

    /**
     * Rebuilt by initDetailFilter on each openDetailFilter call.
     */
    private CargoDetailFilterFragment mCargoDetailFilterFragment;
    private CargoViewPagerFragment mCargoViewPagerFragment;
    private CargoSearchAdapter mCargoSearchAdapter;
    /**
     * Subscription to the CargoManager result stream; resubscribeToCargosChanges replaces it, and
     * load() checks it to decide whether to resubscribe.
     */
    private Subscription mSubscription;
    /**
     * Created once in onCreate and passed to every resubscribe, so all result and error handling
     * goes through this one instance.
     */
    private SearchObserver mSearchObserver;
    private CargoSearchForm mCargoSearchForm;
    private Dialog mErrorDialog;
    /**
     * Checked by nextPage; while true, no further pages are requested.
     */
    private boolean mIsDeeplinkCargos;
    /**
     * True from the moment nextPage sends a page request until SearchObserver reports a result or
     * error, cancelLoad runs, or a new search resets it. Both scroll paging and nextPage use it to
     * avoid duplicate requests.
     */
    private boolean mIsLoading;
    private UpButtonDelegate mUpButtonDelegate;
    private Subscription mCarParamsSubscription;
    private boolean mIsFilterInitialized;
    /**
     * Formatted total such as "(42)", kept so onCreateView can restore the header after the view
     * is recreated.
     */
    private String mResultCountString;
    /**
     * Category index passed to the detail filter: 0 all, 1 only new, 2 viewed, 3 phoned, 4
     * favorites, as set by setActiveFilterItemView.
     */
    private int mSelectedCategory;
    /**
     * Static, so one flag is shared by every instance; onDefaultNavigation reads it and resets it
     * before reloading.
     */
    private static boolean sCarParamsChanged = false;
    private CargoItem mDeeplinkItem;
    private Subscription mCarParamsChangesSubscription;
    /**
     * Report handed over by the detail filter; SearchObserver fills in the result count, sends it
     * once, then clears it.
     */
    private MixpanelSearchReport mMixpanelSearchReport;
    /**
     * Server-side total from the last response with a count; passed to the details pager as the
     * total item count.
     */
    private int itemsCount;

    /**
     * Lets other screens mark car parameters as changed, so the next default navigation reloads
     * instead of keeping the current list.
     */
    public static void setCarParamsChanged(boolean carParamsChanged) {
        sCarParamsChanged = carParamsChanged;
    }

    /**
     * The form travels as a Parcelable argument, so it is still available when the system
     * recreates the fragment.
     */
    public static CargoSearchFragment newInstance(CargoSearchForm searchForm) {
        CargoSearchFragment fragment = new CargoSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SEARCH_FORM_KEY, searchForm);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // With no arguments an empty form is used, so mCargoSearchForm is never null after attach.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCargoSearchForm = bundle.getParcelable(SEARCH_FORM_KEY);
        } else {
            mCargoSearchForm = new CargoSearchForm();
        }

        // Ads are shown only when a profile is loaded and it is not VIP; with no profile yet, no
        // ads are shown.
        boolean showAds = false;
        UserProfile myProfile = DrasavikLoadsApp.getMyProfile();
        if (myProfile != null) {
            showAds = !myProfile.isVip();
        }
        // The adapter is built at attach time rather than in onCreateView, so loaded items stay in
        // the fragment when only the view is destroyed and recreated.
        mCargoSearchAdapter = new CargoSearchAdapter(new ArrayList<>(), showAds);

        if (showAds) {
            mCargoSearchAdapter.setOnAdClickListener(new OnAdClickListener() {
                @Override
                public void onAdClick() {
                    AmplitudeAPI.track("Hooked Vip", new MixpanelVipReport("Click Cargo Phone"));
                    PaymentsActivity.start(CargoSearchFragment.this.getLifecycleActivity(), 2);
                }
            });
        }
        mCargoSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
                openCargoDetailsFragment(position);
            }
        });
        mCargoSearchAdapter.setOnNoPriceClickListener(new CargoSearchAdapter.OnNoPriceClickListener() {
            @Override
            public void onNoPriceClicked() {
                String resourceName = "";
                try {
                    // The icon at index 5 of the pager icon array is resolved to a resource name
                    // for the analytics event. If lookup fails, the exception is printed and the
                    // event is still sent without a resolved name.
                    TypedArray icons = getResources().obtainTypedArray(R.array.subscription_pager_icons);
                    int resId = icons.getResourceId(5, 0);
                    resourceName = getResources().getResourceName(resId);
                    icons.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AmplitudeAPI.track("Hooked Vip", new MixpanelVipReport("Click Dashboard Payment", resourceName));
                PaymentsActivity.start(getLifecycleActivity(), 5);
            }
        });
        mCargoSearchAdapter.setOnStarClickListener(new CargoSearchAdapter.OnStarClickListener() {
            @Override
            public void onStarClicked(String id, String status) {
                // Status "1" means the star was turned on and sends a fave request; any other
                // value sends an unfave for the id.
                if (status.equals("1")) {
                    FaveForm faveForm = new FaveForm(id);
                    CargoApi.faveCargo(new EmptyResponseObserver(CargoSearchFragment.this.getContext()), faveForm);
                } else {
                    CargoApi.unfaveCargo(new EmptyResponseObserver(CargoSearchFragment.this.getContext()), id);
                }
            }
        });

        // onChanged fires for whole-dataset change notifications, so the empty view is hidden
        // whenever the adapter reports a full refresh with items.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSearchObserver = new SearchObserver(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View creationView = inflater.inflate(R.layout.fragment_cargo_search, container, false);
        ButterKnife.bind(this, creationView);

        // The delegate controls the scroll-to-top button inside the top container; the scroll
        // listener and showLoading drive it.
        mUpButtonDelegate = UpButtonDelegate.createImpl(getContext(), mTopContainer, mUpButton);

        mCargoRecyclerView.setHasFixedSize(true);
        mCargoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCargoRecyclerView.setAdapter(mCargoSearchAdapter);

        RecyclerView.ItemAnimator itemAnimator = mCargoRecyclerView.getItemAnimator();
        // Change animations are off, so notifyItemChanged calls from the pager callbacks rebind
        // rows in place without a cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        mCargoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Thresholds are in dp converted to pixels. At density 2, the up button shows after
            // 256 px of continuous upward scroll and hides after 600 px of continuous downward
            // scroll.
            private int mShowThresholdDistance = PixelUtils.dpToPx(128, getContext());
            private int mHideThresholdDistance = PixelUtils.dpToPx(300, getContext());
            private int mAccumulateDistance = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mCargoRecyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // The accumulator restarts whenever direction flips. Scrolling up gives negative
                // dy and raises the accumulator; scrolling down gives positive dy and lowers it.
                // For example, three upward scrolls of dy = -50 at density 1 give 150 > 128, which
                // shows the button if the first visible position is past 3.
                if (dy < 0) {
                    if (mAccumulateDistance < 0) {
                        mAccumulateDistance = 0;
                    }
                    mAccumulateDistance -= dy;
                    if (mAccumulateDistance > mShowThresholdDistance && firstVisibleItemPosition > 3) {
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
                    // A zero vertical delta (horizontal-only or layout scroll) skips both the
                    // button logic and paging.
                    return;
                }

                int itemsAmount = mCargoSearchAdapter.getItemCount();
                int visibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Paging starts when the last visible row is within 15 rows of the end. For
                // example, with 45 items and last visible index 30: 31 + 15 = 46 >= 45, so
                // nextPage runs.
                int lastVisibleItemPosition = visibleItemPosition + 1;
                if (!mIsLoading && lastVisibleItemPosition + 15 >= itemsAmount) {
                    nextPage();
                }
                if (firstVisibleItemPosition < 1) {
                    mUpButtonDelegate.hideUpButton(false);
                }
            }
        });

        mMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainContext().openDrawer();
            }
        });

        // The container is laid out once and then hidden, so mFilterMenu has a measured height
        // that openFilter can use as its slide distance. The flag limits this hiding to one time
        // per fragment instance.
        mFilterMenuContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!mIsFilterInitialized) {
                    mFilterMenuContainer.setVisibility(View.GONE);
                    mIsFilterInitialized = true;
                }
                // The listener removes itself after its first call, so later layouts never hide
                // the menu.
                ViewUtils.removeOnGlobalLayoutListener(mFilterMenuContainer, this);
            }
        });

        mCloseFilterMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFilter();
            }
        });

        mFiltersBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFilterMenuContainer.getVisibility() != View.VISIBLE) {
                    openFilter();
                } else {
                    closeFilter();
                }
            }
        });
        // All five category buttons share one listener that switches on the view id.
        mViewedBtn.setOnClickListener(mFilterItemOnClickListener);
        mPhonedBtn.setOnClickListener(mFilterItemOnClickListener);
        mOnlyNewBtn.setOnClickListener(mFilterItemOnClickListener);
        mFavoritesBtn.setOnClickListener(mFilterItemOnClickListener);
        mAllCargosBtn.setOnClickListener(mFilterItemOnClickListener);

        mSearchBtn.setEnabled(true);
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetailFilter();
            }
        });

        // Restores the count text saved by setResultCount when the view is recreated.
        if (mResultCountString != null) {
            mResultCount.setText(mResultCountString);
        }

        setActiveFilterItemView();

        // A pull-to-refresh reruns the search with the current form and then replaces the stream
        // subscription.
        mRefreshContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                resubscribeToCargosChanges();
            }
        });
        mRefreshContainer.setColorSchemeResources(R.color.colorAccent);

        mUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCargoRecyclerView.scrollToPosition(0);
                mUpButtonDelegate.hideUpButton(true);
            }
        });

        // The subscription is made before refresh, so the first results reach SearchObserver.
        showLoading();
        resubscribeToCargosChanges();
        CargoManager.getInstance().refresh(mCargoSearchForm);
        mUpButtonDelegate.hideUpButton(true);

        return creationView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any profile change, for example a VIP status change, clears the list and reloads through
        // load().
        addSubscription(DrasavikLoadsApp.subscribeOnProfileChanges(new SimpleContextObserver<UserProfile>() {
            @Override
            public void onNext(UserProfile profile) {
                CargoSearchFragment.this.load();
            }
        }));
    }

    @Override
    public void onStop() {
        // On stop the filter menu is closed, results stop being delivered, and any pending
        // car-parameter or CargoManager operation is cancelled.
        closeFilter();

        if (mSubscription != null) {
            mSubscription.unsubscribe();
            // Nulled so that load() knows it must subscribe again after the fragment returns.
            mSubscription = null;
        }

        cancelLoad();

        super.onStop();
    }

    @Override
    public boolean canNavigateTo(String action) {
        return "cargo/search".equals(action) || "cargo".equals(action);
    }

    /**
     * Each deep link starts from a cleared CargoManager and a fresh subscription, with the spinner
     * showing.
     */
    @Override
    public void navigateTo(String action, Map<String, String> params) {
        CargoManager.getInstance().clear();
        resubscribeToCargosChanges();
        showLoading();
        switch (action) {
            case "cargo/search":
                // Deep-link parameters are merged into the current form using the DEEPLINK
                // strategy. load(true) then forces a new car-parameter request even if one is
                // running; its result is applied to this form before the search runs.
                CargoSearchForm cargoSearchFormDeeplink = CargoSearchForm.from(params);
                CargoSearchForm mergedForm = CargoSearchMerger.merge(mCargoSearchForm, cargoSearchFormDeeplink, CargoSearchMerger.MergeStrategy.DEEPLINK);
                mCargoSearchForm.applyParams(mergedForm);
                load(true);
                setActiveFilterItemView();
                break;

            case "cargo":
                if (params.containsKey("ids")) {
                    String ids = params.get("ids");
                    Log.d("ids", ids);

                    // A single id opens the details pager directly, and several comma-separated
                    // ids open the by-ids list. For example, "12" goes to details and "12,34" goes
                    // to the list. An empty value splits to one part and reaches
                    // openCargoDetailsFragmentWithId, which ignores empty ids.
                    if (ids.split(",").length == 1) {
                        openCargoDetailsFragmentWithId(ids);
                    } else {
                        openCargoSearchByIdsFragment(new CargoSearchWithIdsForm(ids));
                    }
                } else if (params.containsKey("id")) {
                    String id = params.get("id");
                    openCargoDetailsFragmentWithId(id);
                }
                break;
        }
    }

    @Override
    protected void onDefaultNavigation() {
        // Keep already loaded cargos unless the car parameters have changed
        if (!sCarParamsChanged && mCargoSearchAdapter != null
                && !mCargoSearchAdapter.isEmpty()) {
            return;
        }
        sCarParamsChanged = false;
        load();
    }

    @Override
    public void navigateTo(String action) {
        switch (action) {
            case "search":
                openDetailFilter();
                break;
        }
    }

    /**
     * Looks up the fragment tagged "dashboard" and routes the "notifications" action through it;
     * nothing happens without an activity or that fragment.
     */
    @OnClick(R.id.notificationsBtn)
    public void setupFilters() {
        if (getLifecycleActivity() != null) {
            Fragment fragment = getLifecycleActivity().getSupportFragmentManager()
                    .findFragmentByTag("dashboard");
            if (fragment != null) {
                Router.navigateTo("notifications", new HashMap<String, String>(), (Router.Endpoint) fragment);
            }
        }
    }

    /**
     * The clear-filter button opens the detail filter with the current form.
     */
    @OnClick(R.id.clear_filter_btn)
    public void clearFilters() {
        openDetailFilter();
    }

    public void load() {
        load(false);
    }

    /**
     * Clears the list, makes sure results are subscribed, then fetches car parameters. The search
     * itself runs only after they arrive: onNext applies them to the form and calls refresh.
     */
    public void load(boolean force) {
        showLoading();
        mCargoSearchAdapter.clear();

        if (mSubscription == null || mSubscription.isUnsubscribed()) {
            resubscribeToCargosChanges();
        }

        // Without force, a car parameters request that is still running is left alone
        if (!force && mCarParamsSubscription != null && !mCarParamsSubscription.isUnsubscribed()) {
            return;
        }

        // The car-parameter request is restarted, so an earlier response can no longer apply stale
        // parameters.
        if (mCarParamsSubscription != null) {
            mCarParamsSubscription.unsubscribe();
        }

        mCarParamsSubscription = CarApi.getCarParameters(new CarParamsObserver(getContext()) {
            @Override
            public void onNext(CarParamsResponse carParametersResponse) {
                super.onNext(carParametersResponse);
                mIsLoading = false;
                mCargoSearchForm.applyParams(carParametersResponse);
                refresh();
            }
        });
    }

    /**
     * Stops both the car-parameter request and any CargoManager operation, and clears mIsLoading
     * so paging can start again later.
     */
    public void cancelLoad() {
        if (mCarParamsSubscription != null) {
            mCarParamsSubscription.unsubscribe();
        }
        mCarParamsSubscription = null;

        CargoManager.getInstance().cancelAnyOperation();
        mIsLoading = false;
        hideLoading();
    }

    /**
     * Applies a form from the detail filter: the list, the deep-link item and the empty view are
     * reset before the search. mIsLoading is cleared, so paging is not blocked by a request that
     * belonged to the old form.
     */
    private void updateCargosWithForm(CargoSearchForm cargoSearchForm) {
        mEmptyView.setVisibility(View.GONE);
        mCargoSearchAdapter.clear();
        mDeeplinkItem = null;
        mLoadingProgress.setVisibility(View.VISIBLE);
        mCargoSearchForm.applyParams(cargoSearchForm);
        mIsLoading = false;

        showLoading();
        refresh();
        resubscribeToCargosChanges();
        setActiveFilterItemView();
    }

    public void openDetailFilter() {
        openDetailFilter(this.mCargoSearchForm, true);
    }

    /**
     * The form is fixed when the filter fragment is built. clear only decides whether the open
     * transition animation is played.
     */
    public void openDetailFilter(CargoSearchForm form, boolean clear) {
        closeFilter();

        initDetailFilter(form);

        if (!mCargoDetailFilterFragment.isAdded()) {
            mCargoDetailFilterFragment.setCategory(mSelectedCategory);

            FragmentTransaction fragmentTransaction = getLifecycleActivity()
                    .getSupportFragmentManager()
                    .beginTransaction();
            if (clear) {
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }

            // commitAllowingStateLoss does not throw if the activity has already saved its state,
            // which can happen when this is reached from a posted callback or a deep link.
            fragmentTransaction
                    .add(R.id.fragment_container, mCargoDetailFilterFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else {
            mCargoDetailFilterFragment.setSearchForm(form);
        }
    }


    public void openCargoSearchByIdsFragment(CargoSearchWithIdsForm cargoIdsArray) {
        getLifecycleActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, CargoSearchByIdsFragment.newInstance(cargoIdsArray))
                .addToBackStack("CargoSearchByIdsFragment")
                .commitAllowingStateLoss();
    }

    public void initDetailFilter() {
        initDetailFilter(this.mCargoSearchForm);
    }

    /**
     * A filter saved in shared preferences is used once: it is passed to the builder and then
     * cleared, so later opens start from the form only.
     */
    public void initDetailFilter(CargoSearchForm form) {
        Filter filter = SharedPreferencesUtils.getFilter();

        CargoDetailFilterFragment.Builder searchBuilder = new CargoDetailFilterFragment.Builder();
        if (form != null) {
            searchBuilder.setCargoForm(form);
        }

        if (filter != null) {
            searchBuilder.setFilter(filter);
            SharedPreferencesUtils.setFilter(null);
        }
        mCargoDetailFilterFragment = searchBuilder.build();
        mCargoDetailFilterFragment.setOnFindClickListener(new CargoDetailFilterFragment.OnFindClickListener() {
            @Override
            public void onFindClick(CargoSearchForm cargoSearchForm) {
                // The filter screen is popped off the back stack first, then the search is rerun
                // with the chosen form.
                CargoSearchFragment.this.getLifecycleActivity().onBackPressed();
                CargoSearchFragment.this.updateCargosWithForm(cargoSearchForm);
            }

            @Override
            public void onCreatedMixpanelEvent(MixpanelSearchReport mixpanelReport) {
                mMixpanelSearchReport = mixpanelReport;
            }
        });
    }

    /**
     * The guard stops a second pager from being added while one is already shown, for example on a
     * fast double tap. The pager gets the loaded items, the start position and the server total,
     * so it can request more through onShown.
     */
    public void openCargoDetailsFragment(int position) {
        if (mCargoViewPagerFragment == null || !mCargoViewPagerFragment.isAdded()) {
            mCargoViewPagerFragment = new CargoViewPagerFragment();
            mCargoViewPagerFragment.setActionsListener(mActionListener);
            mCargoViewPagerFragment.setForm(mCargoSearchForm);
            mCargoViewPagerFragment.setData(position, itemsCount, true, mCargoSearchAdapter.getItems());

            getLifecycleActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .setCustomAnimations(R.anim.fragment_open_anim, R.anim.fragment_close_anim)
                    .add(R.id.fragment_container, mCargoViewPagerFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Fetches one cargo by id and shows it alone in a fresh pager (position 0, total 1). No action
     * list is set, so the pager does not call back into this list. An empty id makes no request.
     */
    public void openCargoDetailsFragmentWithId(String id) {

        if (!TextUtils.isEmpty(id)) {
            CargoApi.getCargoInfo(new CargoItemObserver(getLifecycleActivity()) {
                @Override
                public void onNext(CargoItem item) {
                    super.onNext(item);
                    if (item != null) {
                        if (mCargoViewPagerFragment == null || !mCargoViewPagerFragment.isAdded()) {
                            mCargoViewPagerFragment = new CargoViewPagerFragment();

                            ArrayList<CargoItem> listOfOneItem = new ArrayList<>();
                            listOfOneItem.add(item);
                            mCargoViewPagerFragment.setData(0, 1, true, listOfOneItem);

                            getLifecycleActivity().getSupportFragmentManager()
                                    .beginTransaction()
                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .setCustomAnimations(R.anim.fragment_open_anim, R.anim.fragment_close_anim)
                                    .add(R.id.fragment_container, mCargoViewPagerFragment)
                                    .addToBackStack(null)
                                    .commitAllowingStateLoss();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    // If the cargo cannot be fetched, the error is shown and the normal search
                    // list is loaded instead.
                    showErrorDialog(throwable);
                    load();
                }
            }, id);
        }
    }

    /**
     * Callbacks from the details pager that keep the list in step with what the user does there.
     * Positions refer to adapter items.
     */
    private CargoViewPagerFragment.ActionListener mActionListener = new CargoViewPagerFragment.ActionListener() {
        @Override
        public void onOpenSearch() {
            try {
                // The pager is removed and the back stack popped. Any failure, for example a state
                // that no longer allows the transaction, is printed and ignored.
                getFragmentManager()
                        .beginTransaction()
                        .remove(mCargoViewPagerFragment)
                        .commit();
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Opening the filter is posted to the next message-loop pass, so it runs after the
            // removal and pop have been processed.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    openDetailFilter();
                }
            });
        }


        @Override
        public void onFaved(boolean faved, int cargoPosition) {
            // The star state on the list row follows the pager: "1" when faved, "0" when not. An
            // invalid position is silently ignored.
            try {
                CargoItem cargoItem = mCargoSearchAdapter.getItemAt(cargoPosition);
                String status = faved ? "1" : "0";
                cargoItem.setIsFavorites(status);
                mCargoSearchAdapter.notifyItemChanged(cargoPosition);
            } catch (Throwable th) {
            }
        }

        @Override
        public void onPhoned(int cargoPosition) {
            try {
                CargoItem cargoItem = mCargoSearchAdapter.getItemAt(cargoPosition);
                String status = "1";
                cargoItem.setIsPhoned(status);
                mCargoSearchAdapter.notifyItemChanged(cargoPosition);
            } catch (Throwable th) {
            }
        }

        // Marks the shown cargo as viewed, scrolls the list to the same row, and requests the next
        // page when fewer than 15 loaded items remain from that position. For example, with 40
        // items at position 30, count is 10, so nextPage runs. A position at or past the loaded
        // count always requests a page.
        @Override
        public void onShown(int cargoPosition) {
            if (cargoPosition < mCargoSearchAdapter.getItemCount()) {
                try {
                    CargoItem cargoItem = mCargoSearchAdapter.getItemAt(cargoPosition);
                    String status = "1";
                    cargoItem.setIsViewed(status);
                    mCargoSearchAdapter.notifyItemChanged(cargoPosition);
                } catch (Throwable th) {
                }

                LinearLayoutManager llm = (LinearLayoutManager) mCargoRecyclerView.getLayoutManager();
                llm.scrollToPositionWithOffset(cargoPosition, 0);

                int count = mCargoSearchAdapter.getItemCount() - cargoPosition;

                if (count < 15) {
                    nextPage();
                }
            } else {
                nextPage();
            }
        }
    };

    /**
     * Detaching ends both result streams. mSubscription is not nulled here, unlike in onStop.
     */
    @Override
    public void onDetach() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        if (mCarParamsChangesSubscription != null) {
            mCarParamsChangesSubscription.unsubscribe();
        }
        super.onDetach();
    }

    @Override
    public boolean onBackPressed() {
        // With the quick-filter menu open, back closes the menu and returns false instead of
        // passing the event to the base class.
        if (mFilterMenuContainer.getVisibility() == View.VISIBLE) {
            closeFilter();
            return false;
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * Each category starts from a reset category, so at most one flag is set. "All cargos" sets
     * none. The list is cleared and the search reruns from the new form, then the menu closes and
     * the check marks update.
     */
    private View.OnClickListener mFilterItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCargoSearchAdapter.clear();
            showLoading();
            mCargoSearchForm.resetCategory();

            switch (v.getId()) {
                case R.id.favorite_btn:
                    mCargoSearchForm.faved = "1";
                    break;

                case R.id.only_new_btn:
                    mCargoSearchForm.only_new = "1";
                    break;
                case R.id.phoned_btn:
                    mCargoSearchForm.phoned = "1";
                    break;
                case R.id.viewed_btn:
                    mCargoSearchForm.viewed = "1";
                    break;
            }

            mIsLoading = false;

            refresh();

            closeFilter();
            setActiveFilterItemView();
        }
    };

    /**
     * All check marks are hidden first, then the first set flag wins in this order: only new,
     * viewed, phoned, favorites. For example, a form with both viewed and faved set to "1" selects
     * category 2. With no flag set, "all" is checked and the category is 0.
     */
    public void setActiveFilterItemView() {
        mAllCargosBtn.findViewWithTag("checked").setVisibility(View.INVISIBLE);
        mOnlyNewBtn.findViewWithTag("checked").setVisibility(View.INVISIBLE);
        mViewedBtn.findViewWithTag("checked").setVisibility(View.INVISIBLE);
        mPhonedBtn.findViewWithTag("checked").setVisibility(View.INVISIBLE);
        mFavoritesBtn.findViewWithTag("checked").setVisibility(View.INVISIBLE);

        if (MiscUtils.isValidStrign(mCargoSearchForm.only_new) && mCargoSearchForm.only_new.equals("1")) {
            mSelectedCategory = 1;
            mOnlyNewBtn.findViewWithTag("checked").setVisibility(View.VISIBLE);
            return;
        }
        if (MiscUtils.isValidStrign(mCargoSearchForm.viewed) && mCargoSearchForm.viewed.equals("1")) {
            mSelectedCategory = 2;
            mViewedBtn.findViewWithTag("checked").setVisibility(View.VISIBLE);
            return;
        }
        if (MiscUtils.isValidStrign(mCargoSearchForm.phoned) && mCargoSearchForm.phoned.equals("1")) {
            mSelectedCategory = 3;
            mPhonedBtn.findViewWithTag("checked").setVisibility(View.VISIBLE);
            return;
        }
        if (MiscUtils.isValidStrign(mCargoSearchForm.faved) && mCargoSearchForm.faved.equals("1")) {
            mSelectedCategory = 4;
            mFavoritesBtn.findViewWithTag("checked").setVisibility(View.VISIBLE);
            return;
        }

        mSelectedCategory = 0;
        mAllCargosBtn.findViewWithTag("checked").setVisibility(View.VISIBLE);
    }

    private final Runnable SHOW_SUBSCRIPTION_SCREEN_IF_NOT_VIP_TASK = new Runnable() {

        @Override
        public void run() {
            UserProfile myProfile = DrasavikLoadsApp.getMyProfile();
            if (!myProfile.isVip()) {
                AmplitudeAPI.track("Hooked Vip", new MixpanelVipReport("Show Search Vip"));
                PaymentsActivity.start(CargoSearchFragment.this);
            }

        }
    };


    /**
     * Receives search results and errors from the CargoManager stream on the main thread, and
     * updates the list, the counters and the loading indicators.
     */
    public class SearchObserver extends CargoSearchObserver {

        public SearchObserver(Context context) {
            super(context);
        }

        @Override
        public void onError(Throwable throwable) {
            // An error ends an Rx stream, so the observer resubscribes to keep receiving later
            // searches, then clears the loading and refresh state.
            super.onError(throwable);
            showErrorDialog(throwable);
            resubscribeToCargosChanges();
            hideLoading();

            mIsLoading = false;
            mRefreshContainer.setEnabled(true);
            mRefreshContainer.setRefreshing(false);
        }

        @Override
        public void onNext(CargoSearchResponse cargoSearchResponse) {
            updateActiveFilterText();

            // An offset of 0 means a fresh search, so old rows are removed before the new data is
            // added.
            if (mCargoSearchForm.offset == 0)
                mCargoSearchAdapter.clear();

            mCargoSearchAdapter.setItems(cargoSearchResponse.getData());

            // The result count is applied, and any pending search report is sent once, only when
            // the response carries a valid count.
            if (MiscUtils.isValidStrign(cargoSearchResponse.getCount())) {
                setResultCount(cargoSearchResponse.getCount());
                if (mMixpanelSearchReport != null) {
                    mMixpanelSearchReport.searchCount = cargoSearchResponse.getCount();
                    AmplitudeAPI.track("Send Cargo Search", mMixpanelSearchReport);
                    mMixpanelSearchReport = null;
                }
            }

            hideLoading();

            // No items with a count other than "0" keeps the spinner visible. For example, a count
            // of "25" with an empty page still shows loading.
            if (mCargoSearchAdapter.getItemsAmount() == 0 && !TextUtils.equals(cargoSearchResponse.getCount(), "0")) {
                showLoading();
            }
            mIsLoading = false;
            // The next page offset is taken from the number of items in this response.
            mCargoSearchForm.offset = cargoSearchResponse.getData().size();
            mRefreshContainer.setEnabled(true);
            mRefreshContainer.setRefreshing(false);

            // The empty prompt appears only when no items are loaded and the server count is
            // exactly "0".
            if (mCargoSearchAdapter.getItemsAmount() == 0 && TextUtils.equals(cargoSearchResponse.getCount(), "0")) {
                showEmptyView();
            }
        }

    }

    /**
     * Turns off pull-to-refresh while loading, so a swipe cannot start a second search, and hides
     * the empty view and the up button.
     */
    private void showLoading() {
        mRefreshContainer.setRefreshing(false);
        mRefreshContainer.setEnabled(false);
        mEmptyView.setVisibility(View.GONE);
        mLoadingProgress.setVisibility(View.VISIBLE);
        mUpButtonDelegate.hideUpButton(true);
    }

    private void hideLoading() {
        mLoadingProgress.setVisibility(View.GONE);
    }

    /**
     * Called from the adapter observer once items exist; it re-enables pull-to-refresh.
     */
    private void hideEmptyView() {
        mRefreshContainer.setRefreshing(false);
        mRefreshContainer.setEnabled(true);
        mEmptyView.setVisibility(View.GONE);
    }


    /**
     * Pull-to-refresh stays off while the empty prompt is shown.
     */
    private void showEmptyView() {
        mRefreshContainer.setRefreshing(false);
        mRefreshContainer.setEnabled(false);
        mEmptyPromptText.setText(R.string.no_cargos_prompt);
        mLoadingProgress.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The arrow flips over 450 ms and the container fades in over 250 ms. After a 100 ms delay,
     * the menu slides down from one full height above its place.
     */
    public void openFilter() {
        mArrowIndicator.animate()
                .rotationX(180)
                .setDuration(450)
                .start();

        mFilterMenuContainer.setAlpha(0);
        mFilterMenuContainer.animate()
                .alpha(1)
                .setDuration(250)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        mFilterMenuContainer.setVisibility(View.VISIBLE);

        // The slide distance uses the menu's measured height, which is set up by the first-layout
        // listener in onCreateView.
        mFilterMenu.setTranslationY(-mFilterMenu.getHeight());
        mFilterMenu.animate()
                .translationY(0)
                .setDuration(250)
                .setInterpolator(new DecelerateInterpolator())
                .setStartDelay(100)
                .start();
    }

    /**
     * This reverses openFilter. The container is set to GONE after 250 ms, matching the fade's 50
     * ms delay plus its 200 ms duration, so the menu no longer takes touches once it is invisible.
     */
    public void closeFilter() {
        mArrowIndicator.animate()
                .rotationX(0)
                .setDuration(450)
                .start();

        mFilterMenu.animate()
                .translationY(-mFilterMenu.getHeight())
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(200);

        mFilterMenuContainer.animate()
                .setStartDelay(50)
                .alpha(0)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .start();

        mFilterMenuContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFilterMenuContainer.setVisibility(View.GONE);
            }
        }, 250);
    }

    /**
     * Uses the same precedence as setActiveFilterItemView, so the header title and the check mark
     * name the same category.
     */
    private void updateActiveFilterText() {
        if ("1".equals(mCargoSearchForm.only_new)) {
            mActiveFilterText.setText(R.string.only_new);
        } else if ("1".equals(mCargoSearchForm.viewed)) {
            mActiveFilterText.setText(R.string.viewed);
        } else if ("1".equals(mCargoSearchForm.phoned)) {
            mActiveFilterText.setText(R.string.phoned);
        } else if ("1".equals(mCargoSearchForm.faved)) {
            mActiveFilterText.setText(R.string.favorites);
        } else {
            mActiveFilterText.setText(R.string.cargos);
        }
    }

    /**
     * Always logs the error and resets the loading state. A dialog is shown only when the error
     * has a message, is not an HttpException, no error dialog is already showing, and the fragment
     * is visible. Any failure while doing this is logged rather than thrown.
     */
    private void showErrorDialog(Throwable throwable) {
        Log.e("CargoSearch", "Error occur!", throwable);
        try {
            this.mIsLoading = false;
            this.mRefreshContainer.setRefreshing(false);

            if (throwable.getMessage() == null
                    || throwable instanceof HttpException
                    || mErrorDialog != null && mErrorDialog.isShowing()) {
                return;
            }

            if (isVisible()) {

                if (mErrorDialog != null) {
                    mErrorDialog.dismiss();
                }

                mErrorDialog = ContextUtils.showErrorDialog(getContext(), getString(R.string.error_search), throwable);
            }
        } catch (Exception e) {
            Log.e("CargoSearch", "Error occur during processing another error!", e);
        }
    }

    /**
     * The old subscription is dropped before a new one is made, so only one subscription delivers
     * to mSearchObserver. Results are moved to the main thread because the observer updates views.
     */
    private void resubscribeToCargosChanges() {

        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }

        mSubscription = CargoManager.getInstance().getCargoItems()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSearchObserver);
    }

    /**
     * Clears the deep-link flag so that scrolling can page again, then asks CargoManager to rerun
     * the search with the current form.
     */
    private void refresh() {
        this.mIsDeeplinkCargos = false;
        CargoManager.getInstance().refresh(mCargoSearchForm);
    }

    /**
     * Does nothing while a page is already loading or the deep-link flag is set. The flag is set
     * here and cleared by SearchObserver, cancelLoad or a new search.
     */
    private void nextPage() {
        if (!mIsDeeplinkCargos && !mIsLoading) {
            mIsLoading = true;
            CargoManager.getInstance().nextPage(mCargoSearchForm);
        }
    }

    /**
     * Stores the server total for the details pager and shows it in brackets. For example, "42"
     * gives itemsCount 42 and the text "(42)".
     */
    private void setResultCount(String count) {
        itemsCount = Integer.valueOf(count);
        mResultCountString = "(" + count + ")";
        mResultCount.setText(mResultCountString);
    }
}
