/*
 * Hosts the car-parameters form as a child fragment under a back button. A save in that form
 * becomes three steps: notify the registered listener with the form's current values, send the
 * parameters to the server, then leave the screen through the activity's back handling. The child
 * form is created once, or taken over from the child fragment manager after a recreation, and the
 * save callback is attached each time the form is set up. The two getters pass through to the form
 * and need onCreateView to have run first.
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
import com.drasavik.loads.fragment.form.MyCarFormFragment;
import com.drasavik.loads.rest.api.CarApi;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.model.CarParamsForm;
import com.drasavik.loads.utils.KeyboardUtil;
import com.drasavik.loads.view.EmptyClickListener;

import java.util.ArrayList;

public class EditMyCarParamsFragment extends BaseFragment {

    @BindView(R.id.back_btn)
    View mBackBtn;

    private MyCarFormFragment mMyCarFormFragment;

    /**
     * Optional; when it is null, a save still sends the parameters and closes the screen.
     */
    private OnCarParamsChangeListener mOnCarParamsChangeListener;

    public void setOnCarParamsChangeListener(OnCarParamsChangeListener onCarParamsChangeListener) {
        mOnCarParamsChangeListener = onCarParamsChangeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_my_car_params, container, false);
        view.setOnClickListener(new EmptyClickListener());

        ButterKnife.bind(this, view);

        // Skipped when the field already holds a form, as when only the view is recreated for the
        // same fragment instance, so the form and its callback are set up once per instance.
        if (mMyCarFormFragment == null) {
            // After a configuration change the child manager restores the form it held. It is
            // reused here so that a second form is not stacked on the same container.
            MyCarFormFragment restoredForm = (MyCarFormFragment) getChildFragmentManager()
                    .findFragmentById(R.id.child_fragment_container);
            mMyCarFormFragment = restoredForm != null ? restoredForm : new MyCarFormFragment();

            // Arguments go only on a new form; a restored one already carries the arguments it was
            // created with.
            if (restoredForm == null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_need_to_show_clear_button", true);
                mMyCarFormFragment.setArguments(bundle);
            }

            // The listener object is not restored with the fragment, so it is attached on both the
            // new and the restored path.
            mMyCarFormFragment.setOnSaveBtnClickListener(new MyCarFormFragment.OnSaveBtnClickListener() {
                @Override
                public void onSaveClick(final CarParamsForm carParamsForm) {
                    AmplitudeAPI.track("Send Car Param");
                    KeyboardUtil.hideSoftKeyboard(getContext(), getView());

                    if (mOnCarParamsChangeListener != null) {
                        mOnCarParamsChangeListener.onChanged(
                                mMyCarFormFragment,
                                mMyCarFormFragment.getVehicleType(),
                                mMyCarFormFragment.getBodyType(),
                                mMyCarFormFragment.getLoadTypes(),
                                mMyCarFormFragment.getWeight(),
                                mMyCarFormFragment.getVolume(),
                                mMyCarFormFragment.getLength(),
                                mMyCarFormFragment.getWidth(),
                                mMyCarFormFragment.getHeight(),
                                mMyCarFormFragment.getTir(),
                                mMyCarFormFragment.getEkmt(),
                                mMyCarFormFragment.getAdr()
                        );
                    }

                    // The listener is notified before the request and the back navigation, while
                    // the form is still attached. onBackPressed follows straight after this call
                    // returns.
                    saveCarParams(carParamsForm);

                    getLifecycleActivity().onBackPressed();
                }
            });

            if (restoredForm == null) {
                getChildFragmentManager().beginTransaction()
                        .add(R.id.child_fragment_container, mMyCarFormFragment)
                        .commit();
            }
        }

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before navigating back so it does not stay open over the
                // previous screen.
                KeyboardUtil.hideSoftKeyboard(getContext(), getView());

                getLifecycleActivity().onBackPressed();
            }
        });

        return view;
    }

    public ArrayList<Integer> getSelectedLoadtypes() {
        return mMyCarFormFragment.getSelectedLoadTypes();
    }

    public int getSelectedBodyTypeIndex() {
        return mMyCarFormFragment.getSelectedBodyTypeIndex();
    }

    private void saveCarParams(CarParamsForm carParams) {
        CarApi.setCarParameters(new EmptyResponseObserver(getContext()), carParams);
    }

    public interface OnCarParamsChangeListener {
        void onChanged(MyCarFormFragment myCarFormFragment,
                       String vehicleType, String bodyType, String loadTypes,
                       String weight, String volume, String length,
                       String width, String height, boolean tir,
                       boolean ekmt, String adr);
    }

}
