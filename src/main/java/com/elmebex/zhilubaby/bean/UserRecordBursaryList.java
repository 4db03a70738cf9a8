/*
 * Carries one row of a resume listing, with plain getters and setters and a toString that prints
 * every field. Compared with UserRecord, it keeps fewer fields, adds starLevel and groupsName, and
 * holds publistTime as a String rather than a Long. It does not implement Serializable, so
 * ObjectOutputStream rejects it with NotSerializableException.
 */
package com.elmebex.zhilubaby.bean;

/**
 * No constructor is declared, so only the default no-argument one exists, and every field starts
 * as null until its setter runs.
 */
public class UserRecordBursaryList {

	/** 用户（发布）简历 专属标识(唯一编号) */
	private Integer resumesCode;
	/** 用户姓名 */
	private String userName;
	/** 性别 */
	private Integer sex;
	/** 工作经验 */
	private String workYearsName;
	/** 职位名称 */
	private String jobTitle;
	/** 学历 */
	private String schooling;
	/** 时长标识(就读时长/工作时长等) */
	private String workingPiston;
	/** 头像 */
	private String headPic;
	/** 发布简历时间 */
	private String publistTime;
	/** 热门-被紧密联系的次数 */
	private Integer closelyNum;
	/** 用户（发布）简历 专长(便签) */
	private String speciality;
	/** 评论星级 */
	private Integer starLevel;
	/** 集团名称 */
	private String groupsName;
	/** 用户（发布）简历 名称 */
	private String recordName;
	
	/** 简历是否是默认简历(1默认 0不默认) */
	private Integer isDefault;
	
	/** 用户是否开通[发布]简历服务(1付费开通 0不开通) */
	private Integer isPublist;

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

	/**
	 * Stored as text, so no date arithmetic happens in this class; its format is whatever the
	 * setter received.
	 */
	public String getPublistTime() {
		return publistTime;
	}

	public void setPublistTime(String publistTime) {
		this.publistTime = publistTime;
	}

	public Integer getCloselyNum() {
		return closelyNum;
	}

	public void setCloselyNum(Integer closelyNum) {
		this.closelyNum = closelyNum;
	}

	/**
	 * Raw speciality text; unlike UserRecord, this class has no helper that splits it into a list.
	 */
	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	/**
	 * Stored as given, with no range check, and null is allowed.
	 */
	public Integer getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(Integer starLevel) {
		this.starLevel = starLevel;
	}

	public String getGroupsName() {
		return groupsName;
	}

	public void setGroupsName(String groupsName) {
		this.groupsName = groupsName;
	}

	public String getRecordName() {
		return recordName;
	}

	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}

	/**
	 * Returns a nullable Integer, so unboxing it before setIsDefault has run throws
	 * NullPointerException.
	 */
	public Integer getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Integer isDefault) {
		this.isDefault = isDefault;
	}

	public Integer getIsPublist() {
		return isPublist;
	}

	public void setIsPublist(Integer isPublist) {
		this.isPublist = isPublist;
	}

	/**
	 * Concatenates all sixteen fields in declaration order, and unset fields appear as the text
	 * null.
	 */
	@Override
	public String toString() {
		return "UserRecordBursaryList [resumesCode=" + resumesCode + ", userName=" + userName + ", sex=" + sex + ", workYearsName=" + workYearsName + ", jobTitle=" + jobTitle + ", schooling=" + schooling + ", workingPiston=" + workingPiston + ", headPic=" + headPic + ", publistTime=" + publistTime + ", closelyNum=" + closelyNum + ", speciality=" + speciality + ", starLevel=" + starLevel + ", groupsName=" + groupsName + ", recordName=" + recordName + ", isDefault=" + isDefault + ", isPublist=" + isPublist + "]";
	}

}
