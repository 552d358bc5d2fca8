/*
 * Extends the base fragment's binding with the three views that WebViewFragment declares. The
 * constructor lets the superclass bind its fields first, then looks up the web view, progress bar
 * and image by id. unbind clears these three and then calls the superclass, so a single unbind
 * releases both levels.
 */
package com.drasavik.loads.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class WebViewFragment_ViewBinding extends BaseFragment_ViewBinding {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    super(target, source);
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pay_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.backProgress = Utils.findRequiredViewAsType(source, R.id.back_progress_pay, "field 'backProgress'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.backProgress = null;

    super.unbind();
  }
}
