/*
 * Adapts a list of DataBase entries to single-text rows and highlights one selected row. As with
 * the comment adapter, a null list becomes an empty one and update swaps the list and redraws.
 * setSelectItem stores the highlighted index and redraws, and getView paints that row light grey
 * and every other row white.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.DataBase;

import java.util.ArrayList;
import java.util.List;

public class JobSearchNatureAdapter extends BaseAdapter {
	private Context mContext;
	private List<DataBase> dataBases;
	private LayoutInflater inflater;
	/**
	 * Index of the highlighted row. It starts at 0, so the first entry is highlighted before any
	 * selection, and an index outside the list highlights nothing.
	 */
	private int selectItem = 0;

	public JobSearchNatureAdapter(Context mContext, List<DataBase> dataBases) {
		this.mContext = mContext;
		this.dataBases = dataBases == null ? new ArrayList<DataBase>()
				: dataBases;
		this.inflater = LayoutInflater.from(mContext);
	}

	public void update(List<DataBase> dataBases) {
		this.dataBases = dataBases == null ? new ArrayList<DataBase>()
				: dataBases;

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataBases.size();
	}

	@Override
	public Object getItem(int position) {
		return dataBases.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_adaper_seach_nature,
					null);
		}

		final ViewHolder viewHolder = ViewHolder.getHolder(convertView);

		final DataBase dataBase = dataBases.get(position);
		
		// Both colours are set because a recycled row would otherwise keep its previous highlight.
		if (position == selectItem) {
			convertView.setBackgroundColor(Color.parseColor("#ececec"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		// The bound entry is kept on the text view's tag so code holding the view can read its
		// DataBase.
		viewHolder.tv_text.setTag(dataBase);
		viewHolder.tv_text.setText(dataBase.getName());

		return convertView;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		private TextView tv_text;

		public ViewHolder(View convertView) {
			tv_text = (TextView) convertView.findViewById(R.id.tv_text);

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
