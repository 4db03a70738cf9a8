/*
 * Shows contacts with a checkbox per row, in one of two modes fixed at construction. One mode
 * shows every contact with letter headers; the other shows only contacts whose name contains the
 * filter text, with the name passed through the highlighter. In filter mode getCount rebuilds
 * mContactsFilter on each call, and getItem and getView read that list, so they see the result of
 * the most recent getCount. setFilter only stores the text, and the rows change once the list view
 * calls getCount again, for example after notifyDataSetChanged.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.ContactItem;
import com.elmebex.zhilubaby.global.ImageLoaderConfiguration1;
import com.elmebex.zhilubaby.util.TextUtil;

import java.util.ArrayList;

public class ContactApdater2 extends BaseAdapter {
	private static final String TAG = "ContactApdater";
	private  ArrayList<ContactItem> mContacts;
	private Context mContext;
	private String filter ;
	private boolean isAllShowed ;
	Handler handler;
	public ContactApdater2(Context context , ArrayList<ContactItem> contacts,boolean isAllShowed,String filter,Handler handler){
		mContext = context;
		this.mContacts = contacts;
		this.filter = filter;
		this.isAllShowed = isAllShowed;
		this.handler = handler;
	}
	/**
	 * Scratch list of matches for filter mode. This adapter owns it and getCount refills it.
	 */
	private ArrayList<ContactItem> mContactsFilter = new ArrayList<ContactItem>();
	@Override
	public int getCount() {
		// The list is cleared even in all-shown mode, where it is not read.
		mContactsFilter.clear();
		if(mContacts!= null){
			if(isAllShowed){
				return mContacts.size() ;
			}else{
				// Matching uses the trimmed filter with String.contains, so it is case-sensitive;
				// for example " Li " matches "Lina" but not "lina". An empty or blank filter
				// yields no rows rather than all of them.
				String trim = filter.trim();
				if(!TextUtils.isEmpty(trim)){
					for(ContactItem contactItem : mContacts){
						if(contactItem.getName().contains(trim))
							mContactsFilter.add(contactItem);
					}
				}
				return mContactsFilter.size();
			}
		}
		else
			return 0;
	}
	public void setFilter(String Filter){
		this.filter = Filter;
	}
	@Override
	public ContactItem getItem(int position) {
		// Picks the same backing list as getView does for the current mode.
		return  isAllShowed ? mContacts.get(position) : mContactsFilter.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	int count =0;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(isAllShowed){
			if(convertView == null) {
				convertView = View.inflate(mContext, R.layout.item_adapter_contact2, null);
			}

			ViewHolder holder = ViewHolder.getHolder(convertView);

			final ContactItem friend = mContacts.get(position);

			// Same header rule as the plain contact list: "Z" when the pinyin is missing, and a
			// header only where the initial changes from the previous row.
			String firstWord = "Z";
			try {
				firstWord = friend.getPinyin().charAt(0) + "";
			}catch (Exception e) {
				e.printStackTrace();
			}
			if (position > 0) {
				String preFirstWord = "Z";
				try {
					preFirstWord = mContacts.get(position - 1).getPinyin().charAt(0) + "";
				}catch (Exception e) {
					e.printStackTrace();
				}
				if (firstWord.equalsIgnoreCase(preFirstWord)) {
					holder.letter.setVisibility(View.GONE);
				} else {
					holder.letter.setVisibility(View.VISIBLE);
					holder.letter.setText(firstWord.toUpperCase());
				}
			} else {
				holder.letter.setVisibility(View.VISIBLE);
				holder.letter.setText(firstWord.toUpperCase());
			}
			holder.name.setText(friend.getName());

			// Set on every bind, so a recycled row does not keep the previous contact's check
			// state.
			holder.cb_is_checked.setChecked(getItem(position).isChecked());

			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(friend.getHeadUrl(), holder.iv_user_avatar,
					ImageLoaderConfiguration1.getDisplayImageOptions(mContext));

		}else{

			if(convertView == null) {
				convertView = View.inflate(mContext, R.layout.item_adapter_contact2, null);
			}

			ViewHolder holder = ViewHolder.getHolder(convertView);

			final ContactItem friend = mContactsFilter.get(position);

			String firstWord = friend.getPinyin().charAt(0) + "";
			// Headers here compare neighbours in mContactsFilter, not in the full list, so the
			// first match of each initial gets one.
			if (position > 0) {
				String preFirstWord = (mContactsFilter.get(position - 1).getPinyin()
						.charAt(0))
						+ "";
				if (firstWord.equalsIgnoreCase(preFirstWord)) {
					holder.letter.setVisibility(View.GONE);
				} else {
					holder.letter.setVisibility(View.VISIBLE);
					holder.letter.setText(firstWord.toUpperCase());
				}
			} else {
				holder.letter.setVisibility(View.VISIBLE);
				holder.letter.setText(firstWord.toUpperCase());
			}
			// Passes the raw, untrimmed filter to TextUtil.getSpannableString, while the matching
			// in getCount used the trimmed text.
			holder.name.setText(TextUtil.getSpannableString(friend.getName(), filter));

			holder.cb_is_checked.setChecked(getItem(position).isChecked());

			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(friend.getHeadUrl(), holder.iv_user_avatar,
					ImageLoaderConfiguration1.getDisplayImageOptions(mContext));
		}
		
		return convertView;
	}
	
	static class ViewHolder {
		TextView name;
		TextView letter;
		CheckBox cb_is_checked;
		LinearLayout ll_container;
		ImageView iv_user_avatar;
		public ViewHolder(View convertView) {
			name = (TextView) convertView.findViewById(R.id.name);
			letter = (TextView) convertView.findViewById(R.id.letter);
			cb_is_checked = (CheckBox) convertView.findViewById(R.id.cb_is_checked);
			ll_container = (LinearLayout) convertView.findViewById(R.id.ll_container);
			iv_user_avatar = (ImageView) convertView.findViewById(R.id.iv_user_avatar);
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
