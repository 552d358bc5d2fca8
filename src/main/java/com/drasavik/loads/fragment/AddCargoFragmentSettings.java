/*
 * Shows a form for the details of one cargo, fills it from either a cargo handed to the
 * constructor or the last cargo from SaveCargoCash, and sends it through CargoApi as a new cargo
 * or as an edit. onCreateView binds the views, then onViewCreated runs init to fill them and
 * registers listeners that copy each spinner, checkbox, radio, city and date choice into the
 * shared addCargo model. On save, the state string from SharedPreferencesUtils picks edit, copy or
 * add, and checkValidAddCargo either fills the model from the text fields through initFields or
 * highlights what is missing. A stored "check" value then sends the form back to AddCargoFragment
 * after 400 ms. Dates live in the model as epoch-second strings and are shown as "d MMM, yyyy".
 */
package com.drasavik.loads.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.loads.R;
import com.drasavik.loads.adapter.LoadsParamsAdapter;
import com.drasavik.loads.dialog.DatePickerDialog;
import com.drasavik.loads.rest.api.CargoApi;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.model.AddCargo;
import com.drasavik.loads.utils.AddCargoSettingsUtils;
import com.drasavik.loads.utils.KeyboardUtil;
import com.drasavik.loads.utils.MiscUtils;
import com.drasavik.loads.utils.SaveCargoCash;
import com.drasavik.loads.utils.SharedPreferencesUtils;
import com.drasavik.loads.view.CustomSpinner;
import com.drasavik.loads.view.CustomTextInputLayout;
import com.drasavik.loads.view.SpinnerInputLayout;
import com.drasavik.loads.view.typeface.FontTextInputEditText;
import com.drasavik.loads.view.typeface.FontTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The bound views below stay null until onCreateView binds them, so init and every listener may
 * only run from onViewCreated onward.
 */
