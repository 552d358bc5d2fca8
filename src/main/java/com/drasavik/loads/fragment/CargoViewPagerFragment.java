/*
 * Shows cargo details as swipeable pages from a list handed in by the caller, and fetches more
 * results as the user nears the end. setData must be called before onCreate, which reads its
 * arguments and takes over the list parked in a static field. setForm and setActionsListener
 * supply the search form and the receiver of page events. onCreateView builds the pager adapter
 * from that list. Selecting a page reports the page just left to the listener and may start a
 * CargoApi search with the shared form. The search observer appends results and moves the form's
 * offset forward. The main menu stays disabled from onCreate until onDetach.
 */
package com.drasavik.loads.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.adapter.CargoDetailsPagerAdapter;
import com.drasavik.loads.rest.api.CargoApi;
import com.drasavik.loads.rest.model.CargoItem;
import com.drasavik.loads.rest.model.CargoSearchForm;
import com.drasavik.loads.rest.model.CargoSearchResponse;

import java.util.ArrayList;

import rx.Observer;

public class CargoViewPagerFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private CargoDetailsPagerAdapter mPagerAdapter;

    /**
     * Set through setActionsListener. CargoActionListener checks it for null before every call.
     */
    private ActionListener mActionsListener;

    @SuppressWarnings("WeakerAccess")
    public interface ActionListener {

        /**
         * Receives the page the user has just left, and the current page when back is pressed.
         */
        void onShown(int position);

        void onFaved(boolean setFav, int position);

        void onPhoned(int position);

        void onOpenSearch();

    }

    View mRootView;

    // whether more cargos are requested when paging close to the end
    private boolean load = true;
    /**
     * True while a search is running, so onPageSelected does not start a second one. It is cleared
     * by onError or by an onNext that appends items.
     */
    private boolean mIsLoading;
    /**
     * The caller's form object itself. onNext advances its offset, so the next request continues
     * after the items already loaded.
     */
    private CargoSearchForm mCargoSearchForm;

    final Observer<CargoSearchResponse> cargosObserver = new Observer<CargoSearchResponse>() {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            mIsLoading = false;
        }

        @Override
        public void onNext(CargoSearchResponse response) {
            // The response count is parsed from text and compared with the adapter's size. For
            // example, 40 pages and a count of "55" with 15 items makes the adapter hold 55 and
            // the offset grow by 15.
            if (mPagerAdapter.getCount() < Integer.valueOf(response.getCount())) {
                mIsLoading = false;
                mPagerAdapter.addItems(response.getData());
                mCargoSearchForm.offset += response.getData().size();
            }
        }
    };
    /**
     * Holds the list given to setData until the next onCreate takes it. Because the field is
     * static and shared by all instances, a second setData before onCreate replaces the first
     * list.
     */
    private static ArrayList<CargoItem> cargoItemsData;
    /**
     * The page total given to the adapter, read from the "itemsCount" argument. It may differ from
     * the size of cargosData.
     */
    int itemsCount;
    ArrayList<CargoItem> cargosData;
    int activeIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getMainContext() != null)
            getMainContext().disableMenu();
        cargosData = cargoItemsData;
        // Cleared so the static field no longer holds the list after the handoff.
        cargoItemsData = null;
        activeIndex = getArguments().getInt("PAGE", 0);
        itemsCount = getArguments().getInt("itemsCount", 0);
        load = getArguments().getBoolean("load", true);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Opaque white while started; onStop turns it back to transparent.
        mRootView.setBackgroundResource(R.color.white);
    }

    @Override
    public void onStop() {
        mRootView.setBackgroundResource(android.R.color.transparent);
        super.onStop();

    }

    @Override
    public boolean onBackPressed() {
        // Reports the current page before leaving, because setCurrentPage only reports a page when
        // another page is selected.
        mActionsListener.onShown(mViewPager.getCurrentItem());
        return super.onBackPressed();
    }

    @Override
    public void onDetach() {
        if (getMainContext() != null)
            getMainContext().enableMenu();
        super.onDetach();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_cargo_view_pager, container, false);
        ButterKnife.bind(this, view);
        mRootView = view;

        try {
            mPagerAdapter = new CargoDetailsPagerAdapter(cargosData, itemsCount, getChildFragmentManager());
        } catch (NullPointerException npe) {
            Log.i("NULLP", "nullp");
        }
        // Keeps one page alive on each side, which matches the neighbours at positions plus and
        // minus one that updatePages hides.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(getOnPageChangeListener());
        // The same CargoActionListener instance is shared with the page listener, so its stored
        // position and the fragments' callbacks stay in step.
        mPagerAdapter.setCargoListener(mCargoActionListener);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(activeIndex);

        return view;
    }

    protected ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {

            // Stays -1 until the first page is selected, and updatePages does nothing until then.
            int currentPosition = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("scroll", position + " " + positionOffset + " | current = " + mViewPager.getCurrentItem());

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                mCargoActionListener.setCurrentPage(currentPosition);

                // A load starts once the page is within 15 of the end. With 40 pages, selecting 25
                // gives 40 >= 40 and fetches, while 24 does not. When load is false, fetching
                // never starts.
                if (!mIsLoading && currentPosition + 15 >= mPagerAdapter.getCount() && load) {
                    mIsLoading = true;
                    CargoApi.searchCargo(cargosObserver, mCargoSearchForm);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Neighbouring pages are hidden only after a swipe has settled, not during the
                // drag.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    updatePages();
                }
            }

            private void updatePages() {
                if (currentPosition == -1) {
                    return;
                }

                if (mPagerAdapter.getRegisteredFragment(currentPosition - 1) != null) {
                    mPagerAdapter.getRegisteredFragment(currentPosition - 1).onHide();
                }
                if (mPagerAdapter.getRegisteredFragment(currentPosition + 1) != null) {
                    mPagerAdapter.getRegisteredFragment(currentPosition + 1).onHide();
                }
            }

        };
    }

    private CargoActionListener mCargoActionListener = new CargoActionListener();

    private class CargoActionListener implements CargoDetailsFragment.ActionsListener {

        /**
         * -1 means no page has been recorded yet, so the first setCurrentPage reports nothing.
         */
        int mPosition = -1;

        /**
         * Reports the previously stored page, then stores the new one. Selecting 0 and then 3
         * stores 0 first, then calls onShown(0) and stores 3.
         */
        void setCurrentPage(final int position) {
            if (mActionsListener != null && mPosition != -1)
                mActionsListener.onShown(mPosition);
            mPosition = position;
        }

        @Override
        public void onFaved(final CargoDetailsFragment cargoDetailsFragment, final boolean isFaved) {
            if (mActionsListener != null) {
                // Turns the detail fragment into its pager position through the adapter before
                // passing it on.
                mActionsListener.onFaved(isFaved, mPagerAdapter.getPosition(cargoDetailsFragment));
            }
        }

        @Override
        public void onPhoned(final CargoDetailsFragment cargoDetailsFragment) {
            if (mActionsListener != null) {
                mActionsListener.onPhoned(mPagerAdapter.getPosition(cargoDetailsFragment));
            }
        }

        @Override
        public void onRequestNewSearch(final CargoDetailsFragment cargoDetailsFragment) {
            if (mActionsListener != null) {
                mActionsListener.onOpenSearch();
            }
        }
    }

    /**
     * The position, count and load flag go into the arguments that onCreate reads. The list skips
     * the Bundle and travels through the static field.
     */
    public void setData(final int startPosition, final int count,
                        final boolean willLoad, final ArrayList<CargoItem> cargos) {
        Bundle args = new Bundle();
        args.putInt("PAGE", startPosition);
        args.putInt("itemsCount", count);
        cargoItemsData = cargos;
        args.putBoolean("load", willLoad);
        setArguments(args);
    }

    public void setActionsListener(final ActionListener actionsListener) {
        mActionsListener = actionsListener;
    }

    public void setForm(final CargoSearchForm CargoSearchForm) {
        mCargoSearchForm = CargoSearchForm;
    }
}
