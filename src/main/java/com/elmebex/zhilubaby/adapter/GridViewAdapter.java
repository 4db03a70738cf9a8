package com.elmebex.zhilubaby.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The older screens' photo grid: MyGridViewAdapter, its pictures set after it is made.
 */
public class GridViewAdapter extends MyGridViewAdapter {

    public GridViewAdapter(Context context) {
        super(context, new ArrayList<String>());
    }

    /** Shows these picture URLs, one a cell. */
    public void setBitmaps(List<String> urls) {
        mDatas = new ArrayList<String>(urls);
        notifyDataSetChanged();
    }
}
