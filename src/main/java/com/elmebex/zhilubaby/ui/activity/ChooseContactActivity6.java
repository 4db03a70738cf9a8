/*
 * Shows the signed-in user's friends from FriendProvider as a sorted list with a letter index bar
 * and a name search, and forwards the "json" extra as a chat text message to the chosen contact.
 * initData registers a content observer and starts the first load. setAdapterOrNotify queries on a
 * worker thread, sorts the rows, and swaps them into mContacts on the UI thread. Every later
 * change under FRIEND_URI repeats that full reload. mContacts feeds the full list, the index bar
 * and the search filter, while mSearchContacts holds only the current search hits.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ContactApdater;
import com.elmebex.zhilubaby.adapter.ContactSearchApdater;
import com.elmebex.zhilubaby.bean.ContactItem;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ThreadUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.QuickIndexBar;
import com.elmebex.zhilubaby.common.util.view.QuickIndexBar.OnTouchLetterListener;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.provider.FriendProvider;
import com.elmebex.zhilubaby.util.AccountUtil;
import com.elmebex.zhilubaby.util.ChatMsgUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * Lists the current user's friends from FriendProvider. Tapping a row in the full list sends the
 * "json" extra as a text message to that friend. Tapping a search result sends it the same way,
 * unless the screen was started for a result, in which case it returns its jid as "phone_no".
 */
public class ChooseContactActivity6 extends BaseActivity {

	private static final String TAG = "--------ChooseContactActivity--------";
	Context mContext;
	private TextView currentWord;
	private ListView listview;
	private EditText et_search_key_word;
	private ListView listview_search;
	private RelativeLayout rl_all_container;
	private QuickIndexBar quickIndexBar;
	ContactApdater mApdater;
	ContactSearchApdater mSearchApdater;
	private TitleLayout5 tl_layout;

	/**
	 * Backing list of ContactApdater. It is cleared and refilled only on the UI thread, so the
	 * adapter never reads a half-built list.
	 */
	private ArrayList<ContactItem> mContacts = new ArrayList<ContactItem>();
	private ArrayList<ContactItem> mSearchContacts = new ArrayList<ContactItem>();
	private static final int MSG_REFRESH_DATA = 0;

	/**
	 * When a MSG_REFRESH_DATA message arrives with a list in obj, its rows replace mContacts. A
	 * null obj leaves the list as it is and is only logged.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_REFRESH_DATA:

				@SuppressWarnings("unchecked")
				ArrayList<ContactItem> contacts = (ArrayList<ContactItem>) msg.obj;

				if (contacts != null) {
					mContacts.clear();
					mContacts.addAll(contacts);
					mApdater.notifyDataSetChanged();
				}

				LogUtil.e(TAG, "contacts = " + contacts);
				break;
			}
		};
	};

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity, so
	 * onChange runs there rather than on the provider's thread. Either onChange overload triggers
	 * the same full reload.
	 */
	private MyObserver mMyObserver = new MyObserver(new Handler());
	private String json;

	private class MyObserver extends ContentObserver {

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

	@Override
	protected void initView() {

		setContentView(R.layout.activity_choose_contact1);
		tl_layout = (TitleLayout5) findViewById(R.id.tl_title);
		tl_layout.setTitle("选择联系人");
		tl_layout.setRightText("确定");
		tl_layout.getRightTextView().setVisibility(View.GONE);

		rl_all_container = (RelativeLayout) findViewById(R.id.rl_all_container);
		et_search_key_word = (EditText) findViewById(R.id.et_search_key_word);
		quickIndexBar = (QuickIndexBar) findViewById(R.id.quickIndexBar);
		currentWord = (TextView) findViewById(R.id.currentWord);

		listview = (ListView) findViewById(R.id.listview);
		listview.setDivider(new ColorDrawable(getResources().getColor(R.color.list_divider)));
		listview.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider_height));

