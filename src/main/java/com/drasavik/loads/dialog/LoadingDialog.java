/*
 * Shows a title-less, transparent, full-window progress layout; whether the back key can cancel it
 * is chosen by the caller.
 */
package com.drasavik.loads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.drasavik.loads.R;

/**
 * Dialog indicating progress on some loading action.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, boolean cancelable) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The decor view is stretched to match parent and made transparent so only the
        // dialog_loading layout is visible.
        getWindow().getDecorView().setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        getWindow().getDecorView().setBackgroundResource(R.color.transparent);

        setContentView(R.layout.dialog_loading);

        setCancelable(cancelable);
    }
}
