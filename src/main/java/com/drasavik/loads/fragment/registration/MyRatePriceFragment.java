/*
 * The save button first asks the child form to validate. Only a valid form reaches
 * setRatePriceParams, and only that request's onNext moves on: if the fragment is still attached,
 * it hides the keyboard, marks registration step 3 complete and finishes the activity. onCreate
 * logs the "Show Step 4" event, and onBackPressed returns false.
 */
package com.drasavik.loads.fragment.registration;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.fragment.BaseFragment;
import com.drasavik.loads.fragment.form.MyRatePriceFormFragment;
import com.drasavik.loads.rest.api.CarApi;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.model.EmptyResponse;
import com.drasavik.loads.utils.KeyboardUtil;
import com.drasavik.loads.utils.SharedPreferencesUtils;

/**
 * Registration step that validates the rate/price child form, sends it and, once the server has
 * stored it, closes the activity with RESULT_OK.
 */
public class MyRatePriceFragment extends BaseFragment {

    @BindView(R.id.save_btn)
    View mSaveBtn;

    /**
     * Child form. It is created on the first onCreateView and reused afterwards, since later views
     * skip the add.
     */
    private MyRatePriceFormFragment mMyRatePriceFormFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AmplitudeAPI.track("Show Step 4");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_my_rate_price, container, false);
        ButterKnife.bind(this, view);
        // The listener reads mMyRatePriceFormFragment when the button is clicked, so it works even
        // though the form is created only after this line.
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMyRatePriceFormFragment.validate()){
                    // The next step follows once the server has stored the rate.
                    setRatePriceParams();
                }
            }
        });
        // No tag lookup is done here, so a new form is created and added whenever this instance's
        // field is null.
        if (mMyRatePriceFormFragment == null){
            mMyRatePriceFormFragment = new MyRatePriceFormFragment();
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.child_fragment_container, mMyRatePriceFormFragment)
                    .commit();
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
        SharedPreferencesUtils.markRegistrationStepAsCompleted(getContext(), 3);
        getLifecycleActivity().setResult(Activity.RESULT_OK);
        getLifecycleActivity().finish();
    }

    private void setRatePriceParams() {
        // This onNext does not call super.onNext, so only the override below handles the success.
        CarApi.setCarParameters(new EmptyResponseObserver(getContext()) {
            @Override
            public void onNext(EmptyResponse emptyResponse) {
                // When the fragment is detached, the response is dropped and step 3 is not marked
                // complete.
                if (isAdded()) {
                    goToNextStep();
                }
            }
        }, mMyRatePriceFormFragment.getRatePriceForm());
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
