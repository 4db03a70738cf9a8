/*
 * Persisted row for one member of a chat group: it ties a user (userInfoId, plus an embedded
 * TbUserInfo) to a chatGroupId, with member-level flags, a nickname and timestamps, and carries a
 * sortLetters value that is kept only on the object.
 */
package com.pelroria.imlibrary.entity;

import com.pelroria.commonlibrary.entity.BaseObj;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.ormlibrary.annotation.Column;
import com.pelroria.ormlibrary.annotation.Table;

@Table
public class IMGroupPeopleMsg extends BaseObj {
	/**
	 * Table name string for this entity, kept alongside the class for queries that name the table
	 * directly.
	 */
	public static final String TABLENAME = "IMGroupPeopleMsg";
	@Column
	private int id;
	@Column
	private int chatGroupId;
	/**
	 * The gag, enable and shield flags are stored as strings rather than booleans, so callers
	 * compare text values.
	 */
	@Column
	private String isGag;
	@Column
	private String isEnable;
	@Column
	private String isShield;
	@Column
	private String nickName;
	@Column
	private int userInfoId;
	@Column
	private long createTime;
	@Column
	private long lastUpdateTime;
	
	/**
	 * The whole TbUserInfo object is declared as a TEXT column, so the user profile is kept inside
	 * this row.
	 */
	@Column(columnType = "TEXT")
	private TbUserInfo userInfo;
	
	private String sortLetters;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public int getChatGroupId() {
		return chatGroupId;
	}
	
	public void setChatGroupId(int chatGroupId) {
		this.chatGroupId = chatGroupId;
	}
	
	public String getIsGag() {
		return isGag;
	}
	
	public void setIsGag(String isGag) {
		this.isGag = isGag;
	}
	
	public String getIsEnable() {
		return isEnable;
	}
	
	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}
	
	public String getIsShield() {
		return isShield;
	}
	
	public void setIsShield(String isShield) {
		this.isShield = isShield;
	}
	
	public String getNickName() {
		return nickName;
	}
	
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	public int getUserInfoId() {
		return userInfoId;
	}
	
	public void setUserInfoId(int userInfoId) {
		this.userInfoId = userInfoId;
	}
	
	public long getCreateTime() {
		return createTime;
	}
	
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}
	
	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	
	public TbUserInfo getUserInfo() {
		return userInfo;
	}
	
	public void setUserInfo(TbUserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
	public String getSortLetters() {
		return sortLetters;
	}
	
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	
}
