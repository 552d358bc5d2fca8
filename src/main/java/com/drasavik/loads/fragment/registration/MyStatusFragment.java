/*
 * Shows three status buttons. Each one writes a value into car_status of one shared CarStatusForm
 * (the empty button "1", the partial-load button "2", the busy button "3"), sends the form, and
 * right away marks registration step 4 complete and swaps fragment_container to a new
 * MyDirectionFragment. The move does not depend on the request's outcome.
 */
package com.drasavik.loads.fragment.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.fragment.BaseFragment;
import com.drasavik.loads.rest.api.CarApi;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.model.CarStatusForm;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.drasavik.loads.view.EmptyClickListener;

public class MyStatusFragment extends BaseFragment {

    @BindView(R.id.busy_btn)
    View mBusyBtn;

    @BindView(R.id.partial_load_btn)
    View mPartialBtn;

    @BindView(R.id.empty_btn)
    View mEmptyBtn;

    /**
     * One form per fragment instance, created in onCreate before any view exists, so the click
     * handlers never see null. Each click overwrites car_status.
     */
    private CarStatusForm mCarStatusForm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCarStatusForm = new CarStatusForm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.framgnet_registration_my_status, container, false);
        ButterKnife.bind(this, view);
        view.setOnClickListener(new EmptyClickListener());
        mEmptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCarStatusForm.car_status = "1";
                // saveCarStatus only starts the request. goToNextStep runs at once, so the next
                // screen appears whatever the server answers.
                saveCarStatus();
                goToNextStep();
            }
        });
        mPartialBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCarStatusForm.car_status = "2";
                saveCarStatus();
                goToNextStep();
            }
        });
        mBusyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCarStatusForm.car_status = "3";
                saveCarStatus();
                goToNextStep();
            }
        });
        return view;
    }

    private void goToNextStep() {
        SharedPreferencesUtils.markRegistrationStepAsCompleted(getContext(), 4);
        // replace removes this fragment from fragment_container, and the transaction is not added
        // to the back stack.
        getLifecycleActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new MyDirectionFragment()).setTransition(4097).commit();
    }

    private void saveCarStatus() {
        // A plain EmptyResponseObserver is passed, so the result gets only its default handling.
        CarApi.setCarParameters(new EmptyResponseObserver(getContext()), mCarStatusForm);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
