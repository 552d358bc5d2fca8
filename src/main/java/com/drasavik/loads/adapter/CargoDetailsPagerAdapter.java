/*
 * Pages through cargo details in a ViewPager, creating one CargoDetailsFragment per CargoItem and
 * telling the page that becomes current that it is shown. setPrimaryItem attaches the shared
 * ActionsListener to the new current page. It calls onShow at once when the fragment is in layout;
 * otherwise it waits for the fragment's state event 0 first. The list can be replaced or extended,
 * and each change triggers notifyDataSetChanged.
 */
package com.drasavik.loads.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.drasavik.loads.fragment.BaseFragment;
import com.drasavik.loads.fragment.CargoDetailsFragment;
import com.drasavik.loads.rest.model.CargoItem;
import com.drasavik.loads.utils.adapter.SmartFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CargoDetailsPagerAdapter extends SmartFragmentStatePagerAdapter<CargoDetailsFragment> {
    private List<CargoItem> mItems;
    /**
     * Passed unchanged to every page and not tied to mItems' size, so pages receive whatever total
     * the caller gave.
     */
    private int itemsCount;

    private CargoDetailsFragment.ActionsListener mCargoActionListener;

    /**
     * Starts at -1, so the first setPrimaryItem call, at position 0 or above, always counts as a
     * change.
     */
    private int mCurrentPosition = -1;

    public CargoDetailsPagerAdapter(final List<CargoItem> items, final int count, final FragmentManager fragmentManager) {
        super(fragmentManager);
        if (items != null) {
            // Copied, so later addItems calls do not alter the caller's list.
            mItems = new ArrayList<>(items);
        } else {
            mItems = new ArrayList<>();
        }
        itemsCount = count;
    }

    public void setCargoListener(final CargoDetailsFragment.ActionsListener cargoActionListener) {
        mCargoActionListener = cargoActionListener;
    }

    public void setItems(final List<CargoItem> items) {
        // Unlike the constructor, this keeps the caller's list itself, so a later addItems call
        // appends into that list.
        mItems = items;
        notifyDataSetChanged();
    }

    public void addItems(final List<CargoItem> items) {
        if (items == null) {
            // A null argument adds nothing but still refreshes the pager.
            mItems.addAll(new ArrayList<CargoItem>());
        } else {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public CargoDetailsFragment getItem(final int position) {
        // Creates a new fragment each time and hands it the item, itemsCount and position.
        return CargoDetailsFragment.newInstance(mItems.get(position), itemsCount, position);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
        // Repeated calls for the same page are ignored. If the listener is not set yet,
        // mCurrentPosition stays unchanged, so the page is wired on a later call once the listener
        // exists.
        if ((object != null) && (mCargoActionListener != null) && (mCurrentPosition != position)) {
            mCurrentPosition = position;
            final CargoDetailsFragment cargoDetailsFragment = (CargoDetailsFragment) object;
            cargoDetailsFragment.setActionsListener(mCargoActionListener);
            if (cargoDetailsFragment.isInLayout()) {
                cargoDetailsFragment.onShow(position);
            } else {
                cargoDetailsFragment.setFragmentStateListener(new BaseFragment.FragmentStateListener() {
                    @Override
                    public void onStateChanged(final BaseFragment fragment, final int eventType) {
                        // Only event type 0 triggers onShow; the listener then removes itself, so
                        // the page is shown once per wiring.
                        switch (eventType) {
                            case 0: {
                                ((CargoDetailsFragment) fragment).onShow(position);
                                fragment.setFragmentStateListener(null);
                                break;
                            }
                            default: {
                                // Ignore the event
                            }
                        }
                    }
                });
            }
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public void finishUpdate(final ViewGroup container) {
        // A NullPointerException from the base update is printed and swallowed, so the pager keeps
        // running.
        try {
            super.finishUpdate(container);
        } catch (final NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
    }
}
