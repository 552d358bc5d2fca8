/*
 * Shows a message with an optional title and a single close button that dismisses it.
 */
package com.drasavik.loads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;

public class MessageDialog extends Dialog {

    @BindView(R.id.cancel_btn)
    View mCancelBtn;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.message)
    TextView mMessage;

    public MessageDialog(Context context, String title, String message) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);

        // Binding follows setContentView so the title, message and button views exist.
        ButterKnife.bind(this);

        // A null title hides the view with GONE so it takes no space; an empty string still leaves
        // it visible.
        if(title == null){
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setText(title);
        }

        mMessage.setText(message);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
