/*
 * Builds and posts status-bar notifications through one NotificationCompat.Builder per instance
 * and applies the app's warning settings from MsgWarnEntity. Calls are chained in order:
 * setCompatBuilder fills in text and flags, initIntent and putIntent prepare the Intent to open,
 * setPendingIntent wraps it with a fresh request code, and send builds the notification and posts
 * it by id or tag. getInstance returns a new object every time, so a chain must keep using the
 * object it got.
 */
package com.pelroria.commonlibrary.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.pelroria.commonlibrary.ActivityUtils;
import com.pelroria.commonlibrary.CommonApplcation;
import com.pelroria.commonlibrary.R;
import com.pelroria.commonlibrary.entity.MsgWarnEntity;

/** 通知栏工具类 */
public class NotifyUtil {

	/**
	 * Preference key that holds the next request code to use.
	 */
	private static final String REQUEST_CODE = "NOTIFY_REQUEST_CODE";
	private Intent mIntent = null;
	private Class<? extends Intent> mInClass; // 跳转Intent的类型
	private CommonApplcation mApplcation;
	private NotificationManager _NotificationManager;
	private NotificationCompat.Builder _Builder;

	private NotifyUtil() {
		// Uses the application context, so the builder and intents are not tied to an activity.
		mApplcation = CommonApplcation.getInstance_2();
		_NotificationManager = (NotificationManager) mApplcation
				.getSystemService(Context.NOTIFICATION_SERVICE);
		_Builder = new NotificationCompat.Builder(
				mApplcation);
	}

	public static NotifyUtil getInstance() {
		return new NotifyUtil();
	}

	public NotificationCompat.Builder getBuilder() {
		return _Builder;
	}

	/**
	 * 设置NotificationBuilder
	 * 
	 * @param ticker
	 * @param title
	 * @param content
	 * @return
	 */
	public NotifyUtil setCompatBuilder(String ticker, String title,
			String content, boolean sound, boolean vibrate, boolean lights) {
		return setCompatBuilder(R.drawable.ic_launcher, ticker, title, content, sound,
				vibrate, lights);
	}

	/**
	 * 设置Notification
	 * 
	 * @param smallIcon
	 * @param title
	 * @param content
	 * @return
	 */
	public NotifyUtil setCompatBuilder(int smallIcon, String ticker,
			String title, String content, boolean sound, boolean vibrate,
			boolean lights) {
		_Builder.setSmallIcon(smallIcon);
		_Builder.setTicker(ticker); // 设置状态栏的通知文字提示
		_Builder.setContentTitle(title);
		_Builder.setContentText(content);
		_Builder.setWhen(System.currentTimeMillis());
		_Builder.setAutoCancel(true); // 设置当单击后自动删除
		_Builder.setPriority(Notification.PRIORITY_MAX); // 设置该通知优先级

		MsgWarnEntity _MsgWarn = mApplcation.getMsgWarn();
		// Defaults are replaced only when isNight is true. Sound is never among them, because
		// getNotification adds it separately. Vibration and lights each need both the caller's
		// flag and the user setting. Example: vibrate true with isShake false, and lights true
		// with isLights true, gives defaults DEFAULT_LIGHTS.
		if (_MsgWarn.isNight()) {
			int defaults = 0; // 关闭声音
			if (vibrate && _MsgWarn.isShake())
				defaults |= Notification.DEFAULT_VIBRATE;
			if (lights && _MsgWarn.isLights())
				defaults |= Notification.DEFAULT_LIGHTS;
			_Builder.setDefaults(defaults);
		}
		return this;
	}

	@SuppressWarnings("unchecked")
	public NotifyUtil initIntent(Class cls) {
		// The runtime class of a new Intent is Intent itself; putIntent passes it to
		// ActivityUtils.putExtra together with the intent.
		mIntent = new Intent(mApplcation, cls);
		mInClass = mIntent.getClass();
		return this;
	}

	public NotifyUtil putIntent(String key, Object value) {
		// initIntent must run first, since this writes into the Intent it created.
		ActivityUtils.putExtra(mInClass, mIntent, key, value);
		return this;
	}

	/**
	 * 设置PendingIntent
	 * 
	 * @return
	 */
	public NotifyUtil setPendingIntent() {
		mIntent.getIntExtra("FILENAMEMODE", -1);
		// a request code of its own, counted in the preferences so that a new process of the app
		// goes on from the last one: each notification, also one shown before, keeps its own extras
		int _RequestCode = (Integer) SharePreUtil.getInstance().get(REQUEST_CODE, 0);
		SharePreUtil.getInstance().put(REQUEST_CODE, _RequestCode + 1);
		// For example, if the stored value is 5, this notification uses 5 and stores 6 for the
		// next one. FLAG_UPDATE_CURRENT then replaces extras only on a PendingIntent that already
		// has the same code.
		PendingIntent _PendingIntent = PendingIntent.getActivity(mApplcation,
				_RequestCode, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		_Builder.setContentIntent(_PendingIntent);
		return this;
	}

	public NotifyUtil send(int id) {
		// These two overloads always ask for sound.
		Notification _Notification = getNotification(true);
		_NotificationManager.notify(id, _Notification);
		return this;
	}

	public NotifyUtil send(String tag, int id) {
		Notification _Notification = getNotification(true);
		_NotificationManager.notify(tag, id, _Notification);
		return this;
	}

	public NotifyUtil send(String tag, int id, boolean isSound) {
		Notification _Notification = getNotification(isSound);
		_NotificationManager.notify(tag, id, _Notification);
		return this;
	}

	@SuppressWarnings("deprecation")
	private Notification getNotification(boolean isSound) {
		// Built at send time, so every earlier builder setting is included and the same builder
		// can be sent again.
		Notification _Notification = _Builder.build();
		MsgWarnEntity _MsgWarn = mApplcation.getMsgWarn();
		// The sound from res/raw/notify is attached only when isNight is true, the user allows
		// sound, and the caller asked for it.
		if (_MsgWarn.isNight() && _MsgWarn.isSound() && isSound) {
			_Notification.sound = Uri.parse("android.resource://"
					+ mApplcation.getPackageName() + "/" + R.raw.notify);
		}
		return _Notification;
	}

	public NotifyUtil clearAll() {
		// Cancels every notification this app has posted, not only those sent through this
		// instance.
		_NotificationManager.cancelAll();
		return this;
	}

	public NotifyUtil clear(int id) {
		_NotificationManager.cancel(id);
		return this;
	}

	/**
	 * Both tag and id must match the ones passed to send.
	 */
	public NotifyUtil clear(String tag, int id) {
		_NotificationManager.cancel(tag, id);
		return this;
	}
}
