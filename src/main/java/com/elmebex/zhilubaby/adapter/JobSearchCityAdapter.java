/*
 * Adapts a list of City1 to item_text_tag rows, showing each name and setting the City1 as the
 * text view's tag, so a click handler can read the item from the view.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.City1;

import java.util.List;

/**
 * Names of places, one row each; the row's tv_text carries its City1 as tag, which the popup
 * reads on a click.
 */
public class JobSearchCityAdapter extends BaseAdapter {

    protected Context mContext;
    private List<City1> mCities;

    public JobSearchCityAdapter(Context context, List<City1> cities) {
        mContext = context;
        mCities = cities;
    }

    /**
     * Replaces the list reference, not its contents, and redraws; passing null shows an empty
     * list.
     */
    public void update(List<City1> cities) {
        mCities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public City1 getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused; the text and the tag are both rewritten on every call, so
            // no stale tag stays on a row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text_tag, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_text);
        City1 city = mCities.get(position);
        tv.setText(city.getName());
        tv.setTag(city);
        return convertView;
    }
}
