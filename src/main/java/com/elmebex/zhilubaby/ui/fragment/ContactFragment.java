/*
 * Contacts screen: a ListView of the current user's friends read from the local FriendProvider,
 * under a header row of entry points, with a letter bar that jumps to contacts by pinyin initial.
 * initView registers two ContentObservers. A change to friend data reloads the list through
 * setAdapterOrNotify, and a change to friend requests refreshes the badge count in the header.
 * Each reload queries and sorts on a background thread, then swaps the results into mContacts on
 * the UI thread; the adapter wraps that same list. initListener uses header views that are only
 * found in initData, so it depends on initData having run first. Both observers are unregistered
 * in onDestroy.
 */
package com.elmebex.zhilubaby.ui.fragment;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ContactApdater;
import com.elmebex.zhilubaby.bean.ContactItem;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.SharePreferenceUtil;
import com.elmebex.zhilubaby.common.util.ThreadUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseFragment;
import com.elmebex.zhilubaby.common.util.view.QuickIndexBar;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.provider.FriendProvider;
import com.elmebex.zhilubaby.provider.FriendRequestProvider;
import com.elmebex.zhilubaby.ui.activity.ChatActivity;
import com.elmebex.zhilubaby.ui.activity.ExpandCircleActivity;
import com.elmebex.zhilubaby.ui.activity.GroupListActivity;
import com.elmebex.zhilubaby.ui.activity.GrowthDiaryActivity;
import com.elmebex.zhilubaby.ui.activity.NewFriendActivity;
import com.elmebex.zhilubaby.util.AccountUtil;

import java.util.ArrayList;
import java.util.Collections;

public class ContactFragment extends BaseFragment{
	private QuickIndexBar quickIndexBar;
	private ListView listview;
	private TextView currentWord;
	private View ll_circle_chat;
	private View ll_enterprise_num;
	private View ll_expand_circle;
	private View ll_interpersonal_circle;
	private View ll_personal_num;
	private ArrayList<ContactItem> mContacts = new ArrayList<ContactItem>();
	ContactApdater mApdater;
	private static final int MSG_REFRESH_DATA = 0;
	private static final String TAG = "--------ContactsFragment--------";
	private TextView mMsgTips;
	/**
	 * On MSG_REFRESH_DATA the contents of mContacts are replaced in place, so the adapter that
	 * holds this list sees them after notifyDataSetChanged. A null payload leaves the list as it
	 * was.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH_DATA:
				ArrayList<ContactItem> contacts = (ArrayList<ContactItem>) msg.obj;
				if (contacts != null) {
					mContacts.clear();
					mContacts.addAll(contacts);
					mApdater.notifyDataSetChanged();
				}
				LogUtil.e(TAG, "contacts = " + contacts);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Counts pending friend requests. A count above zero is shown as a number on the header badge;
	 * zero hides the badge.
	 */
	private void showCircleTip(){
		int count = new FriendRequestProvider().queryCount();
		if(count > 0){
			mMsgTips.setVisibility(View.VISIBLE);
			mMsgTips.setText(String.valueOf(count));
		}else{
			mMsgTips.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contacts,null);
		quickIndexBar = (QuickIndexBar) view.findViewById(R.id.quickIndexBar);
		listview = (ListView) view.findViewById(R.id.listview);
		currentWord = (TextView) view.findViewById(R.id.currentWord);
		listview.setDivider(null);
		listview.setDividerHeight(0);
		//注册监听
		mContext.getContentResolver().unregisterContentObserver(mMyObserver);
		mContext.getContentResolver().unregisterContentObserver(mCirleObserver);
		mContext.getContentResolver().registerContentObserver(FriendProvider.FRIEND_URI, true, mMyObserver);
		mContext.getContentResolver().registerContentObserver(FriendRequestProvider.FRIEND_REQUEST_URI, true, mCirleObserver);
		return view;
	}
	
