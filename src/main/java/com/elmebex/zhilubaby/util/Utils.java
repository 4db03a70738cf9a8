/*
 * Static helpers for an Android app that turn millisecond timestamps into display strings, read
 * the installed app's version, check a server for a newer build, and filter rapid repeat clicks.
 * Most formatters build a fresh SimpleDateFormat on each call in the device's default time zone.
 * The relative-time methods compare a timestamp with System.currentTimeMillis() and pick a unit by
 * a cascade of thresholds. checkVersion links the version helpers, the static loading dialog and a
 * download service through an asynchronous HTTP callback. The static fields hold state that every
 * caller shares.
 */
package com.elmebex.zhilubaby.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.elmebex.zhilubaby.entity.VersionMsg;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.service.DownLoadService;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.imlibrary.im.IMUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils extends IMUtils {

	/**
	 * Loading dialog shared by all checkVersion calls; it is shown only when isShow is true and
	 * dismissed in both HTTP callbacks.
	 */
	static LoadDialog _Dialog = null;
	/**
	 * Time of the last click that isFastDoubleClick accepted; it starts at 0, so the first call is
	 * always accepted.
	 */
	private static long lastClickTime;
	private static SimpleDateFormat df;

	public static String format2yyyyMMdd(Long date) {
		// A null timestamp becomes 0, so the epoch date is formatted in the local zone instead of
		// failing.
		if (date == null)
			date = 0l;

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(date);
	}

	public static String format2yyyyMM(Long date) {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM");
		return formatter.format(date);
	}

	public static String format2MM(Long date) {
		SimpleDateFormat formatter = new SimpleDateFormat("MM");
		return formatter.format(date);
	}

	public static String format2dd(Long date) {
		SimpleDateFormat formatter = new SimpleDateFormat("dd");
		return formatter.format(date);
	}

	public static String format2yy(Long date) {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
		return formatter.format(date);
	}

	public static String format2mmss(Long date) {

		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		return formatter.format(date);
	}

	public static String format2MMddHHmm(Long date) {

		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
		return formatter.format(date);
	}

	public static String format2MMdd(Long date) {

		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
		return formatter.format(date);
	}

	public static String getStringDate() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	public static String getStringNewDate() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	public static String getCurrentVersionName(Context context) {
		// Stays null if the app's own package lookup throws NameNotFoundException.
		String result = null;
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo packInfo = manager.getPackageInfo(context.getPackageName(), 0);
			result = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static int getCurrentVersionCode(Context context) {
		// Returns 0 if the lookup fails, so checkVersion would then treat any server version above
		// 0 as newer.
		int result = 0;
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo packInfo = manager.getPackageInfo(context.getPackageName(), 0);
			result = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static Date ConverToDate(String strDate) {
		Date date = null;
		// Reuses the shared static formatter, which this call replaces each time.
		df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = df.parse(strDate);
		} catch (ParseException e) {
			// An unparseable string only prints the stack trace, and the method returns null.
			e.printStackTrace();
		}
		return date;
	}

	public static String getStandardDate(Long _time) {
		if (_time == null)
			_time = 0l;
		StringBuffer sb = new StringBuffer();
		long t = _time;
		long time = System.currentTimeMillis() - t;
		long mill = (long) Math.ceil(time / 1000);// 秒前
		long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
		long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
		long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前

		// The units are checked from largest to smallest. For 90 minutes, minute is 90, hour is
		// ceil(1.5) = 2 and day is ceil(0.0625) = 1, so day fails, hour passes and the result is
		// "2小时前".
		if (day - 1 > 0) {
			sb.append(day + "天");
		} else if (hour - 1 > 0) {
			if (hour >= 24) {
				sb.append("1天");
			} else {
				sb.append(hour + "小时");
			}
		} else if (minute - 1 > 0) {
			if (minute == 60) {
				sb.append("1小时");
			} else {
				sb.append(minute + "分钟");
			}
		} else if (mill - 1 > 0) {
			if (mill == 60) {
				sb.append("1分钟");
			} else {
				sb.append("1分钟");
			}
		} else {
			sb.append("刚刚");
		}
		// Only the "刚刚" result gets no "前" suffix.
		if (!sb.toString().equals("刚刚")) {
			sb.append("前");
		}
		return sb.toString();
	}

	public static String getWorkplaceDate(Long _time) {
		if (_time == null)
			_time = 0l;
		StringBuffer sb = new StringBuffer();
		long t = _time;
		long time = System.currentTimeMillis() - t;
		long mill = (long) Math.ceil(time / 1000);// 秒前
		long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
		long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
		long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前

		Calendar c = Calendar.getInstance();
		String year = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份

		// A timestamp from another calendar year is shown as a full yyyy-MM-dd date with no
		// suffix.
		if (!year.equals(format2yy(_time))) {
			sb.append(format2yyyyMMdd(_time));
		} else if (day - 1 > 0) {
			// For more than a day, "昨天" is used only when both times share the same year and month
			// and the day of month is exactly one lower. Any other case falls back to MM-dd.
			if (format2yy(_time).equals(format2yy(System.currentTimeMillis()))) {
				if (format2MM(_time).equals(format2MM(System.currentTimeMillis())))
					if (Integer.parseInt(format2dd(_time))<Integer.parseInt(format2dd(System.currentTimeMillis()))) {
				
						if(Integer.parseInt(format2dd(System.currentTimeMillis()))-1==Integer.parseInt(format2dd(_time))){
							sb.append("昨天");
						}else{
							sb.append(format2MMdd(_time) );
						}
					} else {
						sb.append(format2MMdd(_time) );
					}
				else {
					sb.append(format2MMdd(_time));
				}
			} else {
				sb.append(format2MMdd(_time));
			}

		} else if (hour - 1 > 0) {
			if (hour >= 24) {
				sb.append("昨天");
			} else {
				// Unlike getStandardDate, this subtracts one. The same 90 minutes, with hour = 2,
				// shows "1小时前" here.
				sb.append((hour - 1) + "小时");
			}
		} else if (minute - 1 > 0) {
			if (minute == 60) {
				sb.append("1小时");
			} else if (minute < 60) {
				sb.append(minute + "分钟");
			}
		} else if (mill - 1 > 0) {
			if (mill == 60) {
				sb.append("1分钟");
			} else {
				sb.append("1分钟");
			}
		} else {
			// Ages under two seconds, including future timestamps, are shown as one minute rather
			// than "just now".
			sb.append("1分钟");
		}
		// The "前" suffix is skipped when the result is "昨天" or one of the two plain date forms.
		if (!sb.toString().equals("昨天"))
			if (!sb.toString().equals(format2MMdd(_time).toString()))
				if (!sb.toString().equals(format2yyyyMMdd(_time).toString()))
					sb.append("前");
		return sb.toString();
	}

	public static String getMonth(Long time) {
		Date date = new Date(time);
		String month = null;
		// Date.getMonth() is zero-based, so 2 (March) maps to "三", giving "三月".
		switch (date.getMonth()) {
		case 0:
			month = "一";
			break;
		case 1:
			month = "二";
			break;
		case 2:
			month = "三";
			break;
		case 3:
			month = "四";
			break;
		case 4:
			month = "五";
			break;
		case 5:
			month = "六";
			break;
		case 6:
			month = "七";
			break;
		case 7:
			month = "八";
			break;
		case 8:
			month = "九";
			break;
		case 9:
			month = "十";
			break;
		case 10:
			month = "十一";
			break;
		case 11:
			month = "十二";
			break;
		}
		return month + "月";
	}

	public static String getDay(Long time) {
		Date date = new Date(time);
		return date.getDate() + "";
	}

	public static String getResumePublishStatus(Long publishTime) {
		if (publishTime == null) {
			return null;
		}
		// The age is whole seconds, and dividing by 86400 gives whole days. For 45 hours that is
		// 162000 / 86400 = 1, so the result is "已发布1天".
		long limitTime = (System.currentTimeMillis() - publishTime) / 1000;
		if (limitTime / (24 * 3600) >= 1 && limitTime / (24 * 3600) <= 30) {
			return "已发布" + limitTime / (24 * 3600) + "天";
		} else {
			// Ages over 30 days count as expired, the same limit resumeTimeout uses. Ages under
			// one day, including negative ones, give the "just published" text.
			if (limitTime / (24 * 3600) > 30) {
				return "已过期";
			} else {
				return "刚刚发布";
			}
		}
	}

	public static boolean resumeTimeout(Long publishTime) {
		boolean isTimeout = false;
		if (publishTime == null)
			return isTimeout;
		long limitTime = (System.currentTimeMillis() - publishTime) / 1000;
		if (limitTime / (24 * 3600) > 30) {
			isTimeout = true;
		}
		return isTimeout;
	}

	public static boolean isChineseChar(String str) {
		// The whole string must be made of characters in U+4E00 to U+9FA5, and the empty string
		// does not match.
		String reg = "[\u4e00-\u9fa5]+";
		return str.matches(reg);
	}

	public static String getValidTime(Long publishTime) {
		if (publishTime == null) {
			return "";
		}
		long limitTime = (System.currentTimeMillis() - publishTime) / 1000;
		long days = limitTime / (24 * 3600);
		// The remaining days are clamped to 1 to 30. For 12 elapsed days tem is 18, so the result
		// is "有效期18天".
		int tem = (int) (30 - days);
		if (tem >= 30) {
			return "有效期30天";
		} else if (tem <= 0) {
			return "有效期1天";
		} else {
			return "有效期" + tem + "天";
		}
	}

	public static void checkVersion(final Context context, final boolean isShow) {
		if (isShow) {
			_Dialog = DialogUtils.showLoadDialog(_Dialog, "正在查询...",context);
		}

		JSONObject param= new JSONObject();
		param.put("deviceType", "103702");
		HttpUtils.getInstance("http://203.0.113.1/com.elmebex.uba.webapp/version/searchNewlyVersion", VersionMsg.class).setOnHttpListener(new OnHttpListener() {

			@Override
			public void onSuccess(String funName, String msg, Object data) {
				if (data != null) {
					final VersionMsg versionMsg = (VersionMsg) data;
					// An update is offered only when the server's maxVersion is above the
					// installed versionCode.
					if (getCurrentVersionCode(context) < versionMsg.getMaxVersion()) {
						MyDialog.Builder builder = DialogUtils.showMsgDialog( context , "版本更新", versionMsg.getContent(), "确定", new DialogClickEvent() {

							@Override
							public void onClick(MyDialog.Builder builder,Dialog dialog, String btnText) {
								// Confirming passes the download URL to DownLoadService under the
								// "FILEURL" extra and closes the prompt.
								Intent intent = new Intent(context, DownLoadService.class);
								intent.putExtra("FILEURL", versionMsg.getDownloadUrl());
								context.startService(intent);
								dialog.dismiss();
								showToast("正在下载安装包...");
							}
						});
						builder.setHtmlMsg(versionMsg.getContent());
					} else {
						if (isShow) {
							showToast("当前已是最新版本...");
						}
					}
				}
				// The loading dialog is dismissed after every success, even when no dialog was
				// shown.
				DialogUtils.dismissDialog(_Dialog);
			}

			@Override
			public void onError(String funName, int code, String msg) {
				if (isShow) {
					showToast("检查更新失败，请稍后重试...");
				}
				DialogUtils.dismissDialog(_Dialog);
			}
		}).postJSON(param.toJSONString());
	}

	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// Clicks within 200 ms are rejected without updating lastClickTime. A steady stream of
		// calls 150 ms apart is measured against the last accepted click, so one is accepted about
		// every 300 ms.
		if (time - lastClickTime < 200) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
