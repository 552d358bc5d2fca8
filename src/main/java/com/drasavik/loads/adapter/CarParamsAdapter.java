/*
 * Feeds a list of CarFieldValue to an ArrayAdapter-based widget, showing each entry's label and
 * letting callers map between positions and stored values.
 */
package com.drasavik.loads.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drasavik.loads.rest.model.CarFieldValue;

import java.util.ArrayList;

public class CarParamsAdapter extends ArrayAdapter<String> {

    private ArrayList<CarFieldValue> mCarFieldValues;

    public CarParamsAdapter(Context context, int textViewResourceId, ArrayList<CarFieldValue> carParams) {
        // The base array is empty; getItem and getCount are overridden, so the base view code
        // reads labels from mCarFieldValues instead.
        super(context, textViewResourceId, new String[0]);
        mCarFieldValues=carParams;
    }

    public CarFieldValue getFieldObj(int position) {
        try {
            // Any exception, such as an index outside the list or a null list, is logged and turns
            // into a null result.
            return mCarFieldValues.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @return position of the field with the given value, or -1 if there is none
     */
    public int findPositionByValue(String value) {
        int i=0;
        // Returns the first match, so with duplicate values the later positions are never found.
        for (CarFieldValue carFieldValue : mCarFieldValues) {
            if (carFieldValue.getValue().equals(value)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public String getItem(int position) {
        return mCarFieldValues.get(position).getLabel();
    }

    @Override
    public int getCount() {
        return mCarFieldValues.size();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View v = super.getView(position, convertView, parent);
        // Removes only the left padding of the row the base class built; top, right and bottom are
        // kept.
        v.setPadding(0, v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
        return v;
    }
}
