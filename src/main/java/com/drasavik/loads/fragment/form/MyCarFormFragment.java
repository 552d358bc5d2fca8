/*
 * Builds and runs a form for the user's vehicle parameters. Once the view exists it requests the
 * parameters from the server. When they arrive, init fills the vehicle type, body type, ADR and
 * load type spinners, setupValues preloads the saved values, and listeners write each choice into
 * one shared CarParamsForm. Saving copies the text fields and checkboxes into that form, checks
 * it, and hands it to the registered listener. Public getters read the current view state, and an
 * optional clear button resets both the views and the form.
 */
package com.drasavik.loads.fragment.form;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.adapter.CarParamsAdapter;
import com.drasavik.loads.fragment.CargoSearchFragment;
import com.drasavik.loads.fragment.FocusHandlerFragment;
import com.drasavik.loads.rest.api.CarApi;
import com.drasavik.loads.rest.api.observers.CarParamsObserver;
import com.drasavik.loads.rest.model.CarFieldValue;
import com.drasavik.loads.rest.model.CarParamsForm;
import com.drasavik.loads.rest.model.CarParamsResponse;
import com.drasavik.loads.utils.MiscUtils;
import com.drasavik.loads.view.CustomSpinner;
import com.drasavik.loads.view.CustomTextInputLayout;
import com.drasavik.loads.view.EmptyClickListener;
import com.drasavik.loads.view.MultiSpinner;
import com.drasavik.loads.view.SpinnerInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

public class MyCarFormFragment extends FocusHandlerFragment {

    /**
     * Boolean argument key. When it is true, onViewCreated reveals the clear button and wires its
     * click.
     */
    public static final String KEY_NEED_TO_SHOW_CLEAR_BUTTON = "key_need_to_show_clear_button";

    @BindView(R.id.vehicle_type_spinner_layout)
    SpinnerInputLayout mVehicleTypeSpinnerLayout;
    @BindView(R.id.body_type_spinner_layout)
    SpinnerInputLayout mBodyTypeSpinnerLayout;
    @BindView(R.id.loads_type_spinner_layout)
    SpinnerInputLayout mLoadsTypeSpinnerLayout;
    @BindView(R.id.weight_lift_holder)
    CustomTextInputLayout mWeightLiftHolder;
    @BindView(R.id.weight_lift_input)
    TextInputEditText mWeightLiftInput;
    @BindView(R.id.volume_holder)
    CustomTextInputLayout mVolumeHolder;
    @BindView(R.id.volume_input)
    TextInputEditText mVolumeInput;
    @BindView(R.id.length_holder)
    CustomTextInputLayout mLengthHolder;
    @BindView(R.id.length_input)
    TextInputEditText mLengthInput;
    @BindView(R.id.width_holder)
    CustomTextInputLayout mWidthHolder;
    @BindView(R.id.width_input)
    TextInputEditText mWidthInput;
    @BindView(R.id.height_holder)
    CustomTextInputLayout mHeightHolder;
    @BindView(R.id.height_input)
    TextInputEditText mHeightInput;
    @BindView(R.id.tir_checkbox)
    AppCompatCheckBox mTirCheckbox;
    @BindView(R.id.ekmt_checkbox)
    AppCompatCheckBox mEkmtCheckbox;
    @BindView(R.id.adr_type_spinner)
    Spinner mAdrTypeSpinner;
    @BindView(R.id.save_btn)
    View mSaveBtn;
    @BindView(R.id.loads_type_spinner)
    MultiSpinner mLoadsTypeSpinner;
    @BindView(R.id.clear_btn)
    View mClearButton;

    /**
     * These stay null until init runs. The selection listeners use getFieldObj to map a spinner
     * position to its CarFieldValue.
     */
    private CarParamsAdapter mVehicleTypeAdapter;
    private CarParamsAdapter mBodyTypeAdapter;
    private CarParamsAdapter mAdrAdapter;
    private CarParamsAdapter mLoadTypeAdapter;

    /**
     * Kept after init because the load type listener looks up values by index in it each time the
     * selection changes.
     */
    private CarParamsResponse mCarParamsResponse;

    /**
     * Created once per fragment instance in onCreate, so it outlives any recreated view. The
     * listeners, setupValues and isFormValid all write into it, and this same object is passed to
     * the save callback.
     */
    private CarParamsForm mCarParamsForm;


