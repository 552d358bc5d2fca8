/*
 * Shows a web form in a WebView, with the user's account name, email and phone filled in through
 * URL query parameters. newInstance builds the URL and stores it in the arguments, onCreate
 * requires and reads it, and onCreateView loads it with JavaScript and pinch zoom enabled. The
 * progress bar stays visible until the page finishes, and the close button removes the fragment.
 */
package com.drasavik.loads.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.loads.R;
import com.drasavik.loads.rest.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class GoogleFormFragment extends Fragment {

    public static final String TAG = "GoogleFormFragment";

    private static final String URL_KEY = "url";

    public static final String URL_MY_RESUME_FORM = "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform";

    @BindView(R.id.dispatcher_services_web_view)
    WebView mWebView;

    @BindView(R.id.dispatcher_services_web_view_progress)
    ProgressBar mWebViewProgress;

    private String mUrl;

    private class Client extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The page can finish after the fragment has been removed, so the progress bar is only
            // changed while the fragment is still added.
            if (isAdded()) {
                mWebViewProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_google_form, container, false);

        ButterKnife.bind(this, view);

        mWebView.setVisibility(WebView.VISIBLE);
        mWebView.setWebViewClient(new Client());

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setUseWideViewPort(true);

        // mUrl is already set, because onCreate runs before onCreateView.
        mWebView.loadUrl(mUrl);

        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creating the fragment without newInstance leaves the URL argument missing, and it fails
        // here.
        if (getArguments() == null || !getArguments().containsKey(URL_KEY)) {
            throw new RuntimeException("Missing arg: " + URL_KEY);
        }

        mUrl = getArguments().getString(URL_KEY);
    }

    public static GoogleFormFragment newInstance(String baseUrl, UserProfile userProfile) {
        GoogleFormFragment frag = new GoogleFormFragment();

        final Bundle args = new Bundle();
        args.putString(URL_KEY, createUrlWithUserParams(baseUrl, userProfile));
        frag.setArguments(args);

        return frag;
    }

    /**
     * Each non-empty field adds one encoded pair, and the pairs are joined with &. Example: name
     * Ann Lee, no email and phone 555 give baseUrl?entry.848015743=Ann%20Lee&entry.591365305=555.
     * With all three fields empty, the base URL is returned unchanged.
     */
    private static String createUrlWithUserParams(String baseUrl, UserProfile userProfile) {
        List<String> params = new ArrayList<>();

        if (!TextUtils.isEmpty(userProfile.getAccountName())) {
            params.add("entry.848015743=" + Uri.encode(userProfile.getAccountName()));
        }
        if (!TextUtils.isEmpty(userProfile.getEmail())) {
            params.add("entry.789811345=" + Uri.encode(userProfile.getEmail()));
        }
        if (!TextUtils.isEmpty(userProfile.getPhone())) {
            params.add("entry.591365305=" + Uri.encode(userProfile.getPhone()));
        }

        // A ? is placed before the first pair, so baseUrl is expected to have no query string of
        // its own.
        String finalUrl = !params.isEmpty()
                ? baseUrl + "?" + TextUtils.join("&", params)
                : baseUrl;

        return finalUrl;
    }

    @OnClick(R.id.close_button)
    void onCloseButtonClick() {
        // The commit is not immediate; the removal runs later on the main thread.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

}
