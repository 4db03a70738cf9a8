/*
 * Holds one friend request row: the ORM stores every @Column field, giving the sender and receiver
 * both as ids and as full user objects. The getters and setters do no checks.
 */
package com.pelroria.imlibrary.entity;

import com.pelroria.commonlibrary.entity.BaseObj;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.ormlibrary.annotation.Column;
import com.pelroria.ormlibrary.annotation.Table;

/**
 * A friend request, as annal/searchOwnAnnal returns it. msgType: 105601 pending, 105602
 * accepted, 105603 refused.
 */
@Table
public class IMFriendReqMsg extends BaseObj {
	@Column
	private int id;
	@Column
	private int fromUserId;
	@Column
	private int toUserId;
	@Column
	private String content;
	/**
	 * A string, so the status codes are compared as text, not numbers.
	 */
	@Column
	private String msgType;
	@Column
	private long createTime;
	/**
	 * Declared as TEXT columns because they hold a whole TbUserInfo rather than a number or
	 * string.
	 */
	@Column(columnType = "TEXT")
	private TbUserInfo fromUserInfo;
	@Column(columnType = "TEXT")
	private TbUserInfo toUserInfo;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(int fromUserId) {
		this.fromUserId = fromUserId;
	}

	public int getToUserId() {
		return toUserId;
	}

	public void setToUserId(int toUserId) {
		this.toUserId = toUserId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public TbUserInfo getFromUserInfo() {
		return fromUserInfo;
	}

	public void setFromUserInfo(TbUserInfo fromUserInfo) {
		this.fromUserInfo = fromUserInfo;
	}

	public TbUserInfo getToUserInfo() {
		return toUserInfo;
	}

	public void setToUserInfo(TbUserInfo toUserInfo) {
		this.toUserInfo = toUserInfo;
	}
}
