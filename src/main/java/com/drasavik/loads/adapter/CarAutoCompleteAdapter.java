/*
 * Suggests car entries for an auto-complete text field. The filter scans the full list mCars for
 * entries whose isValid accepts the typed text and puts a new entry holding the typed text itself
 * at the front. publishResults then swaps that result list in as what getCount, getItem and
 * getView show. Null or empty input yields no suggestions.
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
import com.drasavik.loads.rest.model.CarAsstesModel;

import java.util.ArrayList;

public class CarAutoCompleteAdapter extends BaseAdapter implements Filterable {

    private final Context mContext;
    private ArrayList<CarAsstesModel> mCars;
    /**
     * Starts empty, so nothing is offered until the first filter run publishes.
     */
    private ArrayList<CarAsstesModel> mResults;

    public CarAutoCompleteAdapter(Context context, ArrayList<CarAsstesModel> cars) {
        mContext = context;
        mCars = cars;
        mResults = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mResults.size();
    }

    @Override
    public CarAsstesModel getItem(int position) {
        return mResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current result list, so they change with each filter run.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            convertView = layoutInflater.inflate(R.layout.row_car_item, parent, false);
        }
        final CarAsstesModel carAsstesModel = mResults.get(position);
        // row_car_item must contain a TextView with the platform id text1, which shows getName_ru.
        final TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(carAsstesModel.getName_ru());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the Filter's worker thread, while publishResults runs on the main
                // thread.
                if (constraint != null && constraint.length() != 0) {
                    final FilterResults filterResults = new FilterResults();
                    final ArrayList<CarAsstesModel> carAssets = new ArrayList<>();
                    for (CarAsstesModel carAssetsItem: mCars) {
                        if (carAssetsItem.isValid(constraint.toString())) {
                            carAssets.add(carAssetsItem);
                        }
                    }
                    final CarAsstesModel carAsstesModel = new CarAsstesModel();
                    carAsstesModel.setName("" + constraint);
                    carAsstesModel.setName_ru("" + constraint);
                    // Example: typing "Vol" with two matching cars gives three results, a new
                    // entry named "Vol" first and then the two matches. With no matches, the typed
                    // text is still offered alone.
                    carAssets.add(0, carAsstesModel);
                    filterResults.count = carAssets.size();
                    filterResults.values = carAssets;
                    return filterResults;
                } else {
                    final FilterResults filterResults = new FilterResults();
                    // An empty list rather than null, so getCount and getView keep working after
                    // this result is published.
                    filterResults.count = 0;
                    filterResults.values = new ArrayList<CarAsstesModel>();
                    return filterResults;
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Unchecked cast; both branches of performFiltering store an ArrayList of
                // CarAsstesModel.
                mResults = (ArrayList<CarAsstesModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
