/*
 * Handles friend-request notices stored in the NoticeMsg table for the logged-in user.
 * queryReqCount counts the rows whose readFlag is 1, and updateUnreadReq sets readFlag to 0 on all
 * of them, so the count drops to zero before the change is broadcast. Friend commands are passed
 * straight to ChatMsgUtil.
 */
package com.pelroria.imlibrary.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelroria.commonlibrary.entity.NoticeMsg;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.imlibrary.im.ChatMsgUtil;
import com.pelroria.ormlibrary.db.SuperDatabaseManager;

public class FriendReqDao {
	
	/**
	 * 获得好友请求数量
	 * @return
	 */
	public static int queryReqCount(){
		// The user id is placed inside quotes in the SQL text, and the type is fixed to
		// FRIENDREQUEST.
		String sql = "SELECT count(*) FROM NoticeMsg WHERE readFlag = 1 AND userId = '"
				+ TbUserInfo.getUserId() + "' AND type = 'FRIENDREQUEST'";
		StringBuffer _StringBuffer = new StringBuffer(sql);
		SQLiteDatabase _SQLiteDatabase = SuperDatabaseManager.getInstance().getReadableDatabase();
		Cursor _Cursor = _SQLiteDatabase.rawQuery(_StringBuffer.toString(), null);
		int _Count = 0;
		if (_Cursor != null) {
			// The cursor is closed on every branch, and the count stays 0 when no row can be read.
			if (_Cursor.getCount() == 0) {
				_Cursor.close();
			} else if (_Cursor != null && _Cursor.moveToFirst()) {
				_Count = _Cursor.getInt(0);
				_Cursor.close();
			} else {
				_Cursor.close();
			}
		}
		return _Count;
	}
	
	public static void updateUnreadReq(){
		SQLiteDatabase _SQLiteDatabase = SuperDatabaseManager.getInstance().getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("readFlag", 0);
		// Marks every friend request of the current user as read in one update, whatever its
		// current flag.
		_SQLiteDatabase.update("NoticeMsg", values, " userId = ? AND type = 'FRIENDREQUEST'", new String[]{TbUserInfo.getUserId()+""});
		BroadCastUtils.getInstance().sendBroadCast("FRIENDREQUEST").sendBroadCast(NoticeMsg.ACTION);
	}
	
	/**
	 * 发送好友相关的命令消息
	 */
	public static void sendFriendCmd(final String easeMobId, String tips, final ChatMsgUtil.MsgType msgType) {
		// Delegates directly, with no local database change.
		ChatMsgUtil.newInstance().sendCmdMsg(easeMobId, tips, msgType);
	}
}
