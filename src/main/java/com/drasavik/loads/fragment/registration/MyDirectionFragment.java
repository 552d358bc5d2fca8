/*
 * Registration screen that hosts a direction form in a child fragment and offers a skip button and
 * a save button. Both buttons call finish(), and this class overrides it with an empty body. The
 * save button also validates the form; if it is valid, it sends the form with
 * CarApi.setCarParameters and calls the activity's onBackPressed without waiting for the response.
 * onCreate logs the "Show Step 5" event.
 */
package com.drasavik.loads.fragment.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.fragment.BaseFragment;
import com.drasavik.loads.fragment.form.MyDirectionFormFragment;
import com.drasavik.loads.rest.api.CarApi;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.view.EmptyClickListener;

public class MyDirectionFragment extends BaseFragment {

    /**
     * Skip button found under the enter_later_btn id. Its only action is finish().
     */
    @BindView(R.id.enter_later_btn)
    View mEnterLateBtn;
    @BindView(R.id.save_btn)
    View mSaveBtn;

    private MyDirectionFormFragment mMyDirectionFormFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AmplitudeAPI.track("Show Step 5");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_my_direction, container, false);
        ButterKnife.bind(this, view);
        view.setOnClickListener(new EmptyClickListener());
        mEnterLateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveMyDirectionParams();
                finish();
            }
        });
        // No tag lookup is done here, so a new form is created and added whenever this instance's
        // field is null.
        if (mMyDirectionFormFragment == null) {
            mMyDirectionFormFragment = new MyDirectionFormFragment();
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.child_fragment_container, mMyDirectionFormFragment)
                    .commit();
        }
        return view;
    }

    private void saveMyDirectionParams() {
        // An invalid form sends nothing and does not navigate.
        if (mMyDirectionFormFragment.validate()){
            // A plain EmptyResponseObserver is passed, so the response gets only its default
            // handling, and the back navigation below does not wait for it.
            CarApi.setCarParameters(new EmptyResponseObserver(getContext()), mMyDirectionFormFragment.getMyDirectionForm());
            getLifecycleActivity().onBackPressed();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected void finish() {
    }
}
