/*
 * Builds a rate form from a price input, a currency spinner and the NDS checkbox, prefilled from
 * car parameters fetched in onViewCreated. The observer's onNext stores the response and calls
 * init, which fills the spinner adapter, price, selection and checkbox and keeps the form's
 * currencyType in step with the spinner. The parent reads the results through validate, which
 * copies the price and checkbox into the form, and through the getters. Every method that reads
 * views needs them bound, so it belongs between onCreateView and view destruction.
 */
package com.drasavik.loads.fragment.form;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.adapter.CarParamsAdapter;
import com.drasavik.loads.rest.api.CarApi;
import com.drasavik.loads.rest.api.observers.CarParamsObserver;
import com.drasavik.loads.rest.model.CarFieldValue;
import com.drasavik.loads.rest.model.CarParamsResponse;
import com.drasavik.loads.rest.model.RatePriceForm;
import com.drasavik.loads.utils.KeyboardUtil;
import com.drasavik.loads.utils.MiscUtils;
import com.drasavik.loads.view.CustomTextInputLayout;
import com.drasavik.loads.view.EmptyClickListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

public class MyRatePriceFormFragment extends Fragment {

    @BindView(R.id.with_nds_checkbox) androidx.appcompat.widget.AppCompatCheckBox mWithNdsCheckBox;
    @BindView(R.id.currency_spinner) Spinner mCurencySpinner;
    @BindView(R.id.sum_input) TextInputEditText mSumInput;
    @BindView(R.id.sum_holder) CustomTextInputLayout mSumHolder;

    private CarParamsResponse mCarParamsResponse;
    private CarParamsAdapter mCurrecyTypeAdapter;
    private RatePriceForm mRatePriceForm;
    /**
     * Label of the chosen currency, set only by the spinner listener; null until a selection with
     * a non-null field object is reported.
     */
    private String mCurrencyType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so getRatePriceForm has an object from onCreate on; currencyType is filled
        // in later by init.
        mRatePriceForm = new RatePriceForm();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.form_fragment_my_rate_price,container,false);
        // Setting a click listener makes the root clickable, so taps on empty parts of the form
        // don't reach views beneath it.
        rootView.setOnClickListener(new EmptyClickListener());
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The response arrives asynchronously, and only then does init run; until that point the
        // spinner has no adapter and currencyType is null.
        CarApi.getCarParameters(new CarParamsObserver(getContext()) {
            @Override
            public void onNext(CarParamsResponse carParamsResponse) {
                super.onNext(carParamsResponse);
                mCarParamsResponse = carParamsResponse;
                init();
            }
        });
        // Posting lets the input attach before focus and the keyboard are requested.
        mSumInput.post(new Runnable() {
            @Override
            public void run() {
                mSumInput.requestFocus();
                KeyboardUtil.showSoftKeyboardIfNeeded(getContext(),mSumInput);
            }
        });
    }

    private void init(){
        //default
        mRatePriceForm.currencyType = mCarParamsResponse.getCargoRateCurrency().getValues().get(0).getValue();
        mCurrecyTypeAdapter = new CarParamsAdapter(getContext(),android.R.layout.simple_dropdown_item_1line,mCarParamsResponse.getCargoRateCurrency().getValues());
        mCurrecyTypeAdapter.setDropDownViewResource(R.layout.item_spinner);
        mCurencySpinner.setAdapter(mCurrecyTypeAdapter);
        mCurencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Updates both the value sent in the form and the label returned by
                // getCurrencyType.
                if(mCurrecyTypeAdapter.getFieldObj(i)!=null){
                    mRatePriceForm.currencyType = mCurrecyTypeAdapter.getFieldObj(i).getValue();
                    mCurrencyType = mCurrecyTypeAdapter.getFieldObj(i).getLabel();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // A price of "0" counts as unset: "1500" fills the field, while "0" or an invalid string
        // leaves it empty.
        if(MiscUtils.isValidStrign(mCarParamsResponse.getCargoRatePrice())&&!mCarParamsResponse.getCargoRatePrice().equals("0")){
            mSumInput.setText(mCarParamsResponse.getCargoRatePrice());
        }
        // A non-zero saved index writes its value into the form right away; with index 0 the
        // default index is selected, and its value reaches the form only through the listener
        // callback.
        if(mCarParamsResponse.getCurrencyIndex()!=0){
            mCurencySpinner.setSelection(mCarParamsResponse.getCurrencyIndex());
            CarFieldValue value = mCurrecyTypeAdapter.getFieldObj(mCarParamsResponse.getCurrencyIndex());
            if(value!=null){
                mRatePriceForm.currencyType = value.getValue();
            }
        }else {
            mCurencySpinner.setSelection(mCarParamsResponse.getDefaultCurrencyIndex());
        }
        // Checked only when the offered value is exactly "1".
        mWithNdsCheckBox.setChecked(MiscUtils.isValidStrign(mCarParamsResponse.getOffersCarNds())&&mCarParamsResponse.getOffersCarNds().equals("1"));
        try{
            // Moves the cursor past the prefilled price.
            mSumInput.setSelection(mSumInput.getText().length());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public boolean validate (){
        // The form holds the current price and checkbox only after validate runs; the checkbox
        // becomes "1" or "0".
        mRatePriceForm.cargo_rate_price = mSumInput.getText().toString();
        mRatePriceForm.offers_car_nds = mWithNdsCheckBox.isChecked()?"1":"0";
        // The error text follows only the price check, while the result returned below comes from
        // isFormValid.
        if(!mRatePriceForm.isRatePriceValid()){
            mSumHolder.setError(getString(R.string.please_enter_rate_price));
        }else {
            mSumHolder.setError(null);
        }
        Log.e("MY_RATE_PRICE",new Gson().toJson(mRatePriceForm));
        return mRatePriceForm.isFormValid();
    }

    public RatePriceForm getRatePriceForm() {
        return mRatePriceForm;
    }

    /**
     * Returns null until the spinner has reported a selection.
     */
    public String getCurrencyType() {
        return mCurrencyType;
    }

    /**
     * Reads the live text, unlike getRatePriceForm, whose price is refreshed only by validate.
     */
    public String getPrice() {
        return mSumInput.getText().toString();
    }

    public boolean isWithNds(){
        return mWithNdsCheckBox.isChecked();
    }
}
