/*
 * Receives chat events from the EaseMob SDK, stores each incoming message locally and raises
 * system notifications. onCreate registers three listeners. An event listener routes each new or
 * offline message by its type attribute to a per-type handler. A group listener reacts to removal,
 * dissolution and invitations. A connection listener broadcasts a logout action, and onDestroy
 * removes all three. Media handlers download the file first and store the message from the
 * download callback, then call processNotification, which checks chat-window, push-setting and
 * home-screen state before showing anything. A friend acceptance goes through a Handler, which
 * refetches the friend list over HTTP and upserts it into the friend provider.
 */
package com.elmebex.zhilubaby.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.GroupChangeListener;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.bean.FriendInfo;
import com.elmebex.zhilubaby.bean.NoticeMsg;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.common.util.SharePreferenceUtil;
import com.elmebex.zhilubaby.common.util.ThreadUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.provider.FriendProvider;
import com.elmebex.zhilubaby.provider.SmsProvider;
import com.elmebex.zhilubaby.ui.activity.ChatActivity;
import com.elmebex.zhilubaby.ui.activity.ExpandCircleActivity;
import com.elmebex.zhilubaby.ui.activity.HomeActivity;
import com.elmebex.zhilubaby.ui.activity.NoticeMsgActivity;
import com.elmebex.zhilubaby.util.BitmapUtil;
import com.elmebex.zhilubaby.util.BitmapUtils;
import com.elmebex.zhilubaby.util.ChatMsgUtil;
import com.elmebex.zhilubaby.util.FileUtil;
import com.elmebex.zhilubaby.util.IMFileUtil;
import com.elmebex.zhilubaby.util.MsgUtils;
import com.elmebex.zhilubaby.util.SharePreUtil;
import com.elmebex.zhilubaby.util.SysNoticeUtils;
import com.elmebex.zhilubaby.widget.NotificationAdmain;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import opensource.jpinyin.PinyinFormat;
import opensource.jpinyin.PinyinHelper;

/**
 * onBind returns null, so this service only runs when started. The listener fields are set in
 * onCreate and must stay set so onDestroy can unregister the same instances.
 */
public class SmsService extends Service {

	private static final String TAG = "SmsService";
	public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	public static final String SMSAVATOR = "from_avator";
	/**
	 * 对方昵称
	 */
	public static final String SMSNICK = "from_name";
	/**
	 * Attribute key whose value selects the handler in onEvent; a message without it is treated as
	 * TEXT.
	 */
	public static final String SMSTYPE = "type";
	/**
	 * 消息发生类型
	 */
	public static final String SMSUSERTYPE = "SMSUSERTYPE";
	/**
	 * Attribute key read by parseNotice, defaulting to 1; value 4 marks a JSON body whose title is
	 * shown instead of the raw text.
	 */
	public static final String NOTICETYPES = "NOTICETYPES";

	/**
	 * Thumbnail bounds in pixels, loaded from dimension resources in onCreate; getDimension
	 * returns a float, so the cast truncates it.
	 */
	private int chat_image_width;
	private int chat_image_height;
	/**
	 * Written only by obtainNotificationId; showNotification declares a local of the same name and
	 * does not touch this field.
	 */
	private String friendName;
	/**
	 * Maps a sender id to the random notification id chosen for it, so repeat calls for the same
	 * sender reuse one id; only obtainNotificationId reads or writes it.
	 */
	private HashMap<String, Integer> notificationIdMap = new HashMap<String, Integer>();
	
	/**
	 * Kept so onDestroy can unregister the exact instances registered in onCreate.
	 */
	private EMEventListener emEventListener;
	private GroupChangeListener groupChangeListener;
	private MyConnectionListener connectionListener;
	
