/*
 * Persisted record of one chat message: the sender's id, account, nickname, avatar, user type and
 * organisation, the target user, the chat and message types, the content, read and status flags,
 * and a creation time. ChatMsgUtil hands each outgoing message to SMSMsgDao, which returns a
 * record of this type that is then passed to delivery callbacks and broadcasts. The table constant
 * is spelled TABLE_NAME here, unlike TABLENAME in the other entities.
 */
package com.pelroria.imlibrary.entity;

import com.pelroria.commonlibrary.entity.BaseObj;
import com.pelroria.ormlibrary.annotation.Column;
import com.pelroria.ormlibrary.annotation.Table;

@Table
public class IMSmsMsg extends BaseObj {
	public static final String TABLE_NAME = "IMSmsMsg";
	/**
	 * Canonical class name, used as an action string for this message type.
	 */
	public static final String ACTION = IMSmsMsg.class.getCanonicalName();
	/**
	 * userId, toUserId and fromUserId are separate columns: the owning account, the recipient and
	 * the sender.
	 */
	@Column
	private String userId;
	@Column
	private String toUserId;
	@Column
	private String smsId;
	@Column
	private String fromUserId;
	@Column
	private String fromAccount;
	@Column
	private String from_Nick;
	@Column
	private String from_Img;
	/**
	 * Chat and message types are stored as strings, not enums.
	 */
	@Column
	private String chat_Type;
	@Column
	private String from_UserType;
	/**
	 * Message kind as text; the outgoing messages built by ChatMsgUtil carry a MsgType name in
	 * their SMSTYPE attribute.
	 */
	@Column
	private String msg_Type;
	/**
	 * readFlag and status are plain ints; their meaning is decided by the code that writes them.
	 */
	@Column
	private int readFlag;
	@Column
	private int status;
	@Column
	private String content;
	/**
	 * Creation time as a long.
	 */
	@Column
	private long createTime;
	@Column
	private String from_LastOrgName;
	
	public String getSmsId() {
		return smsId;
	}
	
	public void setSmsId(String smsId) {
		this.smsId = smsId;
	}
	
	public String getFromUserId() {
		return fromUserId;
	}
	
	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}
	
	public String getFromAccount() {
		return fromAccount;
	}
	
	public void setFromAccount(String fromAccount) {
		this.fromAccount = fromAccount;
	}
	
	public String getFrom_Nick() {
		return from_Nick;
	}
	
	public void setFrom_Nick(String from_Nick) {
		this.from_Nick = from_Nick;
	}
	
	public String getFrom_Img() {
		return from_Img;
	}
	
	public void setFrom_Img(String from_Img) {
		this.from_Img = from_Img;
	}
	
	public String getChat_Type() {
		return chat_Type;
	}
	
	public void setChat_Type(String chat_Type) {
		this.chat_Type = chat_Type;
	}
	
	public String getMsg_Type() {
		return msg_Type;
	}
	
	public void setMsg_Type(String msg_Type) {
		this.msg_Type = msg_Type;
	}
	
	public int getReadFlag() {
		return readFlag;
	}
	
	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}
	
	public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public long getCreateTime() {
		return createTime;
	}
	
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getToUserId() {
		return toUserId;
	}
	
	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public String getFrom_UserType() {
		return from_UserType;
	}

	public void setFrom_UserType(String from_UserType) {
		this.from_UserType = from_UserType;
	}

	public String getFrom_LastOrgName() {
		return from_LastOrgName;
	}

	public void setFrom_LastOrgName(String from_LastOrgName) {
		this.from_LastOrgName = from_LastOrgName;
	}
}
