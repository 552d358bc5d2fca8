/*
 * Compound form field that wraps a spinner with a title, a drop-down triangle, an underline and an
 * error line inflated from its own layout. The spinner, whether it comes from that layout or from
 * a Spinner child added later, must implement HintSupport, and it receives the spinner hint text.
 * The layout itself takes focus, a touch on the spinner requests it, and focus changes recolour
 * and thicken the underline. setError switches the underline colours to the error colour and shows
 * the message when errors are enabled.
 */
package com.drasavik.loads.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.drasavik.loads.R;

public class SpinnerInputLayout extends RelativeLayout {
    private TextView mTextViewTitle;
    private TextView mTextViewError;
    private ImageView mImageViewTriangle;
    private Spinner mSpinner;
    private View mUnderline;

    private boolean mIsErrorEnabled;
    private boolean mShowTriangle;
    private String mHintText;
    private String mSpinnerHintText;
    /**
     * These colour fields hold colour resource ids, applied with setBackgroundResource, not colour
     * values.
     */
    private int mActivatedColor = R.color.colorAccent;
    private int mErrorColor = R.color.soft_red;
    /**
     * Underline colour while focused; it can read mActivatedColor because fields are initialised
     * in order.
     */
    private int mSelectedColor = mActivatedColor;
    /**
     * Underline colour while not focused; it becomes mErrorColor while an error is set.
     */
    private int mIdleColor = R.color.gray_alpha50;

    public SpinnerInputLayout(Context context) {
        this(context, null);
    }

    public SpinnerInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinnerInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read before inflation because setupErrorFiled and the triangle visibility
        // below depend on them.
        obtainAttributes(context, attrs, defStyle);

        setFocusableInTouchMode(true);
        // The layout takes focus before its children, so focus and the underline state belong to
        // this view rather than to the spinner.
        setDescendantFocusability(RelativeLayout.FOCUS_BEFORE_DESCENDANTS);

        LayoutInflater.from(context).inflate(R.layout.view_spinner_input_layout, this, true);

        mTextViewTitle = (TextView) findViewById(R.id.text_title);
        mTextViewError = (TextView) findViewById(R.id.text_error);
        mImageViewTriangle = (ImageView) findViewById(R.id.image_triangle);
        // The spinner in the inflated layout is cast to CustomSpinner, so it must be one.
        mSpinner = (CustomSpinner) findViewById(R.id.spinner);
        mUnderline = findViewById(R.id.view_underline);

        setupErrorFiled(context);

        mTextViewTitle.setText(mHintText);
        mTextViewError.setTextColor(Color.RED);

