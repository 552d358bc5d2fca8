/*
 * Hosts the car form as a child fragment under the tag child_tag and reacts to its save callback
 * by sending the form through CarApi.setCarParameters. Navigation hangs only on the observer's
 * onNext: that path records that a car was created and, if the fragment is still attached, hides
 * the keyboard, marks registration step 2 complete and finishes the activity. onCreate logs the
 * "Show Step 3" event.
 */
package com.drasavik.loads.fragment.registration;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.fragment.BaseFragment;
import com.drasavik.loads.fragment.form.MyCarFormFragment;
import com.drasavik.loads.rest.api.CarApi;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.model.CarParamsForm;
import com.drasavik.loads.rest.model.EmptyResponse;
import com.drasavik.loads.utils.KeyboardUtil;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.drasavik.loads.view.EmptyClickListener;

/**
 * Registration step that embeds MyCarFormFragment and, on save, sends the car parameters and,
 * once the server has stored them, closes the activity with RESULT_OK.
 */
public class CarParametersFragment extends BaseFragment {

    /**
     * Child form. It is null until the first onCreateView and then kept, so later views skip both
     * the lookup and the add.
     */
    private MyCarFormFragment mMyCarFormFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AmplitudeAPI.track("Show Step 3");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_car_parameters, container, false);
        ButterKnife.bind(this, view);
        // Setting a click listener makes the root clickable, so taps on empty space are used up
        // here and do not reach views beneath this fragment.
        view.setOnClickListener(new EmptyClickListener());
        // Reuses a restored child form or creates and adds a new one, so a recreated view
        // does not add a second copy.
        if (mMyCarFormFragment == null) {
            mMyCarFormFragment = (MyCarFormFragment) getChildFragmentManager().findFragmentByTag("child_tag");
            boolean addForm = false;
            if (mMyCarFormFragment == null) {
                mMyCarFormFragment = new MyCarFormFragment();
                addForm = true;
            }
            // The listener is set on new and restored forms alike, because both paths lead here.
            mMyCarFormFragment.setOnSaveBtnClickListener(new MyCarFormFragment.OnSaveBtnClickListener() {
                @Override
                public void onSaveClick(CarParamsForm carParamsForm) {
                    // The next step follows once the server has stored the parameters.
                    saveCarParams(carParamsForm);
                }
            });
            if (addForm) {
                getChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.child_fragment_container, mMyCarFormFragment, "child_tag")
                        .commit();
            }
        }
        return view;
    }

    private void goToNextStep() {
        // Hiding the keyboard is best effort. Any exception is printed and the step still
        // completes.
        try {
            KeyboardUtil.hideSoftKeyboard(getContext(), getView());
        }catch (Exception e){
            e.printStackTrace();
        }
        // The step is recorded before the activity finishes with RESULT_OK.
        SharedPreferencesUtils.markRegistrationStepAsCompleted(getContext(), 2);
        getLifecycleActivity().setResult(Activity.RESULT_OK);
        getLifecycleActivity().finish();
    }

    private void saveCarParams(CarParamsForm carParamsForm) {
        EmptyResponseObserver emptyResponseObserver = new EmptyResponseObserver(
                getContext()) {
            @Override
            public void onNext(EmptyResponse emptyResponse) {
                // super.onNext runs first, so the base observer's own handling happens before the
                // flag and the navigation.
                super.onNext(emptyResponse);
                // The car-created flag is set even when the fragment has been detached. Only the
                // navigation is skipped in that case.
                SharedPreferencesUtils.setCarCreated(true);
                if (isAdded()) {
                    goToNextStep();
                }
            }
        };
        // Only onNext is overridden, so this fragment moves on only after a successful response.
        CarApi.setCarParameters(emptyResponseObserver, carParamsForm);
    }
}
