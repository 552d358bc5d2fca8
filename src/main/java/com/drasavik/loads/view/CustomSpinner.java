package com.drasavik.loads.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
     * Marks the views made for the hint, so they are never handed to the wrapped adapter for reuse.
     */
    private static final Object HINT_VIEW_TAG = new Object();

    private String mHintText;
    /**
     * While true, getSelectedItemPosition() reports the hint position itself, so the spinner
     * measures the hint view like an item.
     */
    private boolean mMeasuring;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    @Override
    public int getSelectedItemPosition() {
        int position = super.getSelectedItemPosition();
        if (!mMeasuring && isHintPosition(position)) {
            return INVALID_POSITION;
        }
        return position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMeasuring = true;
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } finally {
            mMeasuring = false;
        }
    }

    private boolean isHintPosition(int position) {
        SpinnerAdapter adapter = getAdapter();
        return adapter instanceof HintAdapter && position == ((HintAdapter) adapter).getHintPosition();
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
            return position < getHintPosition() ? mWrapped.getItemId(position) : INVALID_ROW_ID;
        }

        @Override
        public boolean hasStableIds() {
            return mWrapped.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mWrapped.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position < getHintPosition() ? mWrapped.getItemViewType(position) : mWrapped.getViewTypeCount();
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

        // Observers also follow the wrapped adapter, so its data changes refresh the spinner.
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            mWrapped.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            mWrapped.unregisterDataSetObserver(observer);
        }
    }
}
