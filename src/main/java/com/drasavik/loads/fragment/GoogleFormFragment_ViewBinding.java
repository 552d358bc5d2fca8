/*
 * Connects GoogleFormFragment to its layout. The constructor looks up the web view and progress
 * bar by id, failing if either is missing or of the wrong type, and makes clicks on the close
 * button call onCloseButtonClick through a debouncing listener. unbind reverses all of this.
 */
package com.drasavik.loads.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class GoogleFormFragment_ViewBinding implements Unbinder {
  private GoogleFormFragment target;

  /**
   * Kept so that unbind can detach the click listener from the close button.
   */
  private View view7f0a0135;

  public GoogleFormFragment_ViewBinding(final GoogleFormFragment target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.dispatcher_services_web_view, "field 'mWebView'", WebView.class);
    target.mWebViewProgress = Utils.findRequiredViewAsType(source, R.id.dispatcher_services_web_view_progress, "field 'mWebViewProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseButtonClick'");
    view7f0a0135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    GoogleFormFragment target = this.target;
    // A second call to unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mWebViewProgress = null;

    view7f0a0135.setOnClickListener(null);
    view7f0a0135 = null;
  }
}
