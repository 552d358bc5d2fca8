package com.drasavik.loads.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.drasavik.loads.R;

/**
 * Shows one web page, whose URL is the KEY_URL argument, with a progress bar while a page loads;
 * the back button closes it. PaymentWebViewFragment builds on it. The bound fields are public
 * because PaymentWebViewFragment_ViewBinding, in another package, sets them as well.
 */
public class BannerWebViewFragment extends BaseFragment {

    protected static final String KEY_URL = "key_url";

    public WebView mWebView;
    public ProgressBar mWebViewProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected int getLayoutId() {
        return R.layout.fragment_banner_web_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base class binds mWebView, mWebViewProgress and the back button.
        super.onViewCreated(view, savedInstanceState);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mWebViewProgress.setVisibility(View.VISIBLE);
                onNavigation(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebViewProgress.setVisibility(View.GONE);
            }
        });

        String url = getArguments() != null ? getArguments().getString(KEY_URL) : null;
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Called for every page the web view starts to load, the first one included.
     */
    protected void onNavigation(String url) {
    }

    public void onBackClick() {
        finish();
    }
}
