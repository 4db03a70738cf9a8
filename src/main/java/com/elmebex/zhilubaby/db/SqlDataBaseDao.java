package com.elmebex.zhilubaby.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.widget.TextView;

import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.utils.ViewUtils;
import com.pelroria.imlibrary.dao.SMSMsgDao;
import com.pelroria.ormlibrary.db.SuperDatabaseManager;

/**
 * Unread counts of the local message store (IMSmsMsg and NoticeMsg, readFlag 1 = unread).
 */
public class SqlDataBaseDao {

    /** Shows in tips the number of unread chat messages and notices of the current user. */
    public static void queryUnread(TextView tips) {
        int count = SMSMsgDao.queryUnreadMsg(null);
        Cursor cursor = SuperDatabaseManager.getInstance().getReadableDatabase()
                .rawQuery("SELECT count(*) FROM NoticeMsg WHERE readFlag = 1 AND userId = ?", new String[]{TbUserInfo.getUserId() + ""});
        if (cursor.moveToFirst()) {
            count += cursor.getInt(0);
        }
        cursor.close();
        ViewUtils.setMsgTip(count, tips);
    }

    /** Marks the user's system notices read (friend requests are marked read by their own list). */
    public static void updateUnreadNotice(String userId) {
        ContentValues values = new ContentValues();
        values.put("readFlag", 0);
        SuperDatabaseManager.getInstance().getWritableDatabase()
                .update("NoticeMsg", values, "userId = ? AND type != 'FRIENDREQUEST'", new String[]{userId});
    }
}
