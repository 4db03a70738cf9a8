package com.pelroria.imlibrary.entity;

import com.pelroria.commonlibrary.entity.BaseObj;
import com.pelroria.ormlibrary.annotation.Column;
import com.pelroria.ormlibrary.annotation.Table;

import java.util.List;

/**
 * A circle (chat group) of the logged-in user (userId), as the chatGroup endpoints return it:
 * userInfoId is the owner, easeMobGroupId the group's id on the IM service. groupPeoples, the
 * members, come with the detail and are stored in IMGroupPeopleMsg.
 */
@Table
public class IMGroupMsg extends BaseObj {
	@Column
	private int id;
	@Column
	private String easeMobGroupId;
	@Column
	private String groupName;
	@Column
	private String picUrl;
	@Column
	private int userInfoId;
	@Column
	private long createTime;
	@Column
	private int userId;

	private List<IMGroupPeopleMsg> groupPeoples;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEaseMobGroupId() {
		return easeMobGroupId;
	}

	public void setEaseMobGroupId(String easeMobGroupId) {
		this.easeMobGroupId = easeMobGroupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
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

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public List<IMGroupPeopleMsg> getGroupPeoples() {
		return groupPeoples;
	}

	public void setGroupPeoples(List<IMGroupPeopleMsg> groupPeoples) {
		this.groupPeoples = groupPeoples;
	}
}
