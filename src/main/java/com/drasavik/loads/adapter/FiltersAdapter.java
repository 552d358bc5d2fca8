/*
 * Lists direction filters, each with a name and an on/off switch, narrowed by a search string. The
 * full list is kept apart from the visible one. Every change to the list or to the search string
 * rebuilds the visible list and refreshes the whole view, and every row lookup reads the visible
 * list. Switch changes are written straight into the matching Filter object and then reported to
 * the listener, and row taps report the tapped Filter.
 */
package com.drasavik.loads.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.rest.model.filters.Filter;

import java.util.ArrayList;
import java.util.List;

public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.ViewHolder>
{
    private List<Filter> mDirectionsList;
    /**
     * Rows currently shown, rebuilt by filter from mDirectionsList; positions in onBindViewHolder
     * and in the click listeners index into this list.
     */
    private List<Filter> mFilteredDirectionsList;
    /**
     * An empty string matches every name, since any string contains it.
     */
    private String mFilterString = "";

    private FilterChangeListener mFilterListener;

    public FiltersAdapter()
    {
        mDirectionsList = new ArrayList<>();
        mFilteredDirectionsList = new ArrayList<>();
    }

    public FiltersAdapter(List<Filter> directions)
    {
        mDirectionsList = directions;
        mFilteredDirectionsList = new ArrayList<>();
        filter();
        notifyDataSetChanged();
    }

    public void setDirectionsList(List<Filter> directions)
    {
        mDirectionsList = directions;
        filter();
        notifyDataSetChanged();
    }

    public void setFilterString(String filterString)
    {
        mFilterString = filterString;
        filter();
        notifyDataSetChanged();
    }

    public void setFilterChangeListener(FilterChangeListener listener)
    {
        mFilterListener = listener;
    }

    private void filter()
    {
        // A null or empty full list leaves nothing to show.
        if (isEmpty())
        {
            mFilteredDirectionsList.clear();
            return;
        }

        // Half the full size is only an initial capacity; the list grows if more names match.
        mFilteredDirectionsList = new ArrayList<>(getOriginalCount() / 2);
        for (Filter info : mDirectionsList)
        {
            // Case-insensitive substring match: "east" matches "North-East".
            if (info.getFormattedName().toLowerCase().contains(mFilterString.toLowerCase()))
            {
                mFilteredDirectionsList.add(info);
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return mFilteredDirectionsList != null ? mFilteredDirectionsList.size() : 0;
    }

    private int getOriginalCount()
    {
        return mDirectionsList != null ? mDirectionsList.size() : 0;
    }

    private Filter getItem(int position)
    {
        return mFilteredDirectionsList.get(position);
    }

    public boolean isEmpty()
    {
        return mDirectionsList == null || mDirectionsList.size() == 0;
    }

    /**
     * Can be true while isEmpty is false, for example with ten directions and a search string that
     * matches none of them.
     */
    public boolean isVisibleEmpty()
    {
        return mFilteredDirectionsList == null || mFilteredDirectionsList.size() == 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_direction_filter, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        Filter item = getItem(position);

        holder.mDirectionText.setText(item.getFormattedName());

        // The listener is removed before setChecked so that restoring a recycled row's state does
        // not report a change for the item bound here.
        holder.mActivationSwitch.setOnCheckedChangeListener(null);
        holder.mActivationSwitch.setChecked(item.isActivated());
        // The holder is stored as the tag so the shared listeners can find the row's current
        // position when they fire.
        holder.mActivationSwitch.setTag(holder);
        holder.mActivationSwitch.setOnCheckedChangeListener(mActivationSwitchListener);

        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(mItemClickListener);
    }

    private final View.OnClickListener mItemClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mFilterListener != null)
            {
                ViewHolder holder = (ViewHolder)v.getTag();
                // A row that is being removed or is not yet laid out has no position and is
                // ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Filter item = getItem(holder.getAdapterPosition());
                mFilterListener.onFilterSelected(item);
            }
        }
    };

    private final CompoundButton.OnCheckedChangeListener mActivationSwitchListener =
            new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    ViewHolder holder = (ViewHolder)buttonView.getTag();
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Filter item = getItem(holder.getAdapterPosition());

                    // Changes the Filter object itself, which is the same object held in the full
                    // list.
                    item.setActivated(isChecked);

                    if (mFilterListener != null)
                    {
                        mFilterListener.onFilterStatusChange(item);
                    }
                }
            };

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.direction_text)
        TextView mDirectionText;

        @BindView(R.id.activation_switch)
        SwitchCompat mActivationSwitch;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface FilterChangeListener
    {
        void onFilterSelected(Filter info);

        void onFilterStatusChange(Filter info);
    }
}
