/*
 * Assigns every view field of AddCargoFragmentSettings from its inflated layout and clears the
 * fields again on unbind. The parent BaseFragment_ViewBinding binds first in the constructor and
 * unbinds last, so the base fields exist for as long as these do. No click listeners are set here,
 * so the fragment attaches its own handlers to the bound views. Each lookup is required: a layout
 * missing any of these ids, or holding a view of another class at one of them, fails with
 * IllegalStateException while the fragment is being bound.
 */
package com.drasavik.loads.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.internal.Utils;

import com.drasavik.loads.R;
import com.drasavik.loads.view.CustomTextInputLayout;
import com.drasavik.loads.view.SpinnerInputLayout;
import com.drasavik.loads.view.typeface.FontTextInputEditText;
import com.drasavik.loads.view.typeface.FontTextView;

public class AddCargoFragmentSettings_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * The fragment being bound; unbind sets it to null, and a second unbind then throws.
     */
    private AddCargoFragmentSettings target;

    public AddCargoFragmentSettings_ViewBinding(AddCargoFragmentSettings target, View source) {
        // The base binding runs first, so the fields it owns are bound before this class's fields.
        super(target, source);

        this.target = target;

        // A few field names differ from their ids: value binds R.id.value, typeSpinnerLayout binds
        // R.id._type_spinner_layout, and title binds R.id.order_number_text.
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", FontTextView.class);
        // The from and to inputs are bound apart from their holders: each edit text is a
        // FontTextInputEditText, and the holders below are CustomTextInputLayout.
        target.fromInputAdd = Utils.findRequiredViewAsType(source, R.id.from_input_add, "field 'fromInputAdd'", FontTextInputEditText.class);
        target.fromDepartureText = Utils.findRequiredViewAsType(source, R.id.from_departure_text, "field 'fromDepartureText'", FontTextInputEditText.class);
        target.toInput = Utils.findRequiredViewAsType(source, R.id.to_input, "field 'toInput'", FontTextInputEditText.class);
        target.toDepartureText = Utils.findRequiredViewAsType(source, R.id.to_departure_text, "field 'toDepartureText'", FontTextInputEditText.class);
        target.fromHolderAdd = Utils.findRequiredViewAsType(source, R.id.from_holder_add, "field 'fromHolderAdd'", CustomTextInputLayout.class);
        target.toHolder = Utils.findRequiredViewAsType(source, R.id.to_holder, "field 'toHolder'", CustomTextInputLayout.class);
        target.nameCargoInput = Utils.findRequiredViewAsType(source, R.id.name_cargo_input, "field 'nameCargoInput'", FontTextInputEditText.class);
        target.weightLiftInput = Utils.findRequiredViewAsType(source, R.id.weight_lift_input, "field 'weightLiftInput'", FontTextInputEditText.class);
        target.volumeInput = Utils.findRequiredViewAsType(source, R.id.volume_input, "field 'volumeInput'", FontTextInputEditText.class);
        // The four spinner fields are SpinnerInputLayout views, so each id must carry that class.
        target.vehicleTypeSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.vehicle_type_spinner_layout, "field 'vehicleTypeSpinnerLayout'", SpinnerInputLayout.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", SpinnerInputLayout.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.loadTypeSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.load_type_spinner_layout, "field 'loadTypeSpinnerLayout'", SpinnerInputLayout.class);
        // Both fields are bound as RadioButton, so the layout must use RadioButton views at these
        // ids; the nds and generic checkbox fields below use AppCompatCheckBox.
        target.cartirCheckbox = Utils.findRequiredViewAsType(source, R.id.cartir_checkbox, "field 'cartirCheckbox'", RadioButton.class);
        target.carekmtCheckbox = Utils.findRequiredViewAsType(source, R.id.carekmt_checkbox, "field 'carekmtCheckbox'", RadioButton.class);
        target.payCargoInput = Utils.findRequiredViewAsType(source, R.id.pay_cargo_input, "field 'payCargoInput'", FontTextInputEditText.class);
        target.typeSpinnerLayout = Utils.findRequiredViewAsType(source, R.id._type_spinner_layout, "field 'typeSpinnerLayout'", SpinnerInputLayout.class);
        target.ndsCheckbox = Utils.findRequiredViewAsType(source, R.id.nds_checkbox, "field 'ndsCheckbox'", AppCompatCheckBox.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", AppCompatCheckBox.class);
        target.commentCargoInput = Utils.findRequiredViewAsType(source, R.id.comment_cargo_input, "field 'commentCargoInput'", FontTextInputEditText.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.order_number_text, "field 'title'", FontTextView.class);
    }

    @Override
    public void unbind() {
        AddCargoFragmentSettings target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding counts as unbound even if a step below fails.
        this.target = null;

        target.backBtn = null;
        target.saveBtn = null;
        target.fromInputAdd = null;
        target.fromDepartureText = null;
        target.toInput = null;
        target.toDepartureText = null;
        target.fromHolderAdd = null;
        target.toHolder = null;
        target.nameCargoInput = null;
        target.weightLiftInput = null;
        target.volumeInput = null;
        target.vehicleTypeSpinnerLayout = null;
        target.value = null;
        target.radioGroup = null;
        target.loadTypeSpinnerLayout = null;
        target.cartirCheckbox = null;
        target.carekmtCheckbox = null;
        target.payCargoInput = null;
        target.typeSpinnerLayout = null;
        target.ndsCheckbox = null;
        target.checkBox = null;
        target.commentCargoInput = null;
        target.title = null;

        // The base binding unbinds last, after this class has released its own fields.
        super.unbind();
    }
}
