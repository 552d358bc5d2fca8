/*
 * Attaches the two click handlers of DispatcherServicesFragment to its layout's buttons and
 * detaches them again on unbind. Each button reference is kept in a field so unbind can clear its
 * listener. The debouncing listener drops a click that follows another too closely, so a quick
 * double tap cannot open the form twice.
 */
package com.drasavik.loads.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class DispatcherServicesFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DispatcherServicesFragment target;

  private View payAndSendRequestView;

  private View closeButtonView;

  public DispatcherServicesFragment_ViewBinding(final DispatcherServicesFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_pay_and_send_request, "method 'openResumeFragment'");
    payAndSendRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openResumeFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'close'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners removes the anonymous classes, which hold the fragment, from views
    // that may outlive the binding.
    payAndSendRequestView.setOnClickListener(null);
    payAndSendRequestView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;

    super.unbind();
  }
}
