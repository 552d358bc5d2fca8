/*
 * Shows strings from its own list through the standard ArrayAdapter row. The base adapter gets an
 * empty array, so getItem and getCount read the stored list instead, and getView zeroes each row's
 * left padding.
 */
package com.drasavik.loads.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class LoadsParamsAdapter extends ArrayAdapter<String>
{
    private ArrayList<String> mCarFieldValues;

    public LoadsParamsAdapter(Context context, int textViewResourceId, ArrayList<String> arrayList)
    {
        super(context, textViewResourceId, new String[] {});
        // The list is stored as given, not copied.
        mCarFieldValues = arrayList;
    }

    @Override
    public String getItem(int index)
    {
        return mCarFieldValues.get(index);
    }

    @Override
    public int getCount()
    {
        return mCarFieldValues.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = super.getView(position, convertView, parent);
        view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }

    public String getFieldObj(int position)
    {
        try
        {
            return mCarFieldValues.get(position);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // An index outside the list gives null instead of an exception.
            return null;
        }
    }

}
