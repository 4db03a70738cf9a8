/*
 * Holds one job posting as a Serializable bean: its publishing state, the poster's profile, the
 * job's requirements and the company's details, each kept behind getters and setters. Many values
 * appear twice, once as a display name and once as a numeric id or code, and the two are stored
 * separately with nothing tying them together. isDefault and isPublist have both Integer and int
 * setters, and their getters return int, so reading them unboxes the field. The class has no
 * equals, hashCode or toString of its own, so two instances are equal only if they are the same
 * object.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

/**
 * 职位信息实体类
 */
public class JobInfoModel implements Serializable {

	/**
	 * With the UID fixed at 1L, adding fields still lets older serialized data load, and the new
	 * fields read as null. Changing the type of an existing field makes that data fail to load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 置顶状态  1 是
	 */
	 private Integer isDefault;
	 
	 /**
	  * 发布状态  
	  */
	 private Integer 	isPublist;
	/**
	* 发布时间
	*/
	private Long publistTime;
	
	/**
	* 是否关注  1是已关注
	*/
	private Integer isClosely;
	
	/**
	* 关注量
	*/
	private Integer closelyNum;
	/**
	* 编号
	*/
	private Integer id;

	/**
	* 职位编码
	*/
	private String jobsCode;
    
	/**
	* 姓名
	*/
	private String nickName;

	/**
	* 头像地址
	*/
	private String headPic;

	/**
	* 手机号
	*/
	private Long phoneNo;

	/**
	* 星级
	*/
	private Float starLevel;
	
	/**
	 * VIP 1是
	 */
	private Integer isVip;
	/**
	* 个性签名
	*/
	private String psignat;

	/**
	* 性别 1男 2女
	*/
	private Integer sex;

	/** 工作类型 */
	private Integer workType;

	/**
	* 职位类别编码
	*/
	private Integer jobTitleCode;

	/**
	* 所在地名称
	*/
	private String regionName;

	/**
	* 工作经验
	*/
	private String experience;
	
	/**
	* 所在地名称
	*/
	private String groupsName;

	/**
	 * 行业Id
	 */
	private Integer industryId;
	/**
	 * 技能要求
	 */
	private String skillsRequired;
	/**
	 * 优势
	 */
	private String edge;
	/**
	* 星座
	*/
	private String xingZuo;
	 
	
	 /**
	  * 是否过期  0否  1是
	  */
	 private Integer isOverTime;
	 
	/**
	* 行业名称
	*/
	private String industryName;

	/**
	* 招聘人数
	*/
	private Integer recruitmentNum;

	/**
	* 工资 月薪范围
	*/
	private String salary;

	/** 性别要求 */
	private Integer jobSex;

	/**
	* 学历名称
	*/
	private String degreeName;

	/**
	* 专业名称
	*/
	private String majorName;

	/**
	* 到岗时间名称
	*/
	private String beonboardName;
	
	//年龄
	private String jobAge;

	/**
	 * 公司编号
	 */
	private Integer companyCode;

	/**
	 * 公司标签地址
	 */
	private String companyHeadPic;

	
	 /**
	  * 职位名称
	  */
	 private String jobTitle;

	/**
	* 所在地编号
	*/
	private Integer regionId;

	/**
	* 工作经验编号
	*/
	private Integer experienceId;

	/**
	* 工资Code
	*/
	private Integer salaryCode;

	/**
	* 年龄Code
	*/
	private Integer ageCode;

	/**
	* 学历编号
	*/
	private Integer degreeId;

	/**
	* 专业编号
	*/
	private Integer majorId;

	/**
	* 到岗时间编号
	*/
	private Integer beonboardId;
	
	/**
	* 公司名称
	*/
	private String companyName;
	/**
	* 公司规模
	*/
	private String companySize;

	/**
	*公司官网地址
	*/
	private String webAddress;

	/**
	* 公司星级
	*/
	private Integer companyStarLevel;
     
	/**
	 * Integer with no documented meaning; it is read and written only through getGroupsNo and
	 * setGroupsNo.
	 */
	private Integer groupsNo;
	
     /**
      * 返回速度
      */
	private String backSpeed;
	
     /**
      * 返回时间
      */
	private String backTime;
	
