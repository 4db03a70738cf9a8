/*
 * Supplies wheel rows for a range of integers as centered TextViews. Row index maps to the value
 * minValue + index, and the count is maxValue - minValue + 1, so both ends are included: 1 to 12
 * gives 12 rows. Registered observers are told only when the label changes.
 */
package com.garmetia.zhilubaby.datepicker.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel items for the whole numbers from minValue to maxValue, each shown with the label after it.
 */
public class NumericWheelAdapter implements WheelViewAdapter {
    private final Context context;
    private final int minValue;
    private final int maxValue;
    /**
     * Text appended after every number; a null label is stored as empty.
     */
    private String label = "";
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A convertView is reused only when it is a TextView; otherwise a new row is built.
        TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
        // Example: minValue 2000, index 5 and label "y" give "2005y".
        view.setText((minValue + index) + label);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
        view.setText("");
        return view;
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(18);
        // 8 dp of vertical padding converted to pixels, e.g. 24 px at density 3; this padding
        // helps set the row height that WheelView measures.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        return view;
    }

    /**
     * Observers are notified only from setLabel; the range itself is fixed at construction.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
