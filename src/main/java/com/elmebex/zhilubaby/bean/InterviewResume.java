/*
 * Stores the twelve values shown for a job applicant's resume behind plain getters and setters.
 * Every field uses a wrapper or String type, so any value that is never set reads back as null
 * rather than 0. No validation happens, so the 1/2 sex coding and the 0/1 VIP flag described on
 * the fields depend on the callers. toString prints all twelve fields.
 */
package com.elmebex.zhilubaby.bean;

/**
 * 面试者简历
 */
public class InterviewResume {

	/**
	* 简历编号
	*/
	private Integer id;
	
	/**
	* 头像路径
	*/
	private String headPic;
	
	/**
	* 昵称
	*/
	private String userName;
	
	/**
	* 性别1男2女
	*/
	private Integer sex;
	
	/**
	* 籍贯
	*/
	private String groupsName;
	
	/**
	* 星级
	*/
	private Integer starLevel;
	
	/**
	* 工作单位
	*/
	private String workingPosition;
	
	/**
	* 工龄名称
	*/
	private String workYearsName;
	
	/**
	* 最高学历名称
	*/
	private String schooling;
	
	/**
	* 职位类别名称
	*/
	private String jobTitle;
	
	/**
	* 是否为VIP 0不是 1是
	*/
	private Integer isVip;
	
	/**
	* 手机号
	*/
	private Long phoneNo;
    
	/**
	 * Integer, so it can be null for a resume that has no number yet.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * The setter accepts any Integer; only the field comment gives the 1 and 2 meanings.
	 */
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

	public String getWorkingPosition() {
		return workingPosition;
	}

	public void setWorkingPosition(String workingPosition) {
		this.workingPosition = workingPosition;
	}

	public String getWorkYearsName() {
		return workYearsName;
	}

	public void setWorkYearsName(String workYearsName) {
		this.workYearsName = workYearsName;
	}

	public String getSchooling() {
		return schooling;
	}

	public void setSchooling(String schooling) {
		this.schooling = schooling;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	/**
	 * Returns the Integer itself, so a caller that unboxes it to int must first handle null.
	 */
	public Integer getIsVip() {
		return isVip;
	}

	public void setIsVip(Integer isVip) {
		this.isVip = isVip;
	}

	/**
	 * Long, because an 11-digit number is larger than the int range.
	 */
	public Long getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(Long phoneNo) {
		this.phoneNo = phoneNo;
	}

	
	/**
	 * Lists all twelve fields in declaration order, and a null field prints as "null".
	 */
	@Override
	public String toString() {
		return "InterviewResume [id=" + id + ", headPic=" + headPic
				+ ", userName=" + userName + ", sex=" + sex + ", groupsName="
				+ groupsName + ", starLevel=" + starLevel
				+ ", workingPosition=" + workingPosition + ", workYearsName="
				+ workYearsName + ", schooling=" + schooling + ", jobTitle="
				+ jobTitle + ", isVip=" + isVip + ", phoneNo=" + phoneNo + "]";
	}
}
