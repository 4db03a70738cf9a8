/*
 * Shows contact search results as name rows with letter headers, reusing the contact row layout
 * without an avatar or click handling. Each name goes through TextUtil.getSpannableString with the
 * current keyword. Headers appear where a contact's pinyin initial differs from the row before.
 * setKeyword only stores the new keyword, and rows pick it up when they are next bound.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.ContactItem;
import com.elmebex.zhilubaby.util.TextUtil;

import java.util.ArrayList;

public class ContactSearchApdater extends BaseAdapter {
	private static final String TAG = "ContactApdater";
	private  ArrayList<ContactItem> mContacts;
	private Context mContext;
	private String keyword;
	
	public ContactSearchApdater(Context context , ArrayList<ContactItem> contacts, String keyword){
		mContext = context;
		this.mContacts = contacts;
		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mContacts != null ? mContacts.size() : 0 ;
	}

	@Override
	public ContactItem getItem(int position) {
		return mContacts != null ? mContacts.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_adapter_contact, null);
		}
		
		ViewHolder holder = ViewHolder.getHolder(convertView);
		
		final ContactItem friend = mContacts.get(position);
		// Uses the keyword current at bind time, so rows already on screen keep the old one until
		// redrawn.
		holder.name.setText(TextUtil.getSpannableString(friend.getName(), keyword));
		
		String firstWord = friend.getPinyin().charAt(0) + "";
		// A header shows on the first row and wherever the initial changes, compared
		// case-insensitively; for example "wang", "Wu", "xu" gives W, no header, then X.
		if (position > 0) {
			String preFirstWord = (mContacts.get(position - 1).getPinyin()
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
		
		return convertView;
	}
	
	static class ViewHolder {
		TextView name;
		TextView letter;
		public ViewHolder(View convertView) {
			name = (TextView) convertView.findViewById(R.id.name);
			letter = (TextView) convertView.findViewById(R.id.letter);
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
	
	
	/**
	 * Does not call notifyDataSetChanged, so the caller has to trigger a redraw for visible rows
	 * to pick up the keyword.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	
}
