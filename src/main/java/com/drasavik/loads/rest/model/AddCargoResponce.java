/*
 * Wraps a list of AddCargo items with a count kept as decimal text. Each constructor leaves data
 * non-null and copies the given items into a new list. Each mutator can raise count to data.size()
 * but never lowers it, so count can be larger than the number of items held.
 */
package com.drasavik.loads.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;

public class AddCargoResponce {

    private String count;

    @SerializedName("data")
    private ArrayList<AddCargo> data;

    public AddCargoResponce() {
        count = "0";
        data = new ArrayList<AddCargo>();
    }

    public AddCargoResponce(ArrayList<AddCargo> items) {
        // A null or empty list gives count "0" and a new empty list.
        count = items != null ? String.valueOf(items.size()) : "0";

        if (items != null && items.size() > 0) {
            data = new ArrayList<AddCargo>(items.size());
            data.addAll(items);
        } else {
            data = new ArrayList<AddCargo>();
        }
    }

    public AddCargoResponce(AddCargoResponce api) {
        this.count = api.count;

        if (api.data != null && api.data.size() > 0) {
            data = new ArrayList<AddCargo>(api.data.size());
            data.addAll(api.data);
        } else {
            data = new ArrayList<AddCargo>();
        }
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count=count;
    }

    public ArrayList<AddCargo> getData() {
        return data;
    }

    public void setData(ArrayList<AddCargo> data) {
        this.data = data;
        // Integer.valueOf needs count to be numeric text. E.g. count "50" with 20 items stays
        // "50", while count "0" with 20 items becomes "20".
        if (Integer.valueOf(getCount()) < data.size()) {
            setCount(String.valueOf(data.size()));
        }
    }

    public void addData(Collection<AddCargo> cargo) {
        this.data.addAll(cargo);
        if (Integer.valueOf(this.count) <  this.data.size()) {
            this.count = String.valueOf(this.data.size());
        }
    }

    public void prependData(Collection<AddCargo> cargo) {
        // Inserts at the front and keeps the collection's own order; count then grows the same way
        // as in addData.
        this.data.addAll(0, cargo);
        if (Integer.valueOf(this.count) <  this.data.size()) {
            this.count = String.valueOf(this.data.size());
        }
    }
}
