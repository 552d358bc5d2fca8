/*
 * Binds PaymentWebViewFragment's web view and progress bar fields and routes back_btn clicks to
 * onBackClick. It uses the same lookup, debounced listener and unbind order as
 * MyPaymentsFragment_ViewBinding.
 */
package com.drasavik.loads.fragment.payment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.fragment.BaseFragment_ViewBinding;

public class PaymentWebViewFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PaymentWebViewFragment target;

  private View view7f0a00a5;

  @UiThread
  public PaymentWebViewFragment_ViewBinding(final PaymentWebViewFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mWebViewProgress = Utils.findRequiredViewAsType(source, R.id.web_view_progress, "field 'mWebViewProgress'", ProgressBar.class);
    // back_btn gets only a handler. Its view is kept in view7f0a00a5 so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    view7f0a00a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentWebViewFragment target = this.target;
    // Throws on a second unbind; otherwise it clears both fields and the listener, then the base
    // bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mWebViewProgress = null;

    view7f0a00a5.setOnClickListener(null);
    view7f0a00a5 = null;

    super.unbind();
  }
}
