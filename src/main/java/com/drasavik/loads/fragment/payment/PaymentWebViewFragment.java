package com.drasavik.loads.fragment.payment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.drasavik.loads.R;
import com.drasavik.loads.fragment.BannerWebViewFragment;

import java.util.Locale;

/**
 * Opens a payment link in a web view and reports the outcome to the hosting activity, which
 * implements PaymentResultCallback. When the payment service is done it sends the browser back to
 * the shop, the host of the payment link (the stage host too, as PaymentsActivity rewrites the
 * link): a page there whose path names "success" reports SUCCEED, one naming "fail" reports FAILED.
 * The back button reports CANCELLED. Only the first result is reported.
 */
public class PaymentWebViewFragment extends BannerWebViewFragment {

    private boolean mResultSent;

    public static PaymentWebViewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        PaymentWebViewFragment fragment = new PaymentWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payment_web_view;
    }

    @Override
    protected void onNavigation(String url) {
        String paymentUrl = getArguments() != null ? getArguments().getString(KEY_URL) : null;
        PaymentResultCallback.Result result = resultOf(paymentUrl, url);
        if (result != null) {
            sendResult(result);
        }
    }

    @Override
    public void onBackClick() {
        sendResult(PaymentResultCallback.Result.CANCELLED);
    }

    /**
     * Null while the page is not a result page of the payment link's host.
     */
    private static PaymentResultCallback.Result resultOf(String paymentUrl, String url) {
        if (paymentUrl == null || url == null) {
            return null;
        }
        Uri page = Uri.parse(url);
        String shopHost = Uri.parse(paymentUrl).getHost();
        if (shopHost == null || !shopHost.equalsIgnoreCase(page.getHost()) || page.getPath() == null) {
            return null;
        }
        String path = page.getPath().toLowerCase(Locale.ROOT);
        if (path.contains("success")) {
            return PaymentResultCallback.Result.SUCCEED;
        }
        if (path.contains("fail")) {
            return PaymentResultCallback.Result.FAILED;
        }
        return null;
    }

    private void sendResult(PaymentResultCallback.Result result) {
        if (mResultSent) {
            return;
        }
        Activity activity = getLifecycleActivity();
        if (activity instanceof PaymentResultCallback) {
            mResultSent = true;
            ((PaymentResultCallback) activity).onPaymentResult(result);
        } else if (result == PaymentResultCallback.Result.CANCELLED) {
            // A host that takes no result still lets the back button close the page.
            finish();
        }
    }

    public interface PaymentResultCallback {

        void onPaymentResult(Result result);

        enum Result {
            SUCCEED,
            FAILED,
            CANCELLED
        }
    }
}
