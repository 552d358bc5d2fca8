/*
 * Confirms leaving: cancel only dismisses, while accept dismisses and then calls
 * OnExitClickListener.onExitClick, so the caller's exit action runs with the dialog already
 * closed.
 */
package com.drasavik.loads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;

public class ExitDialog extends Dialog {

    @BindView(R.id.accept_btn)
    View mYesBtn;

    @BindView(R.id.cancel_btn)
    View mCancelBtn;

    public interface OnExitClickListener{
        void onExitClick();
    }

    public ExitDialog(Context context, final OnExitClickListener onExitClickListener) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit);

        // Placed after setContentView so the accept and cancel buttons exist when they are bound.
        ButterKnife.bind(this);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mYesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes before the callback, so with a null listener accept behaves
                // exactly like cancel.
                dismiss();
                if(onExitClickListener!=null){
                    onExitClickListener.onExitClick();
                }
            }
        });

    }
}
