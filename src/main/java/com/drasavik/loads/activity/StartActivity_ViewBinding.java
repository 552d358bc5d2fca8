/*
 * Binds StartActivity's views from a root view. It looks up each required view by id, stores it in
 * the activity's fields, and hooks the sign-up and sign-in buttons to the activity's handlers. The
 * constructor must run after the layout is set, because each lookup throws when its id is absent.
 * unbind() then clears everything exactly once and detaches the click listeners.
 */
package com.drasavik.loads.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.view.SCViewPager;

public class StartActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can null the activity's fields; it is set to null by the first unbind, which
   * marks the binding as spent.
   */
  private StartActivity target;

  private View view2131363127;

  private View view2131363126;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole activity
   * layout.
   */
  public StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'mButtonContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sign_up_btn, "field 'mSignUpBtn' and method 'onSignUp'");
    target.mSignUpBtn = view;
    view2131363127 = view;
    // The debouncing listener lets one click through and ignores others delivered in the same
    // frame, so a double tap calls onSignUp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_btn, "field 'mSignInBtn' and method 'onSignIn'");
    target.mSignInBtn = view;
    view2131363126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignIn();
      }
    });
    target.mDotContainer = Utils.findRequiredViewAsType(source, R.id.dot_container, "field 'mDotContainer'", ViewGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", SCViewPager.class);
    target.mLoginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'mLoginProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    StartActivity target = this.target;
    // A second unbind() call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonContainer = null;
    target.mSignUpBtn = null;
    target.mSignInBtn = null;
    target.mDotContainer = null;
    target.mViewPager = null;
    target.mLoginProgress = null;

    // The listeners are removed so the views no longer hold the anonymous classes that reference
    // the activity.
    view2131363127.setOnClickListener(null);
    view2131363127 = null;
    view2131363126.setOnClickListener(null);
    view2131363126 = null;
  }
}
