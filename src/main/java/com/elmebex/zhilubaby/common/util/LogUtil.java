/*
 * Wraps Android logging so that output happens only when the app-wide mode in ModeControl equals
 * this class's runMode field. It can also dump a message into its own file on external storage.
 * Log tags are "LogUtil#" followed by either the caller object's simple class name or a tag string
 * that the caller passes in.
 */
package com.elmebex.zhilubaby.common.util;

import android.os.Environment;
import android.util.Log;

import com.elmebex.zhilubaby.common.util.constant.RunMode;
import com.elmebex.zhilubaby.common.util.mode.ModeControl;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用于自定义Log打印
 */
public class LogUtil {

	/**
	 * 自定义日志打印模式
	 */
	public static RunMode runMode = RunMode.ONLINE;
	
	/**
	 * 输出简单格式的日志
	 * @param obj 当前对象，以其类名作为标签
	 * @param message 输出信息
	 */
	public static void i(Object obj, String message) {
		// Logging is on only while ModeControl.runMode matches runMode; with the default ONLINE,
		// nothing is printed in any other mode.
		if(ModeControl.runMode == runMode){
			Log.i("LogUtil#" + obj.getClass().getSimpleName(), message);
		}
	}
	
	/**
	 * 输出简单格式的日志
	 * @param obj 当前对象，以其类名作为标签
	 * @param message 输出信息
	 */
	public static void e(Object obj, String message) {
		if(ModeControl.runMode == runMode){
			Log.e("LogUtil#" + obj.getClass().getSimpleName(), message);
		}
	}
	
	public static void i(String cls, String message) {
		if(ModeControl.runMode == runMode){
			Log.i("LogUtil#" + cls, message);
		}
	}
	
	// 写入错误日志到外存中，便于调试
	private static DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	/**
	 * Each call writes a new file holding only this message, named "error-", then the formatted
	 * time, a dash, the millisecond clock and ".txt". Any failure along the way is silently
	 * dropped, for example when the directory cannot be made or written.
	 */
	public static void ee(String cls, String message) {
		if(ModeControl.runMode == runMode){
			try{
				long timetmp = System.currentTimeMillis();
				String time = formatter.format(new Date());
				String log_name = "error-" + time + "-" + timetmp + ".txt";
				
				String file_dir = "/mnt/sdcard";
				// Keeps the fixed fallback path when external storage is not mounted.
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					file_dir = Environment.getExternalStorageDirectory().toString();
				}	
				file_dir += "/1ajiaoyin_log/";
				File log_dir = new File(file_dir);
				if(!log_dir.exists()){
					// mkdir creates only the last directory level, so the storage root above it
					// must already exist.
					log_dir.mkdir();
				}
				File log_file = new File(log_dir.toString() + "/" + log_name);
				if(!log_file.exists()){
					log_file.createNewFile();
				}
				
				FileOutputStream log_out = new FileOutputStream(log_file);
				try{
					log_out.write(message.getBytes());
				}finally{
					log_out.close();
				}
			}catch(Exception e){
				
			}
		}
	}
	
	/**
	 * 输出简单格式的日志
	 * @param cls 当前类的类名
	 * @param message 输出信息
	 */
	public static void e(String cls, String message) {
		if(ModeControl.runMode == runMode){
			Log.e("LogUtil#" + cls, message);
		}
	}
}
