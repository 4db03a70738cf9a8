/*
 * Builds a list of sound names once, at construction: the app's ring_default string, followed by
 * the titles of the system notification ringtones read from RingtoneManager's cursor. getView
 * shows each name with an image whose selected state comes from map, keyed by row position. The
 * caller marks the first choice through the constructor. It may later change map directly and then
 * call notifyDataSetChanged to redraw.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The notification sounds to pick from: row 0 is the app's own sound, the rows after it are the
 * system's notification ringtones in RingtoneManager's order. map marks the chosen row.
 */
public class SelectRingAdapter extends BaseAdapter {

    /**
     * Maps a position to a checked flag; missing keys count as unchecked, and more than one row
     * shows as marked if callers put several true values.
     */
    public Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    private Context mContext;
    private List<String> mNames = new ArrayList<String>();

    public SelectRingAdapter(Context context, int selected) {
        mContext = context;
        mNames.add(context.getString(R.string.ring_default));
        RingtoneManager rm = new RingtoneManager(context);
        rm.setType(RingtoneManager.TYPE_NOTIFICATION);
        // A null cursor leaves only the default entry.
        Cursor cursor = rm.getCursor();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Titles keep the cursor's order, so row n (n at least 1) is entry n-1 of
                // RingtoneManager's list.
                mNames.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
            }
        }
        // The index is not range-checked; an index past the list marks no row.
        map.put(selected, true);
    }

    @Override
    public int getCount() {
        return mNames.size();
    }

    @Override
    public Object getItem(int position) {
        return mNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_ring, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv.setText(mNames.get(position));
        // A null or false entry both leave the row unselected.
        holder.iv.setSelected(map.get(position) != null && map.get(position));
        return convertView;
    }

    /**
     * Caches the two child views of a row, so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView tv;
        public ImageView iv;

        public ViewHolder(View view) {
            tv = (TextView) view.findViewById(R.id.select_imagebtn_ring_tv);
            iv = (ImageView) view.findViewById(R.id.select_imagebtn_btn);
        }
    }
}
