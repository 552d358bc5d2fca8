/*
 * Connects MyPaymentsFragment's annotated fields and click handlers to the views of its inflated
 * layout, and undoes both in unbind. The constructor first lets BaseFragment_ViewBinding bind the
 * base class. It then looks up each required view by id, casts it to the field's type, and for
 * clickable views installs a DebouncingOnClickListener that forwards to the fragment's handler.
 * Every view that got a listener is kept in a field of its own so unbind can detach it, and unbind
 * clears the fragment's fields and listeners before the superclass unbinds.
 */
package com.drasavik.loads.fragment.payment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.fragment.BaseFragment_ViewBinding;
import com.drasavik.loads.view.DashboardItem;
import com.drasavik.loads.view.NotificationLayout;

public class MyPaymentsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private MyPaymentsFragment target;

  /**
   * Each of these view fields keeps a view that received a click listener, so that unbind can
   * remove it.
   */
  private View view7f0a00a5;

  private View view7f0a0582;

  private View view7f0a04bf;

  private View view7f0a03ae;

  private View view7f0a04c5;

  @UiThread
  public MyPaymentsFragment_ViewBinding(final MyPaymentsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field for that error.
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_bar_layout, "field 'mProgressLayout'", ViewGroup.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", ViewGroup.class);
    target.mServiceTypeText = Utils.findRequiredViewAsType(source, R.id.service_type_text, "field 'mServiceTypeText'", TextView.class);
    target.mServiceNameText = Utils.findRequiredViewAsType(source, R.id.service_name_text, "field 'mServiceNameText'", TextView.class);
    target.mActivationStatusText = Utils.findRequiredViewAsType(source, R.id.activation_status_text, "field 'mActivationStatusText'", TextView.class);
    // The support_phone_number_item view is both cast into callInSupportItem and given a click
    // listener, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.support_phone_number_item, "field 'callInSupportItem' and method 'onSupportPhoneNumberClick'");
    target.callInSupportItem = Utils.castView(view, R.id.support_phone_number_item, "field 'callInSupportItem'", DashboardItem.class);
    view7f0a0582 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupportPhoneNumberClick();
      }
    });
    target.mPaymentHistoryRecycler = Utils.findRequiredViewAsType(source, R.id.payment_history_recycler, "field 'mPaymentHistoryRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rebilling_btn, "field 'mRebillingButton' and method 'onChangeSubscriptionRebillingStatus'");
    target.mRebillingButton = Utils.castView(view, R.id.rebilling_btn, "field 'mRebillingButton'", TextView.class);
    view7f0a04bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeSubscriptionRebillingStatus();
      }
    });
    target.mNotificationLayout = Utils.findRequiredViewAsType(source, R.id.notification_layout, "field 'mNotificationLayout'", NotificationLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackButton' and method 'onBackButtonClick'");
    target.mBackButton = Utils.castView(view, R.id.back_btn, "field 'mBackButton'", ImageView.class);
    view7f0a00a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
    // menu_btn and report_item get only click handlers and no fields.
    view = Utils.findRequiredView(source, R.id.menu_btn, "method 'onMenuButtonClick'");
    view7f0a03ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.report_item, "method 'onReportClick'");
    view7f0a04c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyPaymentsFragment target = this.target;
    // A second unbind throws instead of working on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressLayout = null;
    target.mContentLayout = null;
    target.mServiceTypeText = null;
    target.mServiceNameText = null;
    target.mActivationStatusText = null;
    target.callInSupportItem = null;
    target.mPaymentHistoryRecycler = null;
    target.mRebillingButton = null;
    target.mNotificationLayout = null;
    target.mBackButton = null;

    // Removing the listeners releases the anonymous classes that hold target, so the views no
    // longer reference the fragment.
    view7f0a0582.setOnClickListener(null);
    view7f0a0582 = null;
    view7f0a04bf.setOnClickListener(null);
    view7f0a04bf = null;
    view7f0a00a5.setOnClickListener(null);
    view7f0a00a5 = null;
    view7f0a03ae.setOnClickListener(null);
    view7f0a03ae = null;
    view7f0a04c5.setOnClickListener(null);
    view7f0a04c5 = null;

    // The base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
