/*
 * Shows a web page in a fragment, along with a progress bar and an image that are hidden once a
 * page finishes loading. The one-argument constructor stores its string in the arguments.
 * onCreateView reads the string back and binds the views, then onViewCreated configures the
 * WebView and passes that string to loadUrl as the page address. Pressing back swaps in
 * CargoSearchFragment unless the host activity's local class name is PaymentsActivity.
 */
package com.drasavik.loads.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;

public class WebViewFragment extends BaseFragment  {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.pay_progress_bar) ProgressBar progressBar;
    @BindView(R.id.back_progress_pay) ImageView backProgress;
    /**
     * Holds the string given to loadUrl. It is refilled from the arguments in onCreateView before
     * onViewCreated uses it.
     */
    String accountId;

    public WebViewFragment() {
    }

    /**
     * The value is also put in the arguments, so a recreated instance reads it back.
     */
    public WebViewFragment(String accountId) {
        super();
        this.accountId = accountId;
        Bundle args = new Bundle();
        args.putString("accountId", accountId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        accountId = getArguments().getString("accountId");
        View view = inflater.inflate(R.layout.web_view_pay, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public boolean onBackPressed() {
        // getLocalClassName strips only the app package prefix. An activity in a subpackage would
        // read like ui.PaymentsActivity, fail this check, and get the swap.
        if(!getLifecycleActivity().getLocalClassName().equals("PaymentsActivity"))
            getLifecycleActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, new CargoSearchFragment())
                .commit();

        // True is returned in both branches, whether or not a fragment was swapped in.
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.webView.getSettings().setJavaScriptEnabled(true);
        // Wide viewport plus overview mode starts the page zoomed out to its full width, and
        // built-in zoom controls let the user zoom back in.
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.loadUrl(this.accountId);

        // onPageFinished hides both indicators. It fires again on later pages and redirects, where
        // the indicators simply stay hidden.
        this.webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.INVISIBLE);
                backProgress.setVisibility(View.INVISIBLE);
            }
        });
    }
}
