/*
 * Shows a dispatcher-services screen with two click handlers. One opens a form fragment, filled
 * from the stored user profile, on top of the activity's container; the other removes this screen.
 */
package com.drasavik.loads.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.loads.R;
import com.drasavik.loads.rest.model.UserProfile;
import com.drasavik.loads.utils.SharedPreferencesUtils;

public class DispatcherServicesFragment extends BaseFragment {

    public static final String TAG = "DispatcherServicesFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dispatcher_services, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.btn_pay_and_send_request)
    void openResumeFragment() {
        final UserProfile userProfile = SharedPreferencesUtils.getUserProfile(getLifecycleActivity());

        GoogleFormFragment googleFormFragment = GoogleFormFragment.newInstance("https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform", userProfile);

        // The form is added over the existing content rather than replacing it. Its back-stack
        // entry lets Back remove the form and return to this screen.
        getLifecycleActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, googleFormFragment)
                .addToBackStack("GoogleFormFragment")
                .commit();
    }

    @OnClick(R.id.close_button)
    void close() {
        // The screen is removed without a back-stack entry, so Back cannot undo this removal.
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