        mImageViewTriangle.setVisibility(mShowTriangle ? View.VISIBLE : View.GONE);
        mUnderline.setBackgroundResource(mIdleColor);

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setUnderlineActivated(hasFocus);
            }
        });
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        RelativeLayout.LayoutParams layoutParams;
        if (child instanceof Spinner) {
            // A new Spinner child, such as one declared in XML, replaces the current spinner so
            // that only one is kept.
            if (mSpinner != null)
                removeView(mSpinner);

            mSpinner = (Spinner) child;
            mSpinner.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Moves focus to the layout on touch down, which activates the underline;
                        // returning false lets the spinner still handle the touch.
                        requestFocus();
                    }
                    return false;
                }
            });

            if (!(mSpinner instanceof HintSupport)) {
                // Fails early because setHintText and setSpinnerHintText cast the spinner to
                // HintSupport.
                throw new RuntimeException(mSpinner.getClass().getSimpleName() + " should implement " + HintSupport.class.getSimpleName() + "!");
            }

            ((HintSupport) mSpinner).setHintText(mSpinnerHintText);

            // The params must be RelativeLayout params; the spinner fills the width between the
            // title and the underline.
            layoutParams = (RelativeLayout.LayoutParams) params;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.addRule(RelativeLayout.BELOW, R.id.text_title);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.view_underline);

            if (mUnderline != null) {
                layoutParams = (RelativeLayout.LayoutParams) mUnderline.getLayoutParams();
                mUnderline.setLayoutParams(layoutParams);
            }

            if (mImageViewTriangle != null) {
                layoutParams = (RelativeLayout.LayoutParams) mImageViewTriangle.getLayoutParams();
                // Stretches the triangle to the spinner's height and keeps it drawn above the
                // spinner.
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, child.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, child.getId());
                mImageViewTriangle.setLayoutParams(layoutParams);
                mImageViewTriangle.bringToFront();
            }
        } else if (child instanceof ImageView) {
            // An ImageView added after the spinner is aligned to the spinner's top and bottom; one
            // added before it gets no rules.
            if (mSpinner != null) {
                layoutParams = (RelativeLayout.LayoutParams) params;
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, mSpinner.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, mSpinner.getId());
            }
        }

        super.addView(child, index, params);
    }

    /**
     * Pins the spinner to the top with the wrapped top margin and height of the given
     * CustomTextInputLayout; an anchor of 0 removes the BELOW and ABOVE rules.
     */
    public void adjustToInputLayout(CustomTextInputLayout customTextInputLayout, boolean isErrorEnabled) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mSpinner.getLayoutParams();
        layoutParams.topMargin = customTextInputLayout.getWrappedTopMargin();
        layoutParams.height = customTextInputLayout.getWrappedHeight();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.BELOW, 0);
        layoutParams.addRule(RelativeLayout.ABOVE, 0);
        mSpinner.setLayoutParams(layoutParams);

        layoutParams = (LayoutParams) mUnderline.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        // The underline then sits under the spinner instead of at the bottom or above the error
        // line.
        layoutParams.addRule(RelativeLayout.BELOW, mSpinner.getId());
        mUnderline.setLayoutParams(layoutParams);
    }

    public Spinner getSpinner() {
        return mSpinner;
    }

    public void setSpinnerHintText(String text) {
        // A spinner must already be set; the text is also stored so that a later Spinner child
        // receives it.
        mSpinnerHintText = text;
        ((HintSupport) mSpinner).setHintText(mSpinnerHintText);
    }

    public void setSpinnerAdapter(SpinnerAdapter adapter) {
        mSpinner.setAdapter(adapter);
    }

    public void setSpinnerSelection(int position) {
        mSpinner.setSelection(position);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mSpinner.setOnItemSelectedListener(listener);
    }

    public int getSelectedItemPosition() {
        return mSpinner.getSelectedItemPosition();
    }

    public void setError(CharSequence error) {
        // When errors are disabled the message is not shown, but the underline still turns the
        // error colour.
        if (mIsErrorEnabled) {
            mTextViewError.setVisibility(VISIBLE);
            mTextViewError.setText(error);
        }
        if (error != null) {
            // Both focus states take the error colour, and null restores accent and grey. The
            // error view keeps its visibility, so a null error leaves it visible with empty text.
            mIdleColor = mSelectedColor = mErrorColor;
        } else {
            mSelectedColor = mActivatedColor;
            mIdleColor = R.color.gray_alpha50;
        }
        // Reapplies the colours at once for the current focus state.
        setUnderlineActivated(hasFocus());
    }

    public void setUnderlineActivated(boolean isActivated) {
        if (isActivated) {
            mUnderline.setBackgroundResource(mSelectedColor);
            // Doubling the vertical scale thickens the underline while focused.
            mUnderline.setScaleY(2);
        } else {
            mUnderline.setBackgroundResource(mIdleColor);
            mUnderline.setScaleY(1);
        }
    }

    private void setupErrorFiled(Context context) {
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Without an error line the underline sits at the bottom and the error text is gone; with
        // one, the underline sits above the error text.
        if (!mIsErrorEnabled) {
            layoutParams = (LayoutParams) mUnderline.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ABOVE, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            mUnderline.setLayoutParams(layoutParams);

            mTextViewError.setVisibility(GONE);
        } else {
            mTextViewError.setVisibility(VISIBLE);

            layoutParams = (LayoutParams) mUnderline.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.text_error);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            mUnderline.setLayoutParams(layoutParams);
        }
    }

    private void obtainAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.SpinnerInputLayout,
                    0, 0);
            try {
                // The error line and the triangle default to on when attributes are given; with no
                // attributes both stay false.
                mIsErrorEnabled = a.getBoolean(1, true);
                mShowTriangle = a.getBoolean(2, true);
                mHintText = a.getString(0);
                mSpinnerHintText = a.getString(3);
            } finally {
                a.recycle();
            }
        }
    }
}
