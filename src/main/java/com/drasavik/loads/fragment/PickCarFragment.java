/*
 * Lets the user pick a car model by typing into an autocomplete field. Its suggestions come from a
 * car list that CarApi reads from the app's assets. The list loads off the main thread when the
 * view is created and is installed as the field's adapter when it arrives. Choosing a suggestion
 * passes the model to the listener set through setOnCarPickListener. Shortly after the view
 * appears, the field takes focus and the keyboard is shown; the back button hides the keyboard
 * before going back.
 */
package com.drasavik.loads.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.adapter.CarAutoCompleteAdapter;
import com.drasavik.loads.rest.api.CarApi;
import com.drasavik.loads.rest.model.CarAsstesModel;
import com.drasavik.loads.utils.KeyboardUtil;
import com.drasavik.loads.utils.SimpleObserver;
import com.drasavik.loads.view.CustomTextInputLayout;
import com.drasavik.loads.view.EmptyClickListener;
import com.drasavik.loads.view.PixelUtils;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PickCarFragment extends BaseFragment {
    @BindView(R.id.back_btn)
    View mBackBtn;

    @BindView(R.id.car_holder)
    CustomTextInputLayout mCarHolder;

    @BindView(R.id.car_input)
    AppCompatAutoCompleteTextView mCarInput;

    /**
     * May stay null, in which case selections are ignored.
     */
    private OnCarPickListener mOnCarPickListener;

    private ArrayList<CarAsstesModel> mCarAsstesModels;

    private Subscription mCarListSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pick_car, container, false);
        ButterKnife.bind(this, rootView);
        rootView.setOnClickListener(new EmptyClickListener());
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Hiding the keyboard is best effort: any failure is printed and the back
                    // navigation still happens.
                    KeyboardUtil.hideSoftKeyboard(getContext(), PickCarFragment.this.getView());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getLifecycleActivity().onBackPressed();
            }
        });
        // Suggestions start appearing after one typed character.
        mCarInput.setThreshold(1);
        // Places the dropdown 5 dp below the field, converted to pixels for the screen's density.
        mCarInput.setDropDownVerticalOffset(PixelUtils.dpToPx(5, getContext()));
        mCarInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mOnCarPickListener != null) {
                    // The item is read from the adapter at the chosen position, and that adapter
                    // is built from the CarAsstesModel list set in the subscription below.
                    CarAsstesModel carModel = (CarAsstesModel) adapterView.getItemAtPosition(i);
                    mOnCarPickListener.onCarPicked(carModel);
                }
            }
        });
        // Until this load delivers, the field has no adapter and shows no suggestions.
        mCarListSubscription = CarApi.getCarListFromAssets(getContext())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<ArrayList<CarAsstesModel>>() {
                    @Override
                    public void onNext(ArrayList<CarAsstesModel> carAsstesModels) {
                        mCarAsstesModels = carAsstesModels;
                        mCarInput.setAdapter(new CarAutoCompleteAdapter(getContext(), carAsstesModels));
                    }
                });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted on the main thread's handler, so it runs 350 ms after view creation. It then
        // focuses the input and shows the keyboard if KeyboardUtil finds it needed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCarInput.requestFocus();
                KeyboardUtil.showSoftKeyboardIfNeeded(getContext(), mCarInput);
            }
        }, 350L);
    }

    @Override
    public void onDestroyView() {
        // Resetting to null makes a repeated teardown skip the unsubscribe.
        if (mCarListSubscription != null) {
            mCarListSubscription.unsubscribe();
            mCarListSubscription = null;
        }
        super.onDestroyView();
    }

    public void setOnCarPickListener(OnCarPickListener onCarPickListener) {
        mOnCarPickListener = onCarPickListener;
    }

    public interface OnCarPickListener {
        void onCarPicked(CarAsstesModel carModel);
    }
}
