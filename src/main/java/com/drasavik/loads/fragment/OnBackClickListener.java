/*
 * A single-method callback for back presses, returning a boolean to its caller.
 */
package com.drasavik.loads.fragment;

public interface OnBackClickListener {
    boolean onBackPressed();
}
