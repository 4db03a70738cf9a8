/*
 * Shows a fixed array of strings as item_session_pop rows; positions map straight to array
 * indexes.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;

/**
 * The choices of a long-press dialog, one text row each.
 */
public class SessionPopAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mItems;

    public SessionPopAdapter(Context context, String[] items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        // A null array gives zero rows.
        return mItems == null ? 0 : mItems.length;
    }

    @Override
    public String getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then recycled; only the text is rewritten on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_session_pop, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item)).setText(mItems[position]);
        return convertView;
    }
}
