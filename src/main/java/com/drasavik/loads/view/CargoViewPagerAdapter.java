/*
 * Holds the cargo list the pager reads by index. Add, set and clear all edit the one stored list
 * in place, so later count and init calls see the change.
 */
package com.drasavik.loads.view;

import com.drasavik.loads.fragment.CargoDetailsFragment;
import com.drasavik.loads.rest.model.CargoItem;

import java.util.List;

public class CargoViewPagerAdapter {

    /**
     * Список грузов
     */
    private List<CargoItem> mCargoItems;
    /**
     * Общее число данных
     */
    private int itemsCount;

    public CargoViewPagerAdapter(List<CargoItem> cargoItems, int totalItems) {
        mCargoItems = cargoItems;
        itemsCount = totalItems;
    }

    /**
     * Counts the stored list, not the total given to the constructor, so paging stops at the last
     * loaded item.
     */
    public int getItemsCount() {
        return mCargoItems.size();
    }

    /**
     * Добавляет еще страницы в конец
     */
    public void addItems(List<CargoItem> cargoItems) {
        mCargoItems.addAll(cargoItems);
    }

    /**
     * Добавляет и очищает предыдущие данные
     */
    public void setItems(List<CargoItem> cargoItems) {
        mCargoItems.clear();
        mCargoItems.addAll(cargoItems);
    }

    /**
     * Чистим все данные
     */
    public void clear() {
        mCargoItems.clear();
    }

    /**
     * An index outside the list yields null instead of an exception.
     */
    public CargoItem getItem(int position) {
        try {
            return mCargoItems.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike getItem, an out-of-range index throws here. The total passed on is the constructor's
     * figure, not the list size.
     */
    public void initFragment(CargoDetailsFragment cargoFragment, int index) {
        cargoFragment.showCargoInfo(mCargoItems.get(index), itemsCount);
    }
}
