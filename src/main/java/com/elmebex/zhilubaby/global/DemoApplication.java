/*
 * Application subclass that sets up process-wide services when the process starts and exposes
 * static access to itself and its context. onCreate sets the static context first, then
 * initialises the chat SDK helper, registers the incoming-call receiver, reports the stored user
 * to a server, and initialises the image loader. The account and contact accessors all delegate to
 * one static helper, so they share its state.
 */
package com.elmebex.zhilubaby.global;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.elmebex.zhilubaby.common.util.LogUtil;
import com.elmebex.zhilubaby.domain.User;
import com.elmebex.zhilubaby.hx.others.LoadDataFromServer;
import com.elmebex.zhilubaby.hx.others.TopUser;
import com.elmebex.zhilubaby.receiver.CallReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemoApplication extends Application {

	public static Context applicationContext;
	private static DemoApplication instance;
	public final String PREF_USERNAME = "username";
	public static String last_time = "0";
	public static int page = 0;
	public List<JSONObject> list = new ArrayList<JSONObject>();
	/**
	 * 当前用户昵称
	 */
	public static String currentUserNick = "";
	/**
	 * Created when the class loads, before onCreate runs, but onInit is called only from onCreate.
	 */
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

	private CallReceiver callReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.e("DemoApplication","---------------------------DemoApplication onCreate()------------------------------");
		// Set before hxSDKHelper.onInit and registerCallReceiver, since registerCallReceiver calls
		// registerReceiver on this static field.
		applicationContext = this;
		instance = this;
		// 初始化环信SDK
		hxSDKHelper.onInit(applicationContext);
		registerCallReceiver();

		// Runs after the helper is initialised, because the user id comes from it.
		getTime();

		// 初始化图片加载
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration
				.createDefault(getApplicationContext()));
	}

	/**
	 * 注册来电广播
	 */
	private void registerCallReceiver() {
		IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance()
				.getIncomingCallBroadcastAction());
		// Reuses an existing receiver object instead of creating a second one.
		if (callReceiver == null) {
			callReceiver = new CallReceiver();
		}
		// 注册通话广播接收者
		applicationContext.registerReceiver(callReceiver, callFilter);
	}

	/**
	 * 已登录时向服务器提交当前用户的hxid以更新时间
	 */
	private void getTime() {

		String hxid = getUserName();
		// The request is sent only when the helper returns a user id; the null passed to getData
		// means no callback is given.
		if (hxid != null) {

			Map<String, String> map = new HashMap<String, String>();

			map.put("hxid", hxid);
			LoadDataFromServer ld = new LoadDataFromServer(
					getApplicationContext(),
					"http://203.0.113.10/chat/update_time.php", map);
			ld.getData(null);
		}

	}

	public static DemoApplication getInstance() {
		// Null until onCreate has run.
		return instance;
	}

	/**
	 * 获取内存中好友user list
	 * 
	 * @return
	 */
	public Map<String, User> getContactList() {
		return hxSDKHelper.getContactList();
	}

	public Map<String, TopUser> getTopUserList() {
		return hxSDKHelper.getTopUserList();
	}

	public void setContactList(Map<String, User> contactList) {
		hxSDKHelper.setContactList(contactList);
	}

	public void setTopUserList(Map<String, TopUser> contactList) {
		hxSDKHelper.setTopUserList(contactList);
	}

	/**
	 * 获取当前登陆用户名
	 * 
	 * @return
	 */
	public String getUserName() {
		return hxSDKHelper.getHXId();
	}

	/**
	 * 获取密码
	 * 
	 * @return
	 */
	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	/**
	 * 设置用户名
	 * 
	 * @param username
	 */
	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	/**
	 * 设置密码
	 * 
	 * @param pwd
	 */
	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	/**
	 * 退出登录
	 */
	public void logout(final EMCallBack emCallBack) {
		hxSDKHelper.logout(emCallBack);
	}
	
	
}
