/*
 * Shows LocalizedString items by their localized text, both in the closed view and in the
 * dropdown. It can also swap two items and look up an item's position by its value.
 */
package com.drasavik.loads.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drasavik.loads.model.LocalizedString;

public class LocalizedStringAdapter extends ArrayAdapter<LocalizedString>
{
    private LocalizedString[] mItems;

    public LocalizedStringAdapter(Context context, int resource, LocalizedString[] objects)
    {
        super(context, resource, objects);
        mItems = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView view = (TextView)super.getView(position, convertView, parent);
        view.setText(mItems[position].getLocalizedText());
        // Only the closed view loses its left padding; dropdown rows keep theirs.
        view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        TextView view = (TextView)super.getDropDownView(position, convertView, parent);
        view.setText(mItems[position].getLocalizedText());
        return view;
    }

    public void swap(int position1, int position2)
    {
        LocalizedString tmp = mItems[position1];
        mItems[position1] = mItems[position2];
        mItems[position2] = tmp;

        // Redraws so the two positions show their new items.
        notifyDataSetChanged();
    }

    public int findItemByValue(String value)
    {
        if (value == null)
            return -1;

        int index = 0;
        for (LocalizedString item : mItems)
        {
            // The first case-insensitive match wins, so "abc" finds an item whose value is "ABC";
            // no match or a null value gives -1.
            if (item.getValue().equalsIgnoreCase(value))
                return index;
            ++index;
        }
        return -1;
    }
}
