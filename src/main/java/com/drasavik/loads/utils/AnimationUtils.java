/*
 * Runs an endlessly repeating pulse animation on a view: setup prepares the animator, start loops
 * it, and cancel stops the loop.
 */
package com.drasavik.loads.utils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.drasavik.loads.R;

public class AnimationUtils {
    public static Animator setupHeartBitAnimation(View view) {
        // The cast needs the inflated resource root to be an animator set; any other root throws
        // ClassCastException.
        AnimatorSet heartBitAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), R.animator.heart_bit_animator);
        heartBitAnimator.setTarget(view);
        heartBitAnimator.setInterpolator(new DecelerateInterpolator());
        return heartBitAnimator;
    }

    public static void startHeartBitAnimation(Animator animator) {
        if (animator != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Restarting at every end keeps the loop going, and each start call adds one
                    // more such listener.
                    animation.start();
                }
            });
            animator.start();
        }
    }

    public static void cancelHeartBitAnimation(Animator animator) {
        try {
            // Listeners are removed first because end() fires onAnimationEnd, which would start
            // the animation again. A null animator is caught and printed.
            animator.removeAllListeners();
            animator.end();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
