/*
 * Sends a friend request in two stages. A POST records it on the server, and only after that
 * succeeds is an Easemob text message with the sender's account JSON and greeting sent to the
 * target phone. mPhone, from the "phone" extra, is both the server's target and the conversation
 * id. Easemob success finishes the screen. onDestroy then posts mIsAddFriend on EventBus, which
 * stays false if either stage fails or the user leaves first.
 */
package com.elmebex.zhilubaby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.reflect.TypeToken;
import com.elmebex.zhilubaby.R;
import com.elmebex.zhilubaby.common.util.ThreadUtil;
import com.elmebex.zhilubaby.common.util.callback.ObjectCallback;
import com.elmebex.zhilubaby.common.util.constant.RequestMethod;
import com.elmebex.zhilubaby.common.util.http.HttpUtil;
import com.elmebex.zhilubaby.common.util.view.TitleLayout6;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import com.elmebex.zhilubaby.common.util.ui.base.BaseActivity;

/**
 * 发送添加好友的验证消息，发送完成后，界面退出
 *
 */
public class VerifyFriendActivity extends BaseActivity{
	private TitleLayout6 mTitleLayout;
	private EditText mVerifyEdit;
	private String mPhone;
	/**
	 * Set to true only in the Easemob success callback.
	 */
	private boolean mIsAddFriend = false;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_verify_friend);
		mTitleLayout = (TitleLayout6) findViewById(R.id.tl_title);
		mVerifyEdit = (EditText) findViewById(R.id.id_verify_please);
	}
	@Override
	protected void initData() {
		mTitleLayout.setTitle("朋友验证");
		mTitleLayout.setRightText("发送");
		// Null when the activity is started without the extra.
		mPhone = getIntent().getStringExtra("phone");
	}
	@Override
	protected void initListener() {
		mTitleLayout.setOnRighTextClickListener(new TitleLayout6.OnRighTextClickListener() {
			@Override
			public void onRightTextClick(TextView tv_right) {
				addFriend();
			}
		});
	}
	/**
	 * 先向服务器提交好友申请，成功后再通过环信发送好友请求消息
	 */
	private void addFriend() {
		try {
			showDialog("正在发送邀请...");
			String msg = mVerifyEdit.getText().toString();
			// An empty input is replaced with a default greeting that uses the current nickname.
			if (TextUtils.isEmpty(msg)) {
				msg = "你好,我是" + MyApp.getAccountInfo().getNickName() + ",我加你好友了,请通过验证...";
			}
			Map<String, String> paramters = new HashMap<String, String>();
			paramters.put("toPhoneNo", mPhone);
			paramters.put("fromPhoneNo", MyApp.getUserPhone());
			paramters.put("msgType", "1");
			paramters.put("content", msg);//写消息内容
			// A final copy is needed because the anonymous callback captures it, and that
			// callback's own msg parameter hides the outer variable.
			final String verifyMsg = msg;

			ObjectCallback<String> callback = new ObjectCallback<String>(new TypeToken<String>() {}.getType()) {
				@Override
				public void onSuccess(String msg) {
					// The broadcast goes out once the server accepts, before the Easemob message
					// is sent.
					Intent mIntent = new Intent("FRIENDBROADCASEACTION");
					sendBroadcast(mIntent);
					//写入会话,并发送
					EMConversation conversation = EMChatManager.getInstance().getConversation(mPhone);
					EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
					TextMessageBody txtBody = null;
					if (MyApp.getAccountInfo() != null) {
						// The body carries the sender's account JSON, or an empty text when no
						// account is loaded. The greeting travels separately in the whatTOSay
						// attribute.
						txtBody = new TextMessageBody(MyApp.getAccountInfo().toJson());
					} else {
						txtBody = new TextMessageBody("");
					}
					// 设置消息属性和body
					message.setAttribute("whatTOSay", verifyMsg);
					message.setAttribute("SMSUSERTYPE", MyApp.getUserType());
					message.setAttribute("from_name", MyApp.getNick());
					message.setAttribute("type", "FRIENDREQUESTSEND");
					message.addBody(txtBody);
					message.setReceipt(mPhone);
					// The message is added to the local conversation before sending, so it appears
					// there whether or not the send succeeds.
					conversation.addMessage(message);//本地增加消息
					//往online端发送添加好友请求消息
					EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
						
						@Override
						public void onSuccess() {
							// The flag update, dialog dismissal and finish are posted to the UI
							// thread through ThreadUtil.
							ThreadUtil.runUIThread(new Runnable() {

								@Override
								public void run() {
									mIsAddFriend = true;
									mDialog.dismiss();
									finish();//退出
								}
							});
						}
						
						@Override
						public void onProgress(int progress, String status) {
							
						}
						
						@Override
						public void onError(int code, String error) {
							mIsAddFriend = false;
							Utils.showToast("添加好友失败!");
							mDialog.dismiss();
						}
					});
				}
				@Override
				public void onFailure(String errorDesc) {
					mDialog.dismiss();
					Utils.showToast("添加好友失败:" + errorDesc);
				}
			};
			HttpUtil.getInstance(this).sendRequest(RequestMethod.POST, "http://app.example/webapp/friendAnnals/friendAnnalsInfo", paramters, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void processClick(View v) {
		
	}

	@Override
	protected void onDestroy() {
		// Posted as a Boolean, so subscribers whose onEvent takes Boolean learn whether the
		// request was sent.
		EventBus.getDefault().post(mIsAddFriend);
		super.onDestroy();
	}
	
	public static void actionStart(Context context,String phone) {
		Intent intent = new Intent(context, VerifyFriendActivity.class);
		intent.putExtra("phone", phone);
		context.startActivity(intent);
	}
}
