/*
 * Wires PaymentsActivity's bound fields and click handlers. The constructor looks up every bound
 * view under a root view and routes clicks on the buy and close buttons to onBuySubscriptionClick
 * and onCloseClick. It keeps those two views so that unbind can detach their listeners. unbind
 * clears all bound fields and may run only once.
 */
package com.drasavik.loads.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.view.CircleIndicator;

public class PaymentsActivity_ViewBinding implements Unbinder {
  private PaymentsActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View buySubscriptionButtonView;

  private View closeButtonView;

  @UiThread
  public PaymentsActivity_ViewBinding(PaymentsActivity target) {
    // The one-argument form uses the window's decor view as the root, so the activity's content
    // must already be set; ButterKnife.bind(this) after setContentView ensures this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentsActivity_ViewBinding(final PaymentsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is absent from the layout or the view has another type, and the
    // description string names the field in that error.
    target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mMainContainer'", ViewGroup.class);
    target.mSubscriptionProgress = Utils.findRequiredViewAsType(source, R.id.subscription_progress_bar, "field 'mSubscriptionProgress'", ProgressBar.class);
    target.mSubscriptionLayout = Utils.findRequiredViewAsType(source, R.id.subscriptions_layout, "field 'mSubscriptionLayout'", ViewGroup.class);
    target.mBenefitsPager = Utils.findRequiredViewAsType(source, R.id.benefits_pager, "field 'mBenefitsPager'", ViewPager.class);
    target.mBenefitsIndicator = Utils.findRequiredViewAsType(source, R.id.benefits_pager_indicator, "field 'mBenefitsIndicator'", CircleIndicator.class);
    target.mPaymentOptionsRecycler = Utils.findRequiredViewAsType(source, R.id.payments_options_recycler, "field 'mPaymentOptionsRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.buy_subscription_btn, "field 'mBuySubscriptionButton' and method 'onBuySubscriptionClick'");
    target.mBuySubscriptionButton = Utils.castView(view, R.id.buy_subscription_btn, "field 'mBuySubscriptionButton'", LinearLayout.class);
    buySubscriptionButtonView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first is handled, so
    // a quick double tap starts one purchase.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuySubscriptionClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pay_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.backProgress = Utils.findRequiredViewAsType(source, R.id.back_progress_pay, "field 'backProgress'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentsActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainContainer = null;
    target.mSubscriptionProgress = null;
    target.mSubscriptionLayout = null;
    target.mBenefitsPager = null;
    target.mBenefitsIndicator = null;
    target.mPaymentOptionsRecycler = null;
    target.mBuySubscriptionButton = null;
    target.progressBar = null;
    target.backProgress = null;

    // Removing the listeners stops clicks from reaching the activity once it is unbound.
    buySubscriptionButtonView.setOnClickListener(null);
    buySubscriptionButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
