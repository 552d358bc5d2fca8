/*
 * Wraps another PagerAdapter so that a pager shows one extra page at each end of the real items.
 * Page creation and removal translate wrapper positions to the wrapped adapter's positions. The
 * other calls, including state saving and data-set observers, are passed straight to the wrapped
 * adapter.
 */
package com.drasavik.loads.adapter;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class CircularPagerAdapterWrapper extends PagerAdapter
{
    /**
     * The adapter that owns the real pages; the wrapper keeps no page state of its own.
     */
    private PagerAdapter mPagerAdapter;

    public CircularPagerAdapterWrapper(PagerAdapter mPagerAdapter)
    {
        this.mPagerAdapter = mPagerAdapter;
    }

    @Override
    public int getCount()
    {
        int count = mPagerAdapter.getCount();
        // Three real pages become five; an empty adapter stays at zero so the wrapper adds no
        // pages around nothing.
        return count != 0 ? count + 2 : count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // With three real pages, wrapper positions 0 to 4 map to 2, 0, 1, 2, 0, so the first page
        // repeats the last item and the last page repeats the first.
        int realPosition = (position + mPagerAdapter.getCount() - 1) % mPagerAdapter.getCount();
        return mPagerAdapter.instantiateItem(container, realPosition);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // The objects come from the wrapped adapter's instantiateItem, so only it can tell which
        // view belongs to which object.
        return mPagerAdapter.isViewFromObject(view, object);
    }

    @Override
    public int getItemPosition(Object object)
    {
        return mPagerAdapter.getItemPosition(object);
    }

    @Override
    public void startUpdate(ViewGroup container)
    {
        mPagerAdapter.startUpdate(container);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Positions are mapped here the same way as in instantiateItem, so the wrapped
        // adapter receives real positions.
        int count = mPagerAdapter.getCount();
        int realPosition = count != 0 ? (position + count - 1) % count : position;
        mPagerAdapter.destroyItem(container, realPosition, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        mPagerAdapter.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container)
    {
        mPagerAdapter.finishUpdate(container);
    }

    @Override
    @Deprecated
    public void startUpdate(View container)
    {
        mPagerAdapter.startUpdate(container);
    }

    @Override
    @Deprecated
    public Object instantiateItem(View container, int position)
    {
        return mPagerAdapter.instantiateItem(container, position);
    }

    @Override
    @Deprecated
    public void destroyItem(View container, int position, Object object)
    {
        mPagerAdapter.destroyItem(container, position, object);
    }

    @Override
    @Deprecated
    public void setPrimaryItem(View container, int position, Object object)
    {
        mPagerAdapter.setPrimaryItem(container, position, object);
    }

    @Override
    @Deprecated
    public void finishUpdate(View container)
    {
        mPagerAdapter.finishUpdate(container);
    }

    @Override
    public Parcelable saveState()
    {
        // Saved and restored state belongs entirely to the wrapped adapter.
        return mPagerAdapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader)
    {
        mPagerAdapter.restoreState(state, loader);
    }

    @Override
    public void notifyDataSetChanged()
    {
        // Change notices go out from the wrapped adapter, not from the wrapper.
        mPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer)
    {
        // Observers are kept by the wrapped adapter, so its own notifyDataSetChanged is what
        // reaches them.
        mPagerAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        mPagerAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return mPagerAdapter.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position)
    {
        return mPagerAdapter.getPageWidth(position);
    }
}