		listview_search = (ListView) findViewById(R.id.listview_search);
		listview_search.setDivider(new ColorDrawable(getResources().getColor(R.color.list_divider)));
		listview_search.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider_height));

	}

	@Override
	protected void initData() {

		json = getIntent().getStringExtra("json");

		mContext = this;
		// mContext must be assigned before this line and before setAdapterOrNotify, because both
		// use it. notifyForDescendants is true, so changes to child URIs of FRIEND_URI also reload
		// the list.
		mContext.getContentResolver().registerContentObserver(FriendProvider.FRIEND_URI, true, mMyObserver);

		quickIndexBar.setOnTouchLetterListener(new OnTouchLetterListener() {

			@Override
			public void onTouchUp() {

				quickIndexBar.setBackgroundColor(getResources().getColor(R.color.bg_quick_index_bar_normal));
				currentWord.setVisibility(View.GONE);
			}

			@Override
			public void onTouchLetter(String word) {

				quickIndexBar.setBackgroundColor(getResources().getColor(R.color.bg_quick_index_bar_pressed));

				// Scans mContacts in sorted order and jumps to the first contact whose pinyin
				// starts with the touched letter, ignoring case. If nothing matches, the list
				// stays where it is, but the letter is still shown.
				for (int i = 0; i < mContacts.size(); i++) {

					// This fallback applies when getPinyin throws, for example on a null or empty
					// pinyin, so such a contact is compared as if it started with "Z".
					String currentFirtWord = "Z";
					try {
						currentFirtWord = mContacts.get(i).getPinyin().charAt(0) + "";
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (currentFirtWord.equalsIgnoreCase(word)) {

						// Selects the row one past the matching index. With pinyin "an", "bo",
						// "chen" and the letter "B", i is 1 and position 2 is selected.
						listview.setSelection(i + 1);

						break;
					}
				}

				showWord(word);
			}
		});

		mSearchApdater = new ContactSearchApdater(mContext, mSearchContacts, "");
		listview_search.setAdapter(mSearchApdater);

		setAdapterOrNotify();
	}

	/**
	 * The adapter and its row-click listener are created only on the first call. Later calls,
	 * coming from the observer, only reload data into the same mContacts list.
	 */
	private void setAdapterOrNotify() {
		LogUtil.e(TAG, "-----------------setAdapterOrNotify()方法执行啦啦啦-----------------");
		if (mApdater == null) {
			mApdater = new ContactApdater(mContext, mContacts);
			listview.setAdapter(mApdater);

			listview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					ContactItem contactItem = mApdater.getItem(position);

					if (contactItem != null) {
						forwardTo(contactItem);
					}
				}
			});
		}

		// The provider query runs off the UI thread. Rows are collected into a local list, so
		// mContacts itself is touched only on the UI thread.
		ThreadUtil.runInThread(new Runnable() {

			@Override
			public void run() {

				final ArrayList<ContactItem> contacts = new ArrayList<ContactItem>();

				// Keeps only rows whose user_phone is the signed-in phone number and whose
				// Friend.USER_PHONE_DELETE column is 0.
				Cursor cursor = mContext.getContentResolver().query(FriendProvider.FRIEND_URI, null, "user_phone=? and Friend.USER_PHONE_DELETE = 0",
						new String[] { MyApp.getUserPhone() }, null);

				if (cursor != null) {

					while (cursor.moveToNext()) {

						// 姓名
						String nick = cursor.getString(cursor.getColumnIndex("friend_phone_remark_name"));
						// 手机号
						String account = cursor.getString(cursor.getColumnIndex("friend_phone"));
						// 归哪个账号的好友
						String belong_account = cursor.getString(cursor.getColumnIndex("user_phone"));
						// 头像
						String headPic = cursor.getString(cursor.getColumnIndex("head_pic"));

						String headUrl = AccountUtil.getHeadUrlFromHeadPic(headPic);

						contacts.add(new ContactItem(nick, account, belong_account, headUrl));
					}
					cursor.close();
				}

				// The order comes from ContactItem's own comparison. The index bar scan relies on
				// this order to find the first row for each letter.
				Collections.sort(contacts);

				// The whole list is replaced at once, so a reload that returns no rows empties the
				// visible list.
				ThreadUtil.runUIThread(new Runnable() {

					@Override
					public void run() {

						mContacts.clear();
						mContacts.addAll(contacts);
						mApdater.notifyDataSetChanged();
					}
				});
			}
		});
	}

	/**
	 * Builds a text body of "[text]" followed by the json extra, addresses it to the contact's
	 * jid, adds it to the local conversation, and saves it through ChatMsgUtil before the network
	 * send. On success the screen shows a toast and closes. On error it only logs, the screen
	 * stays open, and nothing here removes the locally added message.
	 */
	private void forwardTo(ContactItem contactItem) {
		String to = contactItem.getJid();
		EMConversation conversation = EMChatManager.getInstance().getConversation(to);
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		TextMessageBody txtBody = new TextMessageBody("[text]" + json);
		// 设置消息body
		message.addBody(txtBody);
		message.setReceipt(to);
		conversation.addMessage(message);

		ChatMsgUtil.saveSendTxtMessage(mContext, message, contactItem.getName(), 0, contactItem.getJid(), "");

		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

			@Override
			public void onSuccess() {

				ToastUtil.showToast(mContext, "转发成功！");
				finish();
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String error) {
				LogUtil.e(TAG, "发送消息失败");
			}
		});
	}

	@Override
	protected void sendRequestAndHandleMsg() {
	}

	@Override
	protected Map<String, String> prepareRequestParams() {
		return null;
	}

	@Override
	protected void processClick(View v) {
	}

	private void showWord(String word) {

		currentWord.setVisibility(View.VISIBLE);
		currentWord.setText(word);

	}

	@Override
	protected void initListener() {

		// A search hit sends like the full list, unless the screen was started for a result.
		// Then it returns the contact's jid as "phone_no" with RESULT_OK.
		listview_search.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// 搜索列表的条目来自 mSearchContacts
				ContactItem contactItem = position >= 0 && position < mSearchContacts.size() ? mSearchContacts.get(position) : null;

				if (contactItem != null && getCallingActivity() == null) {
					forwardTo(contactItem);
				} else if (contactItem != null) {
					Intent data = new Intent();
					data.putExtra("phone_no", contactItem.getJid());
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});

		et_search_key_word.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// The text is trimmed, so a query of only spaces counts as empty and brings back
				// the full list.
				String searchKeyWord = s.toString().trim();

				if (TextUtils.isEmpty(searchKeyWord)) {
					rl_all_container.setVisibility(View.VISIBLE);
					listview_search.setVisibility(View.GONE);

				} else {
					rl_all_container.setVisibility(View.GONE);
					listview_search.setVisibility(View.VISIBLE);
				}

				// The hit list is rebuilt even for an empty keyword. Every name contains "", so it
				// then holds all contacts while the search list stays hidden.
				mSearchContacts.clear();

				for (ContactItem contactItem : mContacts) {

					LogUtil.e(TAG, "contactItem.getName() = " + contactItem.getName());

					// A plain, case-sensitive substring match on the display name: "an" matches
					// "Dan" but not "Anna".
					if (contactItem.getName().contains(searchKeyWord)) {
						mSearchContacts.add(contactItem);
					}
				}

				mSearchApdater.setKeyword(searchKeyWord);
				mSearchApdater.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Caches a row's avatar and name views in the row's tag. getHolder creates the holder once per
	 * convertView and returns the cached one when the view is reused.
	 */
	static class ViewHolder {
		ImageView head;
		TextView nick;

		public ViewHolder(View convertView) {
			head = (ImageView) convertView.findViewById(R.id.iv_user_avatar);
			nick = (TextView) convertView.findViewById(R.id.name);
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in initData, so provider changes no longer trigger reloads once
		// the screen is destroyed.
		mContext.getContentResolver().unregisterContentObserver(mMyObserver);
	}

	/**
	 * Uses startActivity, not startActivityForResult, so a search hit forwards the message as the
	 * full list does.
	 */
	public static void actionStart(Context context, String json) {

		Intent intent = new Intent(context, ChooseContactActivity6.class);
		intent.putExtra("json", json);
		context.startActivity(intent);
	}
}
