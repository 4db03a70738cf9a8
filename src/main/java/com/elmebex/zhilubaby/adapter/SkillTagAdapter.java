/*
 * Feeds text tags to a FlowLayout, inflating one tag_item TextView per entry. Counts and items
 * come from the adapter's own datas array, so both update overloads swap that array and then call
 * notifyDataChanged. The array constructor keeps the given array itself, while the list forms hold
 * a toArray copy.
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

public class SkillTagAdapter extends TagAdapter {
	private Context mContext;
	private Object[] datas;

	public SkillTagAdapter(List datas, Context context) {
		super(datas);
		this.mContext = context;
		// The layout shows this array, not the base adapter's data. Both update methods replace
		// it before notifying.
		this.datas = datas.toArray();
	}

	public SkillTagAdapter(Object[] datas, Context context) {
		super(datas);
		this.mContext = context;
		this.datas = datas;
	}

	public void update(List datas) {
		this.datas = datas.toArray();
		this.notifyDataChanged();
	}

	public void update(Object[] datas) {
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
		TextView textview = (TextView) LayoutInflater.from(mContext)
				.inflate(R.layout.tag_item, parent, false);
		textview.setText((String) t);
		return textview;
	}
}
