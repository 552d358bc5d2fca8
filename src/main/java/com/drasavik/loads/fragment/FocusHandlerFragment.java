/*
 * Keeps track of which custom input field in the fragment has focus, highlights its underline and
 * shows or hides the soft keyboard to match. A focus listener registered in onViewCreated passes
 * focus moves inside the fragment to setFocusedView, which keeps the view only when it is a
 * CustomTextInputLayout. That view's id is saved in onSaveInstanceState and used in the next
 * onViewCreated to restore focus, with the subclass's default id used on a fresh start.
 */
package com.drasavik.loads.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.drasavik.loads.R;
import com.drasavik.loads.utils.KeyboardUtil;
import com.drasavik.loads.view.CustomTextInputLayout;
import com.drasavik.loads.view.SpinnerInputLayout;

public abstract class FocusHandlerFragment extends BaseFragment {

    private static final String KEY_FOCUSED_VIEW_ID = "focused_view_id";
    public static final String HIDE_KEYBOARD_TAG = "hide_keyboard";

    private View mFocusedView;
    private ViewTreeObserver.OnGlobalFocusChangeListener mFocusChangeListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                Log.i("Focus", oldFocus + " -> " + newFocus);
                // Before the view is returned, getView() is null and every non-null focus target
                // passes; after that, the new focus must be found by id under this fragment's
                // root.
                if (newFocus != null && (getView() == null || getView().findViewById(newFocus.getId()) != null)) {  // Ignore focus moving to views outside this fragment
                    // Only real moves between two different views count, so the first focus gain
                    // (oldFocus null) and moves onto top_container leave the stored view
                    // unchanged.
                    if (oldFocus != null && newFocus != null && oldFocus != newFocus && newFocus.getId() != R.id.top_container) {
                        setFocusedView(newFocus);
                    }
                }
            }
        };
        view.getViewTreeObserver().addOnGlobalFocusChangeListener(mFocusChangeListener);

        // A saved state with nothing stored yields View.NO_ID, for which findViewById returns
        // null, so no focus is requested.
        View focusedView = view.findViewById(savedInstanceState != null
                ? savedInstanceState.getInt(KEY_FOCUSED_VIEW_ID, View.NO_ID)
                : getDefaultFocusViewId());
        if (focusedView != null) {
            // Posted to the view's queue, so the focus request runs after onViewCreated has
            // returned.
            view.post(new Runnable() {
                @Override
                public void run() {
                    focusedView.requestFocus();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // The view has already left its container here, so the listener is removed from the
        // window's observer, which it joined when the view was attached.
        if (getActivity() != null && mFocusChangeListener != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(mFocusChangeListener);
        }
        mFocusChangeListener = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // setFocusedView keeps only CustomTextInputLayout views, so after focus lands on any other
        // view, View.NO_ID is saved.
        outState.putInt(KEY_FOCUSED_VIEW_ID, mFocusedView != null ? mFocusedView.getId() : View.NO_ID);
    }

    protected abstract int getDefaultFocusViewId();

    /**
     * The previous field's underline is turned off before the new view is stored, and the keyboard
     * is handled for the new view even when it is dropped afterwards.
     */
    protected void setFocusedView(View focusedView) {
        if (mFocusedView != null && mFocusedView instanceof CustomTextInputLayout) {
            ((CustomTextInputLayout) mFocusedView).setUnderlineActivated(false);
        }

        mFocusedView = focusedView;

        hideKeyboardIfNeeded(mFocusedView);

        if (mFocusedView != null && mFocusedView instanceof CustomTextInputLayout) {
            ((CustomTextInputLayout) mFocusedView).setUnderlineActivated(true);
            if (getView() != null) {
                getView().requestFocus();
            }
        } else {  // May be other type than CustomTextInputLayout
            mFocusedView = null;
        }
    }

    private void hideKeyboardIfNeeded(View view) {
        if (view != null && view instanceof SpinnerInputLayout) {
            KeyboardUtil.hideSoftKeyboard(getContext(), view);
        } else if (view != null && view instanceof CustomTextInputLayout) {
            view = ((CustomTextInputLayout) view).getEditText();
        }
        // Example: a CustomTextInputLayout whose EditText is tagged hide_keyboard closes the
        // keyboard at once, and with no tag the keyboard is shown 300 ms later. A
        // SpinnerInputLayout takes the first branch and is not unwrapped.
        if (view != null && view instanceof EditText) {
            if (HIDE_KEYBOARD_TAG.equals(view.getTag())) {
                KeyboardUtil.hideSoftKeyboard(getContext(), view);
            } else {
                final View postView = view;
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtil.showSoftKeyboardIfNeeded(getContext(), postView);
                    }
                }, 300);
            }
        }
    }

}
