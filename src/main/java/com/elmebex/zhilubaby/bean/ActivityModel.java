/*
 * Serializable bean for one post: author profile, content text and resource URL, counters for
 * likes, comments, shares, answers and relays, integer flags for like and closeness, and the list
 * of comments attached to the post. Serializing an instance also serializes that list and each
 * ActivityCommentModel in it. The class only stores values; it derives nothing and keeps no
 * counter in step with the list.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityModel implements Serializable {
	/**
	 * Keep this unchanged when adding fields so that previously serialized instances still load.
	 */
	private static final long serialVersionUID = 9070363656977641627L;
	private Integer			id;				//AppId
	private String			nickName;		// 昵称
	private Integer			sex;				// 性别				1:男	2:女
	private String			headPic;			//头像
	private String			groupsName;			//商圈和CEO圈
	private Integer			starLevel;			//信用等
	private String			position;			//地址
	private Long				phoneNo;			//手机号
	private Integer			marketNo;			//拍铺号
	private String 			mainBody;			//大致内容
	/**
	 * msgSource separates post from advertisement, while msgType below describes the content
	 * layout; the two are independent and neither is validated.
	 */
	private Integer			msgSource;			//消息类型 0 动态 1 广告
	private String			resourceUrl;		//资源图片地址
	private Long			createTime;			//创建时间
	/**
	 * The counters are stored as given and not derived from activityCommentModels, so
	 * commentNumber can differ from that list's size.
	 */
	private Integer			topNumber;			//赞/靠谱
	private Integer			commentNumber;		//评论
	private Integer			shareNumber;		//分享
	private Integer			msgType;		//动态类型 	0 纯文本		1文本＋图片		2文本+视频		3文本+分享			4文本+转发		5 文本＋ 小视频
	
	//广告
	private Integer			answerNumber;		//问答数
	private Integer			relayNumber;		//转发数
	private Integer			closelyNumber;		//紧密度（亲密友好度）
	private Integer			groupsNo;			//商圈和CEO圈ID
	private Integer			isVip;			//是否赚用户
	/**
	 * Kept apart from id; the two are set independently and no code here ties one to the other.
	 */
	private Integer			msgId;			//动态ID
	/**
	 * Integer flags, not boolean: compare against 1, and expect null when no value was supplied.
	 */
	private Integer			isClosely;	//是否紧密度 0：否	1：是
	private Integer			isTop;	//是否点赞 0：否 1：是
	
	/**
	 * Null until set; serialization succeeds only if the List implementation passed in is itself
	 * serializable.
	 */
	private List<ActivityCommentModel>	activityCommentModels;		//评论列表
	
	
	
	public Integer getIsVip() {
		return isVip;
	}
	public void setIsVip(Integer isVip) {
		this.isVip = isVip;
	}
	public Integer getMsgId() {
		return msgId;
	}
	public void setMsgId(Integer msgId) {
		this.msgId = msgId;
	}
	public Integer getAnswerNumber() {
		return answerNumber;
	}
	public void setAnswerNumber(Integer answerNumber) {
		this.answerNumber = answerNumber;
	}
	public Integer getRelayNumber() {
		return relayNumber;
	}
	public void setRelayNumber(Integer relayNumber) {
		this.relayNumber = relayNumber;
	}
	public Integer getCloselyNumber() {
		return closelyNumber;
	}
	public void setCloselyNumber(Integer closelyNumber) {
		this.closelyNumber = closelyNumber;
	}
	public Integer getGroupsNo() {
		return groupsNo;
	}
	public void setGroupsNo(Integer groupsNo) {
		this.groupsNo = groupsNo;
	}
	public String getResourceUrl() {
		return resourceUrl;
	}
	public void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}
	/**
	 * @return the msgType
	 */
	public Integer getMsgType() {
		return msgType;
	}
	/**
	 * @param msgType the msgType to set
	 */
	public void setMsgType(Integer msgType) {
		this.msgType = msgType;
	}
	public Integer getMsgSource() {
		return msgSource;
	}
	public void setMsgSource(Integer msgSource) {
		this.msgSource = msgSource;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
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
	public String getHeadPic() {
		return headPic;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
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
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public Long getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(Long phoneNo) {
		this.phoneNo = phoneNo;
	}
	
	
	
	public String getMainBody() {
		return mainBody;
	}
	public void setMainBody(String mainBody) {
		this.mainBody = mainBody;
	}
	public Long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	public Integer getTopNumber() {
		return topNumber;
	}
	public void setTopNumber(Integer topNumber) {
		this.topNumber = topNumber;
	}
	public Integer getCommentNumber() {
		return commentNumber;
	}
	public void setCommentNumber(Integer commentNumber) {
		this.commentNumber = commentNumber;
	}
	
	public Integer getShareNumber() {
		return shareNumber;
	}
	public void setShareNumber(Integer shareNumber) {
		this.shareNumber = shareNumber;
	}
	
	/**
	 * Getter and setter pass the same reference through without copying, so changes made to the
	 * list by a caller show up in this model.
	 */
	public List<ActivityCommentModel> getActivityCommentModels() {
		return activityCommentModels;
	}
	public void setActivityCommentModels(
			List<ActivityCommentModel> activityCommentModels) {
		this.activityCommentModels = activityCommentModels;
	}
	public Integer getMarketNo() {
		return marketNo;
	}
	public void setMarketNo(Integer marketNo) {
		this.marketNo = marketNo;
	}
	
	/**
	 * Covers profile, content, counters and comments but leaves out msgSource, msgType,
	 * answerNumber, relayNumber, closelyNumber, groupsNo, isVip, msgId, isClosely and isTop; with
	 * a standard List, each comment prints through ActivityCommentModel.toString.
	 */
	@Override
	public String toString() {
		return "ActivityModel [id=" + id + ", nickName=" + nickName + ", sex="
				+ sex + ", headPic=" + headPic + ", groupsName=" + groupsName
				+ ", starLevel=" + starLevel + ", position=" + position
				+ ", phoneNo=" + phoneNo + ", marketNo=" + marketNo
				+ ", mainBody=" + mainBody + ", resourceUrl=" + resourceUrl
				+ ", createTime=" + createTime + ", topNumber=" + topNumber
				+ ", commentNumber=" + commentNumber + ", shareNumber="
				+ shareNumber
				+ ", activityCommentModels=" + activityCommentModels + "]";
	}
	public Integer getIsClosely() {
		return isClosely;
	}
	public void setIsClosely(Integer isClosely) {
		this.isClosely = isClosely;
	}
	public Integer getIsTop() {
		return isTop;
	}
	public void setIsTop(Integer isTop) {
		this.isTop = isTop;
	}
	

	
	
}