	@Override
	protected void initListener() {
		// These header views are assigned in initData. In processClick, the enterprise and
		// personal rows have no case, so tapping them does nothing.
		ll_interpersonal_circle.setOnClickListener(this);
		ll_expand_circle.setOnClickListener(this);
		ll_circle_chat.setOnClickListener(this);
		ll_enterprise_num.setOnClickListener(this);
		ll_personal_num.setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		quickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {
			@Override
			public void onTouchLetter(String word) {
				quickIndexBar.setBackgroundColor(getResources().getColor(R.color.bg_quick_index_bar_pressed));
				// Scans for the first contact whose pinyin starts with the touched letter,
				// ignoring case. A missing or empty pinyin throws and is counted as "Z". The
				// selection is i+1 because the header occupies position 0. For example, with
				// pinyin "an" and "bo", touching B gives i=1 and selects position 2. With no match
				// the list stays put, but the letter is still shown.
				for (int i = 0; i < mContacts.size(); i++) {
					String currentFirtWord = "Z";
					try {
						currentFirtWord = mContacts.get(i).getPinyin().charAt(0)+"";
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (currentFirtWord.equalsIgnoreCase(word)) {
						listview.setSelection(i+1);
						break;
					}
				}
				showWord(word);
			}

			@Override
			public void onTouchUp() {
				quickIndexBar.setBackgroundColor(getResources().getColor(R.color.bg_quick_index_bar_normal));
				currentWord.setVisibility(View.GONE);
			}
		});
		// The header is added before setAdapterOrNotify sets the adapter, which is the order older
		// ListView versions require for header views.
		View adapter_friend_header = View.inflate(mContext,R.layout.header_adapter_contact,null);
		ll_interpersonal_circle = adapter_friend_header
				.findViewById(R.id.ll_interpersonal_circle);
		ll_expand_circle = adapter_friend_header
				.findViewById(R.id.ll_expend_circle);
		ll_circle_chat = adapter_friend_header
				.findViewById(R.id.ll_circle_chat);
		ll_enterprise_num = adapter_friend_header
				.findViewById(R.id.ll_enterprise_num);
		ll_personal_num = adapter_friend_header
				.findViewById(R.id.ll_personal_num);
		listview.addHeaderView(adapter_friend_header);
		mMsgTips = (TextView) adapter_friend_header.findViewById(R.id.id_msg_tip);
		adapter_friend_header.findViewById(R.id.layout_new).setOnClickListener(this);
		setAdapterOrNotify();
		showCircleTip();
	}
	
	private void showWord(String word) {
		currentWord.setVisibility(View.VISIBLE);
		currentWord.setText(word);
	}
	/**
	 * Both onChange overloads recount friend requests, whichever overload the platform calls.
	 */
	private class CirleObserver extends ContentObserver{
		public CirleObserver(Handler handler) {
			super(handler);
		}
		@Override
		public void onChange(boolean selfChange) {
			showCircleTip();
		}
		@Override
		public void onChange(boolean selfChange, Uri uri) {
			showCircleTip();
		}
	}
	private class MyObserver extends ContentObserver{
		public MyObserver(Handler handler) {
			super(handler);
		}
		@Override
	    public void onChange(boolean selfChange) {
			setAdapterOrNotify();
	    }
	    @Override
	    public void onChange(boolean selfChange, Uri uri) {
			setAdapterOrNotify();
	    }
	}
	/**
	 * The observers are field initializers, so they already exist when initView registers them.
	 * Each Handler is bound to the thread that constructs the fragment, and onChange is delivered
	 * on that thread.
	 */
	private MyObserver mMyObserver = new MyObserver(new Handler());
	
	private CirleObserver mCirleObserver = new CirleObserver(new Handler());
	@Override
	protected void processClick(View v) {
		// Maps each header row id to the screen it opens. The growth diary screen is told it was
		// opened from this fragment.
		final int id = v.getId();
		switch (id) {
		case R.id.ll_interpersonal_circle:
			GrowthDiaryActivity.actionStart(mContext,"ContactFragment");
			break;
		case R.id.ll_expend_circle:
			ExpandCircleActivity.actionStart(mContext);
			break;
		case R.id.layout_new:
			NewFriendActivity.actionStart(mContext);
			break;
		case R.id.ll_circle_chat:
	         	Intent circleChat = new Intent(mContext,GroupListActivity.class);
	         	mContext.startActivity(circleChat);
			break;
		}
	}
	
