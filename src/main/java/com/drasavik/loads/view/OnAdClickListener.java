/*
 * Single-method callback with no arguments for reporting an ad click.
 */
package com.drasavik.loads.view;

public interface OnAdClickListener {
    void onAdClick();
}
