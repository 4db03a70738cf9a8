/*
 * Lists Industry entries. Top-level entries (parentCode 0) show an icon and an arrow, and child
 * entries hide both. The icon is looked up at runtime as a drawable named "i_" plus the industry
 * code. update swaps in a new list and refreshes the view, and ViewHolder caches child view
 * lookups in each row's tag.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.Industry;
import com.elmebex.zhilubaby.common.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class IndustryAdapter extends BaseAdapter {
	
	private List<Industry> industries;

	private LayoutInflater inflater;
	
	private Context mContext;

	public IndustryAdapter(Context context, List<Industry> industries) {
		mContext = context;
		// A null list is replaced with an empty one, so getCount returns 0 instead of throwing.
		if (industries == null) 
			industries = new ArrayList<Industry>();
		
		this.industries = industries;
		inflater = LayoutInflater.from(mContext);
		LogUtil.i("IndustryAdapter", industries.toString());
	}
	
	public void update(List<Industry> industries) {
		if (industries == null)
			industries = new ArrayList<Industry>();
		
		this.industries = industries;
		
		// Without this call the ListView keeps drawing the old data.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return industries.size();
	}

	@Override
	public Object getItem(int position) {
		return industries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across update calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_adaper_industry, null);
		
		ViewHolder viewHolder = ViewHolder.getHolder(convertView);
		
		Industry industry = industries.get(position);
		
		if (industry.getParentCode() == 0) {
			viewHolder.iv_label.setVisibility(View.VISIBLE);
			viewHolder.iv_arrow.setVisibility(View.VISIBLE);
			
			// For example, code 12 looks up a drawable named "i_12". getIdentifier returns 0 when
			// no such resource exists.
			int resId = mContext.getResources().getIdentifier("i_" + industry.getIndustryCode(), "drawable", mContext.getPackageName());
			viewHolder.iv_label.setImageResource(resId);
		} else {
			viewHolder.iv_label.setVisibility(View.GONE);
			viewHolder.iv_arrow.setVisibility(View.GONE);
		}
		
		// Stores the Industry on the name view so the row's entry can be read back from the view.
		viewHolder.tv_name.setTag(industry);
		viewHolder.tv_name.setText(industry.getIndustryName());
		
		return convertView;
	}

	static class ViewHolder {
		private ImageView iv_label, iv_arrow;
		private TextView tv_name;
		
		public ViewHolder(View convertView) {
			iv_label = (ImageView) convertView.findViewById(R.id.iv_label);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
		}
		
		/**
		 * The first call for a new row creates the holder and stores it in the tag. Later calls
		 * for the same recycled row reuse it without repeating findViewById.
		 */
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
