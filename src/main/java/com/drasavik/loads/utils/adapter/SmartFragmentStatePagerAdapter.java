/*
 * Tracks the live fragment at each page position of a state-saving fragment pager. Pages are
 * recorded as the pager creates them and dropped as it destroys them, so lookups only see pages
 * that currently exist.
 */
package com.drasavik.loads.utils.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class SmartFragmentStatePagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

	/**
	 * Maps page position to its fragment, holding only pages between instantiate and destroy.
	 */
	private SparseArray<T> registeredFragments = new SparseArray<T>();

	public SmartFragmentStatePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		T fragment = (T) super.instantiateItem(container, position);
		registeredFragments.put(position, fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		registeredFragments.remove(position);
		super.destroyItem(container, position, object);
	}

	public T getRegisteredFragment(int position) {
		// Returns null for a position that is not currently instantiated.
		return registeredFragments.get(position);
	}

	public int getPosition(T fragment){
		return registeredFragments.indexOfValue(fragment);
	}
}
