package com.drasavik.loads.view;

import android.view.View;

/**
 * Click listener that does nothing; set on a fragment's root view so taps on blank areas are
 * consumed instead of reaching the views below it.
 */
public class EmptyClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
