/*
 * Backs a list of plain strings with one text row per string. update replaces the whole list and
 * add appends one entry; both call notifyDataSetChanged so the list view redraws. Row views are
 * cached through a tag-held ViewHolder.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;

import java.util.ArrayList;
import java.util.List;

public class EdgeEditAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<String> edges;

	/**
	 * edges 为null时使用空列表
	 * @param mContext
	 * @param edges
	 */
	public EdgeEditAdapter(Context mContext, List<String> edges) {
		this.mContext = mContext;
		this.edges = edges == null ? new ArrayList<String>() : edges;
		inflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * 
	 * 更新数据
	 * @param edges
	 */
	public void update(List<String> edges) {
		this.edges = edges == null ? new ArrayList<String>() : edges;
		notifyDataSetChanged();
	}

	/**
	 * Appends to the held list itself, which is the caller's own list when a non-null one was
	 * passed in, so the caller sees the new entry too.
	 */
	public void add(String edge) {
		edges.add(edge);
		notifyDataSetChanged();
	}


	
	@Override
	public int getCount() {
		return edges.size();
	}

	@Override
	public Object getItem(int position) {
		return edges.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.item_adaper_edge, null);
		}
		
		ViewHolder viewHolder = ViewHolder.getHolder(convertView);
		
		// Set on every bind, since a recycled row still holds the old text.
		viewHolder.tv_edage.setText(edges.get(position));
		
		return convertView;
	}
	
	static class ViewHolder {
		private TextView tv_edage;
		
		public ViewHolder(View convertView) {
			tv_edage = (TextView) convertView.findViewById(R.id.tv_edage);
		}
		
		public static ViewHolder getHolder(View convertView) {
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			if(viewHolder == null) {
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			return viewHolder;
		}
	}
}