public class AddCargoFragmentSettings extends BaseFragment {
    @BindView(R.id.from_input_add)
    FontTextInputEditText fromInputAdd;
    @BindView(R.id.from_holder_add)
    CustomTextInputLayout fromHolderAdd;
    @BindView(R.id.from_departure_text)
    FontTextInputEditText fromDepartureText;
    @BindView(R.id.to_input)
    FontTextInputEditText toInput;
    @BindView(R.id.to_holder)
    CustomTextInputLayout toHolder;
    @BindView(R.id.to_departure_text)
    FontTextInputEditText toDepartureText;
    @BindView(R.id.name_cargo_input)
    FontTextInputEditText nameCargoInput;
    @BindView(R.id.value)
    SpinnerInputLayout value;
    @BindView(R.id.volume_input)
    FontTextInputEditText volumeInput;
    @BindView(R.id.weight_lift_input)
    FontTextInputEditText weightLiftInput;
    @BindView(R.id.pay_cargo_input)
    FontTextInputEditText payCargoInput;
    @BindView(R.id.nds_checkbox)
    AppCompatCheckBox ndsCheckbox;
    @BindView(R.id.vehicle_type_spinner_layout)
    SpinnerInputLayout vehicleTypeSpinnerLayout;
    @BindView(R.id.load_type_spinner_layout)
    SpinnerInputLayout loadTypeSpinnerLayout;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.carekmt_checkbox)
    RadioButton carekmtCheckbox;
    @BindView(R.id.cartir_checkbox)
    RadioButton cartirCheckbox;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.order_number_text)
    FontTextView title;
    @BindView(R.id.save_btn)
    FontTextView saveBtn;
    @BindView(R.id.comment_cargo_input)
    FontTextInputEditText commentCargoInput;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkBox;
    @BindView(R.id._type_spinner_layout)
    SpinnerInputLayout typeSpinnerLayout;
    /**
     * Working model that the listeners and date pickers write into. init always reassigns it,
     * either to the saved cargo or to maddCargo itself, so in the second case every change lands
     * directly on the cargo that was passed in.
     */
    AddCargo addCargo;
    /**
     * The four adapters back, in order, the value, vehicle type, load type and type spinners. Each
     * spinner's listener maps the selected item's text through a map from AddCargoSettingsUtils.
     */
    private LoadsParamsAdapter mVehicleTypeAdapter;
    private LoadsParamsAdapter mVehicleTypeAdapter2;
    private LoadsParamsAdapter mVehicleTypeAdapter3;
    private LoadsParamsAdapter mVehicleTypeAdapter4;
    /**
     * Cargo passed in for edit or copy. When it is null, init takes the saved-cargo path and the
     * save button takes the add branch.
     */
    AddCargo maddCargo;

    /**
     * Expects both getCityModel and getCityModelTo to be set. Their label becomes the city name
     * and their value the place id, all before any view exists.
     */
    public AddCargoFragmentSettings(AddCargo maddCargo) {
        this.maddCargo = maddCargo;
        maddCargo.setCity_name_from(maddCargo.getCityModel().label);
        this.maddCargo.setCity_name_to(maddCargo.getCityModelTo().label);
        this.maddCargo.setPlaceIdFrom(maddCargo.getCityModel().value);
        this.maddCargo.setPlaceIdTo(maddCargo.getCityModelTo().value);
    }

    /**
     * Android recreates fragments through this no-arg constructor. After such a recreation the
     * form is refilled from the saved cargo, not from the cargo first passed in.
     */
    public AddCargoFragmentSettings() {
        this.maddCargo = null;
    }

    /**
     * Fills the bound views and sets addCargo. It runs before onViewCreated registers any
     * listener, so the setChecked calls here do not write back into the model.
     */
    private void init() {
        if (this.maddCargo == null) {
            AddCargo cargo = SaveCargoCash.getSavedLastCargo();
            this.addCargo = cargo;
            this.fromInputAdd.setText(cargo.getCity_name_from());
            this.toInput.setText(this.addCargo.getCity_name_to());
            this.nameCargoInput.setText(this.addCargo.getOffersCargoName());
            this.weightLiftInput.setText(this.addCargo.getWeight());
            this.payCargoInput.setText(this.addCargo.getCargoRatePrice());
            this.commentCargoInput.setText(this.addCargo.getDescription());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM, yyyy");
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            // A stored volume of "0" is shown as an empty field rather than as 0.
            if (!this.addCargo.getvQube().equals("0")) {
                this.volumeInput.setText(this.addCargo.getvQube());
                Log.i("rrr", this.addCargo.getvQube());
            } else {
                this.volumeInput.setText("");
            }
            // The weight gets the same rule, so a stored "0" leaves the field blank.
            if (!this.addCargo.getWeight().equals("0")) {
                this.weightLiftInput.setText(this.addCargo.getWeight());
            } else {
                this.weightLiftInput.setText("");
            }
            // The loading time is stored as epoch seconds. new Date(seconds).getTime() returns the
            // same number, and the multiply by 1000 makes milliseconds for the formatter, e.g.
            // "1600000000" becomes 1600000000000 ms. A non-numeric value is logged and the field
            // is left as laid out.
            if (!this.addCargo.getOffersFromTimeLoading().equals("")) {
                try {
                    String format = simpleDateFormat.format(Long.valueOf(new Date(Long.parseLong(this.addCargo.getOffersFromTimeLoading())).getTime() * 1000));
                    Log.i("rttyu", format);
                    this.fromDepartureText.setText(format);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no loading time, today is shown and stored in seconds so the date picker
                // and validation have a value. For example, 1700000000123 ms becomes "1700000000".
                String format = simpleDateFormat.format(Long.valueOf(date.getTime()));
                this.addCargo.setOffersFromTimeLoading("" + (date.getTime() / 1000));
                this.fromDepartureText.setText(format);
            }
            // The unloading date uses the same seconds-to-milliseconds conversion, and an empty
            // value also defaults to today.
            if (!this.addCargo.getOffersFromTimeUnloading().equals("")) {
                String format2 = simpleDateFormat.format(Long.valueOf(new Date(Long.parseLong(this.addCargo.getOffersFromTimeUnloading())).getTime() * 1000));
                Log.i("rttyu", format2);
                this.toDepartureText.setText(format2);
            } else {
                this.addCargo.setOffersFromTimeUnloading("" + (date.getTime() / 1000));
                this.toDepartureText.setText(simpleDateFormat.format(Long.valueOf(date.getTime())));
            }
            // On this path the payment type, NDS and dogruz choices come from
            // SharedPreferencesUtils, not from the saved cargo. A prepay value of "1" selects item
            // 0; anything else selects item 1.
            if (SharedPreferencesUtils.getOdffersCargoIsPrePay().equals("1")) {
                this.typeSpinnerLayout.setSpinnerSelection(0);
            } else {
                this.typeSpinnerLayout.setSpinnerSelection(1);
            }
            // Only "1" and "0" set the two checkboxes, and always to opposite states. Any other
            // stored value leaves both as the layout defines them.
            if (SharedPreferencesUtils.getOffersCarNds().equals("1")) {
                this.checkBox.setChecked(true);
                this.ndsCheckbox.setChecked(false);
            }
            if (SharedPreferencesUtils.getOffersCarNds().equals("0")) {
                this.checkBox.setChecked(false);
                this.ndsCheckbox.setChecked(true);
            }
            // Exactly one radio button is checked: carekmt for "1", cartir for any other value.
            if (SharedPreferencesUtils.getOffersDogruz().equals("1")) {
                this.carekmtCheckbox.setChecked(true);
            } else {
                this.cartirCheckbox.setChecked(true);
            }
        } else {
            // From here addCargo and maddCargo are the same object, so the listeners' changes are
            // what the edit and copy requests send.
            this.addCargo = this.maddCargo;
            // The city text comes from getCity and getCityTo, while the constructor put the city
            // model labels into the city name fields.
            this.fromInputAdd.setText(this.maddCargo.getCity());
            this.toInput.setText(this.maddCargo.getCityTo());
            this.nameCargoInput.setText(this.maddCargo.getOffersCargoName());
            this.weightLiftInput.setText(this.maddCargo.getWeight());
            this.volumeInput.setText(this.maddCargo.getvQube());
            this.payCargoInput.setText(this.maddCargo.getCargoRatePrice());
            this.commentCargoInput.setText(this.maddCargo.getDescription());
            // Times on a cargo passed in are parsed as "yyyy-MM-dd HH:mm:ss" text, then replaced
            // below by epoch seconds. This branch converts in place, so seconds left by an earlier
            // pass are read back as seconds.
            SimpleDateFormat textDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date loadingDate = null;
            Date unloadingDate = null;
            try {
                unloadingDate = textDateFormat.parse(this.maddCargo.getOffersFromTimeUnloading());
            } catch (ParseException e) {
                e.printStackTrace();
                unloadingDate = new Date(Long.parseLong(this.maddCargo.getOffersFromTimeUnloading()) * 1000);
            }
            try {
                loadingDate = textDateFormat.parse(this.maddCargo.getOffersFromTimeLoading());
            } catch (ParseException e) {
                e.printStackTrace();
                loadingDate = new Date(Long.parseLong(this.maddCargo.getOffersFromTimeLoading()) * 1000);
            }
            SimpleDateFormat shownDateFormat = new SimpleDateFormat("d MMM, yyyy");
            // The parsed dates are used here without a null check; a ParseException above logs
            // and reads the string as epoch seconds instead.
            // From here on, the model holds seconds-since-epoch strings, the same form the date
            // pickers and the saved-cargo path use.
            this.maddCargo.setOffersFromTimeLoading(String.valueOf(loadingDate.getTime() / 1000));
            this.maddCargo.setOffersFromTimeUnloading(String.valueOf(unloadingDate.getTime() / 1000));
            // Periods are stripped from the formatted date because some locales abbreviate month
            // names with a trailing period. The date pickers do the same.
            this.toDepartureText.setText(shownDateFormat.format(unloadingDate).replace(".", ""));
            this.fromDepartureText.setText(shownDateFormat.format(loadingDate).replace(".", ""));
            // Unlike the saved-cargo path, the payment, NDS and dogruz controls follow the cargo's
            // own fields. NDS "1" checks checkBox; any other value checks ndsCheckbox.
            if (this.maddCargo.getOffersCargoIsPrePay().equals("1")) {
                this.typeSpinnerLayout.setSpinnerSelection(0);
            } else {
                this.typeSpinnerLayout.setSpinnerSelection(1);
            }
            if (this.maddCargo.getOffersCarNds().equals("1")) {
                this.checkBox.setChecked(true);
                this.ndsCheckbox.setChecked(false);
            } else {
                this.checkBox.setChecked(false);
                this.ndsCheckbox.setChecked(true);
            }
            if (this.maddCargo.getOffersDogruz().equals("1")) {
                this.carekmtCheckbox.setChecked(true);
            } else {
                this.cartirCheckbox.setChecked(true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_add_cargo_settings, viewGroup, false);
        // Binding must happen here, before onViewCreated, because init and the listeners read the
        // bound fields.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // This fresh model is replaced inside init on both of its paths.
        this.addCargo = new AddCargo();
        init();
        // Any other state runs none of the title branches below.
        String stateItem = SharedPreferencesUtils.getStateItem();
        if (stateItem.equals("edit")) {
            this.title.setText(getContext().getResources().getString(R.string.edit_cargo_txt));
            this.saveBtn.setText(getContext().getResources().getString(R.string.edit_cargo_txt));
        } else if (stateItem.equals("copy")) {
            this.title.setText(getContext().getResources().getString(R.string.copy_cargo_txt));
            this.saveBtn.setText(getContext().getResources().getString(R.string.copy_cargo_txt));
        } else if (stateItem.equals("add")) {
            this.title.setText(getContext().getResources().getString(R.string.add_cargo_setting));
            this.saveBtn.setText(getContext().getResources().getString(R.string.add_cargo_setting));
        }
        // Clearing a city field drops only its place id. The city name stays in the model, and
        // checkValidAddCargo tests the names.
        this.fromHolderAdd.setClearListener(new CustomTextInputLayout.OnClearClickListener() {
            @Override
            public void onClear(CustomTextInputLayout customTextInputLayout) {
                AddCargoFragmentSettings.this.addCargo.setPlaceIdFrom(null);
            }
        });
        this.toHolder.setClearListener(new CustomTextInputLayout.OnClearClickListener() {
            @Override
            public void onClear(CustomTextInputLayout customTextInputLayout) {
                AddCargoFragmentSettings.this.addCargo.setPlaceIdTo(null);
            }
        });
        // Returns to AddCargoFragment without saving. commitAllowingStateLoss lets the replace run
        // even after the activity has saved its state.
        this.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddCargoFragmentSettings.this.getLifecycleActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new AddCargoFragment()).commitAllowingStateLoss();
            }
        });
        this.saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit and copy branches apply only to a cargo that was passed in. For any
                // other stored state no request is sent, and the last stored validity value
                // decides the navigation below.
                if (AddCargoFragmentSettings.this.maddCargo != null) {
                    String stateItem = SharedPreferencesUtils.getStateItem();
                    if (stateItem.equals("edit")) {
                        // Edit sends the changed fields under the existing id and skips
                        // checkValidAddCargo, so editFields treats an empty volume or weight
                        // as 0.0.
                        CargoApi.ediCargo(new EmptyResponseObserver(AddCargoFragmentSettings.this.getContext()), AddCargoFragmentSettings.this.maddCargo.getId(), AddCargoFragmentSettings.this.editFields());
                        SharedPreferencesUtils.setStateValid("check");
                    } else if (stateItem.equals("copy")) {
                        // checkValidAddCargo returns null when a required field is missing, so no
                        // request is made in that case. The invalid fields are
                        // highlighted as a side effect.
                        AddCargo validCargo = AddCargoFragmentSettings.this.checkValidAddCargo(AddCargoFragmentSettings.this.maddCargo);
                        if (validCargo != null) {
                            CargoApi.addCargo(new EmptyResponseObserver(AddCargoFragmentSettings.this.getContext()), validCargo);
                        }
                    }
                } else {
                    // The add path validates the working model from init, which holds the saved
                    // cargo plus every change made in the form.
                    AddCargo validCargo = AddCargoFragmentSettings.this.checkValidAddCargo(AddCargoFragmentSettings.this.addCargo);
                    if (validCargo != null) {
                        CargoApi.addCargo(new EmptyResponseObserver(AddCargoFragmentSettings.this.getContext()), validCargo);
                    }
                }
                // The state string is set during the save just above, by checkValidAddCargo or by
                // the edit branch. Only a passing check returns to AddCargoFragment.
                if (SharedPreferencesUtils.getStateValid().equals("check")) {
                    // The return to AddCargoFragment runs on a fixed 400 ms delay and does not
                    // wait for the request's observer.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AddCargoFragmentSettings.this.getLifecycleActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new AddCargoFragment()).commitAllowingStateLoss();
                        }
                    }, 400);
                }
            }
        });
        this.fromDepartureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddCargoFragmentSettings.this.pickDepartureFrom();
            }
        });
        // pickCity puts PickCityFragment on the back stack, so onBackPressed in the callback pops
        // it. A failure there is only logged, and the choice is still stored.
        this.fromInputAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddCargoFragmentSettings.this.pickCity(new PickCityFragment.OnCityPickListener() {
                    @Override
                    public void onPicked(String cityId, String cityName) {
                        try {
                            AddCargoFragmentSettings.this.getLifecycleActivity().onBackPressed();
                            KeyboardUtil.hideSoftKeyboard(AddCargoFragmentSettings.this.getContext(), AddCargoFragmentSettings.this.getView());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Both the shown text and the model's id and name are set, because
                        // initFields later rewrites the name from this text.
                        AddCargoFragmentSettings.this.fromInputAdd.setText(cityName);
                        AddCargoFragmentSettings.this.addCargo.setPlaceIdFrom(cityId);
                        AddCargoFragmentSettings.this.addCargo.setCity_name_from(cityName);
                    }
                });
            }
        });
        this.toInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddCargoFragmentSettings.this.pickCity(new PickCityFragment.OnCityPickListener() {
                    @Override
                    public void onPicked(String cityId, String cityName) {
                        try {
                            AddCargoFragmentSettings.this.getLifecycleActivity().onBackPressed();
                            KeyboardUtil.hideSoftKeyboard(AddCargoFragmentSettings.this.getContext(), AddCargoFragmentSettings.this.getView());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AddCargoFragmentSettings.this.toInput.setText(cityName);
                        AddCargoFragmentSettings.this.addCargo.setPlaceIdTo(cityId);
                        AddCargoFragmentSettings.this.addCargo.setCity_name_to(cityName);
                    }
                });
            }
        });
        this.toDepartureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddCargoFragmentSettings.this.pickDepartureTo();
            }
        });
        // Stores the comment on an editor action. Returning false leaves the action unconsumed so
        // the default handling still runs. initFields and editFields read the field again, so the
        // saved description does not depend on this listener.
        this.commentCargoInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                AddCargoFragmentSettings.this.addCargo.setDescription(textView.getText().toString());
                return false;
            }
        });
        // Each spinner gets a LoadsParamsAdapter over a list from AddCargoSettingsUtils. The cast
        // to CustomSpinner and the forceLayoutForHint call are attempted, and any exception is
        // ignored.
        this.mVehicleTypeAdapter = new LoadsParamsAdapter(getContext(), R.layout.item_base_info_spinner_zero_padding, AddCargoSettingsUtils.cargoRateList());
        this.mVehicleTypeAdapter.setDropDownViewResource(R.layout.item_spinner);
        this.value.setSpinnerAdapter(this.mVehicleTypeAdapter);
        try {
            ((CustomSpinner) this.value.getSpinner()).forceLayoutForHint(R.layout.item_base_info_spinner_zero_padding);
        } catch (Exception e) {
        }
        // The item text maps through getCargoRatePriceMap to a currency type, and that type maps
        // through getCargoRatePriceMap2 to the currency stored on the cargo. A
        // "SkipFireOnSelected" tag is cleared once without taking focus; other selections take
        // focus. The error is cleared either way.
        this.value.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                String fieldObj = AddCargoFragmentSettings.this.mVehicleTypeAdapter.getFieldObj(i);
                if (fieldObj != null) {
                    AddCargoFragmentSettings.this.addCargo.setCurrencyType(String.valueOf(AddCargoSettingsUtils.getCargoRatePriceMap().get(fieldObj)));
                    AddCargoFragmentSettings.this.addCargo.setCargoRateCurrency(AddCargoSettingsUtils.getCargoRatePriceMap2().get(AddCargoSettingsUtils.getCargoRatePriceMap().get(fieldObj)));
                    if ("SkipFireOnSelected".equals(adapterView.getTag())) {
                        adapterView.setTag(null);
                    } else {
                        AddCargoFragmentSettings.this.value.requestFocus();
                    }
                    AddCargoFragmentSettings.this.value.setError(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // With nothing selected, the spinner falls back to item 4.
                adapterView.setSelection(4);
            }
        });
        this.mVehicleTypeAdapter2 = new LoadsParamsAdapter(getContext(), R.layout.item_base_info_spinner_zero_padding, AddCargoSettingsUtils.cargoRateList2());
        this.mVehicleTypeAdapter2.setDropDownViewResource(R.layout.item_spinner);
        this.vehicleTypeSpinnerLayout.setSpinnerAdapter(this.mVehicleTypeAdapter2);
        try {
            ((CustomSpinner) this.vehicleTypeSpinnerLayout.getSpinner()).forceLayoutForHint(R.layout.item_base_info_spinner_zero_padding);
        } catch (Exception e) {
        }
        // The item text maps through getCarTypeMap to the car type. Tag handling and error
        // clearing match the value spinner.
        this.vehicleTypeSpinnerLayout.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                String fieldObj = AddCargoFragmentSettings.this.mVehicleTypeAdapter2.getFieldObj(i);
                if (fieldObj != null) {
                    AddCargoFragmentSettings.this.addCargo.setCarType(AddCargoSettingsUtils.getCarTypeMap().get(fieldObj));
                    if ("SkipFireOnSelected".equals(adapterView.getTag())) {
                        adapterView.setTag(null);
                    } else {
                        AddCargoFragmentSettings.this.vehicleTypeSpinnerLayout.requestFocus();
                    }
                    AddCargoFragmentSettings.this.vehicleTypeSpinnerLayout.setError(null);
                }
            }
        });
        this.mVehicleTypeAdapter3 = new LoadsParamsAdapter(getContext(), R.layout.item_base_info_spinner_zero_padding, AddCargoSettingsUtils.cargoRateList3());
        this.mVehicleTypeAdapter3.setDropDownViewResource(R.layout.item_spinner);
        this.loadTypeSpinnerLayout.setSpinnerAdapter(this.mVehicleTypeAdapter3);
        try {
            ((CustomSpinner) this.loadTypeSpinnerLayout.getSpinner()).forceLayoutForHint(R.layout.item_base_info_spinner_zero_padding);
        } catch (Exception e) {
        }
        // The item text maps through getLoadTypesMap to the load types. Tag handling and error
        // clearing match the other spinners.
        this.loadTypeSpinnerLayout.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                String fieldObj = AddCargoFragmentSettings.this.mVehicleTypeAdapter3.getFieldObj(i);
                if (fieldObj != null) {
                    AddCargoFragmentSettings.this.addCargo.setLoadtypes(AddCargoSettingsUtils.getLoadTypesMap().get(fieldObj));
                    if ("SkipFireOnSelected".equals(adapterView.getTag())) {
                        adapterView.setTag(null);
                    } else {
                        AddCargoFragmentSettings.this.loadTypeSpinnerLayout.requestFocus();
                    }
                    AddCargoFragmentSettings.this.loadTypeSpinnerLayout.setError(null);
                }
            }
        });
        // RadioGroup reports -1 when the group is cleared, which stores an empty dogruz value. The
        // two buttons store "1" and "0".
        this.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == -1) {
                    AddCargoFragmentSettings.this.addCargo.setOffersDogruz("");
                } else if (i == R.id.carekmt_checkbox) {
                    AddCargoFragmentSettings.this.addCargo.setOffersDogruz("1");
                } else if (i == R.id.cartir_checkbox) {
                    AddCargoFragmentSettings.this.addCargo.setOffersDogruz("0");
                }
            }
        });
        this.mVehicleTypeAdapter4 = new LoadsParamsAdapter(getContext(), R.layout.item_base_info_spinner_zero_padding, AddCargoSettingsUtils.cargoRateList4());
        this.mVehicleTypeAdapter4.setDropDownViewResource(R.layout.item_spinner);
        this.typeSpinnerLayout.setSpinnerAdapter(this.mVehicleTypeAdapter4);
        try {
            ((CustomSpinner) this.typeSpinnerLayout.getSpinner()).forceLayoutForHint(R.layout.item_base_info_spinner_zero_padding);
        } catch (Exception e) {
        }
        // Only the item "Предоплата" sets prepay to "1"; any other item sets it to "0".
        // Pay-after-unloading is always set to the opposite flag.
        this.typeSpinnerLayout.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                String fieldObj = AddCargoFragmentSettings.this.mVehicleTypeAdapter4.getFieldObj(i);
                if (fieldObj != null) {
                    if (fieldObj.equals("Предоплата")) {
                        AddCargoFragmentSettings.this.addCargo.setOffersCargoIsPrePay("1");
                        AddCargoFragmentSettings.this.addCargo.setOffersCargoPayAfterUnloading("0");
                    } else {
                        AddCargoFragmentSettings.this.addCargo.setOffersCargoIsPrePay("0");
                        AddCargoFragmentSettings.this.addCargo.setOffersCargoPayAfterUnloading("1");
                    }
                    if ("SkipFireOnSelected".equals(adapterView.getTag())) {
                        adapterView.setTag(null);
                    } else {
                        AddCargoFragmentSettings.this.typeSpinnerLayout.requestFocus();
                    }
                    AddCargoFragmentSettings.this.typeSpinnerLayout.setError(null);
                }
            }
        });
        // Checking ndsCheckbox sets NDS to "0", stashes the typed price through setCargoRatePrice,
        // zeroes the model price and locks the field. Unchecking puts getgetCargoRatePrice back
        // into both the field and the model and unlocks it.
        this.ndsCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (AddCargoFragmentSettings.this.ndsCheckbox.isChecked()) {
                    AddCargoFragmentSettings.this.addCargo.setOffersCarNds("0");
                    SharedPreferencesUtils.setCargoRatePrice(AddCargoFragmentSettings.this.payCargoInput.getText().toString());
                    AddCargoFragmentSettings.this.addCargo.setCargoRatePrice("0");
                    AddCargoFragmentSettings.this.payCargoInput.setText("");
                    AddCargoFragmentSettings.this.payCargoInput.setEnabled(false);
                    return;
                }
                AddCargoFragmentSettings.this.addCargo.setOffersCarNds("");
                AddCargoFragmentSettings.this.payCargoInput.setText(SharedPreferencesUtils.getgetCargoRatePrice());
                AddCargoFragmentSettings.this.addCargo.setCargoRatePrice(AddCargoFragmentSettings.this.payCargoInput.getText().toString());
                AddCargoFragmentSettings.this.payCargoInput.setEnabled(true);
            }
        });
        // checkBox sets NDS to "1". Unchecking either checkbox sets NDS to "", and neither
        // listener unchecks the other box, so the last change wins.
        this.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (AddCargoFragmentSettings.this.checkBox.isChecked()) {
                    AddCargoFragmentSettings.this.addCargo.setOffersCarNds("1");
                    return;
                }
                AddCargoFragmentSettings.this.addCargo.setOffersCarNds("");
            }
        });
        this.commentCargoInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                AddCargoFragmentSettings.this.addCargo.setDescription(textView.getText().toString());
                return false;
            }
        });
    }

    /**
     * Called when validation fails. It stores "noCheck" first so the save handler does not
     * navigate, then gives each failing field the valid_shape background and clears the background
     * of the others. Cities are judged here by place id, not by name.
     */
    private void editUiNoCheck(AddCargo cargo) {
        SharedPreferencesUtils.setStateValid("noCheck");
        if (!MiscUtils.isValidStrign(cargo.getPlaceIdFrom())) {
            this.fromInputAdd.setBackground(getContext().getResources().getDrawable(R.drawable.valid_shape));
        } else {
            this.fromInputAdd.setBackground(null);
        }
        if (!MiscUtils.isValidStrign(cargo.getPlaceIdTo())) {
            this.toInput.setBackground(getContext().getResources().getDrawable(R.drawable.valid_shape));
        } else {
            this.toInput.setBackground(null);
        }
        if (!MiscUtils.isValidStrign(cargo.getOffersFromTimeLoading())) {
            this.fromDepartureText.setBackground(getContext().getResources().getDrawable(R.drawable.valid_shape));
        } else {
            this.fromDepartureText.setBackground(null);
        }
        if (!MiscUtils.isValidStrign(cargo.getOffersFromTimeUnloading())) {
            this.toDepartureText.setBackground(getContext().getResources().getDrawable(R.drawable.valid_shape));
        } else {
            this.toDepartureText.setBackground(null);
        }
        if (!MiscUtils.isValidStrign(this.nameCargoInput.getText().toString())) {
            this.nameCargoInput.setBackground(getContext().getResources().getDrawable(R.drawable.valid_shape));
        } else {
            this.nameCargoInput.setBackground(null);
        }
        if (!MiscUtils.isValidStrign(this.volumeInput.getText().toString())) {
            this.volumeInput.setBackground(getContext().getResources().getDrawable(R.drawable.valid_shape));
        } else {
            this.volumeInput.setBackground(null);
        }
        if (!MiscUtils.isValidStrign(this.weightLiftInput.getText().toString())) {
            this.weightLiftInput.setBackground(getContext().getResources().getDrawable(R.drawable.valid_shape));
        } else {
            this.weightLiftInput.setBackground(null);
        }
        // The price field is marked only when it is empty and NDS is not "0". For example, empty
        // with "0" stays plain, empty with "" or "1" is marked, and any filled price stays plain.
        if (!MiscUtils.isValidStrign(this.payCargoInput.getText().toString()) && cargo.getOffersCarNds().equals("0")) {
            this.payCargoInput.setBackground(null);
        } else if (MiscUtils.isValidStrign(this.payCargoInput.getText().toString()) || cargo.getOffersCarNds().equals("0")) {
            this.payCargoInput.setBackground(null);
        } else {
            this.payCargoInput.setBackground(getContext().getResources().getDrawable(R.drawable.valid_shape));
        }
    }

    /**
     * Stores "check" and returns the cargo filled by initFields when both city names, both times,
     * the name, the volume and the weight pass isValidStrign and a price is present or NDS is not
     * "1". Otherwise it highlights through editUiNoCheck and returns null. For example, an empty
     * price with NDS "" passes, but with NDS "1" it fails.
     */
    public AddCargo checkValidAddCargo(AddCargo cargo) {
        if (MiscUtils.isValidStrign(cargo.getCity_name_from()) && MiscUtils.isValidStrign(cargo.getCity_name_to()) && MiscUtils.isValidStrign(cargo.getOffersFromTimeUnloading()) && MiscUtils.isValidStrign(cargo.getOffersFromTimeLoading()) && MiscUtils.isValidStrign(this.nameCargoInput.getText().toString()) && MiscUtils.isValidStrign(this.volumeInput.getText().toString()) && MiscUtils.isValidStrign(this.weightLiftInput.getText().toString()) && (MiscUtils.isValidStrign(this.payCargoInput.getText().toString()) || !cargo.getOffersCarNds().equals("1"))) {
            SharedPreferencesUtils.setStateValid("check");
            return initFields(cargo);
        }
        editUiNoCheck(cargo);
        return null;
    }

    /**
     * Needs maddCargo to be set. It reads cities, loading time, volume and weight from maddCargo
     * rather than from the fields, and does not check the unloading time. When a cargo was passed
     * in, this.addCargo is the same object, so both NDS reads see one value.
     */
    public AddCargo checkValidCopy() {
        if (MiscUtils.isValidStrign(this.maddCargo.getCity()) && MiscUtils.isValidStrign(this.maddCargo.getCityTo()) && MiscUtils.isValidStrign(this.maddCargo.getOffersFromTimeLoading()) && MiscUtils.isValidStrign(this.nameCargoInput.getText().toString()) && MiscUtils.isValidStrign(this.maddCargo.getvQube()) && MiscUtils.isValidStrign(this.maddCargo.getWeight()) && (MiscUtils.isValidStrign(this.payCargoInput.getText().toString()) || !this.addCargo.getOffersCarNds().equals("1"))) {
            SharedPreferencesUtils.setStateValid("check");
            return initFields(this.maddCargo);
        }
        SharedPreferencesUtils.setStateValid("noCheck");
        if (!MiscUtils.isValidStrign(this.maddCargo.getPlaceIdFrom())) {
            this.fromInputAdd.setBackground(getContext().getResources().getDrawable(R.drawable.valid_shape));
        } else {
            this.fromInputAdd.setBackground(null);
        }
        if (!MiscUtils.isValidStrign(this.maddCargo.getPlaceIdTo())) {
            this.toInput.setBackground(getContext().getResources().getDrawable(R.drawable.valid_shape));
        } else {
            this.toInput.setBackground(null);
        }
        if (!MiscUtils.isValidStrign(this.maddCargo.getOffersFromTimeLoading())) {
            this.fromDepartureText.setBackground(getContext().getResources().getDrawable(R.drawable.valid_shape));
        } else {
            this.fromDepartureText.setBackground(null);
        }
        if (!MiscUtils.isValidStrign(this.maddCargo.getOffersFromTimeUnloading())) {
            this.toDepartureText.setBackground(getContext().getResources().getDrawable(R.drawable.valid_shape));
        } else {
            this.toDepartureText.setBackground(null);
        }
        if (!MiscUtils.isValidStrign(this.nameCargoInput.getText().toString())) {
            this.nameCargoInput.setBackground(getContext().getResources().getDrawable(R.drawable.valid_shape));
        } else {
            this.nameCargoInput.setBackground(null);
        }
        if (!MiscUtils.isValidStrign(this.volumeInput.getText().toString())) {
            this.volumeInput.setBackground(getContext().getResources().getDrawable(R.drawable.valid_shape));
        } else {
            this.volumeInput.setBackground(null);
        }
        if (!MiscUtils.isValidStrign(this.weightLiftInput.getText().toString())) {
            this.weightLiftInput.setBackground(getContext().getResources().getDrawable(R.drawable.valid_shape));
        } else {
            this.weightLiftInput.setBackground(null);
        }
        // All three endings return null and differ only in the price field's background.
        if (!MiscUtils.isValidStrign(this.payCargoInput.getText().toString()) && this.maddCargo.getOffersCarNds().equals("0")) {
            this.payCargoInput.setBackground(null);
            return null;
        } else if (MiscUtils.isValidStrign(this.payCargoInput.getText().toString()) || this.maddCargo.getOffersCarNds().equals("0")) {
            this.payCargoInput.setBackground(null);
            return null;
        } else {
            this.payCargoInput.setBackground(getContext().getResources().getDrawable(R.drawable.valid_shape));
            return null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Adds the picker over the form with an open transition and a back-stack entry, so the form
     * keeps its state and a back press returns to it.
     */
    public void pickCity(PickCityFragment.OnCityPickListener onCityPickListener) {
        PickCityFragment newInstance = PickCityFragment.newInstance(false);
        newInstance.setOnCityPickListener(onCityPickListener);
        getLifecycleActivity().getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, newInstance).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commit();
    }

    /**
     * Copies the text fields into the given cargo, sets its type to "other", hands it to
     * SharedPreferencesUtils.setAddCargo and returns the same object. Volume and weight must parse
     * as floats: "12.5" becomes 12.5, an empty field becomes 0.0, and any other text makes
     * parseFloat throw.
     */
    public AddCargo initFields(AddCargo cargo) {
        cargo.setOffersCargoType("other");
        cargo.setCity_name_from(this.fromInputAdd.getText().toString());
        cargo.setCity_name_to(this.toInput.getText().toString());
        Float f = Float.valueOf(0.0f);
        cargo.setOffersCargoName(this.nameCargoInput.getText().toString());
        if (!this.volumeInput.getText().toString().equals("")) {
            cargo.setvQube(Float.parseFloat(this.volumeInput.getText().toString()));
        } else {
            cargo.setvQube(f);
        }
        if (!this.weightLiftInput.getText().toString().equals("")) {
            cargo.setWeight(Float.parseFloat(this.weightLiftInput.getText().toString()));
        } else {
            cargo.setWeight(f);
        }
        cargo.setCargoRatePrice(this.payCargoInput.getText().toString());
        cargo.setDescription(this.commentCargoInput.getText().toString());
        SharedPreferencesUtils.setAddCargo(cargo);
        return cargo;
    }

    /**
     * Like initFields, an empty volume or weight becomes 0.0.
     */
    public AddCargo editFields() {
        // Unlike initFields, it always works on addCargo and leaves the city names as the pickers
        // or init set them.
        this.addCargo.setOffersCargoType("other");
        this.addCargo.setOffersCargoName(this.nameCargoInput.getText().toString());
        this.addCargo.setvQube(this.volumeInput.getText().toString().equals("") ? 0.0f : Float.parseFloat(this.volumeInput.getText().toString()));
        this.addCargo.setWeight(this.weightLiftInput.getText().toString().equals("") ? 0.0f : Float.parseFloat(this.weightLiftInput.getText().toString()));
        this.addCargo.setCargoRatePrice(this.payCargoInput.getText().toString());
        this.addCargo.setDescription(this.commentCargoInput.getText().toString());
        SharedPreferencesUtils.setAddCargo(this.addCargo);
        return this.addCargo;
    }

    /**
     * The stored seconds become milliseconds for the dialog, e.g. "1700000000" gives
     * 1700000000000, and a value that fails isValidStrign passes 0. The picked milliseconds are
     * stored back as whole seconds, with the remainder dropped.
     */
    public void pickDepartureFrom() {
        long j = MiscUtils.isValidStrign(this.addCargo.getOffersFromTimeLoading().toString()) ? Long.parseLong(this.addCargo.getOffersFromTimeLoading().toString()) * 1000 : 0;
        new DatePickerDialog(getContext(), Long.valueOf(j), getString(R.string.pick_a_date), false, new DatePickerDialog.OnDatePickedListener() {
            @Override
            public void onPicked(Dialog dialog, long j) {
                AddCargoFragmentSettings.this.addCargo.setOffersFromTimeLoading("" + (j / 1000));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM, yyyy");
                Date date = new Date(j);
                AddCargoFragmentSettings.this.fromDepartureText.setText(simpleDateFormat.format(date).replace(".", ""));
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Works like pickDepartureFrom, but for the unloading time and its field.
     */
    public void pickDepartureTo() {
        long j = MiscUtils.isValidStrign(this.addCargo.getOffersFromTimeUnloading().toString()) ? Long.parseLong(this.addCargo.getOffersFromTimeUnloading().toString()) * 1000 : 0;
        new DatePickerDialog(getContext(), Long.valueOf(j), getString(R.string.pick_a_date), false, new DatePickerDialog.OnDatePickedListener() {
            @Override
            public void onPicked(Dialog dialog, long j) {
                AddCargoFragmentSettings.this.addCargo.setOffersFromTimeUnloading("" + (j / 1000));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM, yyyy");
                Date date = new Date(j);
                AddCargoFragmentSettings.this.toDepartureText.setText(simpleDateFormat.format(date).replace(".", ""));
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Calls enableMenu on getMainContext when the fragment leaves its activity.
        getMainContext().enableMenu();
    }
}
