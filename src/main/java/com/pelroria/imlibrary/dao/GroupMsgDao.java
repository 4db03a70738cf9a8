/*
 * Maintains cached group data: group rows, member rows, the current user's nickname in a group,
 * and a do-not-disturb set of ids kept in shared preferences as a JSON string. Group and nickname
 * updates broadcast their changes, and a group update is copied into the matching session row. The
 * do-not-disturb methods each read the whole set, change it and write it back.
 */
package com.pelroria.imlibrary.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.BroadCastUtils;
import com.pelroria.commonlibrary.utils.SharePreUtil;
import com.pelroria.commonlibrary.view.modelview.nodeview.LabelTextView;
import com.pelroria.imlibrary.entity.IMGroupMsg;
import com.pelroria.imlibrary.entity.IMGroupPeopleMsg;
import com.pelroria.ormlibrary.db.SuperDatabaseManager;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupMsgDao {
	/**
	 * Preference key holding the do-not-disturb ids as a JSON array string.
	 */
	public static final String MSGNODIS = "MSGNODIS";
	
	/**
	 * Writes the values first and then reads the row back, so the session gets the stored name and
	 * picture URL even when values changed only one of them. If the row is not found for the
	 * current user, the session and the last two broadcasts are skipped.
	 */
	public static void updateGroup(int groupMsgId, ContentValues values){
		DataBaseUtil.update("IMGroupMsg", values, "id = ? AND userId = ?", new String[]{String.valueOf(groupMsgId), String.valueOf(TbUserInfo.getUserId())});
		BroadCastUtils.getInstance().putIntent("id", groupMsgId).putIntent("groupMsg", values).sendBroadCast("UPDATEGROUP");
		
		// The integer id is written into the SQL text, while the user id is bound as a parameter.
		String sql = "SELECT * FROM IMGroupMsg WHERE id = " + groupMsgId + " AND userId = ?";
		IMGroupMsg item_GroupMsg = (IMGroupMsg) DataBaseUtil.queryObject(sql, IMGroupMsg.class, String.valueOf(TbUserInfo.getUserId()));
		if(item_GroupMsg != null){
			ContentValues _Values = new ContentValues();
			_Values.put("sessionName", item_GroupMsg.getGroupName());
			_Values.put("sessionUrl", item_GroupMsg.getPicUrl());
			DataBaseUtil.update("IMSession", _Values, "sessionUser = ? AND userId = ?", new String[]{item_GroupMsg.getEaseMobGroupId(), String.valueOf(TbUserInfo.getUserId())});
			// The session row is matched by the group's easeMobGroupId, which sessions store in
			// sessionUser.
			BroadCastUtils.getInstance().putIntent("IMSession", _Values).putIntent("SESSIONUSER", item_GroupMsg.getEaseMobGroupId()).putIntent("TYPE", 1).sendBroadCast("SESSIONSTICK");
			BroadCastUtils.getInstance().putIntent("IMGROUPMSG", item_GroupMsg).sendBroadCast("CHATMSGCHANGE");
		}
	}
	
	
	/**
	 * Same lookup as the friend version: the first matching IMGroupMsg is returned with its index
	 * under POSITION and the object under OBJVAL, or null.
	 */
	public static JSONObject getGroupMsgById(int id, List _List) {
		JSONObject _JSON_Data = null;
		IMGroupMsg _Msg = null;
		if(BaseUtils.isListNotEmpty(_List)){
			for (int index = 0; index < _List.size() && _Msg == null; index++) {
				IMGroupMsg groupMsg = (IMGroupMsg) _List.get(index);
				int _ID = groupMsg.getId();
				if(_ID == id){
					_Msg = groupMsg;
					_JSON_Data = new JSONObject();
					_JSON_Data.put("POSITION", index);
					_JSON_Data.put("OBJVAL", _Msg);
				}
			}
		}
		return _JSON_Data;
	}
	
	/**
	 * Replaces a group's member list by deleting all members for the group id before saving the
	 * parsed ones, so repeated calls with the same data do not duplicate rows.
	 */
	public static IMGroupMsg saveGroup_People(String rows){
		IMGroupMsg _Group = JSON.parseObject(rows, IMGroupMsg.class);
		DataBaseUtil.delete("IMGroupPeopleMsg", "chatGroupId = ?", String.valueOf(_Group.getId()));
		List<IMGroupPeopleMsg> _GroupPeoples = _Group.getGroupPeoples();
		DataBaseUtil.save(_GroupPeoples, "IMGroupPeopleMsg");
		BroadCastUtils.getInstance().putIntent("IMGroupPeopleMsg", JSON.toJSONString(_GroupPeoples)).putIntent("IMGroupMsg", _Group).sendBroadCast("GROUPPEOPLE");
		return _Group;
	}
	
	/**
	 * Works in two steps: it finds the group by its chat-service id, then counts members by the
	 * group's local id. When no group row exists it shows a toast and returns 0 without counting.
	 */
	public static int queryGroupPeoCount(String easeMobGroupId){
		// 单引号转义，防止拼接进 SQL 的群组 ID 破坏语句
		String sql = "SELECT * FROM IMGroupMsg WHERE easeMobGroupId = '" + String.valueOf(easeMobGroupId).replace("'", "''") + "'";
		IMGroupMsg _GroupMsg = (IMGroupMsg) DataBaseUtil.queryObject(sql, IMGroupMsg.class);
		if(_GroupMsg == null){
			BaseUtils.showToast("该圈已被解散!");
			return 0;
		}
		sql = "SELECT count(*) FROM IMGroupPeopleMsg WHERE chatGroupId = " + _GroupMsg.getId();
		int _Count = 0;
		Cursor _Cursor = SuperDatabaseManager.getInstance().getReadableDatabase().rawQuery(sql, null);
		if (_Cursor != null) {
			// The cursor is closed on every branch; the count stays 0 if no row is read.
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
	
	/**
	 * Adds the id to the stored set and rewrites it. A duplicate add leaves the set unchanged, so
	 * stored ["a"] plus "b" becomes ["a","b"], and adding "a" again stays ["a","b"].
	 */
	public static void openMsgNoDis(String noDisId){
		SharePreUtil _SharePreUtil = SharePreUtil.getInstance();
		String _NoDis = (String) _SharePreUtil.get(MSGNODIS, "");
		Set<String> _NoDis_List;
		if(BaseUtils.isNotEmpty(_NoDis)){
			_NoDis_List = JSON.parseObject(_NoDis, Set.class);
		}else{
			_NoDis_List = new HashSet<String>();
		}
		_NoDis_List.add(noDisId);
		_SharePreUtil.put(MSGNODIS, JSON.toJSONString(_NoDis_List));
	}
	
	/**
	 * Removing an id that is not present leaves the set as it was but still rewrites the
	 * preference.
	 */
	public static void closeMsgNoDis(String noDisId){
		SharePreUtil _SharePreUtil = SharePreUtil.getInstance();
		String _NoDis = (String) _SharePreUtil.get(MSGNODIS, "");
		Set<String> _NoDis_List;
		if(BaseUtils.isNotEmpty(_NoDis)){
			_NoDis_List = JSON.parseObject(_NoDis, Set.class);
		}else{
			_NoDis_List = new HashSet<String>();
		}
		_NoDis_List.remove(noDisId);
		_SharePreUtil.put(MSGNODIS, JSON.toJSONString(_NoDis_List));
	}
	
	/**
	 * Returns false when the preference is empty or the stored set is empty; otherwise it reports
	 * whether the set contains the id.
	 */
	public static boolean isMsgNoDis(String noDisId){
		boolean isIn = false;
		SharePreUtil _SharePreUtil = SharePreUtil.getInstance();
		String _NoDis = (String) _SharePreUtil.get(MSGNODIS, "");
		if(BaseUtils.isNotEmpty(_NoDis)){
			Set<String> _NoDis_List = JSON.parseObject(_NoDis, Set.class);
			if(!_NoDis_List.isEmpty()){
				isIn = _NoDis_List.contains(noDisId);
			}
		}
		return isIn;
	}
	
	/**
	 * Looks up the member row for the given group and user and leaves the view untouched when
	 * there is none.
	 */
	public static void setGroupNick(String chatGroupId, String userId, LabelTextView _View){
		String _Sql = "SELECT * FROM IMGroupPeopleMsg WHERE chatGroupId = '" + String.valueOf(chatGroupId).replace("'", "''")
				+ "' AND userInfoId = '" + String.valueOf(userId).replace("'", "''") + "'";
		IMGroupPeopleMsg _PeopleMsg = (IMGroupPeopleMsg) DataBaseUtil.queryObject(_Sql, IMGroupPeopleMsg.class);
		if(_PeopleMsg != null){
			_View.setValue(_PeopleMsg.getNickName());
		}
	}
	
	public static void setNickNameView(String chatGroupId, LabelTextView nickName){
		IMGroupPeopleMsg _PeopleMsg = getGroupNick(chatGroupId);
		if(_PeopleMsg != null){
			nickName.setValue(_PeopleMsg.getNickName());
		}
	}
	
	/**
	 * Returns the logged-in user's member row in the group, or null when the user has no row
	 * there.
	 */
	public static IMGroupPeopleMsg getGroupNick(String chatGroupId){
		String _Sql = "SELECT * FROM IMGroupPeopleMsg WHERE chatGroupId = '" + String.valueOf(chatGroupId).replace("'", "''")
				+ "' AND userInfoId = " + TbUserInfo.getUserId();
		return (IMGroupPeopleMsg) DataBaseUtil.queryObject(_Sql, IMGroupPeopleMsg.class);
	}
	
	/**
	 * The broadcast is sent only when at least one member row was actually updated.
	 */
	public static void updateNickName(String chatGroupId, String nickName){
		ContentValues values = new ContentValues();
		values.put("nickName", nickName);
		int update = DataBaseUtil.update("IMGroupPeopleMsg", values, "chatGroupId = ? AND userInfoId = ?", new String[]{chatGroupId, String.valueOf(TbUserInfo.getUserId())});
		if(update > 0){
			BroadCastUtils.getInstance().sendBroadCast("UPDATENICKNAME");
		}
	}
}
