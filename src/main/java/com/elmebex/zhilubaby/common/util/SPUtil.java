/*
 * Reads and writes single boolean or string values in the app-private SharedPreferences file named
 * by SHARE_PREFS_NAME, and opens that file afresh on every call.
 */
package com.elmebex.zhilubaby.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单的SharedPreferences存储工具类，只存储Boolean类型和String类型的简单数据，复杂数据单独用SQL存储。
 * 
 */
public class SPUtil {
	/**
	 * SharedPreferences的文件名
	 */
	public static String SHARE_PREFS_NAME = "config";

	/**
	 * 从表中取出Boolean类型键值
	 */
	public static boolean getBoolean(Context ctx, String key, boolean defaultValue) {
		// SHARE_PREFS_NAME is a public, non-final static, so assigning it redirects every later
		// read and write in this class to another file.
		SharedPreferences mSharedPreferences = ctx.getSharedPreferences(
				SHARE_PREFS_NAME, Context.MODE_PRIVATE);
		// Returns defaultValue when the key has never been stored.
		return mSharedPreferences.getBoolean(key, defaultValue);
	}

	/**
	 * 从表中取出String类型键值
	 */
	public static String getString(Context ctx, String key, String defaultValue) {
		SharedPreferences mSharedPreferences = ctx.getSharedPreferences(
				SHARE_PREFS_NAME, Context.MODE_PRIVATE);
		String str = mSharedPreferences.getString(key, defaultValue);
		return str;
	}

	/**
	 * 向XML文件中存入boolean类型的键值对
	 */
	public static void putBoolean(Context ctx, String key, boolean value) {
		SharedPreferences mSharedPreferences = ctx.getSharedPreferences(
				SHARE_PREFS_NAME, Context.MODE_PRIVATE);
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		mSharedPreferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * 向XML文件中存入String类型的键值对
	 */
	public static void putString(Context ctx, String key, String value) {
		SharedPreferences mSharedPreferences = ctx.getSharedPreferences(
				SHARE_PREFS_NAME, Context.MODE_PRIVATE);
		mSharedPreferences.edit().putString(key, value).commit();
	}
}
