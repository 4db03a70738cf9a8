/*
 * Persisted chat session entry: a conversation with a partner (sessionUser), a display name, the
 * latest message text, an avatar, a priority and the owning user's id. The full constructor
 * creates a new session with a random id and a creation time, and stamps the current user taken
 * from TbUserInfo. The no-argument constructor leaves every field at its default. readCount is
 * carried on the object but is not declared as a column.
 */
package com.pelroria.imlibrary.entity;

import com.pelroria.commonlibrary.entity.BaseObj;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.ormlibrary.annotation.Column;
import com.pelroria.ormlibrary.annotation.Table;

import java.util.UUID;

@Table
public class IMSession extends BaseObj {
	public static final String TABLENAME = "IMSession";
	/**
	 * Canonical class name, exposed as an action string for code that refers to session events by
	 * this class.
	 */
	public static final String ACTION = IMSession.class.getCanonicalName();
	/** 会话用户ID */
	@Column
	private String sessionUser;
	/** 会话ID*/
	@Column
	private String sessionId;
	/** 会话名称*/
	@Column
	private String sessionName;
	/** 会话消息*/
	@Column
	private String sessionMsg;
	/**
	 * Organisation name shown with the session.
	 */
	@Column
	private String lastOrgName;

	/**
	 * Session kind kept as free text; the constructor copies it as given.
	 */
	@Column
	private String sessionType;

	/** 会话头像*/
	@Column
	private String sessionUrl;
	/** 会话优先级*/
	@Column
	private int sessionPriority;
	/**
	 * Milliseconds since the epoch; set only by the full constructor or by setCreateTime.
	 */
	@Column
	private long createTime;
	@Column
	private String userId;
	private int readCount;
	
	/**
	 * Leaves sessionId null and createTime 0; only the full constructor assigns an id and a time.
	 */
	public IMSession() {
	}
	
	/**
	 * 新建会话，会话ID随机生成
	 */
	public IMSession(String sessionUser, String sessionName, String sessionMsg, String lastOrgName, String sessionType, String sessionUrl, int sessionPriority) {
		// A random UUID, so two sessions built from identical arguments still get different ids.
		this.sessionId = UUID.randomUUID().toString();
		this.sessionUser = sessionUser;
		this.sessionName = sessionName;
		this.sessionMsg = sessionMsg;
		this.lastOrgName = lastOrgName;
		this.sessionType = sessionType;
		this.sessionUrl = sessionUrl;
		this.sessionPriority = sessionPriority;
		this.createTime = System.currentTimeMillis();
		// Owner of the session, read from the static TbUserInfo.getUserId() at construction time
		// and stored as a string.
		this.userId = String.valueOf(TbUserInfo.getUserId());
	}
	
	public String getSessionId() {
		return sessionId;
	}
	
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	public String getSessionName() {
		return sessionName;
	}
	
	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}
	
	public String getSessionType() {
		return sessionType;
	}
	
	public void setSessionType(String sessionType) {
		this.sessionType = sessionType;
	}
	
	public String getSessionUrl() {
		return sessionUrl;
	}
	
	public void setSessionUrl(String sessionUrl) {
		this.sessionUrl = sessionUrl;
	}
	
	public int getSessionPriority() {
		return sessionPriority;
	}
	
	public void setSessionPriority(int sessionPriority) {
		this.sessionPriority = sessionPriority;
	}

	public String getSessionMsg() {
		return sessionMsg;
	}

	public void setSessionMsg(String sessionMsg) {
		this.sessionMsg = sessionMsg;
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

	public String getSessionUser() {
		return sessionUser;
	}

	public void setSessionUser(String sessionUser) {
		this.sessionUser = sessionUser;
	}

	public int getReadCount() {
		return readCount;
	}

	public void setReadCount(int readCount) {
		this.readCount = readCount;
	}

	public String getLastOrgName() {
		return lastOrgName;
	}

	public void setLastOrgName(String lastOrgName) {
		this.lastOrgName = lastOrgName;
	}
	
}
