/*
 * Supplies place suggestions to an autocomplete field using an Android Geocoder. The filter's
 * performFiltering runs on a worker thread and geocodes the typed text into at most MAX_RESULTS
 * addresses. publishResults then runs on the main thread: it keeps only town-level addresses in a
 * fixed set of countries, replaces mResults with them and notifies the view. getView draws each
 * kept address as two lines, or a nothing-found message when the list is empty. mResults is the
 * state shared between the two steps, and it is replaced as a whole rather than changed in place.
 */
package com.drasavik.loads.adapter;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.drasavik.loads.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlaceAutoCompleteAdapter extends BaseAdapter implements Filterable {

	/**
	 * This cap is passed to the geocoder for each query; the country filter can only shrink the
	 * list further.
	 */
	private static final int MAX_RESULTS = 10;

	private final Context mContext;

	/**
	 * Starts empty, so getCount is 0 before any search, and publishResults replaces it as a whole.
	 */
	private List<Address> mResults;

	private Geocoder mGeocoder;

	public PlaceAutoCompleteAdapter(Context context, Geocoder geocoder) {
		mContext = context;
		mResults = new ArrayList<Address>();
		mGeocoder = geocoder;

	}

	@Override
	public int getCount() {
		return mResults.size();
	}

	@Override
	public Address getItem(int position) {
		return mResults.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id points to a different address after each new search.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when one is given; a new row is inflated only otherwise.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.row_simple_city, parent, false);
		}

		if (getCount() > 0) {

			Address item = getItem(position);

			((TextView) convertView.findViewById(R.id.text1)).setText(item.getAddressLine(0));
			((TextView) convertView.findViewById(R.id.text2)).setText(item.getAddressLine(1));
		} else {
			((TextView) convertView.findViewById(R.id.text1)).setText(mContext.getResources()
					.getString(R.string.nothing_find));
		}
		return convertView;
	}

	@Override
	public Filter getFilter() {
		// A new Filter is built on every call, so filters from separate calls share only mResults
		// and the geocoder.
		Filter filter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Starts empty, so a null constraint or a failed lookup gives zero results instead
				// of null.
				List<Address> addresses = new ArrayList<Address>();

				if (constraint != null) {
					try {
						// getFromLocationName can block, which is allowed here because Filter runs
						// performFiltering on a worker thread. An IOException, such as no network
						// or no geocoder service, leaves the empty list in place.
						addresses = mGeocoder.getFromLocationName(constraint.toString(), MAX_RESULTS);
					} catch (IOException e) {
					}
				}
				// The geocoder may return null; this keeps values and count consistent for
				// publishResults.
				if (addresses == null) {
					addresses = new ArrayList<Address>();
				}
				FilterResults filterResults = new FilterResults();
				filterResults.values = addresses;
				filterResults.count = addresses.size();
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				Log.d("address", results.toString());
				List<Address> suggestions = new ArrayList<Address>();

				// values is always the List<Address> built in performFiltering, so this cast
				// holds.
				for (Address address : (List<Address>) results.values) {
					try {
						// Keeps addresses with a non-empty locality and no street, which are
						// entries at the level of a town or city. For example, a lookup that
						// returns a city entry (locality set, thoroughfare null) keeps it, while a
						// street address in that city is dropped.
						if (address.getLocality() != null && !address.getLocality().isEmpty()
								&& address.getThoroughfare() == null) {
							// An address is kept when its country code equals any code in this
							// chain; any other code falls through and is skipped. A null country
							// code throws here, and the catch below swallows it, so only that one
							// address is dropped.
							if (address.getCountryCode().equals("RU")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("BY")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("UA")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("AZ")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("AM")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("KZ")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("KG")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("MD")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("TJ")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("UZ")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("TM")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("AT")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("AL")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("AD")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("BE")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("BG")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("BA")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("VA")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("GB")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("HU")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("DE")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("GR")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("DK")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("IE")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("IS")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("ES")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("IT")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("LV")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("LT")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("LI")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("LU")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("MK")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("MT")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("MD")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("MC")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("NL")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("NO")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("PL")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("PT")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("RO")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("SM")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("RS")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("SK")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("SI")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("FI")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("FR")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("HR")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("ME")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("CZ")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("CH")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("SE")) {
								suggestions.add(address);
							} else if (address.getCountryCode().equals("EE")) {
								suggestions.add(address);
							}
						}
					} catch (Exception e) {

					}

				}
				// An empty result set also replaces the previous suggestions, then marks the data
				// invalid.
				mResults = suggestions;
				// A non-empty result redraws the dropdown with the new suggestions.
				if (suggestions.size() > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		};
		return filter;
	}
}
