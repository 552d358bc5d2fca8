/*
 * Collects feedback about a cargo item, either right after a call or as a report, and records the
 * chosen option with AmplitudeAPI.track. The constructor inflates and binds the layout and stores
 * the report, the item and the mode. onCreate, which runs on the first show(), then sizes the
 * window and applies the mode's title and option visibility. Each option tap sends one event,
 * shows a toast and dismisses, while the send-report button dismisses and opens
 * SendFeedbackActivity for the stored item.
 */
package com.drasavik.loads.dialog;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.loads.R;
import com.drasavik.loads.activity.SendFeedbackActivity;
import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.model.mixpanel.MixpanelCargoReport;
import com.drasavik.loads.rest.model.CargoItem;
import com.drasavik.loads.view.PixelUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PostCallFeedbackDialog extends AppCompatDialog {

    public static final int MODE_POST_CALL = 1;
    public static final int MODE_REPORT = 2;

    /**
     * Source-only retention means the annotation marks mode arguments for tooling, but nothing
     * checks the value at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface FeedbackMode {}

    private static final String KEY_MODE = "key_mode";

    @BindView(R.id.title_text)
    TextView mTitleText;

    /**
     * Shown in {@link #MODE_POST_CALL} and hidden in {@link #MODE_REPORT}.
     */
    @BindViews({R.id.option_ready_to_load, R.id.option_find_better_option})
    View[] mViewsWithChangingVisibility;

    private int mMode = MODE_POST_CALL;

    private MixpanelCargoReport mCargoReport;

    private CargoItem mCargoItem;

    public PostCallFeedbackDialog(Context context, MixpanelCargoReport cargoReport, CargoItem cargoItem, @FeedbackMode int mode) {
        super(context, R.style.AppTheme_Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_post_create_feedback);
        ButterKnife.bind(this);
        // Not cancelable, so the back key cannot close it; it closes only through the close
        // button, an option or the send-report button.
        setCancelable(false);

        mCargoReport = cargoReport;
        mCargoItem = cargoItem;
        // Stored here because onCreate, which reads mMode, runs later, when the dialog is first
        // shown.
        mMode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyDialogSizes();

        // A mode other than the two constants skips both branches, leaving the layout's own title
        // and visibility.
        switch (mMode) {
            case MODE_POST_CALL: {
                mTitleText.setText(R.string.post_call_title);
                for (View view : mViewsWithChangingVisibility) {
                    view.setVisibility(View.VISIBLE);
                }
            }
            break;

            case MODE_REPORT: {
                mTitleText.setText(R.string.report_type);
                for (View view : mViewsWithChangingVisibility) {
                    view.setVisibility(View.GONE);
                }
            }
            break;
        }
    }

    @OnClick(R.id.post_close_btn)
    public void onClose() {
        dismiss();
    }

    @OnClick({R.id.option_ready_to_load, R.id.option_find_better_option,
            R.id.option_application_not_relevant, R.id.option_unreliable_information,
            R.id.option_incorrect_contacts})
    public void onFeedbackSelected(View feedbackOptionView) {
        // An unmatched id sends no event but still shows the toast and dismisses.
        switch (feedbackOptionView.getId()) {
            case R.id.option_application_not_relevant:
                trackEvent("Send Cargo Report Not Actual");
                break;
            case R.id.option_incorrect_contacts:
                trackEvent("Send Cargo Report Contacts Incorrect");
                break;
            case R.id.option_ready_to_load:
                trackEvent("Send Cargo Report Lucky");
                break;
            case R.id.option_find_better_option:
                trackEvent("Send Cargo Report Find Best");
                break;
            case R.id.option_unreliable_information:
                trackEvent("Send Cargo Report Not Trustworthy");
                break;
        }

        showPostCloseMessage();
        dismiss();
    }

    @OnClick(R.id.send_report_button)
    public void onSendReportButtonClick() {
        trackEvent("Send Cargo Report Add Review");

        // getContext() still returns the dialog's context after dismiss, so the intent can be
        // built after closing.
        dismiss();
        getContext().startActivity(SendFeedbackActivity.buildReportIntent(getContext(), 1, mCargoItem));
    }

    private void trackEvent(String eventName) {
        AmplitudeAPI.track(eventName, mCargoReport);
    }

    private void showPostCloseMessage() {
        Toast.makeText(getContext(), R.string.post_call_option_selected_prompt, Toast.LENGTH_LONG).show();
    }

    private void applyDialogSizes() {
        Window window = getWindow();
        if (window != null) {
            Point size = new Point();
            window.getWindowManager().getDefaultDisplay().getSize(size);

            // Width is the display width minus 16 dp taken once, not per side: if the conversion
            // gives 42 px on a 1080 px display, the width is 1038 px. Height keeps whatever the
            // window already has.
            int windowSidePadding = PixelUtils.dpToPx(16, getContext());

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = size.x - windowSidePadding;
            window.setAttributes(params);
        }
    }
}
