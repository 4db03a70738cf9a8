/*
 * Lets the user pick several contacts from the current user's friend list and passes their jids on
 * to SetGroupNameActivity. initData registers a ContentObserver on FriendProvider.FRIEND_URI and
 * calls setAdapterOrNotify. That method reloads the friends on a worker thread, sorts them, and
 * swaps them into the shared mContacts list on the UI thread, carrying over check marks. Both list
 * views are built over mContacts. Every toggle recounts the checked items and posts
 * MSG_SET_CHECKED_COUNT to the handler, which writes the count into the title's right button. A
 * non-empty search keyword swaps the full list for the filtered list.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ContactApdater2;
import com.elmebex.zhilubaby.bean.ContactItem;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ThreadUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.QuickIndexBar;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.provider.FriendProvider;
import com.elmebex.zhilubaby.ui.fragment.ContactFragment;
import com.elmebex.zhilubaby.util.AccountUtil;
import com.elmebex.zhilubaby.widget.ClearEditText;

import java.util.ArrayList;
import java.util.Collections;

public class ChooseContactActivity2 extends BaseActivity {
	/**
	 * Public so the message code matches what ContactApdater2 can post, since the adapters receive
	 * this handler.
	 */
	public static final int MSG_SET_CHECKED_COUNT = 1;
	private static final String TAG = "--------ChooseContactActivity--------";
	private static final int MSG_REFRESH_DATA = 0;
	Context mContext;
	public static void actionStart(Context context) {
		context.startActivity(new Intent(context, ChooseContactActivity2.class));
	}

	private String mDoWhat;
	private RelativeLayout rl_all_container;
	private ClearEditText et_search_key_word;
	private TextView tv_no_result;
	private ListView listview;
	private TextView currentWord;
	private QuickIndexBar quickIndexBar;
	ContactApdater2 mApdater;
	ContactApdater2 mSearchApdater;
	private ListView listview_search;
	private TitleLayout5 tl_layout;
	/**
	 * Both adapters are built over this one list, so the check states set through either list view
	 * are the same objects. In this class its contents are replaced only on the UI thread.
	 */
	private ArrayList<ContactItem> mContacts = new ArrayList<>();
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Clears and refills mContacts in place rather than replacing the reference, so the
			// adapters keep pointing at the same list.
			case MSG_REFRESH_DATA:
				ArrayList<ContactItem> contacts = (ArrayList<ContactItem>) msg.obj;
				if (contacts != null) {
					mContacts.clear();
					mContacts.addAll(contacts);
					mApdater.notifyDataSetChanged();
				}
				LogUtil.e(TAG, "contacts = " + contacts);
				break;
			case MSG_SET_CHECKED_COUNT:
				Integer count = (Integer)msg.obj;
				// For example, a count of 2 sets the right text to the confirm label followed by
				// "(2)"; a count of 0 shows the bare label.
				if(count==0){
					//没有选中任何好友
					tl_layout.setRightText("确定");
				}else{
					 tl_layout.setRightText("确定" + "("+count +")");
				}
				break;
			}
		}
	};
	/**
	 * Created during field initialisation on the UI thread, so onChange callbacks are delivered on
	 * the main looper.
	 */
	private MyObserver mMyObserver=new MyObserver(new Handler());

	@Override
	protected void initView() {
		setContentView(R.layout.activity_choose_contact2);
		tl_layout = (TitleLayout5) findViewById(R.id.tl_title);
		tl_layout.setTitle("选择联系人");
		tl_layout.setRightText("确定");
		rl_all_container = (RelativeLayout) findViewById(R.id.rl_all_container);
		et_search_key_word = (ClearEditText) findViewById(R.id.et_search_key_word);
		tv_no_result = (TextView) findViewById(R.id.tv_no_result);

		quickIndexBar = (QuickIndexBar) findViewById(R.id.quickIndexBar);
		currentWord = (TextView) findViewById(R.id.currentWord);
		listview = (ListView) findViewById(R.id.listview);
		listview.setDivider(new ColorDrawable(getResources().getColor(R.color.list_divider)));
		listview.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider_height));// 设置分割线的高度
		listview_search = (ListView) findViewById(R.id.listview_search);
		listview_search.setDivider(new ColorDrawable(getResources().getColor(R.color.list_divider)));
		listview_search.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider_height));// 设置分割线的高度
	}

	@Override
	protected void initData() {
		mContext=this;
		mDoWhat=getIntent().getStringExtra("do_what");
		// Passing true for notifyForDescendants means changes under child URIs of FRIEND_URI also
		// trigger a reload.
		mContext.getContentResolver().registerContentObserver(FriendProvider.FRIEND_URI, true, mMyObserver);
		// 当quickIndexBar触摸时的监听器
		quickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {

			@Override
			public void onTouchLetter(String word) {
				quickIndexBar.setBackgroundColor(getResources().getColor(R.color.bg_quick_index_bar_pressed));
				// Scans for the first contact whose pinyin starts with the touched letter,
				// ignoring case. A contact whose pinyin is null or empty throws, so it is treated
				// as "Z". For example, if the first "b" pinyin is at index 3, the list selects
				// position 4.
				for (int i = 0; i < mContacts.size(); i++) {
					String currentFirtWord = "Z";
					try {
						currentFirtWord = mContacts.get(i).getPinyin().charAt(0) + "";
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (currentFirtWord.equalsIgnoreCase(word)) {
						// Selects one position past the contact's index in mContacts.
						listview.setSelection(i + 1);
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
		mSearchApdater = new ContactApdater2(mContext, mContacts, false,"",handler);
		listview_search.setAdapter(mSearchApdater);
		setAdapterOrNotify();
	}

	private void setAdapterOrNotify() {
		if (mApdater == null) {
			// The adapter and click listener are created only on the first call; later calls from
			// the observer only reload the data.
			mApdater = new ContactApdater2(mContext, mContacts, true,"",handler);
			
			listview.setAdapter(mApdater);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					LogUtil.e(TAG, "convertView onClick()");
					// 记录用户单选的显隐
					ContactItem item = mApdater.getItem(position);
					item.setChecked(!item.isChecked());
					// Recounts across the whole list rather than adding or subtracting one, so the
					// title count cannot drift from the real check states.
					int checkCount=0;
					for (ContactItem contactItem : mContacts) {
						if(contactItem.isChecked()){
							checkCount++;
						}
					}
					LogUtil.e(TAG, "checkCount = " + checkCount);
					Message msg = new Message();
					msg.what=MSG_SET_CHECKED_COUNT;
					msg.obj = checkCount;
					// Sent through the handler even though this runs on the UI thread, so the
					// title updates after this click is handled.
					handler.sendMessage(msg);
					mApdater.notifyDataSetChanged();
					mSearchApdater.notifyDataSetChanged();
				}
			});
		}
		
		ThreadUtil.runInThread(new Runnable() {
			public void run() {
				// Locks on the ContactFragment class object, so this reload cannot run at the same
				// time as other code holding that lock, such as overlapping reloads.
				synchronized (ContactFragment.class) {
					// Each reload builds new ContactItem objects; checked states set before the
					// reload are carried over by jid when the list is swapped.
					ArrayList<ContactItem> contacts = new ArrayList<>();
					// Selects only the current user's friends whose delete flag is 0. If the
					// cursor is null, the list stays empty and the UI step clears mContacts.
					Cursor cursor = mContext.getContentResolver().query(
							FriendProvider.FRIEND_URI,
							null,
							"user_phone=? and Friend.USER_PHONE_DELETE = 0",
							new String[] { MyApp.getUserPhone() },
							null);
	
					if (cursor != null) {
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
							contacts
									.add(new ContactItem(nick,account,belong_account,headUrl));
						}
						cursor.close();
					}
	
					// Orders by ContactItem's own natural ordering, which the letter index scan
					// relies on to find the first match.
					Collections.sort(contacts);
	
					ThreadUtil.runUIThread(new Runnable(){
						public void run() {
							ArrayList<String> checkedJids = new ArrayList<String>();
							for (ContactItem old : mContacts) {
								if (old.isChecked()) {
									checkedJids.add(old.getJid());
								}
							}
							mContacts.clear();
							mContacts.addAll(contacts);
							int checkCount = 0;
							for (ContactItem item : mContacts) {
								if (checkedJids.contains(item.getJid())) {
									item.setChecked(true);
									checkCount++;
								}
							}
							Message msg = new Message();
							msg.what = MSG_SET_CHECKED_COUNT;
							msg.obj = checkCount;
							handler.sendMessage(msg);
							mApdater.notifyDataSetChanged();
							mSearchApdater.notifyDataSetChanged();
		
						}
					});
				}
			}
		});
	}

	/**
	 * 显示当前触摸的字母
	 * 
	 * @param word
	 */
	private void showWord(String word) {
		currentWord.setVisibility(View.VISIBLE);
		currentWord.setText(word);
	}

	@Override
	protected void processClick(View v) {

	}

	@Override
	protected void initListener() {
		tl_layout.setOnRighTextClickListener(new TitleLayout5.OnRighTextClickListener() {
			
			@Override
			public void onRightTextClick() {
				// Passing a zero-length array to toArray makes it allocate an array of the right
				// size. With nothing checked, an empty array is still passed on.
				String[] members={};
				ArrayList<String> memberList=new ArrayList<String>();
				for (ContactItem contactItem:mContacts) {
					if(contactItem.isChecked()){
						memberList.add(contactItem.getJid());
					}
				}
				members=memberList.toArray(members);
				SetGroupNameActivity.actionStart(ChooseContactActivity2.this,members);
				// Finishes so that going back from the group-name screen does not return to this
				// picker.
				ChooseContactActivity2.this.finish();
			}
		});
		listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogUtil.e(TAG, "convertView onClick()");
				// 记录用户单选的显隐
				ContactItem item = mSearchApdater.getItem(position);
				// Toggles the shared ContactItem, so the same contact shows as checked in the full
				// list when the search is cleared.
				item.setChecked(!item.isChecked());
				int checkCount=0;
				for (ContactItem contactItem : mContacts) {
					if(contactItem.isChecked()){
						checkCount++;
					}
				}
				LogUtil.e(TAG, "checkCount = " + checkCount);
				Message msg = new Message();
				msg.what=MSG_SET_CHECKED_COUNT;
				msg.obj = checkCount;
				handler.sendMessage(msg);
				mApdater.notifyDataSetChanged();
				mSearchApdater.notifyDataSetChanged();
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
				// The keyword is trimmed, so a keyword of only spaces counts as empty and restores
				// the full list.
				String searchKeyWord = s.toString().trim();
				if (!TextUtils.isEmpty(searchKeyWord)) {
					rl_all_container.setVisibility(View.GONE);
					int showedCount=0;
					for (ContactItem item : mContacts) {
						// Matching is a case-sensitive substring test on the name. For example,
						// with no name containing the keyword, showedCount stays 0 and the
						// no-result text is shown instead of the search list.
						if(item.getName().contains(searchKeyWord)){
							showedCount++;
						}
					}
					if(showedCount<1){
						tv_no_result.setVisibility(View.VISIBLE);
						listview_search.setVisibility(View.GONE);
					}else{
						tv_no_result.setVisibility(View.GONE);
						listview_search.setVisibility(View.VISIBLE);
					}
				} else {
					rl_all_container.setVisibility(View.VISIBLE);
					listview_search.setVisibility(View.GONE);
					tv_no_result.setVisibility(View.GONE);
				}
				mApdater.notifyDataSetChanged();
				// The filter is set before notifying, so the search list redraws with the new
				// keyword.
				mSearchApdater.setFilter(searchKeyWord);
				mSearchApdater.notifyDataSetChanged();
			}
		});
	}
	static class ViewHolder {
		ImageView head;
		TextView nick;

		public ViewHolder(View convertView) {
			head = (ImageView) convertView.findViewById(R.id.iv_user_avatar);
			nick = (TextView) convertView.findViewById(R.id.name);
		}

		public static ViewHolder getHolder(View convertView) {
			// Reuses the holder stored in the view's tag and creates and attaches one only the
			// first time a view is seen.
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
		// Unregisters the observer registered in initData, so friend-table changes stop triggering
		// reloads once the activity is gone.
		mContext.getContentResolver().unregisterContentObserver(mMyObserver);
	}
	/**
	 * 监听联系人表中的变化：新增联系人，删除联系人
	 * */
	private class MyObserver extends ContentObserver{

		public MyObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			// Each change in the friend table triggers a full reload while keeping the current
			// check marks.
			setAdapterOrNotify();
		}
		
		@Override
		public void onChange(boolean selfChange, Uri uri) {
			setAdapterOrNotify();
		}
		
	}
	
}
