/*
 * Posts status-bar notifications in several forms (plain, custom view, big text, progress, big
 * picture) under one notification ID. Most public methods first fill a shared NotificationCompat
 * builder through setCompatBuilder; the big-text path on API 16 and above instead fills a fresh
 * framework builder through setBuilder. The ID is static, so the most recently constructed
 * instance sets it for all instances, and each post replaces the earlier one with that ID. Tapping
 * a notification launches the given Intent through a PendingIntent.
 */
package com.elmebex.zhilubaby.widget;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.elmebex.zhilubaby.util.SharePreUtil;

@SuppressLint("NewApi")
public class NotificationAdmain {
	private Context mContext;
	private static final int FLAG=PendingIntent.FLAG_UPDATE_CURRENT;
	private Notification.Builder nBuilder;
	private Notification notification;
	private NotificationManager nm;
	/**
	 * Taken once per instance from uptime; with FLAG_UPDATE_CURRENT, later PendingIntents for an
	 * equal Intent from the same instance reuse this code and update the extras of the earlier
	 * one.
	 */
	int requestCode=(int)SystemClock.uptimeMillis();
	private static int NOTIFICATION_ID;
	private NotificationCompat.Builder cBuilder;
	public NotificationAdmain(Context context, int ID){
		NOTIFICATION_ID = ID;
		mContext = context;
		nm = (NotificationManager)mContext.getSystemService(
				Context.NOTIFICATION_SERVICE);
		cBuilder= new NotificationCompat.Builder(mContext);
	}
	
