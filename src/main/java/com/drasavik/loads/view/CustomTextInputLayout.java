package com.drasavik.loads.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Material text input layout with an optional clear button, a focus listener forwarded to its
 * EditText, an underline that can be highlighted without focus, and the position of its EditText
 * so neighbouring views (SpinnerInputLayout) can line up with it.
 */
public class CustomTextInputLayout extends TextInputLayout {
    private OnClearClickListener mClearListener;
    private boolean mClearButtonEnabled;
    private View.OnFocusChangeListener mOnEditTextFocusListener;
    private boolean mUnderlineActivated;

    private final TextWatcher mClearButtonWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateClearButton();
        }
    };

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The EditText comes from XML after construction; whatever was set before it arrives is
        // applied to it then.
        addOnEditTextAttachedListener(new OnEditTextAttachedListener() {
            @Override
            public void onEditTextAttached(@NonNull TextInputLayout textInputLayout) {
                attachToEditText(textInputLayout.getEditText());
            }
        });
    }

    /**
     * Shows a clear button at the end of the field while it holds text. A click empties the field
     * and then tells the listener.
     */
    public void setClearListener(OnClearClickListener listener) {
        mClearListener = listener;
        if (!mClearButtonEnabled) {
            mClearButtonEnabled = true;
            setEndIconMode(END_ICON_CUSTOM);
            setEndIconDrawable(com.google.android.material.R.drawable.mtrl_ic_cancel);
            setEndIconContentDescription(com.google.android.material.R.string.clear_text_end_icon_content_description);
            setEndIconOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText editText = getEditText();
                    if (editText != null && editText.getText() != null) {
                        editText.getText().clear();
                    }
                    if (mClearListener != null) {
                        mClearListener.onClear(CustomTextInputLayout.this);
                    }
                }
            });
            attachToEditText(getEditText());
        }
    }

    /**
     * Sets the focus listener of the wrapped EditText, so the listener's view is that EditText.
     */
    public void setOnEditTextFocusListener(View.OnFocusChangeListener listener) {
        mOnEditTextFocusListener = listener;
        attachToEditText(getEditText());
    }

    /**
     * Draws the underline (box stroke) as if the field were focused, or back in its normal state.
     */
    public void setUnderlineActivated(boolean isActivated) {
        if (mUnderlineActivated != isActivated) {
            mUnderlineActivated = isActivated;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isFocused() {
        // TextInputLayout picks its focused stroke from isFocused(), so an activated underline
        // reports focus here.
        return mUnderlineActivated || super.isFocused();
    }

    /**
     * @return the wrapped EditText's top edge relative to this layout, after layout
     */
    public int getWrappedTopMargin() {
        EditText editText = getEditText();
        int top = 0;
        View view = editText;
        while (view != null && view != this) {
            top += view.getTop();
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return top;
    }

    /**
     * @return the wrapped EditText's height after layout, or this layout's own without one
     */
    public int getWrappedHeight() {
        EditText editText = getEditText();
        return editText != null ? editText.getHeight() : getHeight();
    }

    private void attachToEditText(EditText editText) {
        if (editText == null) {
            return;
        }
        if (mOnEditTextFocusListener != null) {
            editText.setOnFocusChangeListener(mOnEditTextFocusListener);
        }
        if (mClearButtonEnabled) {
            // Removed first so a watcher is never added twice.
            editText.removeTextChangedListener(mClearButtonWatcher);
            editText.addTextChangedListener(mClearButtonWatcher);
            updateClearButton();
        }
    }

    private void updateClearButton() {
        EditText editText = getEditText();
        setEndIconVisible(editText != null && !TextUtils.isEmpty(editText.getText()));
    }

    public interface OnClearClickListener {
        void onClear(CustomTextInputLayout view);
    }
}
