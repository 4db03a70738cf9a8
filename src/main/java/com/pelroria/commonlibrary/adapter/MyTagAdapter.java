/*
 * Feeds a flow layout with tags, one TextView per item inflated from tag_item. It keeps its own
 * array of items, filled from a List or an array and swapped by update. getCount and getItem read
 * that array rather than the data given to the base class.
 */
package com.pelroria.commonlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.view.flowview.FlowLayout;
import com.pelroria.commonlibrary.view.flowview.TagAdapter;

import java.util.List;

/**
 * 类描述：加载标签适配器
 */
public class MyTagAdapter extends TagAdapter {
    private Context mContext;
    private Object[] datas;

    public MyTagAdapter(List datas, Context context) {
        super(datas);
        this.mContext = context;
        this.datas = datas.toArray();
    }

    public MyTagAdapter(Object[] datas, Context context) {
        super(datas);
        this.mContext = context;
        this.datas = datas;
    }

    public void update(List datas) {
        // The layout shows this array, so it is replaced before notifyDataChanged is called.
        this.datas = datas.toArray();
        notifyDataChanged();
    }

    /**
     * The caller's array is stored by reference, so later changes to it show on the next rebuild.
     */
    public void update(Object[] datas) {
        this.datas = datas;
        notifyDataChanged();
    }

    @Override
    public int getCount() {
        return datas.length;
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
    }

    /**
     * Items must be Strings, because each one is cast to String for its text.
     */
    @Override
    public View getView(FlowLayout parent, int position, Object t) {
        TextView textview = (TextView) LayoutInflater.from(mContext).inflate(
                R.layout.tag_item, parent, false);
        textview.setText((String) t);
        return textview;
    }
}
