package com.drasavik.loads.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.billingclient.api.SkuDetails;
import com.drasavik.loads.R;
import com.drasavik.loads.activity.PaymentsActivity;
import com.drasavik.loads.billing.BillingRepository;
import com.drasavik.loads.rest.model.AddCargo;
import com.drasavik.loads.view.typeface.FontTextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * Promotion options for one posted cargo offer: 12 exchanges, 6 channels, 8 public groups and a
 * promo, each an in-app product of BillingRepository. The options toggle; addCargo buys the
 * selected ones through Google Play billing, one after another, and reports each purchase to the
 * server like the other purchases. Until a purchase succeeds the offer stays unpromoted.
 */
public class PremiumFragment extends BaseFragment {

    ImageView button;
    ImageView button2;
    ImageView button3;
    ImageView button4;
    ImageView addCargo;
    ImageView enableBtnExchanges;
    ImageView enableBtnChannels;
    ImageView enableBtnPublic;
    ImageView enable_btn_promo;
    ImageView backProgress;
    FontTextView promo1;
    FontTextView promo2;
    FontTextView exchanges1;
    FontTextView exchanges2;
    FontTextView puplic1;
    FontTextView puplic2;
    FontTextView channels1;
    FontTextView channels2;
    ProgressBar progressBar;

    private BillingRepository mBillingRepository;
    private final Set<String> mSelectedSkus = new LinkedHashSet<>();
    private final List<SkuDetails> mPendingPurchases = new ArrayList<>();

    public PremiumFragment() {
    }

    public PremiumFragment(AddCargo addCargo) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSkuList connects the repository when it is needed.
        mBillingRepository = new BillingRepository(getLifecycleActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premium, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base class binds the views and the click handlers.
        super.onViewCreated(view, savedInstanceState);

        exchanges1.setText(R.string.premium_exchanges);
        exchanges2.setText(R.string.premium_exchanges_text);
        channels1.setText(R.string.premium_channels);
        channels2.setText(R.string.premium_channels_text);
        puplic1.setText(R.string.premium_public);
        puplic2.setText(R.string.premium_public_text);
        promo1.setText(R.string.premium_promo);
        promo2.setText(R.string.premium_promo_text);
        showSelection();
    }

    @Override
    public void onDestroy() {
        mBillingRepository.disconnect();
        super.onDestroy();
    }

    void selectExchanges() {
        toggle(BillingRepository.SCU_ITEM_12EXCHANGES);
    }

    void selectChannels() {
        toggle(BillingRepository.SKU_ITEM_CHANNELS);
    }

    void selectPublic() {
        toggle(BillingRepository.SKU_ITEM_8PUBLICS);
    }

    void selectPromo() {
        toggle(BillingRepository.SKU_ITEM_PROMO);
    }

    /**
     * Asks the billing service for the selected products, then launches the purchase of the first;
     * the next one is launched when the previous purchase has gone through.
     */
    void addCargo() {
        if (mSelectedSkus.isEmpty()) {
            showToast(R.string.premium_nothing_selected);
            return;
        }
        showProgress(true);
        // Billing callbacks come on the main thread.
        mBillingRepository.getSkuList(skuDetails -> {
            if (!isAdded()) {
                return Unit.INSTANCE;
            }
            showProgress(false);
            mPendingPurchases.clear();
            if (skuDetails != null) {
                for (SkuDetails details : skuDetails) {
                    if (mSelectedSkus.contains(details.getSku())) {
                        mPendingPurchases.add(details);
                    }
                }
            }
            if (mPendingPurchases.isEmpty()) {
                // The selected products are not on sale, so nothing is bought.
                showToast(R.string.payment_failure);
            } else {
                buyNext();
            }
            return Unit.INSTANCE;
        });
    }

    void onCloseClick() {
        finish();
    }

    private void buyNext() {
        if (mPendingPurchases.isEmpty()) {
            showToast(R.string.payment_succeed);
            finish();
            return;
        }
        Activity activity = getLifecycleActivity();
        SkuDetails details = mPendingPurchases.remove(0);
        // Only a purchase that went through calls back; the server is told of it like of the
        // other purchases.
        mBillingRepository.buySubscription(activity, details, purchase -> {
            PaymentsActivity.sendToServer(purchase, activity);
            if (isAdded()) {
                buyNext();
            }
            return Unit.INSTANCE;
        });
    }

    private void toggle(String sku) {
        if (!mSelectedSkus.remove(sku)) {
            mSelectedSkus.add(sku);
        }
        showSelection();
    }

    private void showSelection() {
        showSelected(BillingRepository.SCU_ITEM_12EXCHANGES, button, enableBtnExchanges);
        showSelected(BillingRepository.SKU_ITEM_CHANNELS, button2, enableBtnChannels);
        showSelected(BillingRepository.SKU_ITEM_8PUBLICS, button3, enableBtnPublic);
        showSelected(BillingRepository.SKU_ITEM_PROMO, button4, enable_btn_promo);
    }

    private void showSelected(String sku, ImageView optionButton, ImageView checkBox) {
        boolean selected = mSelectedSkus.contains(sku);
        optionButton.setSelected(selected);
        checkBox.setImageResource(selected
                ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
    }

    private void showProgress(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        progressBar.setVisibility(visibility);
        backProgress.setVisibility(visibility);
    }
}
