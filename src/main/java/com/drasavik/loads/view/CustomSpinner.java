package com.drasavik.loads.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Single-choice spinner that can show a hint text instead of an item (the single-choice twin of
 * MultiSpinner). forceLayoutForHint() puts the spinner into the hint state: nothing is selected
 * (getSelectedItemPosition() is INVALID_POSITION and the listener gets onNothingSelected) and the
 * closed spinner shows the hint; picking an item or setSelection(position) leaves it. Positions
 * stay those of the adapter that was set, so callers keep using their own adapter's indexes.
 */
public class CustomSpinner extends AppCompatSpinner implements HintSupport {
    /**
     * Marks the views made for the hint. A spinner adapter has a single view type, so its views
     * may come back as convertView for other positions; hint views are never passed on to the
     * wrapped adapter.
     */
    private static final Object HINT_VIEW_TAG = new Object();
    private static final long HINT_ITEM_ID = Long.MAX_VALUE;

    private String mHintText;
    /**
     * While measuring and laying out, getSelectedItemPosition() reports the hint position itself,
     * so the spinner measures the hint view like an item and keeps it selected when data changes.
     */
    private boolean mReportHintPosition;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setHintText(String hintText) {
        mHintText = hintText;
        if (getAdapter() instanceof HintAdapter) {
            ((HintAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Shows the hint, drawn with the given item layout (its root, or its android.R.id.text1, must
     * be a TextView), in place of a selection. Uses the adapter set before; does nothing without
     * one.
     */
    public void forceLayoutForHint(int layoutRes) {
        SpinnerAdapter adapter = getAdapter();
        if (adapter instanceof HintAdapter) {
            adapter = ((HintAdapter) adapter).mWrapped;
        }
        if (adapter == null) {
            return;
        }
        HintAdapter hintAdapter = new HintAdapter(adapter, layoutRes);
        setAdapter(hintAdapter);
        setSelection(hintAdapter.getHintPosition());
    }

    /**
     * The listener gets onNothingSelected for the hint, also when the spinner reports it during
     * measure or layout.
     */
    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        if (listener == null) {
            super.setOnItemSelectedListener(null);
            return;
        }
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (id == HINT_ITEM_ID && getAdapter() instanceof HintAdapter) {
                    listener.onNothingSelected(parent);
                } else {
                    listener.onItemSelected(parent, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    @Override
    public int getSelectedItemPosition() {
        if (!mReportHintPosition && isHintSelected()) {
            return INVALID_POSITION;
        }
        return super.getSelectedItemPosition();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mReportHintPosition = true;
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } finally {
            mReportHintPosition = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mReportHintPosition = true;
        try {
            super.onLayout(changed, l, t, r, b);
        } finally {
            mReportHintPosition = false;
        }
    }

    private boolean isHintSelected() {
        // The selected id is taken when the selection is made, so it still names the hint while
        // a data change has moved the hint to another position.
        return getAdapter() instanceof HintAdapter && getSelectedItemId() == HINT_ITEM_ID;
    }

    private static boolean isHintView(View view) {
        return view != null && view.getTag() == HINT_VIEW_TAG;
    }

    /**
     * The wrapped adapter's items followed by one hint item, which is drawn only in the closed
     * spinner; in the drop-down it is an empty, disabled row of zero height.
     */
    private class HintAdapter extends BaseAdapter {
        private final SpinnerAdapter mWrapped;
        private final int mLayoutRes;
        private int mObserverCount;
        private final DataSetObserver mWrappedObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                // The hint is the last item, so a change of the item count moves it; the
                // selection moves along before the spinner sees the change.
                if (getAdapter() == HintAdapter.this && isHintSelected()) {
                    setSelection(getHintPosition());
                }
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HintAdapter(SpinnerAdapter wrapped, int layoutRes) {
            mWrapped = wrapped;
            mLayoutRes = layoutRes;
        }

        int getHintPosition() {
            return mWrapped.getCount();
        }

        @Override
        public int getCount() {
            return mWrapped.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < getHintPosition() ? mWrapped.getItem(position) : mHintText;
        }

        @Override
        public long getItemId(int position) {
            // A valid id of its own lets the spinner find the hint again after a data change.
            return position < getHintPosition() ? mWrapped.getItemId(position) : HINT_ITEM_ID;
        }

        @Override
        public boolean hasStableIds() {
            return mWrapped.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position >= getHintPosition()) {
                return false;
            }
            return !(mWrapped instanceof ListAdapter) || ((ListAdapter) mWrapped).isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < getHintPosition()) {
                return mWrapped.getView(position, isHintView(convertView) ? null : convertView, parent);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, parent, false);
            TextView textView = view instanceof TextView
                    ? (TextView) view : (TextView) view.findViewById(android.R.id.text1);
            if (textView != null) {
                textView.setText(mHintText);
                if (textView.getHintTextColors() != null) {
                    textView.setTextColor(textView.getHintTextColors());
                }
                // Same left edge as the items, whose adapters clear the left padding.
                textView.setPadding(0, textView.getPaddingTop(), textView.getPaddingRight(), textView.getPaddingBottom());
            }
            view.setTag(HINT_VIEW_TAG);
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (position < getHintPosition()) {
                return mWrapped.getDropDownView(position, isHintView(convertView) ? null : convertView, parent);
            }
            View placeholder = new View(parent.getContext());
            placeholder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
            placeholder.setTag(HINT_VIEW_TAG);
            return placeholder;
        }

        // The wrapped adapter is observed only while someone observes this one.
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            if (mObserverCount++ == 0) {
                mWrapped.registerDataSetObserver(mWrappedObserver);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            if (--mObserverCount == 0) {
                mWrapped.unregisterDataSetObserver(mWrappedObserver);
            }
        }
    }
}
