/*
 * Keeps the locally cached friend data in step with what the user does. A rename rewrites the
 * friend's nickname and the matching session name. A delete first asks for confirmation, then
 * calls the server. Only when the server succeeds does it remove the friend row, the chat history
 * and the session. Each database change is followed by a broadcast so listening screens can
 * refresh, and both the rename and the server-confirmed delete clear the application's friend
 * cache.
 */
package com.pelroria.imlibrary.dao;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.entity.NoticeMsg;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.DialogClickEvent;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.DialogUtils;
import com.pelroria.commonlibrary.view.LoadDialog;
import com.pelroria.commonlibrary.view.MyDialog;
import com.pelroria.imlibrary.IMApplication;
import com.pelroria.imlibrary.entity.IMFriendMsg;
import com.pelroria.imlibrary.entity.IMSession;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.List;

public class FriendMsgDao {
	
	/**
	 * id is the friend record's key, while userId is the friend's own user id, which is what the
	 * session row stores in sessionUser. Both updates are further limited to rows owned by the
	 * logged-in user from TbUserInfo.getUserId().
	 */
	public static void updateRemark(int id, String nickName, int userId){
		//更新好友列表的昵称
		ContentValues _Values = new ContentValues();
		_Values.put("nickName", nickName);
		DataBaseUtil.update("IMFriendMsg", _Values, "id = ? AND userId = ?", new String[]{String.valueOf(id), String.valueOf(TbUserInfo.getUserId())});
		BroadCastUtils.getInstance().putIntent("id", id).putIntent("nickName", nickName).sendBroadCast("UPDATEREMARK");
		
		//更新会话列表的昵称
		ContentValues _Values_Session = new ContentValues();
		_Values_Session.put("sessionName", nickName);
		DataBaseUtil.update("IMSession", _Values_Session, "sessionUser = ? AND userId = ?", new String[]{String.valueOf(userId), String.valueOf(TbUserInfo.getUserId())});
		// The broadcast carries the changed session values, the session user as a string and TYPE
		// 1, so a receiver can patch that one session in place.
		BroadCastUtils.getInstance().putIntent("IMSession", _Values_Session).putIntent("SESSIONUSER", String.valueOf(userId)).putIntent("TYPE", 1).sendBroadCast(IMSession.ACTION);
		
		IMApplication.getInstance_3().clearFriend();
	}
	
	/**
	 * Nothing is sent until the user confirms the dialog. On error only a toast is shown and the
	 * loading dialog is closed, so no local data changes unless the server accepts the delete.
	 */
	public static void removeFriend(final Context _Context, final int id, final int userId){
		final JSONObject _JSON_Send = new JSONObject();
		_JSON_Send.put("id", id);
		_JSON_Send.put("userInfoId", TbUserInfo.getUserId());
		DialogUtils.showMsgDialog(_Context, "提示", "确定删除好友,同时删除与好友的聊天记录!", "确定", new DialogClickEvent() {
			@Override
			public void onClick(MyDialog.Builder builder, Dialog dialog, String dialogTag) {
				dialog.dismiss();
				final LoadDialog _Dialog = DialogUtils.showLoadDialog(null, "正在删除...", _Context);
				// The request body is the JSON built above, holding the friend record id and the
				// current user id as userInfoId.
				HttpUtils.getInstance("http://203.0.113.10/webapp/friend/deleteFriend").setOnHttpListener(new OnHttpListener() {
					
					@Override
					public void onSuccess(String path, String msg, Object data) {
						BaseUtils.showToast(msg);
						IMApplication.getInstance_3().clearFriend();
						//删除缓存好友
						FriendMsgDao.removeFriend(id);
						//删除本地聊天记录
						DataBaseUtil.delete("IMSmsMsg", "toUserId = ? AND userId = ?", userId+"", String.valueOf(TbUserInfo.getUserId()));
						// Sent after the chat history rows for this friend are deleted, so open
						// chat views can clear themselves.
						BroadCastUtils.getInstance().sendBroadCast("CLEARSMSMSG");
						//删除本地会话列表
						DataBaseUtil.delete("IMSession", "sessionUser = ? AND userId = ?", userId+"", String.valueOf(TbUserInfo.getUserId()));
						// Both the session list and the notice listeners are told, since the
						// friend's session row is gone.
						BroadCastUtils.getInstance().sendBroadCast(IMSession.ACTION).sendBroadCast(NoticeMsg.ACTION);
						DialogUtils.dismissDialog(_Dialog);
					}
					
					@Override
					public void onError(String path, int errorCode, String errorMsg) {
						BaseUtils.showToast(errorMsg);
						DialogUtils.dismissDialog(_Dialog);
					}
				}).postJSON(_JSON_Send.toJSONString());
			}
		});
	}
	
	/**
	 * 删除好友，从本地缓存数据库中
	 */
	public static void removeFriend(int id) {
		//清除本地数据
		DataBaseUtil.delete("IMFriendMsg", "id = ?", String.valueOf(id));
		// Unlike updateRemark, the delete above matches on id alone, without the current user
		// filter; the broadcast passes that id to listeners.
		BroadCastUtils.getInstance().putIntent("id", id).sendBroadCast("REMOVEFRIEND");
	}

	
	/**
	 * Scans the list until the first element whose id matches and returns a JSON object with its
	 * index under POSITION and the object under OBJVAL. For ids [5, 9, 12] and id 9 it returns
	 * POSITION 1. It returns null for a null or empty list or when no id matches. Every element is
	 * cast to IMFriendMsg.
	 */
	public static JSONObject getFriendMsgById(int id, List _List) {
		JSONObject _JSON_Data = null;
		IMFriendMsg _Msg = null;
		if(BaseUtils.isListNotEmpty(_List)){
			for (int index = 0; index < _List.size() && _Msg == null; index++) {
				IMFriendMsg friendMsg = (IMFriendMsg) _List.get(index);
				int _ID = friendMsg.getId();
				if(_ID == id){
					_Msg = friendMsg;
					_JSON_Data = new JSONObject();
					_JSON_Data.put("POSITION", index);
					_JSON_Data.put("OBJVAL", _Msg);
				}
			}
		}
		return _JSON_Data;
	}
}
