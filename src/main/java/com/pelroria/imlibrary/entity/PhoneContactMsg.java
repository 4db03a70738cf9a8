package com.pelroria.imlibrary.entity;

import com.pelroria.commonlibrary.entity.BaseObj;

/**
 * A contact from the phone's address book: whether the number belongs to a user of the platform
 * (userId) and whether that user is already a friend.
 */
public class PhoneContactMsg extends BaseObj {
	private int userId;
	private String nickName;
	private String picUrl;
	private String lastOrgName;
	private String userType;
	private boolean friend;
	private boolean platUser;

	public int getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getLastOrgName() {
		return lastOrgName;
	}

	public String getUserType() {
		return userType;
	}

	public boolean isFriend() {
		return friend;
	}

	public boolean isPlatUser() {
		return platUser;
	}
}
