/*
 * Shows a list of cargo items with an optional timer row in front of them. When showTimer is set,
 * adapter position 0 is the timer row and every later position is shifted back by one to reach its
 * cargo item. Cargo rows are created here and bound by the inherited CargoSearchAdapter code. The
 * timer text is stored by setTime and written into the row only on bind, so callers set the time
 * and then call updateTimer to refresh it.
 */
package com.drasavik.loads.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.rest.model.CargoItem;

import java.util.ArrayList;

public class CargoSearchByIdsAdapter extends CargoSearchAdapter
{
    private OnTimerClickListener onTimerClickListener;
    
    private static final int CARGO_HEADER_TYPE = 0;
    private static final int TIMER_POSITION = 0;

    /**
     * Fixed at construction; it decides both the extra row in getItemCount and the header type at
     * position 0.
     */
    private boolean showTimer;
    private String time;
    
    public CargoSearchByIdsAdapter(ArrayList<CargoItem> items, boolean showTimer)
    {
        super(items, false);
        this.showTimer = showTimer;
    }
    
    public void setTime(String time)
    {
        this.time = time;
    }
    
    public void setOnTimerClickListener(OnTimerClickListener onTimerClickListener)
    {
        this.onTimerClickListener = onTimerClickListener;
    }
    
    /**
     * Rebinds only position 0, which picks up the latest value passed to setTime.
     */
    public void updateTimer()
    {
        notifyItemChanged(TIMER_POSITION);
    }
        
    @Override
    public int getItemViewType(int position)
    {
        // Without the timer, position 0 is an ordinary cargo row of type 1.
        if (isHeaderPosition(position) && showTimer)
        {
            return CARGO_HEADER_TYPE;
        }
        return 1;
    }

    @Override
    public int getItemCount()
    {
        // Five cargo items with the timer shown give six rows.
        return getItemsAmount() + (showTimer ? 1 : 0);
    }

    @Override
    protected int getActualPosition(int position)
    {
        // With the timer shown, adapter position 3 maps to item index 2; position 0 is the timer
        // row and is returned unchanged.
        if (position != 0 && showTimer)
        { 
            position--;
        }
        return position;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (getItemViewType(position) == CARGO_HEADER_TYPE)
        {
            CargoTimerViewHolder viewHolder = (CargoTimerViewHolder)holder;
            viewHolder.mTimerText.setText(time);
            viewHolder.mTimerButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks.
                    if (onTimerClickListener != null)
                    {
                        onTimerClickListener.onTimerClick();
                    }
                }
            });
        }
        else
        {
            super.onBindViewHolder(holder, position);
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 1)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cargo_search_item, parent, false);
            viewHolder = new CargoSearchAdapter.CargoSearchViewHolder(v);
        }
        else
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.timer_layout, parent, false);
            viewHolder = new CargoTimerViewHolder(v);
        }
        return viewHolder;
    }
    
    private boolean isHeaderPosition(int position)
    {
        return position == 0;
    }
    
    public class CargoTimerViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_timer)
        TextView mTimerText;

        @BindView(R.id.btn_timer)
        View mTimerButton;
        
        public CargoTimerViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    
    public interface OnTimerClickListener
    {
        void onTimerClick();
    }
}
