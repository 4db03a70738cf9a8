/*
 * Holds one feed message, such as a life, recruiting or gift post, together with its author's
 * profile data and an embedded list of comment models. It is a plain mutable holder with no logic:
 * each setter stores its argument unchanged and each getter returns it. Every field is a boxed
 * type, String or List, so anything never set reads as null. toString concatenates all fields,
 * including the comment list, into one line for logging.
 */
package com.elmebex.zhilubaby.bean;

import java.util.List;

/**
 * 生活资讯实体类(招聘资讯实体类,送礼求子实体类)
 *
 */
public class LifeInfo {

	/**
	 * Row key. It is independent of msgId, and nothing in this class links the two or checks
	 * either one.
	 */
	private Integer id;//单纯的主键
	private Integer msgId;//信息主键
	/**
	 * Held as a Long, so a full phone number fits, but leading zeros or a '+' sign cannot survive
	 * in this type.
	 */
	private Long phoneNo;//手机帐号
	private String mainBody;//信息主体内容
	/**
	 * Kept as the raw comma-joined string. This class never splits it, so callers must split on
	 * ',' themselves and handle null.
	 */
	private String resourceUrl; //资源url string "," 分割
	private Long createTime;//信息发送时间
	private Integer positionId;//信息所需岗位id
	private String position;//信息所需岗位
	/**
	 * Type and source are bare Integer codes. Their meanings are not defined in this class, and no
	 * value is rejected.
	 */
	private Integer msgType;//信息类型
	private Integer msgSource;//信息来源
	/**
	 * These counters are boxed. Unboxing one that was never set, for example into an int sum,
	 * throws NullPointerException.
	 */
	private Integer topNumber;//置顶个数
	private Integer commentNumber;//评论个数
	private Integer answerNumber;//回答个数
	private Integer shareNumber;//分享个数,二维码被扫件数
	private Integer relayNumber;//转发个数
	private Integer closelyNumber;//密切个数
	private String nickName;//昵称
	private Integer marketNo;//集市编号
	private String headPic;//头像
	private Integer sex;//性别
	private String groupsName;//集市名
	private Integer starLevel;//星级
	/**
	 * Boxed 0/1 flag. Compare it with equals or after a null check, because == on two Integer
	 * objects compares references.
	 */
	private Integer isVip;//是否是vip 0否 1是
	/**
	 * Has package access because it has no modifier, so other classes in this package can read or
	 * replace it without the accessors.
	 */
	List<ActivityCommentModel> activityCommentModels;//评论列表（泡子实体类） 

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public Integer getPositionId() {
		return positionId;
	}

	public void setPositionId(Integer positionId) {
		this.positionId = positionId;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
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

	public Integer getMsgSource() {
		return msgSource;
	}

	public void setMsgSource(Integer msgSource) {
		this.msgSource = msgSource;
	}

	public String getResourceUrl() {
		return resourceUrl;
	}

	public void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}

	public List<ActivityCommentModel> getActivityCommentModels() {
		return activityCommentModels;
	}

	/**
	 * Stores the caller's list object itself, not a copy. Later changes to that list are seen
	 * through getActivityCommentModels.
	 */
	public void setActivityCommentModels(List<ActivityCommentModel> activityCommentModels) {
		this.activityCommentModels = activityCommentModels;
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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public Integer getMarketNo() {
		return marketNo;
	}

	public void setMarketNo(Integer marketNo) {
		this.marketNo = marketNo;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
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

	public Integer getMsgId() {
		return msgId;
	}

	public void setMsgId(Integer msgId) {
		this.msgId = msgId;
	}

	@Override
	public String toString() {
		// Prints null for unset fields. The comment list is rendered through the List's own
		// toString, which calls toString on each model in turn.
		return "LifeInfo [id=" + id + ", msgId=" + msgId + ", phoneNo="
				+ phoneNo + ", mainBody=" + mainBody + ", resourceUrl="
				+ resourceUrl + ", createTime=" + createTime + ", positionId="
				+ positionId + ", position=" + position + ", msgType="
				+ msgType + ", msgSource=" + msgSource + ", topNumber="
				+ topNumber + ", commentNumber=" + commentNumber
				+ ", answerNumber=" + answerNumber + ", shareNumber="
				+ shareNumber + ", relayNumber=" + relayNumber
				+ ", closelyNumber=" + closelyNumber + ", nickName=" + nickName
				+ ", marketNo=" + marketNo + ", headPic=" + headPic + ", sex="
				+ sex + ", groupsName=" + groupsName + ", starLevel="
				+ starLevel + ", isVip=" + isVip + ", activityCommentModels="
				+ activityCommentModels + "]";
	}

}
