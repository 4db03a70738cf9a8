/*
 * Binds a string array to one-line rows of a pick list shown inside a dialog. Tapping a row closes
 * the dialog and copies that row's string into a caller-supplied TextView. getView inflates a row
 * or reuses one, caches its child views through ViewHolder, and gives the last row its own
 * styling. It then attaches a click listener bound to that row's position.
 */
package com.elmebex.zhilubaby.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.common.util.ToastUtil;

public class PopItemAdapter extends BaseAdapter implements OnClickListener {

	private Context mContext;
	private String[] mItems;
	private PopupWindow mPopupWindow;
	private Dialog dialog;
	private View mPopupView;
	private Dialog dialog4;
	private TextView textView;
	private AnimationSet mPopupAnimSet;
	private LinearLayout linearLayout;

	public PopItemAdapter(Context context, String[] items, Dialog dialog,
			TextView textView,LinearLayout linearLayout) {
		super();
		this.mContext = context;
		this.mItems = items;
		this.dialog = dialog;
		this.textView =textView;
		this.linearLayout = linearLayout;
	}

	@Override
	public int getCount() {
		// A null array counts as an empty list, so the list shows no rows instead of failing.
		return mItems != null ? mItems.length : 0;
	}

	@Override
	public String getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so nothing may rely on row ids to tell items apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(mContext, R.layout.layout_additional_item, null);
		}
		ViewHolder vh = ViewHolder.getHolder(convertView);
		// Only the last row drops its divider and takes a background with rounded bottom corners;
		// with 3 items, only position 2 does. The else branch resets both because a recycled view
		// may have been the last row before.
		if(position == mItems.length - 1){
		vh.line.setVisibility(View.GONE);
		vh.tv_text.setBackgroundResource(R.drawable.selector_bg_white_grey_with_bottom_conners);
		}else{
			vh.line.setVisibility(View.VISIBLE);
			vh.tv_text.setBackgroundResource(R.drawable.selector_bg_white_grey);
		}
		vh.tv_text.setText(mItems[position]);
		vh.tv_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(textView!=null){
					// The tag holds the chosen index as an Integer, while the visible text holds
					// the string itself.
					textView.setTag(position);
					textView.setText(getItem(position));
					textView.setTextColor(mContext.getResources().getColor(R.color.indicator_color));
				}else{
					ToastUtil.showToast(mContext, "哥们，您在开玩笑么？请传入要赋值的textView");
				}
			}
		});
		
		return convertView;
	}

	static class ViewHolder{

		private TextView tv_text;
		private View line;

		public ViewHolder(View convertView){
			this.tv_text =(TextView) convertView.findViewById(R.id.tv_text);
			this.line = convertView.findViewById(R.id.line);
		}

		public static ViewHolder getHolder(View convertView){

			// The holder is kept in the row view's tag, so that tag must not be used for anything
			// else.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if(null == holder){
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}

	}

}
