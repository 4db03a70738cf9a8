/*
 * Writes notice records into the notice provider's table, one row per call. Both overloads fill
 * the same six columns and stamp each row with the current user's phone and the current time. They
 * differ in the read flag and in how the row reaches the provider.
 */
package com.elmebex.zhilubaby.util;

import android.content.ContentValues;

import com.elmebex.zhilubaby.DemoApplication;
import com.elmebex.zhilubaby.bean.NoticeMsgCursor;
import com.elmebex.zhilubaby.constant.MyApp;
import com.elmebex.zhilubaby.provider.NoticeProvider;

public class SysNoticeUtils {
	/**
	 * 保存消息
	 * @param notice_Type  类型
	 * @param content  内容
	 * @param noticeStatus  状态
	 */
	public static void saveNoticeMsg(final String notice_Type, final String content, final int noticeStatus) {
		try {
			ContentValues recorder = new ContentValues();
			recorder.put("NOTICE_TYPE", notice_Type);
			recorder.put("NOTICE_CONTENT", content);
			recorder.put("NOTICE_STATUS", noticeStatus);
			// Notices saved through this overload are stored unread (IS_READ 0).
			recorder.put("IS_READ", 0);
			recorder.put("PHONE_NO", MyApp.getUserPhone());
			recorder.put("CREATE_TIME", System.currentTimeMillis());
			DemoApplication.getInstance().getContentResolver().insert(NoticeProvider.Notice_URI, recorder);
		} catch (Exception e) {
			// Any failure is printed and swallowed, so the caller cannot tell whether the row was
			// stored.
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存消息（标记为已读）
	 * @param noticeMsg NoticeMsgCursor对象  
	 */
	public static void saveNoticeMsg(final NoticeMsgCursor noticeMsg) {
		try {
				ContentValues recorder = new ContentValues();
				recorder.put("NOTICE_TYPE", noticeMsg.getNotice_type());
				recorder.put("NOTICE_CONTENT", noticeMsg.getNotice_content());
				recorder.put("NOTICE_STATUS", noticeMsg.getNotice_status());
				// This overload always stores the row as read, and it inserts through a newly
				// created provider's insert method rather than through the content resolver.
				recorder.put("IS_READ", 1);
				recorder.put("PHONE_NO", MyApp.getUserPhone());
				recorder.put("CREATE_TIME", System.currentTimeMillis());
				new NoticeProvider().insert(recorder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
