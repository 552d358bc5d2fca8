package com.drasavik.loads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Auto-complete field that can also open its suggestion list on a click, without typing.
 */
public class DropDownTextView extends AppCompatAutoCompleteTextView {
    private boolean mAutoCompleteOnClickEnabled;

    public DropDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When enabled, every click shows the drop-down if the adapter has items; off by default.
     */
    public void setAutoCompleteOnClickEnabled(boolean enabled) {
        mAutoCompleteOnClickEnabled = enabled;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mAutoCompleteOnClickEnabled && !isPopupShowing() && getWindowToken() != null) {
            ListAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                showDropDown();
            }
        }
        return handled;
    }
}
