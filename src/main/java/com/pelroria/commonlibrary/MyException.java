/*
 * Serves two roles: a checked exception whose message is user-facing text chosen from the wrapped
 * exception's type, and an uncaught-exception handler instance returned by getMyExceptionHandler.
 * The handler form captures whichever default handler existed when it was built. It writes the
 * throwable's stack trace and cause chain to a timestamped text file on storage, then passes the
 * throwable on to the captured handler. The message constructors only set msg, which getMessage
 * returns in place of the superclass detail message.
 */
package com.pelroria.commonlibrary;

import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.pelroria.commonlibrary.utils.LogUtils;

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
 * 异常处理类
 * 
 */
public class MyException extends Exception implements Thread.UncaughtExceptionHandler {

    private static final long serialVersionUID = 1L;

    private static final String TAG = "MyException";

	/**
	 * Default handler at construction time; set by the private constructor and the two-argument
	 * constructor, and null for the other two.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private String msg = null;

	private MyException() {
		// 获取系统默认UncaughtException处理器
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	/**
	 * Picks the message by the first matching type. ConnectException is a subclass of
	 * SocketException and is tested first, so a refused connection gets the network-configuration
	 * text rather than the generic network error. The implicit super() call gives no detail
	 * message, so only msg carries the text.
	 */
	public MyException(Exception exception) {
		try {
			if (exception instanceof ConnectException) {
				msg = "无法连接网络，请检查网络配置";
			} else if (exception instanceof UnknownHostException) {
				msg = "不能解析的服务地址";
			} else if (exception instanceof SocketException) {
				msg = "网络有错误，请重试";
			} else if (exception instanceof SocketTimeoutException) {
				msg = "连接超时，请重试";
			} else if (exception != null
					&& !TextUtils.isEmpty(exception.getMessage())) {
				// Example: an exception with message "disk full" yields " disk full", with a
				// leading space.
				msg = " " + exception.getMessage();
			} else {
				msg = "抱歉，程序出错了，请联系我们";
			}
			LogUtils.e(TAG, msg);
		} catch (Exception e) {
			LogUtils.e(TAG, e.getMessage());
		}

	}

	public MyException(String detailMessage) {
		super(detailMessage);
		this.msg = detailMessage;
	}

	public MyException(String detailMessage, Exception exception) {
		super(detailMessage, exception);
		this.msg = detailMessage;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	/**
	 * Returns only msg. It is never set for the handler constructor, so this returns null there.
	 */
	@Override
	public String getMessage() {
		return msg;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The earlier handler runs whenever handleException returns false, which it always does.
		if (!handleException(ex) && mDefaultHandler != null) {
			// 如果自己没处理交给系统处理
			mDefaultHandler.uncaughtException(thread, ex);
		}

	}

	/**
	 * Each call builds a new instance, capturing whatever default handler is current at that
	 * moment.
	 */
	public static MyException getMyExceptionHandler() {
		return new MyException();
	}

	/**
	 * Returns false for every throwable, so the earlier handler still runs after the file write.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		// 保存错误信息到sd卡
		saveErrorToFile(ex);
		// Starts a thread that prepares a Looper and loops on it; nothing is posted to it here.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();

				Looper.loop();
			}
		}.start();
		return false;
	}

	private Map<String, String> infos = new HashMap<String, String>();
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	// 保存错误信息的方法
	private String saveErrorToFile(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : infos.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		Throwable cause = ex.getCause();
		// 循环着把所有的异常信息写入writer中
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();// 记得关闭
		String result = writer.toString();
		sb.append(result);
		// 保存文件
		String fileName = null;
		try {
			long timestamp = System.currentTimeMillis();
			String time = formatter.format(new Date());
			// Joins the formatted local time and the millisecond timestamp, so two crashes in the
			// same second still get distinct file names.
			fileName = "error-" + time + "-" + timestamp + ".txt";
			// Fallback directory used when external storage is not mounted; the report is logged
			// only in the mounted branch.
			String file_dir = "/mnt/sdcard";
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// 获得sdcard存储路径，并生成一个文件目录存放日志文件
				file_dir = Environment.getExternalStorageDirectory().toString();
				LogUtils.e(TAG, sb.toString());
			}
			File dir = new File(file_dir + "/1ajiaoyin_error/");
			if (!dir.exists()) {
				// Only the last path segment is created, and the result is not checked; a failure
				// here shows up when the file is opened below.
				dir.mkdir();
			}
			File file = new File(dir.toString() + "/" + fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(sb.toString().getBytes());
			} finally {
				fos.close();
			}
			// Returns the written path; any exception in this block is swallowed and the method
			// returns null.
			return file.toString();
		} catch (Exception e) {
		}
		return null;
	}
}
