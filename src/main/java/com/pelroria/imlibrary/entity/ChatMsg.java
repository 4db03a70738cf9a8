package com.pelroria.imlibrary.entity;

import com.hyphenate.chat.EMMessage;
import com.pelroria.commonlibrary.entity.BaseObj;

/**
 * The other side of a chat: a user (userId is the user's id) or a circle (userId is its
 * easeMobGroupId), with the name, picture, last employer and user type that the chat screens
 * show. The field names are the view tags that the call screens fill from it.
 */
public class ChatMsg extends BaseObj {
	private String userId;
	private String nick;
	private String avatar;
	private String lastOrgName;
	private String userType;
	private EMMessage.ChatType chatType;

	public ChatMsg(String userId, String nick, String avatar, String lastOrgName, String userType, EMMessage.ChatType chatType) {
		this.userId = userId;
		this.nick = nick;
		this.avatar = avatar;
		this.lastOrgName = lastOrgName;
		this.userType = userType;
		this.chatType = chatType;
	}

	public String getUserId() {
		return userId;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getLastOrgName() {
		return lastOrgName;
	}

	public String getUserType() {
		return userType;
	}

	public EMMessage.ChatType getChatType() {
		return chatType;
	}
}
