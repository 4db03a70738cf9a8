/*
 * Lets the user pick a friend from the local friend list and forward either resumes or job
 * postings to that friend as chat text messages, then opens the chat with them. The static entry
 * points `actionStart` and `start` POST the selected ids, serialize the returned list to JSON and
 * pass it as an intent extra. `initView` parses that extra into `mUserRecord` or `mListJobModel`.
 * `initData` registers a friend-table observer, wires the letter index bar and the search list,
 * and calls `setAdapterOrNotify`, which reloads `mContacts` on a worker thread and swaps it in on
 * the UI thread. A tap in either list goes to `forwardTo`, which sends one message per item, opens
 * the chat and finishes this screen.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.adapter.ContactApdater;
import com.elmebex.zhilubaby.adapter.ContactSearchApdater;
import com.elmebex.zhilubaby.bean.ContactItem;
import com.elmebex.zhilubaby.bean.JobListModel;
import com.elmebex.zhilubaby.bean.UserRecord;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ThreadUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.QuickIndexBar;
import com.elmebex.zhilubaby.common.util.view.TitleLayout5;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.provider.FriendProvider;
import com.elmebex.zhilubaby.provider.SmsProvider;
import com.elmebex.zhilubaby.util.AccountUtil;
import com.elmebex.zhilubaby.util.ChatMsgUtil;
import com.elmebex.zhilubaby.util.DialogUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.LoadDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseContactActivity1 extends com.elmebex.zhilubaby.common.util.ui.base.BaseActivity {

	private static final String TAG = "--------ChooseContactActivity--------";
	/**
	 * What-code handled by `handler`; its message must carry the replacement contact list in
	 * `msg.obj`.
	 */
	private static final int MSG_REFRESH_DATA = 0;
	private TitleLayout5 tl_layout;
	private ListView listview;
	private RelativeLayout rl_all_container;	// 包裹所有控件的最外层的根布局
	private ListView listview_search;
	private EditText et_search_key_word;		// 搜索界面的EditText
	private TextView currentWord;// 显示当前字母的文本控件
	private SoundPool soundPool;
	ContactApdater mApdater;
	ContactSearchApdater mSearchApdater;
	Context mContext;
	/**
	 * Backing list shared with `mApdater` and read by the search filter; it is replaced in place
	 * with clear plus addAll so the adapter keeps the same list object.
	 */
	private ArrayList<ContactItem> mContacts = new ArrayList<ContactItem>();// 联系人数据集合
	/**
	 * Backing list of `mSearchApdater`, rebuilt from `mContacts` on every change of the search
	 * text.
	 */
	private ArrayList<ContactItem> mSearchContacts = new ArrayList<ContactItem>();// 联系人数据集合

	/**
	 * Handler created in a field initializer, so it is bound to the thread that constructs the
	 * activity; it replaces `mContacts` with the list carried in the message.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH_DATA:
				ArrayList<ContactItem> contacts = (ArrayList<ContactItem>) msg.obj;
				// A message without a list leaves the current contacts untouched and only logs.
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
		}
	};

	/**
	 * Built in the constructor so the same instance can be registered in `initData` and
	 * unregistered in `onDestroy`.
	 */
	private MyObserver mMyObserver;
	private String mData;                                       // 从上一个界面中传递过来的数据
	/**
	 * Filled only when the activity was started with the USERRECORD extra, as `actionStart` does.
	 */
	private List<UserRecord> mUserRecord;
	/**
	 * Filled only when no USERRECORD extra is present, as after `start`; `forwardTo` checks this
	 * list first.
	 */
	private List<JobListModel> mListJobModel;

	private QuickIndexBar quickIndexBar;

	/**
	 * The observer's Handler is created here, so `onChange` callbacks are delivered on the thread
	 * that constructs the activity.
	 */
	public ChooseContactActivity1() {
		super();
		mMyObserver = new MyObserver(new Handler());
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_choose_contact1);

		tl_layout = (TitleLayout5) findViewById(R.id.tl_title);
		tl_layout.setTitle("选择联系人");
		tl_layout.setRightText("确定");
		// The confirm text is hidden; choosing a contact happens by tapping a row, not through the
		// title bar.
		tl_layout.getRightTextView().setVisibility(View.GONE);

		rl_all_container = (RelativeLayout) findViewById(R.id.rl_all_container);
		et_search_key_word = (EditText) findViewById(R.id.et_search_key_word);

		// 用来显示当前字母
		quickIndexBar = (QuickIndexBar) findViewById(R.id.quickIndexBar);
		currentWord = (TextView) findViewById(R.id.currentWord);

		// Picks the payload by extra: a non-empty USERRECORD means resumes, otherwise the
		// JOBLISTMODEL extra is parsed as job postings.
		mData = getIntent().getStringExtra("USERRECORD");
		if (!TextUtils.isEmpty(mData)) {
			mUserRecord = JSON.parseArray(mData, UserRecord.class);
		} else {
			mData = getIntent().getStringExtra("JOBLISTMODEL");
			mListJobModel = JSON.parseArray(mData, JobListModel.class);
		}

		listview = (ListView) findViewById(R.id.listview);
		listview.setDivider(new ColorDrawable(getResources().getColor(R.color.list_divider))); 	// 设置列表item间具体或颜色
		listview.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider_height));

		listview_search = (ListView) findViewById(R.id.listview_search);
		listview_search.setDivider(new ColorDrawable(getResources().getColor(R.color.list_divider))); 	// 设置列表item间具体或颜色
		listview_search.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider_height));
	}

	@Override
	protected void initData() {

		ThreadUtil.runInThread(new Runnable() {
			@Override
			public void run() {
				// Up to 10 streams on the system stream; later `play(1, ...)` calls rely on this
				// being the only sample loaded into the pool, so it gets sound ID 1.
				soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
				soundPool.load(mContext, R.raw.msg_send_success, 1);
			}
		});

		// Must be set before the observer registration and adapter creation below, which all use
		// `mContext`.
		mContext = this;

		// 监听好友变动
		mContext.getContentResolver().registerContentObserver(FriendProvider.FRIEND_URI, true, mMyObserver);


		// 设置滚动侧边栏的点击事件
		quickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {
			@Override
			public void onTouchLetter(String word) {
				// 每当手指触摸一个字母,改变背景颜色
				quickIndexBar.setBackgroundColor(getResources().getColor(R.color.bg_quick_index_bar_pressed));
				// 判断当前字母跟联系人Item中的第一个字母是否相同,如果相同,listview就定位到指定Item
				for (int i = 0; i < mContacts.size(); i++) {

					// Fallback used when a contact has a null or empty pinyin, so such a contact
					// is treated as starting with "Z".
					String currentFirtWord = "Z";
					try {
						currentFirtWord = mContacts.get(i).getPinyin().charAt(0) + "";
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Because `mContacts` is sorted, the first match is the first contact for that
					// letter; the list position is the contact index plus one, e.g. index 4
					// selects position 5.
					if (currentFirtWord.equalsIgnoreCase(word)) {
						// 让ListView的数据跳到Index指定的位置
						listview.setSelection(i + 1);
						break;
					}
				}
				// 设置中间显示字母内容
				showWord(word);
			}

			@Override
			public void onTouchUp() {
				//手指抬起改变背景颜色
				quickIndexBar.setBackgroundColor(getResources().getColor(R.color.bg_quick_index_bar_normal));
				//设置文本控件不可见
				currentWord.setVisibility(View.GONE);
			}
		});

		// 设置搜索Item的适配器
		mSearchApdater = new ContactSearchApdater(mContext, mSearchContacts, "");
		listview_search.setAdapter(mSearchApdater);

		setAdapterOrNotify();
	}

	/**
	 * Creates the main adapter and click listener on the first call only, then on every call (from
	 * `initData` and from `MyObserver`) reloads the friend list from `FriendProvider` in the
	 * background.
	 */
	private void setAdapterOrNotify() {

		LogUtil.e(TAG, "-----------------setAdapterOrNotify()方法执行啦啦啦-----------------");
		if (mApdater == null) {
			mApdater = new ContactApdater(mContext, mContacts);
			listview.setAdapter(mApdater);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// 发起聊天
					ContactItem contactItem = mApdater.getItem(position);
					if (contactItem != null) {
						forwardTo(contactItem);
					}
				}
			});
		}

		// 塞进这个方法里的一般都是和数据相关的控件,需要和数据库交互,所以让它运行在子线程中
		ThreadUtil.runInThread(new Runnable() {
			@Override
			public void run() {
				// 联系人ListView
				ArrayList<ContactItem> contacts = new ArrayList<ContactItem>();

				// Selects only rows owned by the logged-in user's phone and not flagged as
				// deleted.
				Cursor cursor = mContext.getContentResolver().query(FriendProvider.FRIEND_URI, null,
						"user_phone=? and Friend.USER_PHONE_DELETE = 0", new String[] { MyApp.getUserPhone() }, null);

				// A null cursor produces an empty list, which still clears the displayed contacts
				// below.
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String nick = cursor.getString(cursor.getColumnIndex("friend_phone_remark_name"));
						String account = cursor.getString(cursor.getColumnIndex("friend_phone"));
						String belong_account = cursor.getString(cursor.getColumnIndex("user_phone"));
						String headPic = cursor.getString(cursor.getColumnIndex("head_pic"));
						// The stored `head_pic` value is turned into a loadable avatar URL for the
						// list row.
						String headUrl = AccountUtil.getHeadUrlFromHeadPic(headPic);

						contacts.add(new ContactItem(nick, account, belong_account, headUrl));
					}
				}
				// Sorting uses `ContactItem`'s natural order; the index bar lookup depends on this
				// order to land on the first contact of a letter.
				Collections.sort(contacts);

				// The swap and notify run on the UI thread because the adapter's backing list must
				// only change where the `ListView` reads it.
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
	 * 发送简历或者职位转发的消息
	 */
	private void sendRecordMsg(String msg, String nick, boolean isGroup, String to, Integer jobCode,
			String headUrl, String smsType) {
		// 拿到会话,发送消息
		EMConversation conversation = EMChatManager.getInstance().getConversation(to);
		// Builds one text message whose body is the JSON payload, stores it locally with status 0,
		// sends it through the chat SDK and then marks the stored row 2 on success or 1 on error.
		final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);

		if (isGroup) { 		// 是群聊
			message.setChatType(EMMessage.ChatType.GroupChat);
			message.setAttribute("groupId", to);
			message.setAttribute("groupName", nick);
		}

		// 设置消息的不需要展现的扩展字段
		message.setAttribute("SMSUSERTYPE", MyApp.getUserType());
		// Sender name and avatar travel as message attributes, so the receiver can show them
		// without a profile lookup.
		message.setAttribute("from_name", MyApp.getNick());
		message.setAttribute("from_avator",	headUrl); 	// 添加头像
		// `smsType` tells the receiver how to parse the body; `forwardTo` passes "JOB" here.
		message.setAttribute("type",smsType);			// TYPE 类型： RECORD:简历  JOB:职位
		TextMessageBody txtBody = new TextMessageBody(msg);
		// 设置消息body
		message.addBody(txtBody);
		// The recipient id is the same `to` used to look up the conversation.
		message.setReceipt(to);
		// 添加到本地会话
		conversation.addMessage(message);
		// 将该消息添加到本地
		final long id = ChatMsgUtil.saveSendPersonalCardMessage(this, message, nick, 0,
				to, headUrl);
		// 发送消息
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				// 发送成功时回调广播,.
				Intent intent = new Intent();
				// Listeners of this action read "type": 0 means sent, and then "jobCode"
				// identifies the job.
				intent.putExtra("type", 0);

				intent.setAction("com.elmebex.zhilubaby.resume.job");
				intent.putExtra("jobCode", jobCode);
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

				// 更新数据库,把发送状态改为发送成功
				new SmsProvider().updateStatus(id, 2);
			}

			@Override
			public void onError(int i, String s) {
				// 发送失败时回调广播,.
				Intent intent = new Intent();
				// Error case: type 1 with the SDK's error text in "error"; the sound from
				// `soundPool` is played here, not on success.
				intent.putExtra("type", 1);

				intent.setAction("com.elmebex.zhilubaby.resume.job");
				intent.putExtra("error", s);
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

				soundPool.play(1, 0.5f, 0.5f, 0, 0, 1.0f);

				// 更新数据库,把发送状态改为发送失败
				new SmsProvider().updateStatus(id, 1);
			}

			@Override
			public void onProgress(int i, String s) {

			}

		});
	}

	/**
	 * Serializes the whole resume to JSON and delegates to `sendMsg`, using the resume code for
	 * the broadcast and `getHeadPic0` as the avatar attribute.
	 */
	private void processSendPersonalCard(final String to, final String nick, UserRecord userRecord) {
		// 拿到会话,发送消息
		EMConversation conversation = EMChatManager.getInstance().getConversation(to);
		final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);

		StringBuffer msg = new StringBuffer();
		msg.append(JSON.toJSONString(userRecord));

		sendMsg(conversation, message, msg, to, nick, userRecord.getResumesCode(), userRecord.getHeadPic0());
	}

	/**
	 * Like `sendRecordMsg` but fixed to type "RECORD" and the replay broadcast action; the body
	 * and recipient are set before the message is added to the local conversation, and the ext
	 * attributes are set afterwards.
	 */
	private void sendMsg(final EMConversation conversation, final EMMessage message, StringBuffer msg,
						 final String to, final String nick, final Integer resumesCode, String headUrl) {
		// 设置消息body
		TextMessageBody txtBody = new TextMessageBody(msg.toString());

		message.addBody(txtBody);
		message.setReceipt(to);

		// 添加到本地会话
		conversation.addMessage(message);

		// 设置消息的不需要展现的扩展字段
		message.setAttribute("SMSUSERTYPE", MyApp.getUserType());
		message.setAttribute("from_name", MyApp.getNick());
		message.setAttribute("from_avator", headUrl);	// 添加头像
		message.setAttribute("type","RECORD");		// TYPE 类型： RECORD:简历  JOB:职位
		// 将该消息添加到本地
		final long id = ChatMsgUtil.saveSendPersonalCardMessage(mContext, message, nick, 0, to, headUrl);

		// 发送消息
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				// The listener is optional; without it only the local broadcast reports the
				// result.
				if (onReplayListener != null) {
					onReplayListener.onReplaySuccess();
				}

				// 发送成功时回调广播,.
				Intent intent = new Intent();
				intent.putExtra("type", 0);
				intent.setAction("com.elmebex.zhilubaby.resume.replay");

				// Success broadcast carries the resume code, so a receiver can tell which resume
				// was forwarded.
				intent.putExtra("resumeCode", resumesCode);
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

				// 更新数据库,把发送状态改为发送成功
				new SmsProvider().updateStatus(id, 2);
				// 播放提示音
				soundPool.play(1, 0.5f, 0.5f, 0, 0, 1.0f);
			}

			@Override
			public void onError(int i, String s) {

				if (onReplayListener != null) {
					// The SDK's error code and text are passed to the listener unchanged before
					// the failure broadcast.
					onReplayListener.onReplayError(i, s);
				}

				// 发送失败时回调广播,.
				Intent intent = new Intent();
				intent.putExtra("type", 1);
				intent.setAction("com.elmebex.zhilubaby.resume.replay");
				intent.putExtra("error", s);
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

				// 更新数据库,把发送状态改为发送失败
				new SmsProvider().updateStatus(id, 1);
			}

			@Override
			public void onProgress(int i, String s) {

			}

		});
	}

	/**
	 * A non-empty job list wins: e.g. two jobs send two "JOB" messages; otherwise every resume in
	 * `mUserRecord` is sent, which requires that list to be non-null.
	 */
	private void forwardTo(ContactItem contactItem) {
		if(mListJobModel != null && !mListJobModel.isEmpty()){
			for (JobListModel jobModel : mListJobModel) {	// 转发职位
				StringBuffer msg = new StringBuffer();
				msg.append(JSON.toJSONString(jobModel));
				sendRecordMsg(msg.toString(), contactItem.getName(), false, contactItem.getJid(),
						jobModel.getJobsCode(), jobModel.getHeadPic(), "JOB");
			}
		} else {
			for (UserRecord record : mUserRecord) { 		// 转发简历
				processSendPersonalCard(contactItem.getJid(), contactItem.getName(), record);
			}
		}
		// Sends are asynchronous, so the chat opens and this screen finishes without waiting for
		// the send callbacks.
		ChatActivity.actionStart(mContext, contactItem.getName(), contactItem.getJid(),
				contactItem.getHeadUrl(), 0, false);
		finish();
	}

	private void showWord(String word) {
		//设置文本显示
		currentWord.setVisibility(View.VISIBLE);
		currentWord.setText(word);
	}

	@Override
	protected void initListener() {
		listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 转发给所选联系人
				ContactItem contactItem = mSearchContacts.get(position);
				if (contactItem != null) {
					forwardTo(contactItem);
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
				// Trimmed so a keyword of only spaces counts as empty and shows the full contact
				// list again.
				String searchKeyWord = s.toString().trim();
				// 以下是逻辑处理
				if (TextUtils.isEmpty(searchKeyWord)) {		// 关键字为空,显示出所有联系人界面
					rl_all_container.setVisibility(View.VISIBLE);
					listview_search.setVisibility(View.GONE);
				} else {
					rl_all_container.setVisibility(View.GONE);
					listview_search.setVisibility(View.VISIBLE);
				}

				// 更新搜索数据集合
				mSearchContacts.clear();
				for (ContactItem contactItem : mContacts) {
					LogUtil.e(TAG, "contactItem.getName() = " + contactItem.getName());
					if (contactItem.getName().contains(searchKeyWord)) {
						mSearchContacts.add(contactItem);
					}
				}

				// 刷新搜索框
				mSearchApdater.setKeyword(searchKeyWord);
				mSearchApdater.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected Map<String, String> prepareRequestParams() {
		// This screen sends no request of its own, so it supplies no parameters.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in `initData`; uses the same observer instance created in
		// the constructor.
		mContext.getContentResolver().unregisterContentObserver(mMyObserver);

	}

	@Override
	protected void sendRequestAndHandleMsg() {
	}

	@Override
	protected void processClick(View v) {
	}

	/*============================ 自定义方法 ============================*/

	static class ViewHolder {
		ImageView head;
		TextView nick;

		public ViewHolder(View convertView) {
			head = (ImageView) convertView.findViewById(R.id.iv_user_avatar);
			nick = (TextView) convertView.findViewById(R.id.name);
		}

		/**
		 * Caches the holder in the view's tag, so the child lookups run once per inflated row and
		 * recycled rows reuse them.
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

	/**
	 * 简历转发入口
	 */
	public static void actionStart(final Context context, String ids) {
		// Shows a loading dialog, POSTs the resume ids and, only for a non-empty result, starts
		// this activity with the list as the USERRECORD JSON extra; the dialog is dismissed on
		// every path.
		final LoadDialog mDialog = DialogUtils.showLoadingDialog(context, "正在加载...");
		Map<String, String> paramters = new HashMap<String, String>();

		// The server expects the resume ids under the key "ids".
		paramters.put("ids", ids);

		ObjectCallback<List<UserRecord>> callback = new ObjectCallback<List<UserRecord>>(
				new TypeToken<List<UserRecord>>() {
				}.getType()) {

			@Override
			public void onSuccess(List<UserRecord> data) {

				if (data != null && !data.isEmpty()) {
					Intent intent = new Intent(context, ChooseContactActivity1.class);
					intent.putExtra("USERRECORD", JSON.toJSONString(data));
					context.startActivity(intent);
				} else {
					Utils.showToast("找不到数据了...");
				}

				mDialog.dismiss();
			}

			@Override
			public void onFailure(String errorDesc) {
				mDialog.dismiss();
				Utils.showToast("网络好像出小差了,请检查网络连接!");
			}
		};
		HttpUtil.getInstance(context).sendRequest(RequestMethod.POST,
				"http://app.service.example/com.elmebex.uba.webapp/record/user/findForwardResume", paramters, callback);
	}
	/**
	 * 职位转发
	 */
	public static void start(final Context context, String ids) {
		// Same flow as `actionStart` for job postings: the ids go under "jobsArray" and the result
		// under the JOBLISTMODEL extra.
		final LoadDialog mDialog = DialogUtils.showLoadingDialog(context, "正在加载...");
		Map<String, String> paramters = new HashMap<String, String>();

		paramters.put("jobsArray", ids);

		ObjectCallback<List<JobListModel>> callback = new ObjectCallback<List<JobListModel>>(
				new TypeToken<List<JobListModel>>() {
				}.getType()) {

			@Override
			public void onSuccess(List<JobListModel> data) {
				if (data != null && !data.isEmpty()) {
					Intent intent = new Intent(context, ChooseContactActivity1.class);
					intent.putExtra("JOBLISTMODEL", JSON.toJSONString(data));
					context.startActivity(intent);
				} else {
					Utils.showToast("找不到数据了...");
				}

				mDialog.dismiss();
			}

			@Override
			public void onFailure(String errorDesc) {
				mDialog.dismiss();
				Utils.showToast("网络好像出小差了,请检查网络连接!");
			}
		};
		HttpUtil.getInstance(context).sendRequest(RequestMethod.POST,
				"http://app.service.example/com.elmebex.uba.webapp/jobs/findForwardJobs", paramters, callback);
	}

	/**
	 * Both `onChange` overloads reload the whole contact list, whatever URI changed.
	 */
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

	/**
	 * 回复之后的回调接口
	 */
	public interface OnReplayListener {
		/**
		 * Called from `sendMsg` after the SDK reports a resume send as delivered.
		 */
		void onReplaySuccess();
		/**
		 * Receives the chat SDK's error code and message for a failed resume send.
		 */
		void onReplayError(int code, String error);
	}

	/**
	 * Consulted only in the `sendMsg` callbacks; null means no listener is notified.
	 */
	private ChooseContactActivity1.OnReplayListener onReplayListener;

	public void setOnReplayListener(ChooseContactActivity1.OnReplayListener onReplayListener) {
		this.onReplayListener = onReplayListener;
	}

}
