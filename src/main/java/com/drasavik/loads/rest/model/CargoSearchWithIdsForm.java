/*
 * Extends CargoSearchForm with an ids string and becomes parcelable through
 * PaperParcelCargoSearchWithIdsForm, whose layout writes ids ahead of the inherited search fields.
 */
package com.drasavik.loads.rest.model;

import android.os.Parcel;

import com.drasavik.loads.rest.annotation.Ignore;
import com.drasavik.loads.utils.GsonUtils;
import com.google.gson.Gson;

import java.util.Map;

import paperparcel.PaperParcel;

@PaperParcel
public class CargoSearchWithIdsForm extends CargoSearchForm {

  public String ids;

  public CargoSearchWithIdsForm() {
  }

  public CargoSearchWithIdsForm(String ids) {
    this.ids = ids;
  }

  public CargoSearchWithIdsForm(CargoSearchWithIdsForm form) {
    super(form);
    this.ids = form.ids;
  }

  /**
   * Copies the inherited parameters through the superclass first, then ids.
   */
  public void applyParams(CargoSearchWithIdsForm form) {
    super.applyParams(form);
    ids = form.ids;
  }

  /**
   * Gson fills a fresh form from the JSON text that GsonUtils.formJson builds from the map,
   * matching keys to field names.
   */
  public static CargoSearchWithIdsForm from(Map<String, String> data) {
    return new Gson().fromJson(GsonUtils.formJson(data), CargoSearchWithIdsForm.class);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    PaperParcelCargoSearchWithIdsForm.writeToParcel(this, dest, flags);
  }

  @Ignore
  public static final Creator<CargoSearchWithIdsForm> CREATOR = PaperParcelCargoSearchWithIdsForm.CREATOR;
}
