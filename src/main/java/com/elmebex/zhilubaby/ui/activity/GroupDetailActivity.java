/*
 * Shows and edits one chat group, identified by the "jid" intent extra. initData takes the group
 * from the local EMGroupManager store, or fetches it on a worker thread if it is absent or has no
 * members. The handler's MSG_START_LOAD_DATA then posts each member id to an HTTP lookup, and
 * MSG_LOAD_DATA_FINISH puts the returned Account list into the grid. The fields group, members,
 * memberIds and is_admin are shared by the click handlers, the adapter, the group-change receiver
 * and the content observer. Clicks rename the group, pin the session, block messages, clear
 * history, leave the group or remove members.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.NetUtils;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmebex.zhilubaby.DemoApplication;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.Account;
import com.elmebex.zhilubaby.bean.NoticeMsg;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.ThreadUtil;
import com.elmebex.zhilubaby.common.util.ToastUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;
import com.elmebex.zhilubaby.common.util.view.TitleLayout1;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.global.ImageLoaderConfiguration4;
import com.elmebex.zhilubaby.hx.others.LocalUserInfo;
import com.elmebex.zhilubaby.provider.SmsProvider;
import com.elmebex.zhilubaby.util.MsgUtils;
import com.elmebex.zhilubaby.util.Utils;
import com.elmebex.zhilubaby.widget.DialogUtils;
import com.elmebex.zhilubaby.widget.ExpandGridView;
import com.elmebex.zhilubaby.widget.LoadDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.pelroria.commonlibrary.activity.TwoDimCodeActivity;

public class GroupDetailActivity extends BaseActivity {

	private static final String TAG = "GroupDetailActivity";
	private ExpandGridView gridview;
	private RelativeLayout rl_change_groupname;
	private RelativeLayout rl_switch_chattotop;
	private RelativeLayout rl_switch_block_groupmsg;
	private ImageView iv_switch_chattotop;
	private ImageView iv_switch_unchattotop;
	private ImageView iv_switch_block_groupmsg;
	private ImageView iv_switch_unblock_groupmsg;
	private GridAdapter mAdapter;
	private TextView tv_group_name;
	private TextView tv_m_total;
	private FrameLayout fl_clear_group_msg ;
	private String group_name;
	private EMGroup group;
	private TitleLayout1 tl_title;
	private String jid;
	private String nick;
	private Button btn_exit_grp;
	private ProgressDialog progressDialog;
	/**
	 * Set only in initData, and only when the group is already in the local store at that point.
	 * It controls renaming, blocking, the extra remove tile in the grid, and which exit path runs.
	 */
	private boolean is_admin = false;
	private GroupDetailActivity instance;
	private JSONObject jsonObject;
	private JSONArray jsonarray;
	private LoadDialog loadDialog;
	private String hxid;
	private GroupChangeBroadCast mGroupChangeBroadCase;
	/**
	 * Watches SmsProvider.URI_SMS_GROUP_CHANGE so the displayed name follows renames stored by
	 * other code. It is registered in initContentResolver and unregistered in onDestroy.
	 */
	private SessionNameResolver mSessionNameResolver;
	@Override
	protected void initView() {
		// The layout must be set before any findViewById call below, or every lookup returns null.
		setContentView(R.layout.activity_group_detail);
		progressDialog = new ProgressDialog(this);
		tl_title = (TitleLayout1) findViewById(R.id.tl_title);
		tl_title.getEditButton().setVisibility(View.GONE);
		btn_send_msg = (Button) findViewById(R.id.btn_send_msg);
		gridview = (ExpandGridView) findViewById(R.id.gridview);
		iv_switch_chattotop = (ImageView) findViewById(R.id.iv_switch_chattotop);
		iv_switch_unchattotop = (ImageView) findViewById(R.id.iv_switch_unchattotop);
		iv_switch_block_groupmsg = (ImageView) findViewById(R.id.iv_switch_block_groupmsg);
		iv_switch_unblock_groupmsg = (ImageView) findViewById(R.id.iv_switch_unblock_groupmsg);
		tv_group_name = (TextView) findViewById(R.id.tv_group_name);
		btn_exit_grp = (Button) findViewById(R.id.btn_exit_grp);
		rl_change_groupname = (RelativeLayout) findViewById(R.id.rl_change_groupname);
		rl_switch_chattotop = (RelativeLayout) findViewById(R.id.rl_switch_chattotop);
		rl_switch_block_groupmsg = (RelativeLayout) findViewById(R.id.rl_switch_block_groupmsg);
		fl_clear_group_msg = (FrameLayout)findViewById(R.id.fl_clear_group_msg);

	}

	@Override
	protected void initData() {
		// Both handler load messages dismiss this dialog, so it closes on the first load message
		// even if the member request has not answered yet.
		loadDialog = DialogUtils.showLoadingDialog(this, "正在加载");
		instance = this;
		hxid = LocalUserInfo.getInstance(GroupDetailActivity.this).getUserInfo("hxid");
		LogUtil.e(TAG, "hxid = " + hxid);
		Intent intent = getIntent();
		if (intent != null) {
			jid = intent.getStringExtra("jid");
			nick = intent.getStringExtra("nick");
		}
		// The title starts as the "nick" extra and is replaced by the stored group name below when
		// a local group exists.
		setActivityTitle(intent);
		group = EMGroupManager.getInstance().getGroup(jid);
		if (group == null) {
			// The group is not known locally, so it is fetched from the server off the UI thread.
			// The name, the owner check and the title update in the else branch are skipped for
			// this case.
			getGroupMsg();
		} else {
			// A local group without members is refetched, but its stored name is still shown right
			// away from the local copy.
			if (group.getMembers() == null || group.getMembers().isEmpty()) {// 群成员为空的时候从服务器获取
				getGroupMsg();
			}
			String group_name_temp = group.getGroupName();
			tl_title.setTitle(group_name_temp);
			tv_group_name.setText(group_name_temp);
			// 判断是否是群主
			if (MyApp.getUserPhone().equals(group.getOwner())) {
				is_admin = true;
			}
		}
		//注册群组变动广播
		mGroupChangeBroadCase = new GroupChangeBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("GROUPCHANGEACTION");
		this.registerReceiver(mGroupChangeBroadCase, filter);
	}
	/**
	 * 获取群组信息
	 */
	private void getGroupMsg() {
		// The server call blocks, so it runs through ThreadUtil.runInThread. The group field is
		// written here and is read later by the main-thread handler after the message below.
		ThreadUtil.runInThread(new Runnable(){
			@Override
			public void run() {
				try {
					group = EMGroupManager.getInstance().getGroupFromServer(jid);
					// A null group from the server is treated as a dissolved group. Result code
					// 100 is also what the exit and self-removal paths set before finishing.
					if(group==null){
						Utils.showToast("该群已经被解散...");
						setResult(100);
						finish();
					}else{
				        // 更新本地群组信息
						EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
						if (group != null && group.isMsgBlocked()) {
							// This code runs on a worker thread, so the change to the blocked-icon
							// visibility is posted to the UI thread.
							ThreadUtil.runUIThread(new Runnable() {
								@Override
								public void run() {
									iv_switch_block_groupmsg.setVisibility(View.VISIBLE);
									iv_switch_unblock_groupmsg.setVisibility(View.GONE);
								}
							});
						}
						// Starts the member load once group holds the server copy. Before this,
						// onResume may already have posted a load while group was still null; that
						// attempt fails inside the handler's try block.
						handler.sendEmptyMessage(MSG_START_LOAD_DATA);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both the receiver registered in initData and the observer registered in
		// initContentResolver are released here.
		if(mGroupChangeBroadCase!=null){
			unregisterReceiver(mGroupChangeBroadCase);
		}
		mContentResolver.unregisterContentObserver(mSessionNameResolver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the stored session priority, so the pin icons match the database whenever the
		// screen comes back to the front.
		refreshStickTopButtonState();
		// Members are reloaded on every resume, so additions made in the contact chooser appear
		// after returning.
		handler.sendEmptyMessage(MSG_START_LOAD_DATA);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void showMembers(List<Account> members) {
		if (mAdapter == null) {
			mAdapter = new GridAdapter(this, members);
			gridview.setAdapter(mAdapter);
		}
		gridview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Any touch-down on the grid while in delete mode leaves delete mode and
					// consumes the event, so that tap does not also remove a member.
					if (mAdapter.isInDeleteMode) {
						mAdapter.isInDeleteMode = false;
						mAdapter.notifyDataSetChanged();
						return true;
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
	}
	private void setActivityTitle(Intent intent){
		nick = intent.getStringExtra("nick");
		tl_title.setTitle(nick);
	}
	
	@Override
	protected void initListener() {
		rl_change_groupname.setOnClickListener(this);
		rl_switch_chattotop.setOnClickListener(this);
		rl_switch_block_groupmsg.setOnClickListener(this);
		fl_clear_group_msg.setOnClickListener(this);
		btn_exit_grp.setOnClickListener(this);
		if (group != null && group.isMsgBlocked()) {
			iv_switch_block_groupmsg.setVisibility(View.VISIBLE);
			iv_switch_unblock_groupmsg.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with request code -1 carries a "contactName" extra, which replaces the title.
		if(-1 == requestCode){
			String contactName = data.getStringExtra("contactName");
			tl_title.setTitle(contactName);
		}
	}
	
	/**
	 * 将会话置顶
	 * 
	 */
	private void doSessionStick(String sessionId) {
		// Takes the smallest priority stored across sessions and gives this session one less. For
		// example, a minimum of 5 stores 4, so the session is strictly below every other one. With
		// no row, nothing is written, but the icons are still refreshed.
		Cursor c = getContentResolver().query(SmsProvider.URI_SMS_MIN_PRIORITY_NUMBER, null, null, null, null);
		if (c != null && c.moveToFirst()) {
			int min_priority = c.getInt(0);
			ContentValues values = new ContentValues();
			values.put("session_item_priority", min_priority - 1);
			getContentResolver().update(SmsProvider.URI_SMS_ITEM, values, "session_id=?", new String[] { sessionId });
		}
		refreshStickTopButtonState();
	}

	/**
	 * 重置置顶按钮状态
	 */
	public void refreshStickTopButtonState() {
		Cursor c = null;
		try {
			// The lookup filters on both the current user and this jid. The pin and unpin updates
			// filter only on session_id.
			c = getContentResolver().query(SmsProvider.URI_QUERY_SESSION_PRIORITY, null, "user_account=? and session_id=?",
					new String[] { MyApp.getUserPhone(), jid }, null);
			LogUtil.e(TAG, "topCursor = " + c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (c != null) {
			if (c.moveToFirst()) {
				int priority = c.getInt(0);
				LogUtil.e(TAG, "priority = " + priority);
				if (10000 == priority) {
					iv_switch_chattotop.setVisibility(View.VISIBLE);
					iv_switch_unchattotop.setVisibility(View.INVISIBLE);
				} else {
					iv_switch_chattotop.setVisibility(View.INVISIBLE);
					iv_switch_unchattotop.setVisibility(View.VISIBLE);
				}
			} else {
				iv_switch_chattotop.setVisibility(View.VISIBLE);
				iv_switch_unchattotop.setVisibility(View.INVISIBLE);
			}
		} else {
			iv_switch_chattotop.setVisibility(View.VISIBLE);
			iv_switch_unchattotop.setVisibility(View.INVISIBLE);
		}
		if(c!=null){
			c.close();
		}
	}
	/**
	 * 取消会话置顶
	 * 
	 */
	private void doSessionUnStick(String sessionId) {
		ContentValues values = new ContentValues();
		// 10000 is the fixed unpinned priority that refreshStickTopButtonState tests for.
		values.put("session_item_priority", 10000);
		getContentResolver().update(SmsProvider.URI_SMS_ITEM, values, "session_id=?", new String[] { sessionId });
		refreshStickTopButtonState();
	}

	@Override
	protected void processClick(View v) {
		switch (v.getId()) {
		case R.id.ll_qr_code:
			// Uses the group's id. lookGroupQrCode passes jid instead.
			TwoDimCodeActivity.start(this, group.getGroupId());
			break;
		case R.id.btn_send_msg:
			// Opens the group chat and finishes this screen, so it does not stay underneath the
			// chat.
			ChatActivity.actionStart(GroupDetailActivity.this, nick, jid, "", 4,false);
			finish();
			break;
		case R.id.rl_change_groupname:
			if (is_admin) {
				showChangeGroupNameDialog();
			} else {
				ToastUtil.showToast(GroupDetailActivity.this, "只有群主才能修改");
			}
			break;
		case R.id.rl_switch_block_groupmsg:
			blockGroupMessage();
			break;
		case R.id.rl_switch_chattotop:
			// A visible "stick" icon means the session is currently unpinned, so the tap pins it.
			// Otherwise the tap unpins it.
			if (iv_switch_chattotop.getVisibility() == View.VISIBLE) {
				doSessionStick(jid);
			} else {
				doSessionUnStick(jid);
			}
			break;
		case R.id.fl_clear_group_msg:
			// deleteSession runs synchronously. The spinner is closed by
			// MSG_DELETE_SESSION_SUCCESS 1500 ms later, whether or not the delete succeeded.
			progressDialog.setMessage("正在清空聊天记录，请稍后...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
			deleteSession();
			handler.sendEmptyMessageDelayed(MSG_DELETE_SESSION_SUCCESS, 1500);
			break;
		case R.id.btn_exit_grp:
			exitGroup();
			break;
		default:
			break;
		}
	}

	/**
	 * 群消息屏蔽
	 */
	private void blockGroupMessage() {
		// The owner may not mute their own group. For other users, the visible block icon stands
		// for the blocked state: the icons are swapped first, then the matching EMGroupManager
		// call is made on the UI thread.
		if (is_admin) {
			ToastUtil.showToast(this, "亲，群主不能屏蔽群消息");
		} else {
			if (iv_switch_block_groupmsg.getVisibility() == View.VISIBLE) {
				iv_switch_block_groupmsg.setVisibility(View.INVISIBLE);
				iv_switch_unblock_groupmsg.setVisibility(View.VISIBLE);
				try {
					EMGroupManager.getInstance().unblockGroupMessage(jid);
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			} else {
				iv_switch_block_groupmsg.setVisibility(View.VISIBLE);
				iv_switch_unblock_groupmsg.setVisibility(View.INVISIBLE);
				try {
					EMGroupManager.getInstance().blockGroupMessage(jid);
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void actionStart(Context context, String jid, String nick,
			String belongaccount) {
		Intent intent = new Intent(context, GroupDetailActivity.class);
		intent.putExtra("jid", jid);
		intent.putExtra("nick", nick);
		intent.putExtra("belongaccount", belongaccount);
		context.startActivity(intent);
	}

	/** 显示群组名改变的输入对话框 */
	private void showChangeGroupNameDialog() {
		// The dialog is shown before its window content is replaced, because the custom layout is
		// set on the window that show() creates.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口里的内容,置入自定义布局代码和id
		window.setContentView(R.layout.social_alertdialog);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in the custom layout bring up the soft
		// keyboard.
		dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		Button ok = (Button) window.findViewById(R.id.btn_ok);
		final EditText et_dialog_group_name = (EditText) window.findViewById(R.id.et_dialog_group_name);
		ok.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ShowToast")
			@Override
			public void onClick(View v) {
				final String newName = et_dialog_group_name.getText().toString().trim();
				// An empty or blank name does nothing and leaves the dialog open. A name over 12
				// characters (for example 13) shows a toast and also leaves the dialog open.
				if (!TextUtils.isEmpty(newName)) {
					if(newName.length()>12){
						Utils.showToast("群组名称最大输入12个字符!");
					}else{
						try {
							// Only the owner can reach this dialog through processClick, and only
							// the owner's server call and session-name update run here.
							if(is_admin){
								EMGroupManager.getInstance().changeGroupName(jid, newName);
								SmsProvider smsP = new SmsProvider();
								smsP.updateSessionName(jid, newName);
							}
							progressDialog.dismiss();
							tv_group_name.setText(newName);
							tl_title.setTitle(group.getGroupName());
							group_name = newName;
							Toast.makeText(GroupDetailActivity.this, "修改成功", Toast.LENGTH_LONG).show();
							group.setGroupName(newName);
							//发送群组变动消息
							MsgUtils.sendGroupMsg(jid, JSON.toJSONString(group),"GROUPNAME");
						} catch (EaseMobException e) {
							Toast.makeText(GroupDetailActivity.this, "修改失败", Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}
						dlg.cancel();
					}
				}
			}
		});
		Button cancel = (Button) window.findViewById(R.id.btn_cancel);
		// 设置编辑框初始值
		et_dialog_group_name.setText(group.getGroupName());
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	public void lookGroupQrCode(View view) {
		TwoDimCodeActivity.start(GroupDetailActivity.this, jid);
	}

	/**
	 * Three cases follow. If the target is the current user, the owner dissolves the group while
	 * any other member only leaves, and both finish with result 100. If the target is another
	 * member, that member is removed on the server, local state is updated, and a reload plus a
	 * "GROUPCHANGE" group message follow. Every SDK call here blocks the calling thread.
	 */
	protected void deleteMembersFromGroup(final String username) {
		final ProgressDialog deleteDialog = new ProgressDialog(GroupDetailActivity.this);
		if (MyApp.getUserPhone().equals(username)) {
			deleteDialog.setMessage("正在退出...");
			deleteDialog.setCanceledOnTouchOutside(false);
			deleteDialog.show();
			// The owner removing themselves goes through exitAndDeleteGroup, the same call
			// exitGroup uses for the owner.
			if (is_admin) {// 如果是群主,直接退出群
				try {
					EMGroupManager.getInstance().exitAndDeleteGroup(jid);
					deleteDialog.dismiss();
					Toast.makeText(GroupDetailActivity.this, "退出成功", Toast.LENGTH_LONG).show();
					setResult(100);
					finish();
				} catch (EaseMobException e) {
					deleteDialog.dismiss();
					Toast.makeText(GroupDetailActivity.this, "退出失败", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			} else {// 普通成员自己退出群
				try {
					JSONObject newJSON = new JSONObject();
					newJSON.put("groupname", jid);
					for (int n = 0; n < jsonarray.size(); n++) {
						JSONObject jsontemp = (JSONObject) jsonarray.get(n);
						if (jsontemp.getString("hxid").equals(username)) {
							jsonarray.remove(jsontemp);
						}
					}
					newJSON.put("jsonArray", jsonarray);
					String updateStr = newJSON.toJSONString();
					updateGroupName(jid, updateStr);
					EMGroupManager.getInstance().exitFromGroup(jid);
					deleteDialog.dismiss();
					Toast.makeText(GroupDetailActivity.this, "退出成功", Toast.LENGTH_LONG).show();
					setResult(100);
					finish();
				} catch (EaseMobException e) {
					deleteDialog.dismiss();
					Toast.makeText(GroupDetailActivity.this, "退出失败", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		} else {// 移除群成员
			deleteDialog.setMessage("正在移除...");
			deleteDialog.setCanceledOnTouchOutside(false);
			deleteDialog.show();
			try {
				// Removal uses the member's phone number, which the grid passes in as username.
				EMGroupManager.getInstance().removeUserFromGroup(jid, username);
				for (int i = 0; i < members.size(); i++) {
					Account account = members.get(i);
					if (account.getNickName().equals(username)) {
						members.remove(account);
						mAdapter.notifyDataSetChanged();
						m_total = members.size();
						tv_m_total.setText("("+ String.valueOf(m_total) + ")");
						JSONObject newJSON = new JSONObject();
						newJSON.put("groupname", nick);
						for (int n = 0; n < jsonarray.size(); n++) {
							JSONObject jsontemp = (JSONObject) jsonarray.get(n);
							if (jsontemp.getString("hxid").equals(username)) {
								jsonarray.remove(jsontemp);
							}
						}
						newJSON.put("jsonArray", jsonarray);
						String updateStr = newJSON.toJSONString();
						Log.e("updateStr------>>>>>0", updateStr);
						EMGroupManager.getInstance().changeGroupName(jid, updateStr);
					}
				}
				deleteDialog.dismiss();
				// A reload is requested so the grid reflects the server's member list after the
				// removal.
				handler.sendEmptyMessage(MSG_START_LOAD_DATA);
				Toast.makeText(GroupDetailActivity.this, "移除成功", Toast.LENGTH_LONG).show();
				MsgUtils.sendGroupMsg(jid, "","GROUPCHANGE");
			} catch (EaseMobException e) {
				deleteDialog.dismiss();
				Toast.makeText(GroupDetailActivity.this, "移除失败", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}

	}

	protected void exitGroup() {
		progressDialog.setMessage("正在操作，请稍后...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		// The owner dissolves the group; anyone else only leaves it. On success both paths delete
		// the local session rows and local group, finish after 1500 ms and send the local exit
		// broadcast; a failure closes the progress and says so.
		if (is_admin) {
			try {
				EMGroupManager.getInstance().exitAndDeleteGroup(jid);
				ToastUtil.showToast(this, "已删除并解散群组");
				deleteSession();
				EMGroupManager.getInstance().deleteLocalGroup(jid);
				handler.sendEmptyMessageDelayed(MSG_EXIT_GROUP_SUCCESS, 1500);
				Intent intent = new Intent("com.elmebex.zhilubaby:exit_group_success");
				LocalBroadcastManager.getInstance(GroupDetailActivity.this).sendBroadcast(intent);
				
			} catch (EaseMobException e) {
				progressDialog.dismiss();
				ToastUtil.showToast(this, "退出失败");
				e.printStackTrace();
			}
		} else {
			try {
				EMGroupManager.getInstance().exitFromGroup(jid);
				ToastUtil.showToast(this, "亲，您已经退出该群");
				deleteSession();
				EMGroupManager.getInstance().deleteLocalGroup(jid);
				handler.sendEmptyMessageDelayed(MSG_EXIT_GROUP_SUCCESS, 1500);
				Intent intent = new Intent("com.elmebex.zhilubaby:exit_group_success");
				LocalBroadcastManager.getInstance(GroupDetailActivity.this).sendBroadcast(intent);
				// Each other member whose phone differs from the current user's gets a "SYSTEXT"
				// notice about the exit. If members has not loaded yet, no notices are sent.
				for (Account member : members) {
					if (!MyApp.getUserPhone().equals(member.getPhoneNO())) {
						NoticeMsg noticeMsg = new NoticeMsg(MyApp.getAccountInfo().getNickName()
								+ "已退出" + group.getName() + "圈聊!", jid);
						MsgUtils.sendNoticeMsg(member.getPhoneNO(), JSON.toJSONString(noticeMsg), "SYSTEXT", 4, null);
					}
				}
			} catch (EaseMobException e) {
				progressDialog.dismiss();
				ToastUtil.showToast(this, "退出失败");
				e.printStackTrace();
			}
		}
	}

	/**
	 * These codes share the handler with MSG_START_LOAD_DATA (0) and MSG_LOAD_DATA_FINISH (1), so
	 * they must stay distinct from those values.
	 */
	final static private int MSG_EXIT_GROUP_SUCCESS = 2;
	final static private int MSG_DELETE_SESSION_SUCCESS = 3;
	/**
	 * 删除会话
	 */
	public void deleteSession() {
		try {
			// Removes all stored message rows for the current user and this jid. A failure is only
			// logged, and the callers continue as if the delete had succeeded.
			getContentResolver().delete(SmsProvider.URI_SMS_DIR,"user_account=? and session_id=?", new String[] { MyApp.getUserPhone(), jid });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateGroupName(String jid, String updateStr) {

	}

	@Override
	protected void initContentResolver() {
		super.initContentResolver();
		// Registered with descendants included, so any change under the group-change URI refreshes
		// the displayed name; onDestroy unregisters it.
		mSessionNameResolver = new SessionNameResolver(new Handler());
		mContentResolver.registerContentObserver(SmsProvider.URI_SMS_GROUP_CHANGE, true, mSessionNameResolver);
	}

	private class SessionNameResolver extends ContentObserver {
		public SessionNameResolver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			// The one-argument form delegates here, so both platform callbacks share the same
			// refresh.
			this.onChange(selfChange, null);
		}

		@Override
		public void onChange(boolean selfChange, Uri uri) {
			try {
				// Reads the name from the local group store. If the group is not stored locally,
				// the exception is logged and the title stays as it was.
				String groupName = EMGroupManager.getInstance().getGroup(jid).getGroupName();
				tl_title.setTitle(groupName);
				tv_group_name.setText(groupName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	private Button btn_send_msg;
	/**
	 * This is the same list instance the adapter holds. It is cleared and refilled in onSuccess,
	 * and exitGroup and deleteMembersFromGroup read it.
	 */
	List<Account> members = new ArrayList<Account>();
	int m_total = 0;
	/**
	 * Set from group.getMembers() on each load. These ids feed the HTTP request and the add-member
	 * tile.
	 */
	private List<String> memberIds;

	private static final int MSG_START_LOAD_DATA = 0;
	private static final int MSG_LOAD_DATA_FINISH = 1;
	private final String ISBLOCKGROUP = "ISBLOCKGROUP";

	/**
	 * Created during field initialization on the main thread, so every message, including the
	 * delayed finish and dismiss messages, runs there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_START_LOAD_DATA:
				try {
					loadDialog.dismiss();
					// Needs a non-null group. Otherwise the exception is caught and nothing loads.
					// An empty member list finishes at once, but the request below is still sent.
					memberIds = group.getMembers();
					if (memberIds.size() == 0) {
						handler.sendEmptyMessage(MSG_LOAD_DATA_FINISH);
					}
					StringBuffer sb = new StringBuffer();
					// Each id is followed by a comma, so ids ["a","b"] become "a,b," in
					// phoneNOArrays.
					for (String member : memberIds) {
						sb.append(member + ",");
					}
					final Map<String, String> paramters = new HashMap<String, String>();
					paramters.put("phoneNOArrays", sb.toString());
					ThreadUtil.runUIThread(new Runnable() {
						@Override
						public void run() {
							ObjectCallback<ArrayList<Account>> cb = new ObjectCallback<ArrayList<Account>>(
									new TypeToken<ArrayList<Account>>() {
									}.getType()) {
								@Override
								public void onSuccess(ArrayList<Account> datas) {
									// Cleared with the result, not before the request, so the
									// answer of each load replaces the list, also when loads overlap.
									members.clear();// 清空之前的数据
									members.addAll(datas);
									List<String> imgs = new ArrayList<String>();
									int size = datas.size();
									// 群头像最多取9张
									if(size>9){
										size = 9;
									}
									for (int i = 0; i < size; i++) {
										imgs.add(datas.get(i).getHeadPic0());
									}
									MyApp.setGroupUrl(JSON.toJSONString(imgs),jid, false);//保存群头像
									handler.sendEmptyMessage(MSG_LOAD_DATA_FINISH);
								}
								@Override
								public void onFailure(String errorDesc) {
								}
							};
							HttpUtil.getInstance(DemoApplication.getInstance()).sendRequest(null,"http://app.example/com.elmebex.uba.webapp/userNetworkInfo/findUserNetworkInfoByPhones", paramters,cb);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case MSG_LOAD_DATA_FINISH:
				LogUtil.e(TAG, "members.size() = " + members.size());
				// Creates the adapter on the first load. Later loads only rebind the touch
				// listener before the refresh.
				showMembers(members);
				mAdapter.notifyDataSetChanged();
				loadDialog.dismiss();
				
				break;
				case MSG_EXIT_GROUP_SUCCESS:
					finish();
					break;
				case MSG_DELETE_SESSION_SUCCESS:
					progressDialog.dismiss();
					break;
				default:
					break;
				}
		}
	};
	int memberCount = -1;
	/**
	 * Adds trailing action cells after the members: an add tile for everyone and a remove tile for
	 * the owner. With 5 members, the owner sees 7 cells (0–4 members, 5 add, 6 remove) and others
	 * see 6 (5 add).
	 */
	private class GridAdapter extends BaseAdapter {
		private List<Account> objects;
		Context context;
		public boolean isInDeleteMode;

		public GridAdapter(Context context, List<Account> objects) {
			this.objects = objects;
			this.context = context;
			isInDeleteMode = false;
		}

		@Override
		public int getCount() {
			return is_admin ? objects.size() + 2 : objects.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Valid only for member positions below objects.size(). The action-tile positions have
			// no backing item.
			return objects.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Views are recycled, so each branch below sets the avatar, the text and the click
			// listener again.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.social_chatsetting_gridview_item, null);
			}
			ImageView iv_avatar = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			TextView tv_username = (TextView) convertView
					.findViewById(R.id.tv_username);
			ImageView badge_delete = (ImageView) convertView
					.findViewById(R.id.badge_delete);
			// 最后一项，减人按钮
			if (position == getCount() - 1 && is_admin) {
				tv_username.setText("");
				badge_delete.setVisibility(View.GONE);
				iv_avatar.setImageResource(R.drawable.icon_btn_deleteperson);
				if (isInDeleteMode) {
					// 正处于删除模式下，隐藏删除按钮
					convertView.setVisibility(View.GONE);
				} else {
					// 正常模式
					convertView.setVisibility(View.VISIBLE);
				}
				iv_avatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 进入删除模式
						isInDeleteMode = true;
						notifyDataSetChanged();
					}
				});
			} else if (is_admin ? position == getCount() - 2: position == getCount() - 1) { // 添加群成员按钮的显示与隐藏
				tv_username.setText("");
				badge_delete.setVisibility(View.GONE);
				iv_avatar.setImageResource(R.drawable.jy_drltsz_btn_addperson);
				if (isInDeleteMode) {
					// 正处于删除模式下，隐藏添加按钮
					convertView.setVisibility(View.GONE);
				} else {
					// 正常模式
					convertView.setVisibility(View.VISIBLE);
				}
				iv_avatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(is_admin){
							//申明一个数组
							String[] arrMember = memberIds.toArray(new String[memberIds.size()]);
							ChooseContactActivity3.actionStart(context, jid, arrMember);
						}else{
							Utils.showToast("只有群主才可以添加群成员!");
						}
					}
				});
			} else { // 普通item，显示群成员
				final Account account = objects.get(position);
				String usernick = account.getNickName();
				final String userhid = account.getPhoneNO();
				String useravatar = account.getHeadPic();
				tv_username.setText(usernick);
				// The default avatar is set first, so a recycled view does not show the previous
				// member's picture while the new one loads.
				iv_avatar.setImageResource(R.drawable.default_useravatar);
				iv_avatar.setTag(useravatar);
				if (useravatar != null && !useravatar.equals("")) {
					ImageLoader imageLoader = ImageLoader.getInstance();
					// headPic may hold several entries separated by ';'. Only the first is
					// displayed.
					String headPic= account.getHeadPic().split(";")[0];
					imageLoader.displayImage(headPic, iv_avatar, ImageLoaderConfiguration4.getDisplayImageOptions(GroupDetailActivity.this));
				}
				
				
				
				if (isInDeleteMode) {
					convertView.findViewById(R.id.badge_delete).setVisibility(
							View.VISIBLE);
				} else {
					convertView.findViewById(R.id.badge_delete).setVisibility(
							View.INVISIBLE);
				}
				iv_avatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Taps act only in delete mode. Removing the current user is refused by
						// comparing the phone number with EMChatManager's current user, and a
						// missing network stops the removal before deleteMembersFromGroup runs.
						if (isInDeleteMode) {
							// 如果是删除自己，return
							if (EMChatManager.getInstance().getCurrentUser().equals(userhid)) {
								ToastUtil.showToast(GroupDetailActivity.this, "不能删除自己");
								return;
							}
							if (!NetUtils.hasNetwork(getApplicationContext())) {
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.network_unavailable),
										Toast.LENGTH_SHORT).show();
								return;
							}
							deleteMembersFromGroup(userhid);
						}
					}
				});
			}
			return convertView;
		}
	}
	
	/**
	 * Re-reads the local group, because the change may have replaced it, then triggers a full
	 * member reload.
	 */
	public class GroupChangeBroadCast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			group = EMGroupManager.getInstance().getGroup(jid);
			handler.sendEmptyMessage(MSG_START_LOAD_DATA);
		}
		
	}
}
