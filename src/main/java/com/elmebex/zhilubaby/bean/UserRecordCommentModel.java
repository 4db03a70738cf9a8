/*
 * Holds one comment left on a resume: picture, nickname, sex, star level, text and creation time,
 * plus group, VIP, phone and message-type values, each behind a plain getter and setter.
 */
package com.elmebex.zhilubaby.bean;

/** 简历评价-评论实体类 */
public class UserRecordCommentModel {

	// 头像
	private String headPic;
	// 星级
	private Integer starLevel;
	// 昵称
	private String nickName;
	// 性别
	private Integer sex;
	// 评论内容
	private String content;
	// 创建时间
	private Long createTime;
	//所属集团标识
	private Integer groupsNo;
	/**
	 * Stored apart from groupsNo, with its accessors placed after toString; nothing fills one from
	 * the other.
	 */
	private String groupsName;
	//是否VIP
	private Integer isVip;
	//手机号码
	private Long phoneNo;
	//消息类型
	private Integer msgType;
	public Integer getGroupsNo() {
		return groupsNo;
	}

	public void setGroupsNo(Integer groupsNo) {
		this.groupsNo = groupsNo;
	}

	public Integer getIsVip() {
		return isVip;
	}

	public void setIsVip(Integer isVip) {
		this.isVip = isVip;
	}

	public Long getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(Long phoneNo) {
		this.phoneNo = phoneNo;
	}

	public Integer getMsgType() {
		return msgType;
	}

	public void setMsgType(Integer msgType) {
		this.msgType = msgType;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public Integer getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(Integer starLevel) {
		this.starLevel = starLevel;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Prints only the first six fields. groupsNo, groupsName, isVip, phoneNo and msgType are left
	 * out, so output built from it never shows them.
	 */
	@Override
	public String toString() {
		return "UserRecordCommentModel [headPic=" + headPic + ", starLevel=" + starLevel + ", nickName=" + nickName
				+ ", sex=" + sex + ", content=" + content + ", createTime=" + createTime + "]";
	}

	public String getGroupsName() {
		return groupsName;
	}

	public void setGroupsName(String groupsName) {
		this.groupsName = groupsName;
	}

}
