package com.garmetia.zhilubaby.datepicker.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item view
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets an empty wheel item view
     * @return item view
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Registers an observer that is called when changes happen to the data used by this adapter.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer from the data set used by this adapter.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
