/*
 * Turns exceptions into short user-facing Chinese messages and also serves as a process-wide
 * uncaught-exception handler. The Exception constructor picks a message by exception type. The
 * handler form comes only from getAppExceptionHandler, which records the default handler in place
 * at that moment. On a crash, uncaughtException writes the stack trace to a text file on external
 * storage and then passes the crash on to that recorded handler.
 */
package com.elmebex.zhilubaby.global;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.elmebex.zhilubaby.common.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 统一的异常捕获
 * 
 * @FileName AppException
 */
public class AppException extends Exception implements
		Thread.UncaughtExceptionHandler {
	private static final String TAG = "AppException";
	private static final long serialVersionUID = 1L;
	/**
	 * Set by the Exception and String constructors and by the String and Exception constructor.
	 * It stays null for the handler constructor, and getMessage then returns null.
	 */
	private String msg = null;
	private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类
	private Map<String, String> infos = new HashMap<String, String>();// 写入错误文件的附加信息
	private Activity activity;
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");// 用于格式化日期,作为日志文件名的一部分

	/**
	 * 用作全局未捕获异常处理器
	 */
	private AppException() {
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public AppException(Exception e) {
		try {
			// ConnectException is a subclass of SocketException, so it must be tested before the
			// SocketException branch or it would get the generic network message; a null argument
			// fails every instanceof test and reaches the null check.
			if (e instanceof ConnectException)// 请求失败和连接异常错误
				msg = "无法连接网络，请检查网络配置";
			else if (e instanceof UnknownHostException)
				msg = "不能解析的服务地址";
			else if (e instanceof SocketException)
				msg = "网络有错误，请重试";
			else if (e instanceof SocketTimeoutException)
				msg = "连接超时，请重试";
			else if (e == null || TextUtils.isEmpty(e.getMessage()))
				msg = "抱歉，程序出错了，请联系我们";
			else
				msg = " " + e.getMessage();
		} catch (Exception e2) {
		}

	}

	public AppException(String detailMessage) {
		super(detailMessage);
		msg = detailMessage;
	}

	public AppException(String detailMessage, Exception excp) {
		super(detailMessage, excp);
		msg = detailMessage;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	// 用于返回给用户的提示信息
	@Override
	public String getMessage() {
		return msg;
	}

	/**
	 * For a null throwable, or after the report is written for any other, handleException returns
	 * false, so the recorded previous handler always receives the crash when one exists.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// 未处理时交给系统默认的处理器
		if (!handleException(ex) && mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * Each call records whatever default handler is set at that moment, so calling it after an
	 * instance is already installed chains the new instance in front of the old one.
	 */
	public static AppException getAppExceptionHandler() {
		return new AppException();
	}

	/**
	 * 自定义异常处理:保存错误信息到文件
	 * 
	 * @param ex
	 * @return true:处理了该异常信息;否则返回false
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {

			return false;
		}

		// 保存错误报告文件
		saveErrorToFile(ex);
		// 启动一个带Looper的线程
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Looper.loop();
			}

		}.start();
		// Any non-null throwable returns false, so the previous default handler still runs.
		return false;
	}

	/**
	 * 保存错误信息到文件中
	 * 
	 * @param ex
	 * @return 返回文件路径,失败时为null
	 */
	private String saveErrorToFile(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		// Each extra entry becomes a "key=value" line placed before the stack trace text.
		for (Map.Entry<String, String> entry : infos.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		Throwable cause = ex.getCause();
		// 循环取出Cause
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();
		String result = writer.toString();
		sb.append(result);
		String filePath = null;
		try {
			long timestamp = System.currentTimeMillis();
			String time = formatter.format(new Date());
			// Names take the form error-<yyyy-MM-dd-HH-mm-ss>-<epoch millis>.txt; the millisecond
			// suffix separates two reports written within the same second.
			String fileName = "error-" + time + "-" + timestamp + ".txt";

			// Used only when external storage is not reported as mounted.
			String file_dir = "/mnt/sdcard";
			if (android.os.Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				file_dir = Environment.getExternalStorageDirectory().toString();
				LogUtil.e(TAG, "file_dir = " + file_dir);
			}
			File dir = new File(file_dir + "/" + "1ajiaoyin_error" + "/");
			// mkdir creates only the last directory level, so this needs file_dir to exist
			// already.
			if (!dir.exists())
				dir.mkdir();

			File file = new File(dir.toString() + "/" + fileName);
			if (!file.exists())
				file.createNewFile();

			// Opening the stream truncates any existing file of the same name, and getBytes uses
			// the platform default charset.
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(sb.toString().getBytes());
			fos.close();
			filePath = file.toString();
		} catch (Exception e) {
		}
		// Any failure in the try block is swallowed, so null here means the report was not
		// written.
		return filePath;
	}
}