	public void updateFriend() {
	}
	
	public void setAdapterOrNotify(){
		//adapter只设置一次，之后只刷新数据
		LogUtil.e(TAG, "-----------------setAdapterOrNotify()方法执行啦啦啦-----------------");
		// The adapter and click listener are set once per list view. Later calls only reload the data.
		if(mApdater==null || listview.getAdapter()==null){
			mApdater = new ContactApdater(mContext, mContacts);
			listview.setAdapter(mApdater);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					ContactItem contactItem = null;
					try {
						// The header shifts every row down by one. A tap on the header gives index
						// -1; if getItem throws for it, the exception is caught and nothing opens.
						contactItem = mApdater.getItem(position - 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (contactItem != null) {
						ChatActivity.actionStart(mContext,
								contactItem.getName(), contactItem.getJid(),
								contactItem.getHeadUrl(), 1, false);
					}
				}
			});
		}
		// The query runs off the UI thread. Locking on the class object makes overlapping reloads,
		// such as several observer callbacks in a row, run one after another, and each posts a
		// full snapshot.
		ThreadUtil.runInThread(new Runnable() {
			@Override
			public void run() {
				synchronized (ContactFragment.class) {
					final ArrayList<ContactItem> contacts = new ArrayList<ContactItem>();
					// The first load after login waits one second before querying; this defaults
					// to true when the flag is absent. The flag is then cleared, so later loads
					// query at once.
					boolean isJustLogin = SharePreferenceUtil.getBoolean(mContext, "is_just_login", true);
					if(isJustLogin){
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						SharePreferenceUtil.putBoolean(mContext, "is_just_login", false);
					}
					LogUtil.e(TAG, "-----------------开始下雨了，开始查询噻-----------------");
					// Limits rows to friends of the logged-in user that are not marked deleted.
					Cursor cursor = mContext.getContentResolver().query(
							FriendProvider.FRIEND_URI, null,"user_phone=? and Friend.USER_PHONE_DELETE = 0",
							new String[]{MyApp.getUserPhone()}, null);
					if(cursor != null){
						LogUtil.e(TAG, "cursor.getCount() = " +cursor.getCount());
						while (cursor.moveToNext()) {
							String nick = cursor.getString(cursor
									.getColumnIndex("friend_phone_remark_name"));
							String account = cursor.getString(cursor
									.getColumnIndex("friend_phone"));
							String belong_account = cursor.getString(cursor
									.getColumnIndex("user_phone"));
							String headPic = cursor.getString(cursor
									.getColumnIndex("head_pic"));
							String headUrl = AccountUtil.getHeadUrlFromHeadPic(headPic);
							contacts.add(new ContactItem(nick, account, belong_account, headUrl));
						}
						cursor.close();
					}
					
					// Contacts are ordered by ContactItem's own compareTo before being shown.
					Collections.sort(contacts);
					// mContacts is changed only on the UI thread, just before the adapter is
					// notified.
					ThreadUtil.runUIThread(new Runnable() {
						
						@Override
						public void run() {
							mContacts.clear();
							mContacts.addAll(contacts);
							mApdater.notifyDataSetChanged();
						}
					});
				}
			}
		});
	}

    
    /**
     * Caches a row's avatar and name views in the row's tag. getHolder builds a holder once per
     * row view and reuses it on later calls.
     */
    static class ViewHolder {
		ImageView head;
		TextView nick;
		public ViewHolder(View convertView) {
			head = (ImageView) convertView.findViewById(R.id.iv_user_avatar);
			nick = (TextView) convertView.findViewById(R.id.name);
		}
		public static ViewHolder getHolder(View convertView){
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			if(viewHolder == null){
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			return viewHolder;
		}
	}
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	mContext.getContentResolver().unregisterContentObserver(mMyObserver);
    	mContext.getContentResolver().unregisterContentObserver(mCirleObserver);
    }
}
