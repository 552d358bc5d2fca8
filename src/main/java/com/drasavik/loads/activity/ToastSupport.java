/*
 * Shows a toast from text or a string resource, with an optional boolean hidden flag.
 */
package com.drasavik.loads.activity;

public interface ToastSupport {

    void showToast(String message);

    void showToast(int resourceId);

    void showToast(String message, boolean hidden);

    void showToast(int resId, boolean hidden);
}
