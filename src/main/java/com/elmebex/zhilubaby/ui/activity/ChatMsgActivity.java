/*
 * Shows the current user's chat sessions of one session type in a list, read from the session
 * provider through a CursorAdapter whose getView builds each row directly. A ContentObserver
 * registered in initView calls setAdapterOrNotify on each change under the SMS URI. The first call
 * queries, creates the adapter and attaches the click and long-click listeners; later calls
 * re-query and swap the new cursor into the existing adapter. Tapping a row opens ChatActivity,
 * and long-pressing opens a dialog whose delete choice removes the session on a background thread.
 * onDestroy unregisters the observer and closes the last cursor.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ThreadUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout1;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.provider.FriendProvider;
import com.elmebex.zhilubaby.provider.SmsProvider;
import com.elmebex.zhilubaby.util.ChatMsgUtil;
import com.elmebex.zhilubaby.util.IMTimeUtil;
import com.elmebex.zhilubaby.util.SmileUtils;
import com.elmebex.zhilubaby.widget.ChatGridView;
import com.elmebex.zhilubaby.widget.SessionDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatMsgActivity extends BaseActivity{
	/**
	 * Handler() binds to the looper of the thread that builds the activity, the main thread, so
	 * onChange and the view updates in setAdapterOrNotify run there.
	 */
	private MyObserver mMyObserver=new MyObserver(new Handler());
	
	private TitleLayout1 mTitle;
	private ListView mListView;
	private String mSessionType;
	private Context mContext;
	private CursorAdapter mAdapter;
	/**
	 * Current query result, shared by the adapter, the row click handlers and onDestroy; each
	 * refresh replaces it.
	 */
	private Cursor cursor;
	private TextView mTips;//显示当前没有消息
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_chatmsg);
		mContext=this;
		String titleName=getIntent().getStringExtra("title");
		// The type defaults to 1 when the extra is absent and is turned into a String because it
		// is bound as a selection argument.
		mSessionType=String.valueOf(getIntent().getIntExtra("sessionType", 1));
		mListView = (ListView) findViewById(R.id.listview);
		mTitle = (TitleLayout1) findViewById(R.id.tl_title);
		mTitle.setTitle(titleName);
		mTitle.getEditButton().setVisibility(View.GONE);
		mTips=(TextView) findViewById(R.id.id_tips);
		// notifyForDescendants is true, so changes on child URIs under the SMS directory also
		// trigger a refresh.
		getContentResolver().registerContentObserver(SmsProvider.URI_SMS_DIR,true,mMyObserver);
	}

	@Override
	protected void initData() {
		setAdapterOrNotify();		
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void processClick(View v) {
	}

	/**
	 * 如果适配器不存在，创建适配器，否则执行通知数据修改的更新方法
	 */
	@SuppressLint("NewApi")
	private void setAdapterOrNotify(){
		if(mAdapter==null){
			// Selects only sessions owned by the logged-in phone number with the requested session
			// type.
			cursor=mContext.getContentResolver()
					.query(SmsProvider.URI_SESSION_DIR, null, "user_account= ? and session_type = ?"
							, new String[]{MyApp.getUserPhone(),mSessionType}, null);
			// The empty-state tip is visible exactly when the query returns zero rows.
			if(cursor.getCount()==0){
				mTips.setVisibility(View.VISIBLE);
			}else{
				mTips.setVisibility(View.GONE);
			}
			if (cursor!=null) {
				mAdapter=new CursorAdapter(mContext, cursor, true) {
					
					@Override
					public void bindView(View view, Context context, Cursor cursor) {
					}
					
					@Override
					public View newView(Context context, Cursor cursor, ViewGroup parent) {
						return null;
					}
					
					
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						ViewHolder holder;
						if(convertView==null){
							convertView=View.inflate(mContext, R.layout.item_adapter_session, null);
							holder=ViewHolder.getHolder(convertView);
						}else {
							holder=(ViewHolder) convertView.getTag();
						}
						cursor.moveToPosition(position);
						String mineAccount=cursor.getString(cursor.getColumnIndex("user_account"));
						String sessionName=cursor.getString(cursor.getColumnIndex("session_name"));
						String sessionID=cursor.getString(cursor.getColumnIndex("session_id"));
						String headUrl=cursor.getString(cursor.getColumnIndex("SESSION_URL"));
						// A stored URL may hold several entries separated by ';', and only the
						// first is used, e.g. "a.png;b.png" gives "a.png". An empty value falls
						// back to a friend lookup that uses the session id as the phone number.
						if (TextUtils.isEmpty(headUrl)) {
							headUrl=getHeadUrl(sessionID);
						} else {
							headUrl=headUrl.split(";")[0];
						}
						cursor.getString(cursor.getColumnIndex("from_account"));
						cursor.getString(cursor.getColumnIndex("from_name"));
						String body=cursor.getString(cursor.getColumnIndex("body"));
						long time = cursor.getLong(cursor.getColumnIndex("time"));
						String showTime = IMTimeUtil.getSessionItemShowTime(time);
						LogUtil.e(TAG, TAG + " time = " + time);
						// The unread count is queried per row against the owner account and
						// session id.
						int msgUnreadCount=ChatMsgUtil.getSessionMsgUnreadCount(mContext, mineAccount, sessionID);
						//置顶
						int priority=cursor.getInt(cursor.getColumnIndex("session_item_priority"));
						String chatType=cursor.getString(cursor.getColumnIndex("chat_type"));
						// For the "Chat" type, the grid view gets a one-element list holding only
						// the resolved head URL.
						if("Chat".endsWith(chatType)){
							List<String> list=new ArrayList<String>();
							list.add(headUrl);
							holder.mChatGridView.setValue(list, convertView);
						}
						String SESSION_CHAT_TYPE=cursor.getString(cursor.getColumnIndex("SESSION_CHAT_TYPE"));
						
						holder.tv_session_name.setText(sessionName);
						// Any bracketed token in the text, such as "[smile]", matches "\[[^\]]+\]"
						// and makes the row show a fixed label. Otherwise the body is rendered
						// with SmileUtils spans.
						if ("TEXT".equals(SESSION_CHAT_TYPE) == true) {
							String emoRegex = "\\[[^\\]]+\\]";
							Pattern patten = Pattern.compile(emoRegex);
							Matcher m = patten.matcher(body);
							if (m.find()) {
								holder.body.setText("表情");
							} else {
								Spannable span = SmileUtils.getSmiledText(mContext, body);
								holder.body.setText(span, TextView.BufferType.SPANNABLE);
							}
						}else if("IMG".equals(SESSION_CHAT_TYPE)){
							holder.body.setText("[图片]");
						}else if("VIDEO".equals(SESSION_CHAT_TYPE)){
							holder.body.setText("[小视频]");
						}else if("AUDIO".equals(SESSION_CHAT_TYPE)){
							holder.body.setText("[语音]");
						}else if("EMOTICON".equals(SESSION_CHAT_TYPE)){
							holder.body.setText("[表情]");
						}else if("LOCATION".equals(SESSION_CHAT_TYPE)){
							holder.body.setText("[位置]");
						}else if("RECORD".equals(SESSION_CHAT_TYPE)){
							holder.body.setText("[个人简历]");
						}else if("JOB".equals(SESSION_CHAT_TYPE)){
							holder.body.setText("[职位信息]");
						}
						holder.tv_last_msg_come_time.setText(showTime);
						// Counts above 99 are capped: 150 shows "99+", 7 shows "7", and 0 hides
						// the badge.
						if(msgUnreadCount > 0){
							holder.tv_unread_msg_count.setVisibility(View.VISIBLE);
							if(msgUnreadCount>99){
								holder.tv_unread_msg_count.setText("99+");
							} else {
								holder.tv_unread_msg_count.setText(msgUnreadCount + "");
							}
						} else {
							holder.tv_unread_msg_count.setVisibility(View.GONE);
							holder.tv_unread_msg_count.setText(msgUnreadCount + "");
						}
						
						//根据置顶状态改变item布局状态
						if(priority==10000){
							holder.view_session_item.setVisibility(View.VISIBLE);
							holder.view_session_item_stick_top.setVisibility(View.GONE);
						}else{
							holder.view_session_item.setVisibility(View.GONE);
							holder.view_session_item_stick_top.setVisibility(View.VISIBLE);
						}
						
						return convertView;
					}};
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
					// Maps the clicked position to its row. chat_type chooses single or group
					// chat, and session_type is converted by getUserType before launch.
					cursor.moveToPosition(position);
					String sessionType=cursor.getString(cursor.getColumnIndex("chat_type"));
					String sessionId=cursor.getString(cursor.getColumnIndex("session_id"));
					String nick=cursor.getString(cursor.getColumnIndex("session_name"));
					String headUrl=cursor.getString(cursor.getColumnIndex("SESSION_URL"));
					int sessType= cursor.getInt(cursor.getColumnIndex("session_type"));

					if ("Chat".equals(sessionType)) {
						ChatActivity.actionStart(mContext, nick, sessionId, headUrl, getUserType(sessType),false);
					} else if ("GroupChat".equals(sessionType)) {
						ChatActivity.actionStart(mContext, nick, sessionId, headUrl, getUserType(sessType), true);
					}
				}
			});

			/**
			 * 利用长按事件移除数据
			 */
			mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
                                               View view, int position, long id) {
					// The session id is read now, at long-press time, so the dialog's action
					// targets this row even if a refresh swaps the cursor before an item is
					// chosen.
					cursor.moveToPosition(position);
					final String sessionId=cursor.getString(cursor.getColumnIndex("session_id"));
					 String[] items;
					    int priority=cursor.getInt(cursor.getColumnIndex("session_item_priority"));
					    if(priority==10000){
					        items=new String[]{"删除"};
					    }else{
					        items=new String[]{"删除"};
					    }
					    SessionDialog sessionDialog=new SessionDialog(ChatMsgActivity.this, items);
					    sessionDialog.setDialogItemClickListener(new SessionDialog.onDialogItemClickListener() {

							@Override
							public void onDialogItemClick(String item) {
								if ("删除".equals(item)) {
									// Deletion runs off the main thread. sessionRow wraps the
									// captured id in a one-row cursor because doSessionDelete
									// reads the id from a Cursor, and the temporary cursor is
									// closed after use.
									ThreadUtil.runInThread(new Runnable() {
										@Override
										public void run() {
											Cursor row=sessionRow(sessionId);
											doSessionDelete(row);
											row.close();
										}});
									// The toast is shown right after the work is scheduled, not
									// after the delete finishes.
									ToastUtil.showToast(mContext, "已删除");
								}else if("置顶".equals(item)){
									ThreadUtil.runInThread(new Runnable() {
										@Override
										public void run() {
											doSessionStick(cursor);
										}});
									ToastUtil.showToast(mContext, "已置顶");
								}else if("取消置顶".equals(item)){
									ThreadUtil.runInThread(new Runnable() {
										@Override
										public void run() {
											doSessionUnStick(cursor);
										}});
									ToastUtil.showToast(mContext, "已取消置顶");					
									}
									
								}
								/**
								 * 取消置顶
								 */
								private void doSessionUnStick(Cursor cursor) {
									mContext.getContentResolver().query(
											SmsProvider.URI_SMS_MIN_PRIORITY_NUMBER, null, null, null, null);
									ContentValues values = new ContentValues();
									// Restoring 10000 returns the session to the unpinned state
									// that getView checks for.
									values.put("session_item_priority", 10000);
									mContext.getContentResolver().update(SmsProvider.URI_SMS_ITEM, values, "session_id=?",
											new String[] { cursor.getString(cursor.getColumnIndex("session_id")) });
									
								}
								/**
								 * 置顶
								 */
								private void doSessionStick(Cursor cursor) {
									// The new priority is one below the minimum returned by the
									// min-priority URI, e.g. 9998 gives 9997, so each newly pinned
									// session gets a lower value than any earlier one. Nothing is
									// written if that query yields no row.
									Cursor queryMinSessionCursor = mContext.getContentResolver().query(
											SmsProvider.URI_SMS_MIN_PRIORITY_NUMBER, null, null, null, null);
									if (queryMinSessionCursor != null && queryMinSessionCursor.moveToFirst()) {
										int min_priority = queryMinSessionCursor.getInt(0);
										ContentValues values = new ContentValues();
										values.put("session_item_priority", min_priority - 1);
										mContext.getContentResolver().update(SmsProvider.URI_SMS_ITEM, values, "session_id=?",
												new String[] { cursor.getString(cursor.getColumnIndex("session_id")) });
									}
								}
							// Deletes every session item whose session_id equals the id read from
							// the given cursor's current row.
							private void doSessionDelete(Cursor cursor) {
							int columnIndex	=cursor.getColumnIndex("session_id");
							String delect_session_id=cursor.getString(columnIndex);
							mContext.getContentResolver().delete(SmsProvider.URI_SESSION_ITEM, "session_id=?", new String[] { delect_session_id });
						}});
					    sessionDialog.show();
					return true;
				}
			});
			}
			}else {
				//如果adapter存在，改变原有的数据
				if(mAdapter!=null){
					// On refresh the old cursor is closed before re-querying. swapCursor then
					// installs the new one, and the field is reassigned so getView and the click
					// handlers read the new rows.
					cursor.close();
					cursor=null;
					cursor=mContext.getContentResolver()
							.query(SmsProvider.URI_SESSION_DIR, null, "user_account= ? and session_type = ? "
									, new String[]{MyApp.getUserPhone(),mSessionType}, null);
					mAdapter.swapCursor(cursor);
					// The empty-state tip is re-evaluated against the new result.
					if(cursor.getCount()==0){
						mTips.setVisibility(View.VISIBLE);
					}else{
						mTips.setVisibility(View.GONE);
					}
				}
			}
	}
	/**
	 * Looks up the friend whose phone equals the given id and returns the first ';'-separated part
	 * of head_pic. It returns null when no row matches or head_pic is null, and it closes the
	 * cursor on both paths.
	 */
	private String getHeadUrl(String userId) {
		Cursor mCursor=mContext.getContentResolver().query(FriendProvider.FRIEND_URI, new String[]{"head_pic"}, "friend_phone=?", new String[]{userId}, null);
		if(mCursor.moveToFirst()){
			String head_pic=mCursor.getString(mCursor.getColumnIndex("head_pic"));
			if (head_pic != null) {
				String[] split = head_pic.split(";");
				if (split.length > 0) {
					String headUrl = split[0];
					LogUtil.e(TAG, "headUrl = " + headUrl);
					mCursor.close();
					return headUrl;
				}
			}
		}
		mCursor.close();
		return null;
	}

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		View view_session_item;
		View view_session_item_stick_top;
		ImageView head;
		TextView tv_unread_msg_count,tv_last_msg_come_time,tv_session_name,body;
		private ChatGridView mChatGridView;
		
		public ViewHolder(View convertView) {
			this.head = (ImageView) convertView.findViewById(R.id.head);
			this.tv_unread_msg_count = (TextView) convertView.findViewById(R.id.tv_unread_msg_count);
			this.tv_last_msg_come_time = (TextView) convertView.findViewById(R.id.tv_last_msg_come_time);
			this.tv_session_name = (TextView) convertView.findViewById(R.id.tv_session_name);
			this.body = (TextView) convertView.findViewById(R.id.body);
			this.view_session_item = convertView.findViewById(R.id.view_session_item);
			this.view_session_item_stick_top = convertView.findViewById(R.id.view_session_item_stick_top);
			this.mChatGridView = (ChatGridView) convertView.findViewById(R.id.id_groupchat);
		}

		/**
		 * Returns the holder already stored in the view's tag, or creates and stores one on the
		 * first call for that view.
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
	
	/*
	 * 获取与会话类型相对应的用户类型
	 */
	private int getUserType(int mineUserType){
		// Swaps the two user types, 1 to 2 and 2 to 1; any other value maps to 0.
		int myUserType;
		switch (mineUserType) {
		case 1:
			myUserType=2;
			break;
		case 2:
			myUserType=1;
			break;

		default:
			myUserType=0;
			break;
		}
		return myUserType;
	}

	/**
	 * Builds a single-column, single-row cursor and moves it to that row, so callers can call
	 * getString at once.
	 */
	private Cursor sessionRow(String sessionId){
		MatrixCursor row=new MatrixCursor(new String[]{"session_id"});
		row.addRow(new Object[]{sessionId});
		row.moveToFirst();
		return row;
	}
	
	/*
	 * 启动 消息详情页
	 */
	public static void actionStart(Context context, int sessionType, String title) {
		Intent intent = new Intent(context, ChatMsgActivity.class);
		intent.putExtra("sessionType", sessionType);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
	
	/*
	 * 创建观察者，刷新数据
	 */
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops callbacks that would query and touch views after destruction, and
		// the last cursor owned by the activity is closed.
		getContentResolver().unregisterContentObserver(mMyObserver);
		if(cursor!=null){
			cursor.close();
		}
	}
}
