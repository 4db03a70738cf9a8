/*
 * Serializable record of one interaction on a post: the post id, the acting user's profile, a
 * second user's profile in the back-prefixed fields, the text, a timestamp and a type code. Each
 * field is a wrapper type written and read only through its plain setter and getter, so null means
 * the value was never supplied, and no field depends on another. ActivityModel keeps a list of
 * these, so serializing an ActivityModel also needs this class to stay serializable.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

/**
 * 动态评论模型表
 */
public class ActivityCommentModel implements Serializable {
	/**
	 * Fixed explicitly so serialized instances stay readable after fields are added; changing it
	 * makes earlier serialized forms fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 8331684816713603785L;
	private Integer		id;			//AppId
	private Integer		msgId;			//动态Id
	private	String			nickName;   // 昵称
	/**
	 * Long rather than Integer: a number such as 13,000,000,000 is larger than Integer.MAX_VALUE
	 * 2147483647 and would not fit.
	 */
	private Long			phoneNo;		// 手机号
	private Integer			marketNo;		//拍铺号
	/**
	 * The setter stores any Integer, including null or codes other than 1 and 2.
	 */
	private Integer			sex;			// 性别				1:男	2:女
	private String			headPic;		//头像
	private Integer			groupsNo;		//商圈和CEO圈
	private String			groupsName;		//商圈和CEO圈名字
	private Integer			starLevel;		//信用等
	private Integer			isVip;			//是否赚用户
	/**
	 * The back-prefixed fields repeat the profile set above (phone, shop number, nickname, sex,
	 * avatar, group id and name, level, VIP flag) for a second party; nothing requires them to be
	 * filled, so they may all be null.
	 */
	private Long			backPhoneNo;		// 手机号
	private Integer			backMarketNo;		//拍铺号
	private	String			backNickName;   // 昵称
	private Integer			backSex;			// 性别				1:男	2:女
	private String			backHeadPic;		//头像
	private Integer			backGroupsNo;		//回复商圈和CEO圈
	private String			backGroupsName;		//回复商圈和CEO圈名字
	private Integer			backStarLevel;		//回复信用等
	private Integer			backIsVip;			//回复是否赚用户
	private String			commentInfo;		//评论内容
	private Long  			createTime;		//创建时间
	/**
	 * The listed codes match ActiveCommentMsgType MSG_TYPE_COMMENT 0 through MSG_TYPE_SHARE 4;
	 * nothing here checks a stored value against them.
	 */
	private Integer			commentType;		//评论类型 0 评论  1问答 2点赞  3转发 4分享
	
	
	/**
	 * Returns the stored Integer; assigning an unset value to an int throws NullPointerException
	 * on unboxing, and the same holds for every wrapper getter in this class.
	 */
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	public Integer getMsgId() {
		return msgId;
	}
	public void setMsgId(Integer msgId) {
		this.msgId = msgId;
	}
	
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public Long getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(Long phoneNo) {
		this.phoneNo = phoneNo;
	}
	public Integer getMarketNo() {
		return marketNo;
	}
	public void setMarketNo(Integer marketNo) {
		this.marketNo = marketNo;
	}
	public Integer getSex() {
		return sex;
	}
	public void setSex(Integer sex) {
		this.sex = sex;
	}
	public String getHeadPic() {
		return headPic;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public Integer getGroupsNo() {
		return groupsNo;
	}
	public void setGroupsNo(Integer groupsNo) {
		this.groupsNo = groupsNo;
	}
	public String getGroupsName() {
		return groupsName;
	}
	public void setGroupsName(String groupsName) {
		this.groupsName = groupsName;
	}
	public Integer getStarLevel() {
		return starLevel;
	}
	public void setStarLevel(Integer starLevel) {
		this.starLevel = starLevel;
	}
	public Integer getIsVip() {
		return isVip;
	}
	public void setIsVip(Integer isVip) {
		this.isVip = isVip;
	}
	public Long getBackPhoneNo() {
		return backPhoneNo;
	}
	public void setBackPhoneNo(Long backPhoneNo) {
		this.backPhoneNo = backPhoneNo;
	}
	public Integer getBackMarketNo() {
		return backMarketNo;
	}
	public void setBackMarketNo(Integer backMarketNo) {
		this.backMarketNo = backMarketNo;
	}
	public String getBackNickName() {
		return backNickName;
	}
	public void setBackNickName(String backNickName) {
		this.backNickName = backNickName;
	}
	public Integer getBackSex() {
		return backSex;
	}
	public void setBackSex(Integer backSex) {
		this.backSex = backSex;
	}
	public String getBackHeadPic() {
		return backHeadPic;
	}
	public void setBackHeadPic(String backHeadPic) {
		this.backHeadPic = backHeadPic;
	}
	public Integer getBackGroupsNo() {
		return backGroupsNo;
	}
	public void setBackGroupsNo(Integer backGroupsNo) {
		this.backGroupsNo = backGroupsNo;
	}
	public String getBackGroupsName() {
		return backGroupsName;
	}
	public void setBackGroupsName(String backGroupsName) {
		this.backGroupsName = backGroupsName;
	}
	public Integer getBackStarLevel() {
		return backStarLevel;
	}
	public void setBackStarLevel(Integer backStarLevel) {
		this.backStarLevel = backStarLevel;
	}
	public Integer getBackIsVip() {
		return backIsVip;
	}
	public void setBackIsVip(Integer backIsVip) {
		this.backIsVip = backIsVip;
	}
	public String getCommentInfo() {
		return commentInfo;
	}
	public void setCommentInfo(String commentInfo) {
		this.commentInfo = commentInfo;
	}
	public Long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	public Integer getCommentType() {
		return commentType;
	}
	public void setCommentType(Integer commentType) {
		this.commentType = commentType;
	}
	/**
	 * Built by string concatenation, so unset fields print as the word null; the result includes
	 * both phone numbers and the other profile data, which goes wherever the string is logged.
	 */
	@Override
	public String toString() {
		return "ActivityCommentModel [id=" + id + ", msgId=" + msgId
				+ ", nickName=" + nickName + ", phoneNo=" + phoneNo
				+ ", marketNo=" + marketNo + ", sex=" + sex + ", headPic="
				+ headPic + ", groupsNo=" + groupsNo + ", groupsName="
				+ groupsName + ", starLevel=" + starLevel + ", isVip=" + isVip
				+ ", backPhoneNo=" + backPhoneNo + ", backMarketNo="
				+ backMarketNo + ", backNickName=" + backNickName
				+ ", backSex=" + backSex + ", backHeadPic=" + backHeadPic
				+ ", backGroupsNo=" + backGroupsNo + ", backGroupsName="
				+ backGroupsName + ", backStarLevel=" + backStarLevel
				+ ", backIsVip=" + backIsVip + ", commentInfo=" + commentInfo
				+ ", createTime=" + createTime + ", commentType=" + commentType
				+ "]";
	}
	
	
	
}