	@Override
	public void onCreate() {
		super.onCreate();
		chat_image_width = (int) getResources().getDimension(R.dimen.chat_image_width);
		chat_image_height = (int) getResources().getDimension(R.dimen.chat_image_height);
		
		
		// Live and offline events run the same if-chain; a change to one branch has to be copied
		// to the other, or offline messages will be handled differently from live ones.
		emEventListener = new EMEventListener() {
			
			@Override
			public void onEvent(EMNotifierEvent event) {
				switch (event.getEvent()) {
				
				case EventNewMessage: // 普通消息
					EMMessage message = (EMMessage) event.getData();
					
					// 提示新消息

					int sessionType = message.getIntAttribute(SMSUSERTYPE, 0);
					String nick = message.getStringAttribute(SMSNICK, "贝贝一号");
					String smsType = message.getStringAttribute(SMSTYPE, "TEXT");
					String body = message.getBody().toString();
					LogUtil.e(TAG, "body = " + body);
					if (smsType.equals("TEXT")) {
						processTextMessage(message, sessionType, nick);
					} else if (smsType.equals("AUDIO")) {
						processAudioMessage(message, sessionType, nick, smsType);
					} else if ( smsType.equals( "VIDEO") ){
						
						processVideoMessage(message,sessionType,nick,smsType);
						
					} else if (smsType.equals("RECORD")) {
						processPersonalCardMessage(message, sessionType, nick);
					} else if ( smsType.equals("LOCATION")){
						processReceivedLocationMessage(message,sessionType,nick);
					} else if ( smsType.equals("IMG")){
						processImageMessage(message,sessionType,nick,smsType);
					} else if ( smsType.equals("FRIENDREQUESTSEND")) {
						processFriendRequestMessage(message);
					} else if (smsType.equals("FRIENDAGREE")) {
						LogUtil.ee(TAG, "收到[fqc]了");
						// FRIENDAGREE only posts to the handler, so the friend-list refresh runs
						// later in handleMessage rather than inside this callback.
						handler.sendEmptyMessage(0);
					}else if(smsType.equals("JOB")){
						processJobCardMessage(message, sessionType, nick);
					}else if(smsType.equals("GROUPNAME")){
						parseGroupName(message);
					}else if(smsType.equals("GROUPCHANGE")){
						parseGroup(message);
					}else{
						parseNotice(message,smsType);
					}
					break;
				case EventOfflineMessage: // 离线消息
					
					// Offline events carry a list of messages; each is dispatched in list order
					// exactly as a live message would be.
					List<EMMessage> messages = (List<EMMessage>) event.getData();
					for ( EMMessage msg : messages ) {
						String nick1 = msg.getStringAttribute(SMSNICK, "贝贝一号");
						LogUtil.e(TAG,"离线消息 = " + msg.getBody().toString());
						int sessionType1 = msg.getIntAttribute(SMSUSERTYPE, 0);
						String body1 = msg.getBody().toString();
						String smsType1 = msg.getStringAttribute(SMSTYPE, "TEXT");
						LogUtil.e(TAG, "body = " + body1);
						if (smsType1.equals("TEXT")) {
							processTextMessage(msg, sessionType1, nick1);
						} else if (smsType1.equals("AUDIO")) {
							processAudioMessage(msg, sessionType1, nick1, smsType1);
						} else if ( smsType1.equals( "VIDEO") ){
							
							processVideoMessage(msg,sessionType1,nick1,smsType1);
							
						} else if (smsType1.equals("RECORD")) {
							processPersonalCardMessage(msg, sessionType1, nick1);
						} else if ( smsType1.equals("LOCATION")){
							processReceivedLocationMessage(msg,sessionType1,nick1);
						} else if ( smsType1.equals("IMG")){
							processImageMessage(msg,sessionType1,nick1,smsType1);
						} else if ( smsType1.equals("FRIENDREQUESTSEND")) {
							processFriendRequestMessage(msg);
						} else if (smsType1.equals("FRIENDAGREE")) {
							LogUtil.ee(TAG, "收到[fqc]了");
							handler.sendEmptyMessage(0);
						}else if(smsType1.equals("JOB")){
							processJobCardMessage(msg, sessionType1, nick1);
						}else if(smsType1.equals("GROUPNAME")){
							parseGroupName(msg);
						}else if(smsType1.equals("GROUPCHANGE")){
							parseGroup(msg);
						}else{
							parseNotice(msg,smsType1);
						}
					}
					break;
				default: 
					break;
				}
				
			}
		};
		
		// Paired with unregisterEventListener in onDestroy.
		EMChatManager.getInstance().registerEventListener(emEventListener);
		
		// 监听群组变化
		EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener = new GroupChangeListener() {
			
			@Override
			public void onUserRemoved(String groupId, String groupName) {
				LogUtil.e("GroupChange", "当前用户被管理员移除出群聊");
				MsgUtils.sendNoticeMsg(MyApp.getUserPhone(), "您已经被"+groupName+"群管理员移除该群!", "SYSTEXT", 1, null);
				EMGroupManager.getInstance().deleteLocalGroup(groupId);
				// 本地群组退出，移除数据库中对应群组
				new SmsProvider().deleteSMSBySessionId(groupId);
			}
			
			@Override
			public void onInvitationReceived(final String groupId, String groupName, String inviter, String reason) {
				LogUtil.e("GroupChange", "收到加入群聊的邀请");
				ThreadUtil.runInThread(new Runnable() {
					@Override
					public void run() {
						try {
							MyApp.queryGroupById(groupId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
			
			@Override
			public void onInvitationDeclined(String groupId, String invitee, String reason) {
				LogUtil.e("GroupChange", "群聊邀请被拒绝");
			}
			
			@Override
			public void onInvitationAccpted(String groupId, String inviter, String reason) {
				LogUtil.e("GroupChange", "群聊邀请被接受");
				
			}
			
			@Override
			public void onGroupDestroy(String groupId, String groupName) {
				LogUtil.e("GroupChange", "群聊被创建者解散");
				MsgUtils.sendNoticeMsg(MyApp.getUserPhone(), groupName+"群已经被解散!", "SYSTEXT", 1, null);
				EMGroupManager.getInstance().deleteLocalGroup(groupId);
				// 本地群组退出，移除数据库中对应群组
				new SmsProvider().deleteSMSBySessionId(groupId);
			}
			
			@Override
			public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
				LogUtil.e("GroupChange", "收到加群申请");
			}
			
			@Override
			public void onApplicationAccept(String groupId, String groupName, String accepter) {
				LogUtil.e("GroupChange", "加群申请被同意");
			}

			@Override
			public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
				LogUtil.e("GroupChange", "加群申请被拒绝");
			}
		});
		initConnectionListener();
	}
	
	/**
	 * The listener is stored in a field while registering, so onDestroy can remove the same
	 * object.
	 */
	private void initConnectionListener() {
		EMChatManager.getInstance().addConnectionListener(connectionListener = new MyConnectionListener());
	}
	
	// 监听server断开连接
	private class MyConnectionListener implements EMConnectionListener {

		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(final int error) {
			ThreadUtil.runUIThread(new Runnable() {
				@Override
				public void run() {
					if (error != -1023 && error == -1014) { // 通知退出登录
						Intent intent = new Intent();
						intent.setAction("LOGOUTACTION");
						sendBroadcast(intent);
					}
				}
			});
		}
	}

	
	/**
	 * Handles system notices. Type 1 keeps the stripped body as text; type 4 parses it as JSON,
	 * uses its title and refreshes the referenced group. Both show a notification unless the home
	 * screen is resumed, and type 4 is saved as type 1, so a type-4 notice titled Welcome is saved
	 * as (smsType, Welcome, 1). Other types are saved unchanged with no notification. A body too
	 * short to strip or bad JSON lands in the catch and is only printed.
	 */
	private void parseNotice(EMMessage message, String smsType) {
		try {
			
			int noticeTypes = message.getIntAttribute(NOTICETYPES, 1);
			String body = message.getBody().toString();
			// Cuts the five-character prefix txt:" and the final quote, so txt:"hello" becomes
			// hello; the same cut is used for every body in this class.
			body = body.substring("txt:\"".length(),body.length() - 1);
			if ( noticeTypes == 4){
				body = parseCircle(body);
			}
			
			if ( ( noticeTypes == 4 ) || noticeTypes == 1){
				
				boolean is_resume = HomeActivity.is_resume;
				if (!is_resume) {
				// 在通知栏提示消息

				int smsNum = 16;//随便定义的通知类型

				String title = "";				

				String subtitle = "系统通知";

				Intent intent = new Intent(getApplicationContext(), NoticeMsgActivity.class);
				
				new NotificationAdmain(getApplicationContext(), smsNum)
						.normal_notification(intent, R.drawable.ic_notification, title,
								subtitle, body,true,true);
			
				}
				
			}
			if (noticeTypes == 4 ){
				
				noticeTypes = 1;
				
			}
			SysNoticeUtils.saveNoticeMsg(smsType, body,noticeTypes);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the notice title at once while the group lookup for its data field runs on a worker
	 * thread, so the caller does not wait for it. A JSON parse error propagates to the catch in
	 * parseNotice.
	 */
	private String parseCircle(String body) {
		final NoticeMsg noticeMsg = JSON.parseObject(body, NoticeMsg.class);
		String title = noticeMsg.getTitle();
		ThreadUtil.runInThread(new Runnable() {
			@Override
			public void run() {
				try {
					MyApp.queryGroupById(noticeMsg.getData());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return title;
	}

	
	/**
	 * Created without a Looper, so it runs on the main thread, where Android constructs services.
	 * Every message it receives, whatever its what value, triggers a friend refresh.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			processFriendAcceptMessage();
		};
	};

	/**
	 * 处理同意好友
	 * 
	 */
	protected void processFriendAcceptMessage() {
		LogUtil.ee(TAG, "processFriendAcceptMessage（）被执行了");
		Map<String, String> paramters = new HashMap<String, String>();
		paramters.put("phoneNum", MyApp.getUserPhone());
		ObjectCallback<ArrayList<FriendInfo>> callback = new ObjectCallback<ArrayList<FriendInfo>>(
				new TypeToken<ArrayList<FriendInfo>>() {
				}.getType()) {
			
			@Override
			public void onSuccess(ArrayList<FriendInfo> data) {
				LogUtil.ee(TAG, "SmsService中请求好友关系");
				for (FriendInfo friendInfo : data) {
					saveOrUpdateFriendsInfo(friendInfo);
				}
			}

			@Override
			public void onFailure(String errorDesc) {
				LogUtil.ee(TAG, "SmsService中" + errorDesc);
			}
			
		};
		HttpUtil.getInstance(getApplicationContext()).sendRequest(RequestMethod.GET,
				"http://app.example/webapp/friend/findFriendsInfoToApp", paramters,
				callback);
	}
	
	/**
	 * 更新好友资料
	 * 
	 * @param friendsInfo
	 */
	private synchronized void saveOrUpdateFriendsInfo(FriendInfo friendsInfo) {
		ContentValues recorder = new ContentValues();
		recorder.put("user_phone", friendsInfo.getUserPhone());
		recorder.put("user_phone_remark_name", friendsInfo.getUserPhoneRemarkName());
		recorder.put("friend_phone", friendsInfo.getFriendPhone());
		recorder.put("friend_phone_remark_name", friendsInfo.getFriendPhoneRemarkName());
		recorder.put("user_phone_delete", friendsInfo.getUserPhoneDelete());
		recorder.put("friend_phone_delete", friendsInfo.getFriendPhoneDelete());
		recorder.put("head_pic", friendsInfo.getHeadPic());
		// Written as 0 on both update and insert.
		recorder.put("avatar", 0);
		// The sort column holds the uppercase, toneless pinyin of the remark name with no
		// separator, e.g. 张三 gives ZHANGSAN.
		recorder.put("sort", getPinYinUpCase(friendsInfo.getFriendPhoneRemarkName()));
		int count = getContentResolver().update(FriendProvider.FRIEND_URI, recorder,"user_phone=? and friend_phone=?", new String[]{friendsInfo.getUserPhone(), friendsInfo.getFriendPhone()});
		LogUtil.e(TAG, "count = " + count);
		if (count < 1) {
			// 如果好友表不存在，插入该好友
			getContentResolver().insert(FriendProvider.FRIEND_URI, recorder);
		} 
		
		//更新session 列表的名字
		new SmsProvider().updateStrangerSession(friendsInfo.getFriendPhone());
		getContentResolver().notifyChange(SmsProvider.URI_SMS_DIR, null);//发出广播，通知“消息界面”进行对应的刷新处理。
	}

	/**
	 * 将字符串转换为不带声调的拼音(大写)
	 * @param str
	 * @return
	 */
	private String getPinYinUpCase(String str) {
		return PinyinHelper.convertToPinyinString(str, "", PinyinFormat.WITHOUT_TONE).toUpperCase();
	}

	/**
	 * 处理好友请求消息
	 * @param message
	 */
	protected void processFriendRequestMessage(EMMessage message) {
		// The request is stored before the notification is raised.
		ChatMsgUtil.saveReceiveFriendRequestMessage(this, message);
		processNotification(message);
	}

	/**
	 * 处理接收到的地址信息
	 * @param message
	 * @param sessionType
	 * @param nick
	 */
	protected void processReceivedLocationMessage(EMMessage message, int sessionType, String nick) {
		// Location data travels inside the message, so nothing is downloaded; it is stored and the
		// notification check runs at once.
		ChatMsgUtil.saveReceiveLocationMessage(this, message,"", sessionType, nick);
		processNotification(message);
	}

	/**
	 * 处理职位名片消息
	 * @param message
	 * @param sessionType
	 * @param nick
	 */
	protected void processJobCardMessage(EMMessage message, int sessionType, String nick){
		// Stored through the personal-card save routine; like personal cards, it raises no
		// notification.
		String msgBody = message.getBody().toString();
		ChatMsgUtil.saveReceivePersonalCardMessage(this, message,sessionType,nick);
	}
	
	/**
	 * 处理个人名片消息
	 * @param message
	 * @param sessionType
	 * @param nick
	 */
	protected void processPersonalCardMessage(EMMessage message, int sessionType, String nick) {
		String msgBody = message.getBody().toString();
		// No processNotification call follows, so received cards are saved silently.
		ChatMsgUtil.saveReceivePersonalCardMessage(this, message,sessionType,nick);
	}

	/**
	 * 处理接收到的图片消息
	 * @param message
	 * @param sessionType
	 * @param nick
	 */
	protected void processImageMessage(final EMMessage message, final int sessionType,final  String nick,
			String smsType) {
		LogUtil.e(TAG, "处理视频消息");
		String msgBody = message.getBody().toString();
		final File targetFile = IMFileUtil.getLocalFileToStore(this, msgBody,smsType);
		String filePath = msgBody.substring("txt:\"".length(),msgBody.length() - 1);
		// 下载图片
		final HttpUtils httpUtils = new HttpUtils();
		// Resume is on and auto-rename off, so the file lands at exactly the target path chosen by
		// IMFileUtil.
		httpUtils.download(filePath, targetFile.getAbsolutePath(), true, false,new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				LogUtil.e(TAG, "下载成功");
				String absolutePath = responseInfo.result.getAbsolutePath();
				// 生成缩略图并保存到本地
				Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromFd(absolutePath,
						chat_image_width, chat_image_height);
				String filePath = FileUtil.getDownPathImageDir(SmsService.this) + "/"
						+ "thumbnail_" + UUID.randomUUID() + ".png";
				BitmapUtil.writeBitmapToSDCard(bitmap, filePath);
				ChatMsgUtil.saveReceiveImageMessage(SmsService.this, message, absolutePath,filePath,sessionType, nick);
				processNotification(message);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ChatMsgUtil.saveReceiveImageMessage(SmsService.this, message, null, null, sessionType, nick);
				processNotification(message);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// Multiplies before dividing so the percent stays an integer: 500 of 2000 bytes
				// gives 50000/2000, which logs 25%.
				LogUtil.e(TAG, "当前进度：" + current * 100 / total + "%");
			}
		});
	}

	/**
	 * 处理接收到的语音消息
	 * @param message
	 * @param sessionType
	 * @param nick
	 */
	protected void processAudioMessage(final EMMessage message, final int sessionType,final  String nick,
			String smsType) {
		String msgBody = message.getBody().toString();
		final File targetFile = IMFileUtil.getLocalFileToStore(this, msgBody,smsType);
		String filePath = msgBody.substring("txt:\"".length(),msgBody.length() - 1);
		// 下载
		final HttpUtils httpUtils = new HttpUtils();
		httpUtils.download(filePath, targetFile.getAbsolutePath(), true,false, new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				LogUtil.e(TAG, "download Success");
				ChatMsgUtil.saveReceiveAudioMessage(SmsService.this, message, responseInfo.result.getAbsolutePath(),sessionType, nick);
				
				processNotification(message);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtil.e(TAG, "download Failure");
				ChatMsgUtil.saveReceiveAudioMessage(SmsService.this, message, null, sessionType, nick);
				processNotification(message);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				LogUtil.e(TAG, "当前进度：" + current * 100 / total + "%");
			}
		});

	}

	/**
	 * 处理视频消息
	 * @param message
	 * @param sessionType
	 * @param nick
	 * @param smsType
	 */
	protected void processVideoMessage(final EMMessage message, final int sessionType, final String nick,
			String smsType) {
		LogUtil.e(TAG, "处理视频消息");
		String msgBody = message.getBody().toString();
		final File targetFile = IMFileUtil.getLocalFileToStore(this, msgBody,smsType);
		String filePath = msgBody.substring("txt:\"".length(),msgBody.length() - 1);
		LogUtil.e(TAG, "remoteUrl = " + filePath);
		// 下载
		final HttpUtils httpUtils = new HttpUtils();
		httpUtils.download(filePath, targetFile.getAbsolutePath(), true, false,new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				LogUtil.e(TAG, "下载成功");
				String path = responseInfo.result.getAbsolutePath();
				ChatMsgUtil.saveReceiveVideoMessage(SmsService.this, message, path,sessionType, nick);
				
				processNotification(message);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtil.e(TAG, "下载失败");
				ChatMsgUtil.saveReceiveVideoMessage(SmsService.this, message, null, sessionType, nick);
				processNotification(message);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				LogUtil.e(TAG, "当前进度：" + (current * 100/total) + "%");
			}
		});
		
	}

	/**
	 * 查询群组信息并更新本地数据库
	 * @param message
	 */
	private void parseGroup(final EMMessage message) {
		try {
			ThreadUtil.runInThread(new Runnable() {
				@Override
				public void run() {
					try {
						final String groupId = message.getStringAttribute("groupId");
						MyApp.queryGroupById(groupId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 更新群名，并通知界面刷新
	 * @param message
	 */
	private void parseGroupName(EMMessage message) {
		// The body is JSON with groupId and groupName. It is parsed on the calling thread, so a
		// malformed body throws out to onEvent; the group query and then the session rename run in
		// that order on a worker thread.
		String msg = message.getBody().toString();
		final JSONObject group= JSON.parseObject( msg.substring("txt:\"".length(),msg.length() - 1) );
		ThreadUtil.runInThread(new Runnable() {
			@Override
			public void run() {
				try {
					MyApp.queryGroupById(group.getString("groupId"));
					new SmsProvider().updateSessionName(group.getString("groupId"), group.getString("groupName"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 处理文本消息
	 * @param message
	 * @param sessionType
	 * @param nick
	 */
	private void processTextMessage(EMMessage message, int sessionType,
			String nick) {

		// 更新数据库
		ChatMsgUtil.saveReceiveTxtMessage(this, message, sessionType, nick);

		// The message is stored first, so the notification check only decides whether to alert.
		processNotification(message);
		
	}
	
	/**
	 * Shows a notification only when all three hold: no chat window is flagged visible in
	 * preferences, push is allowed in settings, and HomeActivity is not resumed. If any one fails,
	 * no notification is shown, but the message is already stored.
	 */
	private void processNotification(EMMessage message) {
		// 若程序成功前台，并且为推送消息，不在通知栏进行推送消息提示
		boolean is_chat_window_visible = SharePreferenceUtil.getBoolean(getBaseContext(), "is_chat_window_visible", false);
		boolean isAllow = SharePreUtil.getInstance().isAllowPushNotify();
		boolean is_resume = HomeActivity.is_resume;
		if (!is_chat_window_visible && isAllow && !is_resume) {
			showNotification(message);
		}
	}

	/**
	 * 显示通知 该方法只针对环信的消息
	 * @param message
	 */
	private void showNotification(EMMessage message) {
		try {
			String ticker = "";
			String friendName = "";
			String chatType = message.getChatType().toString();
			// The chat type is compared through the enum's toString.
			if ("Chat".equals(chatType)) { // 单聊
				String from =  message.getFrom();
				Cursor query = null;
				try {
					query = getContentResolver().query(FriendProvider.FRIEND_URI, new String[]{"friend_phone_remark_name"}, "user_phone=? and friend_phone=?", new String[]{MyApp.getUserPhone(), from}, null);
					// moveToNext on a fresh cursor moves to the first row; no row means the sender
					// is not a stored friend, so the nickname attribute is used.
					if (query != null && query.moveToNext()) {
						friendName = query.getString(0);
						LogUtil.e(TAG, "friendName = " + friendName);
					} else {
						friendName = message.getStringAttribute(SMSNICK, "贝贝一号");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (query != null) {
						query.close();
					}
				}
			} else if ("GroupChat".equals(chatType)) { // 群组
				try {
					// A missing groupId attribute throws EaseMobException here and leaves the name
					// empty.
					EMGroup group = EMGroupManager.getInstance().getGroup(message.getStringAttribute("groupId"));
					friendName = group.getGroupName();
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
			String title = "你有新的消息";
			int notifId = 1000;
			
			String smsType = message.getStringAttribute(SMSTYPE, "TEXT");
			String smsBody = message.getBody().toString();
			if ( smsType.equals("TEXT")){
				// A text message shows its whole stripped body as the ticker.
				ticker = smsBody.substring("txt:\"".length(), smsBody.length() - 1);
				notifId = 1000;
			} else if ( smsType.equals("IMG")){
				ticker = "[图片]";
				notifId = 1000;
			}else if ( smsType.equals("VIDEO")){
				ticker = "[小视频]";
				notifId = 1000;
			}else if (smsType.equals("AUDIO")){
				ticker = "[声音]";
				notifId = 1000;
			} else if (smsType.equals("EMOTICON")){
				ticker = "[表情]";
				notifId = 1000;
			}else if ( smsType.equals("FILE")){
				ticker = "[文件]";
				notifId = 1000;
			} else if ( smsType.equals("LOCATION")){
				ticker = "[位置]";
				notifId = 1000;
			} else if ( smsType.equals("RECORD")){
				ticker = "[个人简历]";
				notifId = 1000;
			} else if( smsType.equals("FRIENDREQUESTSEND")) {
				// The friend-request body is JSON; its nickName field goes into the ticker.
				JSONObject friendRequestJson = JSON.parseObject(smsBody.substring("txt:\"".length(), smsBody.length() - 1));
				ticker = friendRequestJson.getString("nickName") +"请求添加您为好友";
				notifId = 1001;
			} else if (smsType.equals("FRIENDAGREE")) {
				ticker = "[同意好友请求]";
				notifId = 1001;
			} else if (smsType.equals("JOB")) {
				ticker = "[职位信息]";
				notifId = 1000;
			}
			Intent intent = null;
			// 跳转通知不一样
			if (notifId == 1001) {
				intent = new Intent(getBaseContext(), ExpandCircleActivity.class);
			} else {
				intent = new Intent(getBaseContext(), ChatActivity.class);
				intent.putExtra("nick", friendName);
				intent.putExtra("sessionId", message.getFrom());
				if (!"Chat".equals(chatType)) { // 群组
					intent.putExtra("isGroup", true);
					intent.putExtra("sessionId", message.getStringAttribute("groupId"));
				} else { // 单聊
					intent.putExtra("isGroup", false);
				}
			}
			
			NotificationAdmain notificat = new NotificationAdmain(getApplicationContext(), notifId);
			boolean isAllowVibrate = SharePreUtil.getInstance().isAllowVibrate();
			boolean isAllowVoice = SharePreUtil.getInstance().isAllowVoice();
			// Sound and vibration follow the user's settings, whereas parseNotice always passes
			// true for both.
			notificat.normal_notification(intent, R.drawable.ic_notification,
					"", title, ticker, isAllowVoice, isAllowVibrate);
			friendName = "";
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Gives each sender a stable notification id for the service's lifetime. The first call picks
	 * a random int in [0, 10000000) and caches it; later calls return the cached value. The map
	 * lives only in memory, so a restarted service chooses new ids. It also sets the friendName
	 * field as a side effect.
	 */
	private int obtainNotificationId(EMMessage message) {
		friendName = ChatMsgUtil.getFriendName(this, message.getFrom(), null);
		int notification_id;
		Integer integer = notificationIdMap.get(message.getFrom());
		if (integer == null) {
			notification_id = new Random().nextInt(10000000);
			notificationIdMap.put(message.getFrom(), notification_id);
		} else {
			notification_id = integer;
		}
		Set<Map.Entry<String, Integer>> entrySet = notificationIdMap.entrySet();
		for (Map.Entry<String, Integer> entey : entrySet) {
			LogUtil.e(TAG, "通知的id = " + entey.getValue());
		}
		return notification_id;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EMChatManager.getInstance().unregisterEventListener(emEventListener);
		EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
	}

}
