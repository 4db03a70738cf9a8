/*
 * Feeds a TagFlowLayout one TextView per item, inflated from item_adapter_resume_basic_tag and
 * showing the item as its text. The adapter keeps its own array of items, which getCount and
 * getItem read; both update methods replace it and call notifyDataChanged.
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

public class ResumeBasicTagAdapter extends TagAdapter{

    private Context mContext;
    /**
     * The items the layout shows, replaced by either update method.
     */
    private Object[] datas;

    public ResumeBasicTagAdapter(List datas, Context context){
        super(datas);
        mContext = context;
        // The list is turned into an array, so getCount and getItem work on one array for both
        // constructors.
        this.datas = datas.toArray();
    }

    public ResumeBasicTagAdapter(Object[] datas,Context context) {
        super(datas);
        mContext = context;
        // The caller's array itself is kept, so later writes to it show up on the next refresh.
        this.datas = datas;
    }

    public void update(List datas){
        this.datas = datas.toArray();
        notifyDataChanged();
    }

    public void update(Object[] datas){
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

    @Override
    public View getView(FlowLayout parent, int position, Object t) {
        // The view is inflated with attachToRoot false, leaving it to the flow layout to add.
        TextView textview = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_adapter_resume_basic_tag, parent,false);
        // Each item must be a String, because it is cast before being set as text.
        textview.setText((String) t);
        return textview;
    }
}
