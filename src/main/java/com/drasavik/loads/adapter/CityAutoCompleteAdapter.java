/*
 * Feeds a dropdown of city results from the given list, showing each name split into a main line
 * and a secondary line. Row padding comes from a left padding value in dp, and
 * setContentLeftPadding changes it and invalidates the adapter so the rows are drawn again. The
 * filter passes the current list through for any typed text and publishes nothing, so the rows
 * shown depend only on the list passed to the constructor.
 */
package com.drasavik.loads.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.drasavik.loads.R;
import com.drasavik.loads.rest.model.CityResponse;
import com.drasavik.loads.view.PixelUtils;

import java.util.List;

public class CityAutoCompleteAdapter extends BaseAdapter implements Filterable
{
    private final Context mContext;
    private List<CityResponse> mResults;
    /**
     * Left padding in dp; it is cast to int before conversion, so 16.7 becomes 16.
     */
    private float mLeftContentPadding = 16;

    public CityAutoCompleteAdapter(Context context, List<CityResponse> items)
    {
        mContext = context;
        mResults = items;
    }

    public void setContentLeftPadding(float leftPadding)
    {
        mLeftContentPadding = leftPadding;
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount()
    {
        return mResults.size();
    }

    @Override
    public CityResponse getItem(int position)
    {
        return mResults.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;

        if (view == null)
        {
            final LayoutInflater layoutInflator = LayoutInflater.from(mContext);
            view = layoutInflator.inflate(R.layout.row_simple_city, parent, false);
        }

        if (getCount() > 0)
        {
            CityResponse searchData = getItem(position);
            try
            {
                String nameText = searchData.getName();
                // "Paris, France" gives "Paris" and "France"; a name with no comma has no second
                // part, so the next lines throw and the catch shows the whole name with an empty
                // second line.
                String[] nameParts = nameText.split("[,]");
                ((TextView) view.findViewById(R.id.text1)).setText(nameParts[0].trim());
                ((TextView) view.findViewById(R.id.text2)).setText(nameParts[1].trim());
            }
            catch (Exception e)
            {
                ((TextView) view.findViewById(R.id.text1)).setText(searchData.getName());
                ((TextView) view.findViewById(R.id.text2)).setText("");
            }
        }
        else
        {
            ((TextView) view.findViewById(R.id.text1))
                    .setText(mContext.getResources().getString(R.string.nothing_find));
        }

        // Change visibility of "divider" line. Only the last item is not visible
        final View underLine = view.findViewById(R.id.divider);
        underLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

        // Replaces the row's top, right and bottom padding with zero; with the default of 16, the
        // left padding is 16 dp converted to pixels.
        view.setPadding(PixelUtils.dpToPx((int)mLeftContentPadding, parent.getContext()), 0, 0, 0);

        return view;
    }

    @Override
    public Filter getFilter()
    {
        Filter filter = new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                final FilterResults filterResults = new FilterResults();
                filterResults.count = mResults.size();
                filterResults.values = mResults;
                return filterResults;
            }

            // Leaves the adapter unchanged, so filtering never alters what getCount and getView
            // see.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
            }
        };
        return filter;
    }
}
