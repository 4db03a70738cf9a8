/*
 * Supplies tag strings to a flow layout, inflating one tag_item TextView per entry and optionally
 * recoloring it blue with the tag_bg background. Counts and items come from a private array kept
 * here, which update replaces before calling notifyDataChanged.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.view.flowview.FlowLayout;
import com.pelroria.commonlibrary.view.flowview.TagAdapter;

import java.util.List;

public class MyTagAdapter extends TagAdapter {
	private Context mContext;
	private boolean isblue = false;
	private  Object[] datas;
    public MyTagAdapter(List datas,Context context) {
        super(datas);
        this.mContext = context;
        // The list is copied into an array, so later changes to the list are not seen until update
        // is called.
        this.datas = datas.toArray();
    }
    
    public MyTagAdapter(Object [] datas,Context context) {
        super(datas);
        this.mContext = context;
        this.datas = datas;
    }
    public void update(List datas){
    	this.datas = datas.toArray();
    	this.notifyDataChanged();
    }
    
    public void update(Object [] datas){
    	this.datas = datas;
    	this.notifyDataChanged();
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
        TextView textview = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_item, parent, false);
        // Each entry must be a String, or this cast throws.
        textview.setText((String)t);
        if(isblue){
        	textview.setTextColor(Color.parseColor("#008cc9"));
        	textview.setBackgroundResource(R.drawable.tag_bg);
        }
        return textview;
    }
    
    /**
     * Only tag views built after this call use the new color; views already built keep theirs.
     */
    public void setTagColorBule(boolean isblue){
    	this.isblue = isblue;
    }
}
