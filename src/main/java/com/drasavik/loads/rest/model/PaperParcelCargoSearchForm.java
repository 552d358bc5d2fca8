/*
 * Writes a CargoSearchForm into an Android Parcel and rebuilds one from it. writeToParcel emits
 * sixteen string fields through the library's string adapter, then limit and offset as raw ints,
 * then the two radius strings. CREATOR reads the same twenty values in the same order into locals
 * and assigns them to a new form. The parcel carries no field names, so the writer and the reader
 * must list fields in identical order, and a field added to CargoSearchForm must be added to both
 * at the same position.
 */
package com.drasavik.loads.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

/**
 * Generated adapter for {@link CargoSearchForm}.
 */
final class PaperParcelCargoSearchForm {
  /**
   * Parcelable.Creator instance for {@link CargoSearchForm}.
   */
  static final Parcelable.Creator<CargoSearchForm> CREATOR = new Parcelable.Creator<CargoSearchForm>() {
    @Override
    public CargoSearchForm createFromParcel(Parcel parcelable) {
      final String place_id_from;
      final String place_id_to;
      final String city_name_from;
      final String city_name_to;
      final String car_type;
      final String loadtypes;
      final String weight_min;
      final String weight_max;
      final String v_qube_min;
      final String v_qube_max;
      final String date_from;
      final String date_to;
      final String only_new;
      final String viewed;
      final String phoned;
      final String faved;
      final int limit;
      final int offset;
      final String radius_from;
      final String radius_to;

      place_id_from = StaticAdapters.STRING_ADAPTER.readFromParcel(parcelable);
      place_id_to = StaticAdapters.STRING_ADAPTER.readFromParcel(parcelable);
      city_name_from = StaticAdapters.STRING_ADAPTER.readFromParcel(parcelable);
      city_name_to = StaticAdapters.STRING_ADAPTER.readFromParcel(parcelable);
      car_type = StaticAdapters.STRING_ADAPTER.readFromParcel(parcelable);
      loadtypes = StaticAdapters.STRING_ADAPTER.readFromParcel(parcelable);
      weight_min = StaticAdapters.STRING_ADAPTER.readFromParcel(parcelable);
      weight_max = StaticAdapters.STRING_ADAPTER.readFromParcel(parcelable);
      v_qube_min = StaticAdapters.STRING_ADAPTER.readFromParcel(parcelable);
      v_qube_max = StaticAdapters.STRING_ADAPTER.readFromParcel(parcelable);
      date_from = StaticAdapters.STRING_ADAPTER.readFromParcel(parcelable);
      date_to = StaticAdapters.STRING_ADAPTER.readFromParcel(parcelable);
      only_new = StaticAdapters.STRING_ADAPTER.readFromParcel(parcelable);
      viewed = StaticAdapters.STRING_ADAPTER.readFromParcel(parcelable);
      phoned = StaticAdapters.STRING_ADAPTER.readFromParcel(parcelable);
      faved = StaticAdapters.STRING_ADAPTER.readFromParcel(parcelable);
      // limit and offset are read with readInt between the flag strings and the radius strings,
      // mirroring the two writeInt calls.
      limit = parcelable.readInt();
      offset = parcelable.readInt();
      radius_from = StaticAdapters.STRING_ADAPTER.readFromParcel(parcelable);
      radius_to = StaticAdapters.STRING_ADAPTER.readFromParcel(parcelable);
      // The no-argument constructor runs first and every field is then assigned from the parcel,
      // so any defaults it sets are overwritten.
      final CargoSearchForm result =
          new CargoSearchForm();
      result.place_id_from = place_id_from;
      result.place_id_to = place_id_to;
      result.city_name_from = city_name_from;
      result.city_name_to = city_name_to;
      result.car_type = car_type;
      result.loadtypes = loadtypes;
      result.weight_min = weight_min;
      result.weight_max = weight_max;
      result.v_qube_min = v_qube_min;
      result.v_qube_max = v_qube_max;
      result.date_from = date_from;
      result.date_to = date_to;
      result.only_new = only_new;
      result.viewed = viewed;
      result.phoned = phoned;
      result.faved = faved;
      result.limit = limit;
      result.offset = offset;
      result.radius_from = radius_from;
      result.radius_to = radius_to;
      return result;
    }

    @Override
    public CargoSearchForm[] newArray(int size) {
      return new CargoSearchForm[size];
    }
  };

  /**
   * Private so the class serves only as a holder for CREATOR and writeToParcel.
   */
  private PaperParcelCargoSearchForm() {
  }

  /**
   * Writes fields in exactly the order createFromParcel reads them, passing flags unchanged to
   * each string adapter call; moving or adding a field here without the same change in the reader
   * shifts every later value.
   */
  static void writeToParcel(CargoSearchForm source, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(source.place_id_from, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(source.place_id_to, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(source.city_name_from, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(source.city_name_to, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(source.car_type, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(source.loadtypes, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(source.weight_min, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(source.weight_max, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(source.v_qube_min, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(source.v_qube_max, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(source.date_from, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(source.date_to, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(source.only_new, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(source.viewed, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(source.phoned, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(source.faved, dest, flags);
    // The two ints sit between the string groups, so their position must stay in step with the
    // readInt calls.
    dest.writeInt(source.limit);
    dest.writeInt(source.offset);
    StaticAdapters.STRING_ADAPTER.writeToParcel(source.radius_from, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(source.radius_to, dest, flags);
  }
}
