/*
 * Asks whether the user already has an account and reports the answer through OnAsnwerListener:
 * the login button sends true, the create-account button sends false. Neither button dismisses the
 * dialog, so the listener receives the dialog instance in order to close it.
 */
package com.drasavik.loads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.utils.SharedPreferencesUtils;

public class DoYouHaveAccountDialog extends Dialog {

    @BindView(R.id.create_account_btn)
    View mCreateAccount;

    @BindView(R.id.login_btn)
    View mLoginBtn;


    public interface OnAsnwerListener {
        void onAnswer(Dialog dialog, boolean doHaveAccount);
    }

    public DoYouHaveAccountDialog(Context context, final OnAsnwerListener onAsnwerListener) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_do_you_have_account);

        // Runs on every construction, before show(), so it happens even if the dialog is never
        // displayed.
        SharedPreferencesUtils.userSeeDialog(context);

        // Must follow setContentView, because binding looks the two buttons up in the inflated
        // layout.
        ButterKnife.bind(this);

        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onAsnwerListener!=null){
                    onAsnwerListener.onAnswer(DoYouHaveAccountDialog.this, true);
                }
            }
        });

        mCreateAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onAsnwerListener!=null){
                    onAsnwerListener.onAnswer(DoYouHaveAccountDialog.this, false);
                }
            }
        });
    }

}
