/*
 * Shows a full-screen, transparent rating prompt over a blurred snapshot of a view supplied by the
 * caller. Each child of the rating bar is one choice. Higher choices open the app's store listing,
 * lower ones open the feedback screen, and any choice closes the dialog. The blur is made once,
 * after the first layout pass, and the close button only dismisses.
 */
package com.drasavik.loads.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.loads.R;
import com.drasavik.loads.activity.SendFeedbackActivity;
import com.drasavik.loads.utils.ViewUtils;

import jp.wasabeef.blurry.Blurry;

public class AppReviewDialog extends Dialog {

    @BindView(R.id.main_container)
    RelativeLayout mRootLayout;

    @BindView(R.id.background)
    ImageView mBackgroundView;

    @BindView(R.id.rating_bar)
    ViewGroup mRatingBar;

    public AppReviewDialog(final Context context, final View viewForBlur) {
        super(context, R.style.AddReviewThemeDialog);
        // Android requires window features to be requested before setContentView and throws
        // otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_app_review);

        // The annotated fields are null until this bind runs, so it must come before the loop over
        // mRatingBar.
        ButterKnife.bind(this);
        for (int i = 0; i < mRatingBar.getChildCount(); i++) {
            // Each child's zero-based position is stored as its tag, and the click handler parses
            // it back to an int.
            mRatingBar.getChildAt(i).setTag("" + i);
            mRatingBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tags 3 and up go to the store, and tags 0 to 2 go to feedback. Example: in a
                    // bar with five children, taps on the last two open the store listing.
                    if (Integer.parseInt(v.getTag().toString()) > 2) {
                        final String appPackageName = getContext().getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            // Falls back to the listing's web page when no installed app handles
                            // the market: link.
                            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        dismiss();
                    } else {
                        Intent report = SendFeedbackActivity.buildReportIntent(getContext(), 2, null);
                        getContext().startActivity(report);
                        dismiss();
                    }
                }
            });
        }
        Log.e("FAST_BLUR", "" + System.currentTimeMillis());
        // The blur waits for a layout pass so the root has a size. The listener removes itself
        // after its first call, so the blur runs only once.
        mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mBackgroundView != null) {
                    // Captures viewForBlur and blurs it off the main thread with radius 10,
                    // working on a copy scaled down by a factor of 4. The result fades into the
                    // background view over 1000 ms.
                    Blurry.with(context)
                            .radius(10)
                            .sampling(4)
                            .animate(1000)
                            .async()
                            .capture(viewForBlur)
                            .into(mBackgroundView);
                }
                ViewUtils.removeOnGlobalLayoutListener(mRootLayout, this);
            }
        });
    }

    @OnClick(R.id.close_btn)
    void onCloseButtonClick() {
        dismiss();
    }
}
