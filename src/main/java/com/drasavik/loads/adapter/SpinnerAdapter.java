/*
 * Backs a spinner with the caller's own string array instead of ArrayAdapter's internal list, and
 * adds swapping two positions and case-insensitive lookup.
 */
package com.drasavik.loads.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public class SpinnerAdapter extends ArrayAdapter<String> {

    private String[] mStrings;

    public SpinnerAdapter(Context context, int resource, String[] strings) {
        // The empty array leaves ArrayAdapter's own list unused. getItem and getCount below read
        // mStrings, and ArrayAdapter's getView calls getItem for each row's text.
        super(context, resource, new String[0]);
        mStrings = strings;
    }

    @Override
    public String getItem(int position) {
        return mStrings[position];
    }

    @Override
    public int getCount() {
        return mStrings.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Clears only the left padding; top, right and bottom keep their values.
        view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }

    /**
     * This changes the caller's array itself, since mStrings is that same array.
     */
    public void swap(int from, int to) {
        String tmp = mStrings[from];
        mStrings[from] = mStrings[to];
        mStrings[to] = tmp;
        notifyDataSetChanged();
    }

    /**
     * Returns the last index whose string matches city ignoring case, or -1 when there is no match
     * or city is null. For example, [Moscow, Kazan, moscow] with MOSCOW gives 2.
     */
    public int findPosition(String city) {
        if(city == null) return -1;
        int index = -1;
        int count = mStrings.length;
        for (int i = 0; i < count; i++) {
            if (mStrings[i].equalsIgnoreCase(city)) index = i;
        }

        return index;
    }
}
