/*
 * Lists cities sorted by pinyin, with a letter header above the first city of each initial, and
 * implements SectionIndexer over those initials. A section number is the char code of the
 * upper-cased first pinyin letter. getView shows the header only when a row is the first position
 * of its section. Both the constructor and update sort the given list in place before keeping it,
 * and the header logic depends on that order.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.City1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CityAdapter extends BaseAdapter implements SectionIndexer {
    private List<City1> cities;
    private LayoutInflater inflater;
    private Context mContext;

    public CityAdapter(Context mContext, List<City1> cities) {
        this.mContext = mContext;
        if (cities == null) {
            cities = new ArrayList<>();
        }
        // Collections.sort reorders the caller's own list, so the caller sees the new order too; a
        // null argument becomes an empty list.
        sortCityData(cities);
        this.cities = cities;
        this.inflater = LayoutInflater.from(mContext);
    }

    private void sortCityData(List<City1> cities) {
        Collections.sort(cities, new Comparator<City1>() {
            @Override
            public int compare(City1 lhs, City1 rhs) {
                // Plain String.compareTo, which is case-sensitive: every upper-case pinyin sorts
                // before every lower-case one. A city with null pinyin makes the sort throw.
                return lhs.getPinYin().compareTo(rhs.getPinYin());
            }
        });
    }

    public void update(List<City1> cities) {
        if (cities == null) {
            cities = new ArrayList<>();
        }
        sortCityData(cities);
        this.cities = cities;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_adaper_city, null);
        }
        ViewHolder viewHolder = ViewHolder.getHolder(convertView);
        City1 city = cities.get(position);
        viewHolder.tv_text.setTag(city);
        viewHolder.tv_text.setText(city.getName());
        int section = getSectionForPosition(position);
        // Because the list is sorted, the first row with a given initial starts its group.
        // Example: "baoding", "beijing", "chengdu" show headers above "baoding" and "chengdu"
        // only. Each call scans from the top, so the cost grows with the row's position.
        if (position == getPositionForSection(section)) {
            viewHolder.tv_pinyin.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_pinyin.setVisibility(View.GONE);
        }
        // The section number is cast back to a char for the header text: section 66 shows "B".
        viewHolder.tv_pinyin.setText((char) getSectionForPosition(position) + "");
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan that returns the first row in the section, or -1 when no city has that
        // initial.
        for (int i = 0; i < cities.size(); i++) {
            int sect = getSectionForPosition(i);
            if (sect == section) {
                return i;
            }

        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Upper-cases with Locale.CHINA and returns the first char as an int. For example,
        // "beijing" gives 'B', which is 66. An empty pinyin makes charAt throw.
        return cities.get(position).getPinYin().toUpperCase(Locale.CHINA).charAt(0);
    }

    static class ViewHolder {
        private TextView tv_text;
        private TextView tv_pinyin;

        public ViewHolder(View convertView) {
            tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            tv_pinyin = (TextView) convertView.findViewById(R.id.tv_pinyin);
        }

        public static ViewHolder getHolder(View convertView) {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            return viewHolder;
        }
    }
}
