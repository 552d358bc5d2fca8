/*
 * Lets the user pick one of three car load states and sends the choice. The constructor marks the
 * current state. Each of the three buttons writes its code into a shared CarStatusForm and calls
 * saveCarStatus, which informs the listener, records a tracking event, sends the form through
 * CarApi and closes the dialog. The codes are strings: "1" for the empty button, "2" for partial
 * load and "3" for busy.
 */
package com.drasavik.loads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.loads.R;
import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.model.mixpanel.MixpanelMyStatusReport;
import com.drasavik.loads.rest.api.CarApi;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.model.CarStatusForm;

public class ChangeStatusDialog extends Dialog {

    @BindView(R.id.busy_btn)
    View mBusyBtn;
    @BindView(R.id.partial_load_btn)
    View mPartialBtn;
    @BindView(R.id.empty_btn)
    View mEmptyBtn;

    @BindView(R.id.empty_selected)
    View mEmptySelected;
    @BindView(R.id.partial_load_selected)
    View mPartialLoadSelected;
    @BindView(R.id.busy_selected)
    View mBusySelected;

    private OnStatusChangeListener mOnStatusChangeListener;

    /**
     * The dialog uses one form. Only car_status is set here, and each tap overwrites the previous
     * value.
     */
    private CarStatusForm mCarStatusForm;

    public ChangeStatusDialog(Context context, String currentStatus, OnStatusChangeListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_status);
        // The annotated fields below are null until this bind runs.
        ButterKnife.bind(this);

        mOnStatusChangeListener = listener;
        mCarStatusForm = new CarStatusForm();

        mEmptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCarStatusForm.car_status = "1";
                saveCarStatus();
            }
        });

        mPartialBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCarStatusForm.car_status = "2";
                saveCarStatus();
            }
        });

        mBusyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCarStatusForm.car_status = "3";
                saveCarStatus();
            }
        });

        // Shows the marker for the current status. Any value other than the three codes leaves
        // every marker hidden.
        switch (currentStatus) {

            case "1": {
                mEmptySelected.setVisibility(View.VISIBLE);
                break;
            }
            case "2": {
                mPartialLoadSelected.setVisibility(View.VISIBLE);
                break;
            }
            case "3": {
                mBusySelected.setVisibility(View.VISIBLE);
                break;
            }
        }
        // Tapping outside the dialog closes it without saving anything.
        setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.close_btn)
    public void onClose() {
        dismiss();
    }

    private void saveCarStatus() {
        // The listener is optional. It hears of the new status before the request is sent, so it
        // is told nothing about whether the request succeeds.
        if (mOnStatusChangeListener != null)
            mOnStatusChangeListener.onStatusChanged(mCarStatusForm.car_status);
        AmplitudeAPI.track("Send Car Status", new MixpanelMyStatusReport(mCarStatusForm.car_status));
        CarApi.setCarParameters(new EmptyResponseObserver(getContext()), mCarStatusForm);
        // The dialog closes on every selection; there is no separate confirm step.
        dismiss();
    }

    public interface OnStatusChangeListener {
        void onStatusChanged(String newStatus);
    }
}
