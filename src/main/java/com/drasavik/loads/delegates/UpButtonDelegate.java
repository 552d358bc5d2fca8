/*
 * Moves a floating up button between a resting spot just above the bottom edge of a container view
 * and that bottom edge itself. A small state field keeps repeated calls from restarting an
 * animation that is already running. createImpl returns the sliding implementation. Each call
 * cancels any running animation, jumps the button to its start position and animates its y
 * coordinate. The animation has a 100 ms delay and a 300 ms duration unless skipAnimation sets
 * both to zero. The button must already be measured, because the resting position uses its
 * measured height.
 */
package com.drasavik.loads.delegates;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.drasavik.loads.view.PixelUtils;

public abstract class UpButtonDelegate {

    /**
     * Values for mUpButtonState: NONE when idle, and HIDING or SHOWING while that animation runs.
     */
    protected static int NONE = 0;
    protected static int HIDING = 1;
    protected static int SHOWING = 2;

    protected int mUpButtonState = NONE;

    public static UpButtonDelegate createImpl(Context context, View containerView, View upButtonView) {
        return new UpButtonDelegateImpl(context, containerView, upButtonView);
    }

    protected UpButtonDelegate(Context context, View containerView, View upButtonView) {
        mContext = context;
        mContainerView = containerView;
        mUpButtonView = upButtonView;
    }

    protected Context mContext;
    protected View mContainerView;
    protected View mUpButtonView;

    public abstract void hideUpButton(boolean skipAnimation);

    public abstract void showUpButton(boolean skipAnimation);

    /**
     * Slides the up button in from and out to the bottom
     * edge of the container view.
     */
    static class UpButtonDelegateImpl extends UpButtonDelegate {

        UpButtonDelegateImpl(Context context, View containerView, View upButtonView) {
            super(context, containerView, upButtonView);
        }

        @Override
        public void hideUpButton(boolean skipAnimation) {

            // A hide is ignored while another hide is running or once the button is already
            // invisible.
            if (mUpButtonState == HIDING || mUpButtonView.getVisibility() == View.INVISIBLE)
                return;

            mUpButtonView.animate().cancel();

            // The state is set after the cancel, so an end callback from the cancelled animation,
            // if it fires, cannot reset it to NONE.
            mUpButtonState = HIDING;

            // The button first jumps to its resting position, so a hide that interrupts a show
            // starts from the shown spot. Example: with a container bottom of 1000, a measured
            // height of 100 and dpToPx returning 20, this is y 880, and the animation below ends
            // at 1000.
            mUpButtonView.setY(mContainerView.getBottom() - mUpButtonView.getMeasuredHeight() - PixelUtils.dpToPx(8, mContext));

            mUpButtonView.animate().setInterpolator(new LinearOutSlowInInterpolator()).y(mContainerView.getBottom())
                    .setDuration(skipAnimation ? 0 : 300).setStartDelay(skipAnimation ? 0 : 100)
                    .setListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Visibility changes only when the animation starts, so during the
                            // start delay the button keeps its old visibility.
                            mUpButtonView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mUpButtonState = NONE;
                            // A hide ends with INVISIBLE, the value both methods' early-return
                            // checks test for.
                            mUpButtonView.setVisibility(View.INVISIBLE);
                        }

                    }).start();
        }

        @Override
        public void showUpButton(boolean skipAnimation) {

            // A show is skipped while another show is running, or when the button is visible and
            // not being hidden. A show called during a hide therefore reverses it.
            if (mUpButtonState == SHOWING || (mUpButtonView.getVisibility() == View.VISIBLE && mUpButtonState != HIDING))
                return;
            mUpButtonView.animate().cancel();
            mUpButtonState = SHOWING;
            mUpButtonView.setY(mContainerView.getBottom());
            mUpButtonView.animate().setInterpolator(new FastOutLinearInInterpolator()).y(mContainerView.getBottom() - mUpButtonView.getMeasuredHeight() - PixelUtils.dpToPx(8, mContext))
                    .setDuration(skipAnimation ? 0 : 300).setStartDelay(skipAnimation ? 0 : 100)
                    .setListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                            mUpButtonView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Only the state is reset here; the button stays VISIBLE after a show.
                            mUpButtonState = NONE;

                        }

                    })
                    .start();
        }

    }

}
