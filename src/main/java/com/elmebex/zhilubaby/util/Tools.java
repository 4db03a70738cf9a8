/*
 * Small helpers that read the running app's own version data from the package manager and hide the
 * soft keyboard for an activity.
 */
package com.elmebex.zhilubaby.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** 工具类 **/
public class Tools {

	// 获取版本号
	public static int getVersionName(Context con) throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = con.getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(con.getPackageName(),
				0);
		// Despite the method name, this returns the integer versionCode, and a failed lookup is
		// thrown to the caller instead of being caught.
		int version = packInfo.versionCode;
		return version;
	}
	/**
	 * 返回当前程序版本名
	 */
	public static String getCurrentVersionName(Context con) {

		// 获取packagemanager的实例
		PackageManager packageManager = con.getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(con.getPackageName(),
					0);
			String version = packInfo.versionName;
			return version;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// This line is reached only when the package lookup fails, so callers must handle a null
		// name.
		return null;	
	}
	
	
	public static void Keyboard(Activity context){
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View focus = context.getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from, so the method
		// does nothing.
		if (focus == null) {
			return;
		}
		inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	

}
