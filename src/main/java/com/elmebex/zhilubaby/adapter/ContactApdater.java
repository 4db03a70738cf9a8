/*
 * Lists contacts with a letter header on the first row of each initial, taken from each contact's
 * pinyin. Rows are recycled through a tag-cached ViewHolder. Avatars load through the shared
 * ImageLoader with the options from ImageLoaderConfiguration1, and tapping an avatar opens
 * ContactDetailActivity for that contact. getHeadUrl separately resolves a head picture from a
 * phone number through FriendProvider.
 */
package com.elmebex.zhilubaby.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.ContactItem;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.global.ImageLoaderConfiguration1;
import com.elmebex.zhilubaby.provider.FriendProvider;
import com.elmebex.zhilubaby.ui.activity.ContactDetailActivity;

import java.util.ArrayList;

public class ContactApdater extends BaseAdapter {
	private static final String TAG = "ContactApdater";
	private  ArrayList<ContactItem> mContacts;
	private Context mContext;
	public ContactApdater(Context context , ArrayList<ContactItem> contacts){
		mContext = context;
		// The list is kept as given and may be null; getCount and getItem treat null as empty.
		this.mContacts = contacts;
	}

	@Override
	public int getCount() {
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
		holder.name.setText(friend.getName());
		
		// Falls back to "Z" when the pinyin is null or empty, since the failing call throws and
		// the exception is caught.
		String firstWord = "Z";
		try {
			firstWord = friend.getPinyin().charAt(0) + "";
		}catch (Exception e) {
			e.printStackTrace();
		}
		// A header shows when the initial differs from the previous row's, compared
		// case-insensitively. For example, pinyin "li", "liu", "ma" gives L, no header, then M.
		// The grouping is only correct if mContacts is ordered by pinyin.
		if (position > 0) {
			String preFirstWord = "Z";
			try {
				preFirstWord = (mContacts.get(position - 1).getPinyin()
						.charAt(0))
						+ "";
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
			// The first row always gets a header.
			holder.letter.setVisibility(View.VISIBLE);
			holder.letter.setText(firstWord.toUpperCase());
		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(friend.getHeadUrl(), holder.iv_user_avatar,
				ImageLoaderConfiguration1.getDisplayImageOptions(mContext));
		// A new listener is set on every bind, so a recycled row opens the contact it now shows,
		// captured through the final friend.
		holder.iv_user_avatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ContactDetailActivity.actionStart(mContext, friend.getJid(), friend.getName(), friend.getBelongaccount());
			}
		});
		return convertView;
	}
	
	static class ViewHolder {
		TextView name;
		TextView letter;
		ImageView iv_user_avatar;
		public ViewHolder(View convertView) {
			name = (TextView) convertView.findViewById(R.id.name);
			letter = (TextView) convertView.findViewById(R.id.letter);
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
	
	/**
	 * 根据手机号码获取头像
	 * @param sessionId
	 * @return
	 */
	private String getHeadUrl(String sessionId) {
		// Looks up head_pic for the row whose friend_phone equals sessionId.
		Cursor cursor = mContext.getContentResolver().query(FriendProvider.FRIEND_URI, new String[]{ "head_pic" }, 
				"friend_phone=?", new String[]{sessionId}, null);
		if(cursor.moveToFirst()) {
			String headPic = cursor.getString(cursor.getColumnIndex("head_pic"));
			if(headPic != null) {
				// head_pic may hold several semicolon-separated paths, and only the first is
				// returned; for example "x.png;y.png" yields "x.png".
				String[] split = headPic.split(";");
				if(split.length > 0){
					String headUrl = split[0];
					LogUtil.e(TAG, "headUrl = " + headUrl);
					// The cursor is closed before this early return as well as at the end, so both
					// return paths release it.
					cursor.close();
					return headUrl;
				}
			}
		}
		cursor.close();
		// Returns null when no row matches or head_pic is null.
		return null;
	}
}
