/*
 * Reuses the city rows and marks one row through the View selected state, redrawing the list
 * whenever the choice changes.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elmebex.zhilubaby.bean.City1;

import java.util.List;

/**
 * The provinces column: the place rows, with the chosen province marked.
 */
public class JobSearchProvinceAdapter extends JobSearchCityAdapter {

    /**
     * -1 means no row is marked.
     */
    private int mSelectItem = -1;

    public JobSearchProvinceAdapter(Context context, List<City1> provinces) {
        super(context, provinces);
    }

    public void setSelectItem(int position) {
        mSelectItem = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Set on every call, so a recycled row drops an old mark.
        view.setSelected(position == mSelectItem);
        return view;
    }
}