	/**
	 * 行业一级编号
	 */
	private Integer industryParentId;
	/**
	 * majorId and majorName are set independently. The same holds for degreeId/degreeName,
	 * regionId/regionName, experienceId/experience, beonboardId/beonboardName, salaryCode/salary
	 * and ageCode/jobAge, so a caller that changes one value of a pair must update the other as
	 * well.
	 */
	public Integer getMajorId() {
		return majorId;
	}

	public void setMajorId(Integer majorId) {
		this.majorId = majorId;
	}

	public Integer getDegreeId() {
		return degreeId;
	}

	public void setDegreeId(Integer degreeId) {
		this.degreeId = degreeId;
	}

	/**
	 * The matching setter is further down at setId; the two work on the same Integer field and
	 * return null until it is set.
	 */
	public Integer getId() {
		return id;
	}
	

	/**
	 * A numeric code kept apart from the jobTitle string, and nothing here keeps the two
	 * consistent.
	 */
	public Integer getJobTitleCode() {
		return jobTitleCode;
	}

	public void setJobTitleCode(Integer jobTitleCode) {
		this.jobTitleCode = jobTitleCode;
	}

	/**
	 * regionName and groupsName carry the same field description, but they are separate fields
	 * with separate setters.
	 */
	public Integer getRegionId() {
		return regionId;
	}

	public void setRegionId(Integer regionId) {
		this.regionId = regionId;
	}

	/**
	 * The parent industry id is stored independently of industryId and industryName; nothing
	 * derives one from another.
	 */
	public Integer getIndustryParentId() {
		return industryParentId;
	}

	public void setIndustryParentId(Integer industryParentId) {
		this.industryParentId = industryParentId;
	}

	public Integer getExperienceId() {
		return experienceId;
	}

	public void setExperienceId(Integer experienceId) {
		this.experienceId = experienceId;
	}

	/**
	 * A numeric code next to the salary text; for example, a caller could set salaryCode to 3
	 * while salary still holds an old range.
	 */
	public Integer getSalaryCode() {
		return salaryCode;
	}

	public void setSalaryCode(Integer salaryCode) {
		this.salaryCode = salaryCode;
	}

	/**
	 * Pairs with the jobAge text, and neither field is computed from the other.
	 */
	public Integer getAgeCode() {
		return ageCode;
	}

	public void setAgeCode(Integer ageCode) {
		this.ageCode = ageCode;
	}

	public Integer getBeonboardId() {
		return beonboardId;
	}

	public void setBeonboardId(Integer beonboardId) {
		this.beonboardId = beonboardId;
	}

