/*
 * Supplies gray tag views to a FlowLayout. The adapter keeps its own array of items, which count
 * and item lookups read from. Each item is inflated from the tag layout with its text set, and
 * update replaces the array and then calls notifyDataChanged.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.view.flowview.FlowLayout;
import com.pelroria.commonlibrary.view.flowview.TagAdapter;

import java.util.List;

public class GrayTagAdapter extends TagAdapter {

    private Context mContext;

    private Object[] datas;

    /**
     * toArray makes a snapshot. Later changes to the list do not reach datas until update(List) is
     * called. The layout shows datas.
     */
    public GrayTagAdapter(List cols,Context context) {
        super(cols);
        mContext = context;
        datas = cols.toArray();
    }

    /**
     * The array is kept as passed, not copied, so later writes into it show on the next redraw.
     */
    public GrayTagAdapter(Object[] cols,Context context) {
        super(cols);
        mContext = context;
        datas = cols;
    }

    public void update(List cols){
        datas = cols.toArray();
        notifyDataChanged();
    }

    public void update(Object[] cols){
        datas = cols;
        notifyDataChanged();
    }

    @Override
    public int getCount() {
        // The count comes from datas, not from the collection handed to the parent constructor, so
        // an update also changes the count.
        return datas.length;
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
    }

    @Override
    public View getView(FlowLayout parent, int position,Object t) {
        TextView textview = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_adapter_resume_list_tag,parent,false);
        // Each item must be a String, or the cast throws ClassCastException.
        textview.setText((String)t);
        return textview;
    }

}
