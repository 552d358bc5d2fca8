/*
 * Binds the web view, its progress bar and a back button for BannerWebViewFragment on top of the
 * base fragment binding, and routes debounced back clicks to onBackClick. unbind clears the two
 * fields, detaches the back listener, then lets the base binding unbind.
 */
package com.drasavik.loads.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.loads.R;

public class BannerWebViewFragment_ViewBinding extends BaseFragment_ViewBinding {
    private BannerWebViewFragment target;

    /**
     * Kept only so unbind can remove the back button's listener.
     */
    private View view7f0a00a5;

    public BannerWebViewFragment_ViewBinding(final BannerWebViewFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.mWebViewProgress = Utils.findRequiredViewAsType(source, R.id.web_view_progress, "field 'mWebViewProgress'", ProgressBar.class);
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
        BannerWebViewFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mWebViewProgress = null;

        view7f0a00a5.setOnClickListener(null);
        view7f0a00a5 = null;

        super.unbind();
    }
}