	public void setId(Integer id) {
		this.id = id;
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
	 * Returns the raw Integer, so the value is null when unset and unboxing it to int then throws.
	 */
	public Integer getIsVip() {
		return isVip;
	}

	public void setIsVip(Integer isVip) {
		this.isVip = isVip;
	}

	public Integer getGroupsNo() {
		return groupsNo;
	}

	public void setGroupsNo(Integer groupsNo) {
		this.groupsNo = groupsNo;
	}

	public String getBackSpeed() {
		return backSpeed;
	}

	public void setBackSpeed(String backSpeed) {
		this.backSpeed = backSpeed;
	}

	public String getBackTime() {
		return backTime;
	}

	public void setBackTime(String backTime) {
		this.backTime = backTime;
	}

	/**
	 * Returns the raw Integer and can be null; its setter is setIsClosely further down.
	 */
	public Integer getIsClosely() {
		return isClosely;
	}

	public String getJobsCode() {
		return jobsCode;
	}

	public void setJobsCode(String jobsCode) {
		this.jobsCode = jobsCode;
	}

	/**
	 * A call with an Integer argument or a null literal uses this overload, because null cannot
	 * convert to int. Both overloads write to the same Integer field.
	 */
	public void setIsDefault(Integer isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * Integer overload; a null argument reaches the field through this method and causes
	 * getIsPublist to throw when it is next read.
	 */
	public void setIsPublist(Integer isPublist) {
		this.isPublist = isPublist;
	}
	
	
	/**
	 * Unboxes the Integer field, so this throws NullPointerException if isDefault was never set or
	 * was set to null.
	 */
	public int getIsDefault() {
		return isDefault;
	}

	/**
	 * A call with an int argument, such as setIsDefault(1), uses this overload, which boxes the
	 * value into the Integer field.
	 */
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * Unboxes the Integer field, so this throws NullPointerException if isPublist was never set or
	 * was set to null.
	 */
	public int getIsPublist() {
		return isPublist;
	}

	/**
	 * A call with an int argument uses this overload, which boxes the value into the Integer
	 * field.
	 */
	public void setIsPublist(int isPublist) {
		this.isPublist = isPublist;
	}

	/**
	 * A Long timestamp passed through unchanged; this class does no conversion on it.
	 */
	public Long getPublistTime() {
		return publistTime;
	}

	public void setPublistTime(Long publistTime) {
		this.publistTime = publistTime;
	}

	public void setIsClosely(Integer isClosely) {
		this.isClosely = isClosely;
	}

	public Integer getWorkType() {
		return workType;
	}

	public void setWorkType(Integer workType) {
		this.workType = workType;
	}

	public String getGroupsName() {
		return groupsName;
	}

	public void setGroupsName(String groupsName) {
		this.groupsName = groupsName;
	}

	

	/**
	 * The setter accepts any Integer, and only the field comment defines 0 and 1.
	 */
	public Integer getIsOverTime() {
		return isOverTime;
	}

	public void setIsOverTime(Integer isOverTime) {
		this.isOverTime = isOverTime;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getIndustryName() {
		return industryName;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	public Integer getRecruitmentNum() {
		return recruitmentNum;
	}

	public void setRecruitmentNum(Integer recruitmentNum) {
		this.recruitmentNum = recruitmentNum;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public Integer getJobSex() {
		return jobSex;
	}

	public void setJobSex(Integer jobSex) {
		this.jobSex = jobSex;
	}

	public String getDegreeName() {
		return degreeName;
	}

	public void setDegreeName(String degreeName) {
		this.degreeName = degreeName;
	}

	public String getMajorName() {
		return majorName;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

	public String getBeonboardName() {
		return beonboardName;
	}

	public void setBeonboardName(String beonboardName) {
		this.beonboardName = beonboardName;
	}

	

	public String getJobAge() {
		return jobAge;
	}

	public void setJobAge(String jobAge) {
		this.jobAge = jobAge;
	}

	public String getSkillsRequired() {
		return skillsRequired;
	}

	public void setSkillsRequired(String skillsRequired) {
		this.skillsRequired = skillsRequired;
	}

	public String getEdge() {
		return edge;
	}

	public void setEdge(String edge) {
		this.edge = edge;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getXingZuo() {
		return xingZuo;
	}

	public void setXingZuo(String xingZuo) {
		this.xingZuo = xingZuo;
	}

	/**
	 * A Float here, so a poster's rating can hold fractions such as 4.5, while companyStarLevel is
	 * an Integer.
	 */
	public Float getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(Float starLevel) {
		this.starLevel = starLevel;
	}

	
	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	

	public String getPsignat() {
		return psignat;
	}

	public void setPsignat(String psignat) {
		this.psignat = psignat;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanySize() {
		return companySize;
	}

	public void setCompanySize(String companySize) {
		this.companySize = companySize;
	}

	

	/**
	 * Reads companyNatureName, which is declared at the end of the class; a field declared later
	 * can still be used inside a method body.
	 */
	public String getCompanyNatureName() {
		return companyNatureName;
	}

	public void setCompanyNatureName(String companyNatureName) {
		this.companyNatureName = companyNatureName;
	}

	public String getWebAddress() {
		return webAddress;
	}

	public void setWebAddress(String webAddress) {
		this.webAddress = webAddress;
	}

	public Integer getCompanyStarLevel() {
		return companyStarLevel;
	}

	public void setCompanyStarLevel(Integer companyStarLevel) {
		this.companyStarLevel = companyStarLevel;
	}
	

	public Integer getCloselyNum() {
		return closelyNum;
	}

	public void setCloselyNum(Integer closelyNum) {
		this.closelyNum = closelyNum;
	}

	/**
	 * Integer here, so the value can be null and must be handled before it is unboxed.
	 */
	public Integer getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(Integer companyCode) {
		this.companyCode = companyCode;
	}

	public String getCompanyHeadPic() {
		return companyHeadPic;
	}

	public void setCompanyHeadPic(String companyHeadPic) {
		this.companyHeadPic = companyHeadPic;
	}

	public Integer getIndustryId() {
		return industryId;
	}

	public void setIndustryId(Integer industryId) {
		this.industryId = industryId;
	}

	/**
	 * The company's nature name; the getter and setter above read and write it.
	 */
	private String companyNatureName;
	
	
	
}
