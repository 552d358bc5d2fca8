/*
 * Edits the user's route, meaning the two cities and the load date, through a child form fragment,
 * and saves it. onCreateView wires the back and save buttons, then reuses a form already in the
 * child container or adds a new one. On save, a valid form sends an analytics event and passes its
 * values to the listener. It then sends the form's direction through CarApi and leaves the screen
 * with a back press. The main menu is disabled from onCreate until onDetach.
 */
package com.drasavik.loads.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.core.AmplitudeAPI;
import com.drasavik.loads.fragment.form.MyDirectionFormFragment;
import com.drasavik.loads.model.mixpanel.MixpanelMyDirectionReport;
import com.drasavik.loads.rest.api.CarApi;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.view.EmptyClickListener;

public class ChangeMyDirectionFragment extends BaseFragment {

    public interface OnDirectionChangeListener {
        /**
         * Receives values read from the form: dateFrom comes from getLoadDate and addDays from
         * getAddDay.
         */
        void onDirectionChanged(String cityFrom, String cityTo, long dateFrom, int addDays);
    }

    @BindView(R.id.back_btn)
    View mBackBtn;

    @BindView(R.id.save_btn)
    View mSaveBtn;

    private MyDirectionFormFragment mMyDirectionFormFragment;

    private OnDirectionChangeListener mOnDirectionChangeListener;

    public void setOnDirectionChangeListener(OnDirectionChangeListener onDirectionChangeListener){
        mOnDirectionChangeListener = onDirectionChangeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMainContext().disableMenu();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getMainContext().enableMenu();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_change_my_direction, container, false);

        // Setting any click listener makes the root clickable, so taps on its empty areas are
        // consumed here instead of reaching views beneath it.
        view.setOnClickListener(new EmptyClickListener());

        ButterKnife.bind(this, view);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLifecycleActivity().onBackPressed();
            }
        });

        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMyDirection();
            }
        });

        // After the fragment is recreated, the child manager may already hold the restored form.
        // Looking it up first avoids stacking a second form.
        mMyDirectionFormFragment = (MyDirectionFormFragment) getChildFragmentManager().findFragmentById(R.id.child_fragment_container);

        // A form child is added only when the container does not already hold one.
        if (mMyDirectionFormFragment == null) {
            mMyDirectionFormFragment = new MyDirectionFormFragment();
            getChildFragmentManager().beginTransaction().add(R.id.child_fragment_container, mMyDirectionFormFragment).commit();
        }

        return view;
    }

    /**
     * Any exception while building or sending the report is caught and printed, so a failure here
     * never stops the save.
     */
    private void sendMixpanelReport() {
        try {
            AmplitudeAPI.track("Send Car Direction", new MixpanelMyDirectionReport(
                    mMyDirectionFormFragment.getCityFromText(), mMyDirectionFormFragment.getCityToText(),
                    mMyDirectionFormFragment.getFormattedLoadDate()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void saveMyDirection() {

        // When the form is not valid, nothing is sent and the screen stays open.
        if (mMyDirectionFormFragment.validate()) {
            sendMixpanelReport();

            if (mOnDirectionChangeListener != null)
                mOnDirectionChangeListener.onDirectionChanged(
                        mMyDirectionFormFragment.getCityFromText(),
                        mMyDirectionFormFragment.getCityToText(),
                        mMyDirectionFormFragment.getLoadDate(),
                        mMyDirectionFormFragment.getAddDay());

            // The request is only started here. The screen closes on the next line without waiting
            // for the response, which is left to EmptyResponseObserver.
            CarApi.setCarParameters(new EmptyResponseObserver(getContext()), mMyDirectionFormFragment.getMyDirectionForm());
            getLifecycleActivity().onBackPressed();
        }
        
    }
}