	private void setCompatBuilder(Intent intent, int smallIcon, String ticker,
			String title, String msg,boolean isAllowVoice,boolean isAllowVibrate){
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pIntent = PendingIntent.getActivity(mContext, 
				requestCode, intent, FLAG);
		cBuilder.setContentIntent(pIntent);
		cBuilder.setSmallIcon(smallIcon);
		cBuilder.setTicker(ticker);
		cBuilder.setContentTitle(title);
		cBuilder.setContentText(msg);
		cBuilder.setWhen(System.currentTimeMillis());
		cBuilder.setAutoCancel(true);
		cBuilder.setPriority(Notification.PRIORITY_MAX);
		if (isAllowVoice){
			// The stored "ring" preference is 0 for the system default notification sound; any
			// other value n selects entry n - 1 of the notification ringtone list, so 3 picks
			// position 2.
			Integer ringPosition = (Integer)SharePreUtil.getInstance().get("ring", 0);
			if(ringPosition == 0){
				cBuilder.setSound(RingtoneManager
						.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_NOTIFICATION));
			}else{
				RingtoneManager rm = new RingtoneManager(mContext);
				rm.setType(RingtoneManager.TYPE_NOTIFICATION);
				// getCursor loads the ringtone list that getRingtoneUri reads by position; the
				// cursor is closed once the URI is taken.
				Cursor cursor = rm.getCursor();
				Uri ringtoneUri = rm.getRingtoneUri(ringPosition - 1);
				cursor.close();
				cBuilder.setSound(ringtoneUri);
			}
		}
		// Sound is left out of the defaults so the setSound choice above applies; with vibration
		// allowed the value is DEFAULT_LIGHTS | DEFAULT_VIBRATE.
		int defaults = Notification.DEFAULT_LIGHTS;
		if(isAllowVibrate){
			defaults |= Notification.DEFAULT_VIBRATE;
		}
		cBuilder.setDefaults(defaults);
	}
	
	private void setBuilder(Intent intent, int smallIcon, String ticker){
		nBuilder = new Notification.Builder(mContext);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pIntent = PendingIntent.getActivity(mContext, 
				requestCode, intent, FLAG);
		nBuilder.setContentIntent(pIntent);
		nBuilder.setSmallIcon(smallIcon);
		nBuilder.setTicker(ticker);
		nBuilder.setWhen(System.currentTimeMillis());
		nBuilder.setPriority(Notification.PRIORITY_MAX);
		// DEFAULT_ALL turns on the default sound, vibration and lights, so big_notification
		// ignores the voice and vibrate flags on API 16 and above.
		nBuilder.setDefaults(Notification.DEFAULT_ALL);
	}
	
	public void normal_notification(Intent intent, int icon,String ticker, 
			String title, String msg,boolean isAllowVoice,boolean isAllowVibrate){
			setCompatBuilder(intent, icon, ticker, title, msg,isAllowVoice,isAllowVibrate);
			sent();
	}

	public void view_notification(RemoteViews remoteViews, Intent intent, int smallIcon, String ticker, 
			boolean isAllowVoice,boolean isAllowVibrate){
			setCompatBuilder(intent, smallIcon, ticker, null, null,isAllowVoice,isAllowVibrate);
			notification=cBuilder.build();
			// Assigning contentView after build replaces the standard layout with the RemoteViews;
			// title and text are passed as null since the custom view shows its own content.
			notification.contentView = remoteViews;
			nm.notify(NOTIFICATION_ID, notification);
	}
	
	public void big_notification(Intent intent, int smallIcon, String ticker,
			String title, String msg,boolean isAllowVoice,boolean isAllowVibrate){
		// BigTextStyle on the framework builder needs API 16, so older versions get the plain
		// notification; PRIORITY_HIGH overrides the PRIORITY_MAX set in setBuilder.
		if (Build.VERSION.SDK_INT<16){
			normal_notification(intent, smallIcon, ticker, title, msg,isAllowVoice,isAllowVibrate);
		}else{
			setBuilder(intent, smallIcon, ticker);
			nBuilder.setContentTitle(title);
			nBuilder.setPriority(Notification.PRIORITY_HIGH);
			Notification.BigTextStyle notiStyle= 
				new Notification.BigTextStyle(nBuilder).bigText(msg);
			notification = notiStyle.build();
			nm.notify(NOTIFICATION_ID, notification);
		}
	}
	
	
	public void progress_notification(Intent intent,int smallIcon,String ticker,
			String title,String msg, boolean isAllowVoice,boolean isAllowVibrate){
			setCompatBuilder(intent, smallIcon, ticker, title, msg,isAllowVoice,isAllowVibrate);
			// On a background thread, this posts 11 updates (0, 10, …, 100) at 500 ms intervals,
			// about 5 s in all. It then posts the final text with the bar removed. The thread
			// keeps its own builder, and later calls use a new cBuilder.
			final NotificationCompat.Builder progressBuilder = cBuilder;
			cBuilder = new NotificationCompat.Builder(mContext);
			new Thread(new Runnable() {
				@Override
				public void run() {
					for(int incr=0;incr<=100;incr+=10){
						progressBuilder.setProgress(100, incr, false);
						nm.notify(NOTIFICATION_ID, progressBuilder.build());
						try {Thread.sleep(500);} catch (InterruptedException e) {e.printStackTrace();}
					}
					progressBuilder.setContentText("\u4e0b\u8f7d\u5b8c\u6210~").setProgress(0, 0, false);
					nm.notify(NOTIFICATION_ID, progressBuilder.build());
				}
			}).start();
	}
	

	
	public void pic_notification(Intent intent,int smallIcon,String ticker,
			String title, int bigPic,boolean isAllowVoice,boolean isAllowVibrate){
			setCompatBuilder(intent, smallIcon, ticker, title, null,isAllowVoice,isAllowVibrate);
			NotificationCompat.BigPictureStyle pic_style
					= new NotificationCompat.BigPictureStyle();
			Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), bigPic);
			pic_style.bigPicture(bitmap);
			cBuilder.setStyle(pic_style);
			sent();
	}

	private void sent(){
		notification=cBuilder.build();
		nm.notify(NOTIFICATION_ID, notification);
	}

	/**
	 * Cancels every notification this app has posted, not just NOTIFICATION_ID.
	 */
	public void clear(){
		nm.cancelAll();
	}
}