    private OnSaveBtnClickListener mOnSaveBtnClickListener;
    /**
     * Indices into the response's load type value list, not the values themselves.
     */
    private ArrayList<Integer> mSelectedItems;
    // Normalizes decimal input: drops a trailing dot and wraps a leading dot with zeros
    private View.OnFocusChangeListener mTextFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Runs on both gaining and losing focus. The text is rebuilt through setText("") and
            // append instead of being edited in place.
            EditText editText = (EditText) v;
            String text = editText.getText().toString();
            editText.setText("");
            // For example, "12." becomes "12". A lone "." fails the length check and falls through
            // to the next branch, giving "0.0".
            if (text.length() > 1 && text.charAt(text.length() - 1) == '.') {
                editText.append(text.substring(0, text.length() - 1));
            } else if (!text.isEmpty() && text.charAt(0) == '.') {
                // For example, ".5" becomes "0.50".
                editText.append("0" + text + "0");
            } else {
                editText.append(text);
            }
        }
    };

    public void setOnSaveBtnClickListener(OnSaveBtnClickListener onSaveBtnClickListener) {
        mOnSaveBtnClickListener = onSaveBtnClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCarParamsForm = new CarParamsForm();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.form_fragment_my_car_params, container, false);
        // Giving the root a click listener makes it clickable, so taps on blank areas stop here
        // and do not reach views behind the fragment.
        view.setOnClickListener(new EmptyClickListener());
        ButterKnife.bind(this, view);
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFormValid also copies the text fields and checkboxes into the form, so it must
                // run before the form is handed on.
                if (isFormValid()) {
                    // The static flag is raised only for a valid form, even when no listener is
                    // registered.
                    CargoSearchFragment.setCarParamsChanged(true);
                    if (mOnSaveBtnClickListener != null) {
                        mOnSaveBtnClickListener.onSaveClick(mCarParamsForm);
                    }
                }
            }
        });
        // All five numeric inputs share the one normalizing listener.
        mHeightHolder.setOnEditTextFocusListener(mTextFocusListener);
        mLengthHolder.setOnEditTextFocusListener(mTextFocusListener);
        mVolumeHolder.setOnEditTextFocusListener(mTextFocusListener);
        mWidthHolder.setOnEditTextFocusListener(mTextFocusListener);
        mWeightLiftHolder.setOnEditTextFocusListener(mTextFocusListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init() runs only when the parameters response arrives, and only while the fragment is
        // still added. Until then the adapters are null and the spinners have no items.
        // getVehicleType, getBodyType and getAdr touch those adapters.
        CarApi.getCarParameters(new CarParamsObserver(getContext()) {
            @Override
            public void onNext(CarParamsResponse carParamsResponse) {
                super.onNext(carParamsResponse);
                mCarParamsResponse = carParamsResponse;
                // The response is stored even when the fragment is no longer added, but the views
                // are only touched while it is attached.
                if (!isAdded()) {
                    return;
                }
                init();
            }
        });
        // Without arguments, or with the flag absent or false, the clear button keeps its layout
        // visibility and gets no click handler.
        if (getArguments() != null && getArguments().getBoolean(KEY_NEED_TO_SHOW_CLEAR_BUTTON, false)) {
            showClearButton();
        }
    }


    /**
     * The order matters here. Adapters are built first, then setupValues applies the saved
     * selections, then the listeners are attached. Selection events from those programmatic
     * setSelection calls arrive later and are recognized through the spinner tag.
     */
    private void init() {
        mVehicleTypeAdapter =
                new CarParamsAdapter(getContext(), R.layout.item_base_info_spinner_zero_padding,
                        mCarParamsResponse.getOffersCarType().getValues());
        mVehicleTypeAdapter.setDropDownViewResource(R.layout.item_spinner);
        mVehicleTypeSpinnerLayout.setSpinnerAdapter(mVehicleTypeAdapter);
        // A failed cast or a hint layout error is swallowed, and the spinner keeps its default
        // rendering.
        try {
            ((CustomSpinner) mVehicleTypeSpinnerLayout.getSpinner()).forceLayoutForHint(R.layout.item_base_info_spinner_zero_padding);
        } catch (Exception e) {
        }
        mBodyTypeAdapter =
                new CarParamsAdapter(getContext(), R.layout.item_base_info_spinner_zero_padding,
                        mCarParamsResponse.getCarType().getValues());
        mBodyTypeAdapter.setDropDownViewResource(R.layout.item_spinner);
        mBodyTypeSpinnerLayout.setSpinnerAdapter(mBodyTypeAdapter);
        try {
            ((CustomSpinner) mBodyTypeSpinnerLayout.getSpinner()).forceLayoutForHint(R.layout.item_base_info_spinner_zero_padding);
        } catch (Exception e) {
        }
        // The ADR spinner is a plain Spinner, not a layout wrapper, and uses a platform one-line
        // item layout.
        mAdrAdapter =
                new CarParamsAdapter(getContext(), android.R.layout.simple_dropdown_item_1line,
                        mCarParamsResponse.getOffersAdr().getValues());
        mAdrAdapter.setDropDownViewResource(R.layout.item_spinner);
        mAdrTypeSpinner.setAdapter(mAdrAdapter);
        mLoadTypeAdapter =
                new CarParamsAdapter(getContext(), R.layout.item_base_info_spinner_zero_padding,
                        new ArrayList<CarFieldValue>());
        mLoadTypeAdapter.setDropDownViewResource(R.layout.item_spinner);
        // The multi-spinner takes the raw load type values directly. Later selection indices refer
        // to positions in this same list.
        mLoadsTypeSpinner.setItems(R.layout.item_base_info_spinner_zero_padding,
                mCarParamsResponse.getLoadtypes().getValues(), null);

        setupValues();
        mVehicleTypeSpinnerLayout.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A null value for position i is ignored, leaving the form's car field unchanged.
                CarFieldValue carValue = mVehicleTypeAdapter.getFieldObj(i);
                if (carValue != null) {
                    mCarParamsForm.car = carValue.getValue();
                    // The tag was set by setupValues. The first event after preloading only clears
                    // it, so focus does not jump on load. Later user choices move focus on to the
                    // body type field.
                    if ("SkipFireOnSelected".equals(adapterView.getTag())) {
                        adapterView.setTag(null);
                    } else {
                        mBodyTypeSpinnerLayout.requestFocus();
                    }
                    mBodyTypeSpinnerLayout.setError(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mBodyTypeSpinnerLayout.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same tag rule as the vehicle type listener. A real user choice moves focus to
                // the load types field.
                if (mBodyTypeAdapter.getFieldObj(i) != null) {
                    mCarParamsForm.car_type = mBodyTypeAdapter.getFieldObj(i).getValue();
                    if ("SkipFireOnSelected".equals(adapterView.getTag())) {
                        adapterView.setTag(null);
                    } else {
                        mLoadsTypeSpinnerLayout.requestFocus();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mAdrTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CarFieldValue adtValue = mAdrAdapter.getFieldObj(i);
                if (adtValue != null) {
                    // This spinner has no tag or focus step. Every non-null selection, including a
                    // programmatic one, writes its value into the form.
                    mCarParamsForm.offers_adr = adtValue.getValue();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mLoadsTypeSpinner.setMultiSpinnerListener(new MultiSpinner.MultiSpinnerListener() {
            @Override
            public void onItemsSelected(ArrayList<Integer> selectedItems) {
                // Keeps the list of indices for getSelectedLoadTypes and getLoadTypes. Without saved
                // load types it stays null until the user first confirms a selection or clears the
                // form.
                mSelectedItems = selectedItems;
                if (!selectedItems.isEmpty()) {
                    mLoadsTypeSpinnerLayout.setError(null);
                }
                // The form field is rebuilt from scratch as a comma-joined list of values. For
                // example, with values "5", "9", "12" and selection [0, 2], the loop gives "5,12,"
                // and the trim below gives "5,12".
                mCarParamsForm.loadtypes = "";
                for (Integer id : selectedItems) {
                    mCarParamsForm.loadtypes += mCarParamsResponse.getLoadtypes().getValues()
                            .get(id).getValue() + ",";
                }
                // Trimming the trailing comma only works when something was appended. An empty
                // selection stores null instead of an empty string.
                if (!selectedItems.isEmpty()) {
                    mCarParamsForm.loadtypes = mCarParamsForm.loadtypes
                            .substring(0, mCarParamsForm.loadtypes.length() - 1);
                } else {
                    mCarParamsForm.loadtypes = null;
                }
                // After confirming load types, focus moves on to the weight input.
                mWeightLiftInput.requestFocus();
            }
        });

    }

    private void setupValues() {
        // Spinners preselected here skip the focus jump on their first selection event
        LinkedList<Spinner> spinnersToTag = new LinkedList<>();
        // An index of -1 means nothing is saved for this field. Note that the form gets the first
        // element of getValue(), not the adapter item at that index.
        if (mCarParamsResponse.getOffersCarTypeIndex() != -1) {
            mVehicleTypeSpinnerLayout.setSpinnerSelection(mCarParamsResponse.getOffersCarTypeIndex());
            mCarParamsForm.car = "" + mCarParamsResponse.getOffersCarType().getValue().get(0);
            spinnersToTag.add(mVehicleTypeSpinnerLayout.getSpinner());
        }
        if (mCarParamsResponse.getCarTypeIndex() != -1) {
            mBodyTypeSpinnerLayout.setSpinnerSelection(mCarParamsResponse.getCarTypeIndex());
            mCarParamsForm.car_type = "" + mCarParamsResponse.getCarType().getValue().get(0);
            spinnersToTag.add(mBodyTypeSpinnerLayout.getSpinner());
        }

        // Same comma joining as the load type listener. The list is known to be non-empty here, so
        // removing the last character always drops a comma.
        if (!mCarParamsResponse.getSelectedLoadTypes().isEmpty()) {
            mLoadsTypeSpinner.setSelected(mCarParamsResponse.getSelectedLoadTypes());
            mSelectedItems = mCarParamsResponse.getSelectedLoadTypes();
            mCarParamsForm.loadtypes = "";
            for (Integer id : mCarParamsResponse.getSelectedLoadTypes()) {
                mCarParamsForm.loadtypes += mCarParamsResponse.getLoadtypes().getValues().get(id)
                        .getValue() + ",";
            }
            mCarParamsForm.loadtypes = mCarParamsForm.loadtypes
                    .substring(0, mCarParamsForm.loadtypes.length() - 1);
        }
        // Each text field is copied into the form only when the saved string passes
        // MiscUtils.isValidStrign. Otherwise the form field keeps its prior value.
        if (MiscUtils.isValidStrign(mCarParamsResponse.getWeight())) {
            mWeightLiftInput.setText(mCarParamsResponse.getWeight());
            mCarParamsForm.weight = mCarParamsResponse.getWeight();
        }
        if (MiscUtils.isValidStrign(mCarParamsResponse.getVqube())) {
            mVolumeInput.setText(mCarParamsResponse.getVqube());
            mCarParamsForm.v_qube = mCarParamsResponse.getVqube();
        }
        if (MiscUtils.isValidStrign(mCarParamsResponse.getOffersWidth())) {
            mWidthInput.setText(mCarParamsResponse.getOffersWidth());
            mCarParamsForm.offers_width = mCarParamsResponse.getOffersWidth();
        }
        if (MiscUtils.isValidStrign(mCarParamsResponse.getOffersLength())) {
            mLengthInput.setText(mCarParamsResponse.getOffersLength());
            mCarParamsForm.offers_length = mCarParamsResponse.getOffersLength();
        }
        if (MiscUtils.isValidStrign(mCarParamsResponse.getOffersHeight())) {
            mHeightInput.setText(mCarParamsResponse.getOffersHeight());
            mCarParamsForm.offers_height = mCarParamsResponse.getOffersHeight();
        }
        // The checkbox state is shown here, but the form's offers_tir and offers_ekmt are only set
        // later, in isFormValid.
        mTirCheckbox.setChecked(mCarParamsResponse.isTir());
        mEkmtCheckbox.setChecked(mCarParamsResponse.isEkmt());
        if (mCarParamsResponse.getAdrIndex() != -1) {
            mAdrTypeSpinner.setSelection(mCarParamsResponse.getAdrIndex());
            mCarParamsForm.offers_adr = "" + mCarParamsResponse.getOffersAdr().getValue().get(0);
        }
        // Tags are applied after all setSelection calls. Only the vehicle and body spinners are
        // tagged, because only their listeners move focus.
        for (Spinner spinner : spinnersToTag) {
            if (spinner != null) {
                spinner.setTag("SkipFireOnSelected");
            }
        }
    }

    /**
     * Only the text and checkbox fields are read here. The spinner fields come from the listeners
     * and setupValues. Checkboxes map to "1" when checked and "0" when not.
     */
    private boolean isFormValid() {
        mCarParamsForm.weight = mWeightLiftInput.getText().toString();
        mCarParamsForm.v_qube = mVolumeInput.getText().toString();
        mCarParamsForm.offers_length = mLengthInput.getText().toString();
        mCarParamsForm.offers_width = mWidthInput.getText().toString();
        mCarParamsForm.offers_height = mHeightInput.getText().toString();
        mCarParamsForm.offers_ekmt = mEkmtCheckbox.isChecked() ? "1" : "0";
        mCarParamsForm.offers_tir = mTirCheckbox.isChecked() ? "1" : "0";
        // Writes the whole form as JSON to the log at error level on every save attempt.
        Log.e("SET_CAR_PARAM", new Gson().toJson(mCarParamsForm));
        // The validity rule itself lives in CarParamsForm.
        return mCarParamsForm.isFormValid();
    }

    /**
     * Returns the adapter's item for the selected position, or null when the spinner reports no
     * selection.
     */
    public String getVehicleType() {
        if (mVehicleTypeSpinnerLayout.getSelectedItemPosition() != AdapterView.INVALID_POSITION) {
            return mVehicleTypeAdapter
                    .getItem(mVehicleTypeSpinnerLayout.getSelectedItemPosition());
        }
        return null;
    }

    public String getBodyType() {
        if (mBodyTypeSpinnerLayout.getSelectedItemPosition() != AdapterView.INVALID_POSITION) {
            return mBodyTypeAdapter.getItem(mBodyTypeSpinnerLayout.getSelectedItemPosition());
        }
        return null;
    }

    /**
     * Null until a saved selection is loaded, the user confirms a choice, or the form is cleared.
     */
    public ArrayList<Integer> getSelectedLoadTypes() {
        return mSelectedItems;
    }

    /**
     * Returns AdapterView.INVALID_POSITION when nothing is selected.
     */
    public int getSelectedBodyTypeIndex() {
        return mBodyTypeSpinnerLayout.getSelectedItemPosition();
    }

    /**
     * Returns the multi-spinner's display text only when some indices are held. A null or empty
     * selection gives an empty string.
     */
    public String getLoadTypes() {
        if (mSelectedItems != null && !mSelectedItems.isEmpty()) {
            return mLoadsTypeSpinner.getDisplayedText();
        } else {
            return "";
        }
    }

    public String getWeight() {
        return mWeightLiftInput.getText().toString();
    }

    public String getVolume() {
        return mVolumeInput.getText().toString();
    }

    public String getLength() {
        return mLengthInput.getText().toString();
    }

    public String getWidth() {
        return mWidthInput.getText().toString();
    }

    public String getHeight() {
        return mHeightInput.getText().toString();
    }

    public boolean getTir() {
        return mTirCheckbox.isChecked();
    }

    public boolean getEkmt() {
        return mEkmtCheckbox.isChecked();
    }

    /**
     * Any exception, such as a null adapter before init or an out-of-range position, is turned
     * into an empty string.
     */
    public String getAdr() {
        try {
            return mAdrAdapter.getItem(mAdrTypeSpinner.getSelectedItemPosition());
        } catch (Exception e) {
            return "";
        }
    }

    public void showClearButton() {
        mClearButton.setVisibility(View.VISIBLE);
        // The click handler is attached only when the button is shown, so a hidden button never
        // clears anything.
        mClearButton.setOnClickListener(view -> clearValues());
    }

    private void clearValues() {
        // Forcing the hint layout resets how the two spinners look. Their form fields are emptied
        // below, but their selected positions are not changed here.
        try {
            ((CustomSpinner) mVehicleTypeSpinnerLayout.getSpinner()).forceLayoutForHint(R.layout.item_base_info_spinner_zero_padding);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((CustomSpinner) mBodyTypeSpinnerLayout.getSpinner()).forceLayoutForHint(R.layout.item_base_info_spinner_zero_padding);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty list rather than null, so getLoadTypes returns "" and getSelectedLoadTypes
        // returns an empty list afterwards.
        mSelectedItems = new ArrayList<>();
        mLoadsTypeSpinner.setSelected(Collections.emptyList());
        // Every form field is set to an empty string. offers_tir and offers_ekmt get "0" or "1"
        // again on the next save through isFormValid.
        if (mCarParamsForm != null) {
            mCarParamsForm.loadtypes = "";
            mCarParamsForm.car = "";
            mCarParamsForm.car_type = "";
            mCarParamsForm.weight = "";
            mCarParamsForm.v_qube = "";
            mCarParamsForm.offers_length = "";
            mCarParamsForm.offers_width = "";
            mCarParamsForm.offers_height = "";
            mCarParamsForm.offers_tir = "";
            mCarParamsForm.offers_ekmt = "";
            mCarParamsForm.offers_adr = "";
        }
        mTirCheckbox.setChecked(false);
        mEkmtCheckbox.setChecked(false);
        mWeightLiftInput.setText("");
        mVolumeInput.setText("");
        mWidthInput.setText("");
        mLengthInput.setText("");
        mHeightInput.setText("");
        // Resetting ADR to position 0 can fire its listener, which writes position 0's value back
        // into offers_adr if that value is non-null.
        mAdrTypeSpinner.setSelection(0);
    }

    @Override
    protected int getDefaultFocusViewId() {
        // The vehicle type field receives focus by default.
        return R.id.vehicle_type_spinner_layout;
    }


    /**
     * The callback receives the fragment's live form object, so later edits in this fragment
     * change the same instance.
     */
    public interface OnSaveBtnClickListener {
        void onSaveClick(CarParamsForm carParamsForm);
    }
}
