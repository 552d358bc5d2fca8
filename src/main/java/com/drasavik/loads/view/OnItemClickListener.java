/*
 * Callback given a RecyclerView adapter and an item position.
 */
package com.drasavik.loads.view;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener {
	void onItemClick(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int itemPosition);
}
