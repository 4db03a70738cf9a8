/*
 * Holds one friend row: the ORM maps each @Column field to a stored column, and the plain getters
 * and setters are how it and its callers read and write them. No field is checked or derived from
 * another.
 */
package com.pelroria.imlibrary.entity;

import com.pelroria.commonlibrary.entity.BaseObj;
import com.pelroria.ormlibrary.annotation.Column;
import com.pelroria.ormlibrary.annotation.Table;

/**
 * A friend of the logged-in user (userId), as friend/searchFriend returns it: id is the friend
 * record, userInfoId the friend. sortLetters is the letter of the contact index, not stored.
 */
@Table
public class IMFriendMsg extends BaseObj {
	/**
	 * An int, so a record without an id reads as 0 rather than null; userInfoId and userId behave
	 * the same.
	 */
	@Column
	private int id;
	@Column
	private int userInfoId;
	@Column
	private String nickName;
	@Column
	private String picUrl;
	@Column
	private String lastOrgName;
	@Column
	private String userType;
	@Column
	private String userTypeName;
	@Column
	private int userId;

	/**
	 * Not annotated, so it is null until setSortLetters is called, including on rows read back
	 * from storage.
	 */
	private String sortLetters;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserInfoId() {
		return userInfoId;
	}

	public void setUserInfoId(int userInfoId) {
		this.userInfoId = userInfoId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getLastOrgName() {
		return lastOrgName;
	}

	public void setLastOrgName(String lastOrgName) {
		this.lastOrgName = lastOrgName;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserTypeName() {
		return userTypeName;
	}

	public void setUserTypeName(String userTypeName) {
		this.userTypeName = userTypeName;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
