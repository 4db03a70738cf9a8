/*
 * Carries one talent listing built from a resume: contact phone, resume id, personal and job
 * details, publish time and four counters. It is a plain mutable holder, and every field has a
 * getter and a setter that pass the value through without checks. All fields are boxed types or
 * Strings, so any field never set reads as null. toString lists every field for logging.
 */
package com.elmebex.zhilubaby.bean;

/**
 * 人才实体类
 *
 */
public class LookForTalentEntity {
	/**
	 * Long keeps the digits only, so formatting such as leading zeros or '+' is lost.
	 */
	private Long phoneNo;//手机号
	/**
	 * Resume id for this listing. Nothing here checks that it is present or unique.
	 */
	private Integer resumesCode;//简历id
	private String userName;//姓名
	private Integer sex;//性别
	private String workYearsName;//工作年限
	private String jobTitle;//期望职业
	private String schooling;//学历
	private String workingPiston;//工作经验
	private String headPic;//头像
	/**
	 * Boxed Long, so it is null until setPublistTime is called. The field name's spelling is also
	 * the property name used by the accessors.
	 */
	private Long publistTime;//发布时间
	private Integer closelyNum;//密切个数,查看个数
	/**
	 * Kept as one raw string. Splitting on the half-width ';' is left to the caller, as
	 * RecordBursaryEntity.getSpecialitys does for its own copy.
	 */
	private String speciality;//特长id 半角;分割
	/**
	 * The range in the note is not enforced. setStarLevel accepts null, 0, negatives or values
	 * above 5 unchanged.
	 */
	private Integer starLevel;//星级 0<星级、<=5
	private String groupsName;//集市
	/**
	 * Counters are boxed. Adding or comparing them as ints throws NullPointerException when one
	 * was never set.
	 */
	private Integer linkNum;//推荐个数
	private Integer topNum;//置顶个数
	private Integer commentNum;//泡子个数
	
	public Long getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(Long phoneNo) {
		this.phoneNo = phoneNo;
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
	
	@Override
	public String toString() {
		// Unset fields appear as "null" in the output. All seventeen fields are included in
		// declaration order.
		return "LookForTalentEntity [phoneNo=" + phoneNo + ", resumesCode="
				+ resumesCode + ", userName=" + userName + ", sex=" + sex
				+ ", workYearsName=" + workYearsName + ", jobTitle="
				+ jobTitle + ", schooling=" + schooling + ", workingPiston="
				+ workingPiston + ", headPic=" + headPic + ", publistTime="
				+ publistTime + ", closelyNum=" + closelyNum + ", speciality="
				+ speciality + ", starLevel=" + starLevel + ", groupsName="
				+ groupsName + ", linkNum=" + linkNum + ", topNum=" + topNum
				+ ", commentNum=" + commentNum + "]";
	}
	
}
