/*
 * Holds the summary of one user record: display fields, lookup ids, grouping and counters, each
 * with a plain getter and setter and no logic. It implements Serializable, and every field type it
 * uses (Integer, Long, Float and String) is serializable, so whole instances can go through Java
 * serialization. All fields are boxed and start null, so callers must null-check counters such as
 * topNum before doing arithmetic on them.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

/**
 * 所有简历
 */
public class UserRecordList implements Serializable {

	/**
	 * A fixed value, so compatible field additions or removals do not by themselves make older
	 * serialized instances unreadable; change it only to reject old serialized forms on purpose.
	 */
	private static final long serialVersionUID = -9010488779114478509L;
	/**
	 * Integer here but String in UserRecordInfoModel, so the two beans cannot share the value
	 * without a conversion.
	 */
	private Integer resumesCode;
	private String userName;
	private Integer sex;
	private String workYearsName;
	private String jobTitle;
	private String schooling;
	private String workingPiston;
	private String headPic;
	/**
	 * A Long here, while VitaeMsg keeps publistTime as a String; nothing in this class says what
	 * unit the number counts.
	 */
	private Long publistTime; // 发布时间
	private Integer closelyNum;//亲友
	private String speciality;
	/**
	 * The five-star ceiling in the comment is not enforced; setStarLevel stores any Float,
	 * including null.
	 */
	private Float starLevel;//职友度几颗星（最高5颗星)
	private Integer isVip;//顶级职友（没有则不显示）
	private Integer industryId;//标签匹配用的
	private String  groupsName;//分组
	private Integer relayNumber;//转发人数：
	private Integer isClosely;//是否是亲友
	private Integer industryParentId;//这个跟上个不同是用来匹配行业的
	private Long phoneNo;
	private Integer linkNum;//联系方式
	
	/**
	 * topNum, commentNum and the other counters have only set methods and no increment, so callers
	 * read the value, null-check it, add to it and write it back themselves.
	 */
	private Integer topNum;//顶次数
	private Integer commentNum;
	private Integer groupsNo;

	
	

	public Integer getGroupsNo() {
		return groupsNo;
	}
	public void setGroupsNo(Integer groupsNo) {
		this.groupsNo = groupsNo;
	}
	public Integer getIndustryParentId() {
		return industryParentId;
	}
	public void setIndustryParentId(Integer industryParentId) {
		this.industryParentId = industryParentId;
	}
	public Integer getIsTop() {
		return isTop;
	}
	public void setIsTop(Integer isTop) {
		this.isTop = isTop;
	}
	/**
	 * Declared below its own getter and setter; like every other field it starts null and is part
	 * of the serialized form.
	 */
	private Integer isTop;

	public Integer getIsClosely() {
		return isClosely;
	}
	public void setIsClosely(Integer isClosely) {
		this.isClosely = isClosely;
	}
	public Integer getIsVip() {
		return isVip;
	}
	public void setIsVip(Integer isVip) {
		this.isVip = isVip;
	}
	public Integer getIndustryId() {
		return industryId;
	}
	public void setIndustryId(Integer industryId) {
		this.industryId = industryId;
	}
	public Integer getRelayNumber() {
		return relayNumber;
	}
	public void setRelayNumber(Integer relayNumber) {
		this.relayNumber = relayNumber;
	}
	public Long getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(Long phoneNo) {
		this.phoneNo = phoneNo;
	}
	public Integer getLinkNum() {
		return linkNum;
	}
	public void setLinkNum(Integer linkNum) {
		this.linkNum = linkNum;
	}
	public Integer getTopNum() {
		return topNum;
	}
	public void setTopNum(Integer topNum) {
		this.topNum = topNum;
	}
	public Integer getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(Integer commentNum) {
		this.commentNum = commentNum;
	}
	public Integer getResumesCode() {
		return resumesCode;
	}
	public void setResumesCode(Integer resumesCode) {
		this.resumesCode = resumesCode;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public Integer getSex() {
		return sex;
	}
	public void setSex(Integer sex) {
		this.sex = sex;
	}
	public String getWorkYearsName() {
		return workYearsName;
	}
	public void setWorkYearsName(String workYearsName) {
		this.workYearsName = workYearsName;
	}
	public String getJobTitle() {
		return jobTitle;
	}
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	public String getSchooling() {
		return schooling;
	}
	public void setSchooling(String schooling) {
		this.schooling = schooling;
	}
	public String getWorkingPiston() {
		return workingPiston;
	}
	public void setWorkingPiston(String workingPiston) {
		this.workingPiston = workingPiston;
	}
	public String getHeadPic() {
		return headPic;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public Long getPublistTime() {
		return publistTime;
	}
	public void setPublistTime(Long publistTime) {
		this.publistTime = publistTime;
	}
	public Integer getCloselyNum() {
		return closelyNum;
	}
	public void setCloselyNum(Integer closelyNum) {
		this.closelyNum = closelyNum;
	}	
	
	public String getSpeciality() {
		return speciality;
	}
	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public Float getStarLevel() {
		return starLevel;
	}
	public void setStarLevel(Float starLevel) {
		this.starLevel = starLevel;
	}
	public String getGroupsName() {
		return groupsName;
	}
	public void setGroupsName(String groupsName) {
		this.groupsName = groupsName;
	}
	
	
	/**
	 * Concatenates only the display subset, leaving out the ids, flags, counters, groupsNo and
	 * phoneNo, so those never appear when an instance is logged.
	 */
	@Override
	public String toString() {
		return "UserRecordList [resumesCode=" + resumesCode + ", userName="
				+ userName + ", sex=" + sex + ", workYearsName="
				+ workYearsName + ", jobTitle=" + jobTitle + ", schooling="
				+ schooling + ", workingPiston=" + workingPiston
				+ ", headPic=" + headPic + ", publistTime=" + publistTime
				+ ", closelyNum=" + closelyNum + ", speciality=" + speciality
				+ ", starLevel=" + starLevel + ", groupsName=" + groupsName
				+ "]";
	}




	
	
	
}
