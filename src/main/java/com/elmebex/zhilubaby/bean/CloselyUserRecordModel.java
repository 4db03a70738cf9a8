/*
 * Mutable holder for one user's profile record, made of private fields that each have a plain
 * getter and setter with no logic between them. Several fields come in pairs of a numeric code and
 * its display text, such as industryId with industry or schoolingCode with schooling. Nothing here
 * keeps a pair consistent, so whoever fills an instance must set both halves. The class is not
 * Serializable and keeps Object's equals, hashCode and toString, so two instances compare by
 * identity.
 */
package com.elmebex.zhilubaby.bean;

/**
 * Every wrapper-typed field starts as null, so readers must check before unboxing; for example,
 * int n = getCloselyNum() on a fresh instance throws NullPointerException.
 */
public class CloselyUserRecordModel {
	/**
	 * 会话类型
	 */
	private Integer msgId;
	/**
	 * 分组编号
	 */
	private int groupsNo;
	/**
	 * 简历编号
	 */
	private Integer resumesCode;
	/**
	 * 用户头像
	 */
	private String headPic;
	/**
	 * 性别
	 */
	private Integer sex;
	/**
	 * 是否为Vip呢
	 */
	private Integer isVip;
	/**
	 * 分组名字
	 */
	private String groupsName;
	/**
	 * 星级
	 */
	private Integer starLevel;
	/**
	 * 行业Id
	 */
	private Integer industryId;
	/**
	 * 行业名字
	 */
	private String industry;
	/**
	 * 职位Id
	 */
	private Integer jobTitleCode;
	/**
	 * 职位名
	 */
	private String jobTitle;
	/*
	 * 工作活塞Id
	 */
	private Integer workingPistonId;
	/*
	 * 工作活塞名称
	 */
	private String workingPiston;
	/**
	 * 工作年限
	 */
	private Integer workYears;
	/**
	 * 工作年限名称
	 */
	private String workYearsName;
	/**
	 * 学历编号
	 */
	private Integer schoolingCode;
	/**
	 * 学历名称
	 */
	private String schooling;
	/**
	 * 手机号码
	 */
	private Long phoneNo;
	/**
	 * 多少人跟我亲近
	 */
	private Integer closelyNum;
	
	/**
     * 网络昵称
     */
    private String nickName;
    /**
     * 网络帐号
     */
    private String username;
    /**
     * 个性签名
     */
    private String psignat;
    
	public Integer getMsgId() {
		return msgId;
	}
	public void setMsgId(Integer msgId) {
		this.msgId = msgId;
	}
	/**
	 * groupsNo is the only primitive among the numeric fields, so it reads 0 rather than null when
	 * never set, and passing a null Integer to the setter throws NullPointerException on unboxing.
	 */
	public int getGroupsNo() {
		return groupsNo;
	}
	public void setGroupsNo(int groupsNo) {
		this.groupsNo = groupsNo;
	}
	public Integer getResumesCode() {
		return resumesCode;
	}
	public void setResumesCode(Integer resumesCode) {
		this.resumesCode = resumesCode;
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
	public Integer getIsVip() {
		return isVip;
	}
	public void setIsVip(Integer isVip) {
		this.isVip = isVip;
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
	public Integer getIndustryId() {
		return industryId;
	}
	public void setIndustryId(Integer industryId) {
		this.industryId = industryId;
	}
	public String getIndustry() {
		return industry;
	}
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	public Integer getJobTitleCode() {
		return jobTitleCode;
	}
	public void setJobTitleCode(Integer jobTitleCode) {
		this.jobTitleCode = jobTitleCode;
	}
	public String getJobTitle() {
		return jobTitle;
	}
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	/**
	 * The id and the name of this pair are stored independently and never checked against each
	 * other, so setting only one leaves the other as it was.
	 */
	public Integer getWorkingPistonId() {
		return workingPistonId;
	}
	public void setWorkingPistonId(Integer workingPistonId) {
		this.workingPistonId = workingPistonId;
	}
	public String getWorkingPiston() {
		return workingPiston;
	}
	public void setWorkingPiston(String workingPiston) {
		this.workingPiston = workingPiston;
	}
	public Integer getWorkYears() {
		return workYears;
	}
	public void setWorkYears(Integer workYears) {
		this.workYears = workYears;
	}
	public String getWorkYearsName() {
		return workYearsName;
	}
	public void setWorkYearsName(String workYearsName) {
		this.workYearsName = workYearsName;
	}
	public Integer getSchoolingCode() {
		return schoolingCode;
	}
	public void setSchoolingCode(Integer schoolingCode) {
		this.schoolingCode = schoolingCode;
	}
	public String getSchooling() {
		return schooling;
	}
	public void setSchooling(String schooling) {
		this.schooling = schooling;
	}
	/**
	 * Held as a Long, so null means unset and the value is compared numerically rather than as
	 * text.
	 */
	public Long getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(Long phoneNo) {
		this.phoneNo = phoneNo;
	}
	/**
	 * The count is whatever the caller stores; nothing in this class computes it from other data.
	 */
	public Integer getCloselyNum() {
		return closelyNum;
	}
	public void setCloselyNum(Integer closelyNum) {
		this.closelyNum = closelyNum;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPsignat() {
		return psignat;
	}
	public void setPsignat(String psignat) {
		this.psignat = psignat;
	}
	
	
}
