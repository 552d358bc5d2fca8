/*
 * Holds a cargo search result as an ArrayList of CargoItem plus a count stored as a decimal
 * string. The constructors copy the given items into a fresh list. setData, addData and
 * prependData replace or extend the list, then raise count to the list size when the list has
 * outgrown it, so count never drops but may stay above the list size.
 */
package com.drasavik.loads.rest.model;

import java.util.ArrayList;
import java.util.Collection;

public class CargoSearchResponse {

  private String count;
  private ArrayList<CargoItem> data;

  public CargoSearchResponse() {
    this.count = "0";
    this.data = new ArrayList<>();
  }

  /**
   * count becomes the given list's size, or "0" for null; the items are copied into a new
   * ArrayList, so later changes to the argument do not change this response.
   */
  public CargoSearchResponse(ArrayList<CargoItem> data) {
    this.count = data != null ? String.valueOf(data.size()) : "0";
    if (data != null && data.size() > 0) {
      this.data = new ArrayList<>(data.size());
      this.data.addAll(data);
    } else {
      this.data = new ArrayList<>();
    }
  }

  public CargoSearchResponse(CargoSearchResponse response) {
    this.count = response.count;
    if (response.data != null && response.data.size() > 0) {
      this.data = new ArrayList<>(response.data.size());
      this.data.addAll(response.data);
    } else {
      this.data = new ArrayList<>();
    }
  }

  public String getCount() {
    return count;
  }

  public void setCount(String count) {
    this.count = count;
  }

  public ArrayList<CargoItem> getData() {
    return data;
  }

  public void setData(ArrayList<CargoItem> data) {
    this.data = data;

    // Only raises count: with count "50" and 20 items it stays "50", with count "3" it becomes
    // "20". count must parse as an integer here.
    if (Integer.valueOf(getCount()) < data.size()) {
      setCount(String.valueOf(data.size()));
    }
  }

  public void addData(Collection<CargoItem> data) {
    this.data.addAll(data);

    if (Integer.valueOf(count) < this.data.size()) {
      this.count = String.valueOf(this.data.size());
    }
  }

  public void prependData(Collection<CargoItem> data) {
    this.data.addAll(0, data);

    if (Integer.valueOf(count) < this.data.size()) {
      this.count = String.valueOf(this.data.size());
    }
  }
}
