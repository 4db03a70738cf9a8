/*
 * Carries the full detail of one user record as a mutable bean: scalar fields, plus a list of
 * comment models and a list of work-experience models. Each field is reached through a getter and
 * setter that read or assign it directly, with no validation, defaults or derived values. Every
 * field is a reference type and starts null, so numeric getters can return null, and unboxing them
 * to int, long or float throws NullPointerException. Unlike the list and message beans next to it,
 * the class does not implement Serializable, so it cannot go through Java serialization.
 */
package com.elmebex.zhilubaby.bean;

import java.util.List;

/**
 * 用户简历model
 */
public class UserRecordInfoModel {
	/**
	 * Stored as a number, not text; it is null until setPhoneNo is called.
	 */
	private Long phoneNo;//手机号
	private String userName;//姓名
	/**
	 * A String here, while UserRecordList and VitaeMsg keep resumesCode as an Integer, so moving
	 * the value between these beans needs an explicit parse or toString.
	 */
	private String resumesCode;
	/**
	 * The 1 and 2 codes in the comment are not enforced: setSex stores any Integer, null included.
	 */
	private Integer sex;//性别 1.男 2.女
	private Integer age;//年龄
	/**
	 * workYears holds the code and workYearsName the text, and the same split holds for
	 * jobTitleCode and jobTitle and for salaryCode and salary; each half is set on its own and
	 * nothing keeps the pair in step.
	 */
	private Integer workYears;//工作年限代码
	private String workYearsName;//工作年限
	private Integer jobTitleCode;//职位代码
	private String jobTitle;//职位
	private String jobKey;//职位关键字
	private String salary;//期望薪资
	private Integer salaryCode;// 期望薪资代码
	private String industry;//行业
	private String schooling;//学历
	private String workingPiston;//工作状态
	private String workingStatus;//在职状态
	private String speciality;//擅长
	private String hobby;//爱好
	private String evaluate;//自我评价
	private String vcrUrl;//小视频Url
	private String vcrUrlContent;//小视频描述
	private String headPic;//头像
	private String skillsDepict;//技能描述
	/**
	 * setCommentModels keeps the caller's list itself, not a copy, and getCommentModels returns
	 * that same list, so changes made through either side are shared; userRecordExps behaves the
	 * same way.
	 */
	private List<UserRecordCommentModel> commentModels;//评论
	private List<UserRecordExpModel> userRecordExps;//工作经历
	private Integer isClosely;
	private String nickName;
	/**
	 * Any Float is accepted, with no range check; the value is null when no level has been set.
	 */
	private Float starLevel;//简历热门
	private String workingTypeName;
	private String vcrPicUrl;
	
	
    public Long getPhoneNo() {
        return phoneNo;
    }
    public void setPhoneNo(Long phoneNo) {
        this.phoneNo = phoneNo;
    }
    public String getWorkingTypeName() {
        return workingTypeName;
    }
    public void setWorkingTypeName(String workingTypeName) {
        this.workingTypeName = workingTypeName;
    }
    public Float getStarLevel() {
		return starLevel;
	}
	public void setStarLevel(Float starLevel) {
		this.starLevel = starLevel;
	}
	public Integer getIsClosely() {
		return isClosely;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getResumesCode() {
		return resumesCode;
	}
	public void setResumesCode(String resumesCode) {
		this.resumesCode = resumesCode;
	}
	public void setIsClosely(Integer isClosely) {
		this.isClosely = isClosely;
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
	public Integer getAge() {
		return age;
	}
	public void setAge(Integer age) {
		this.age = age;
	}
	public Integer getWorkYears() {
		return workYears;
	}
	public void setWorkYears(Integer workYears) {
		this.workYears = workYears;
	}
	public String getJobTitle() {
		return jobTitle;
	}
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	public String getSalary() {
		return salary;
	}
	public void setSalary(String salary) {
		this.salary = salary;
	}
	public String getIndustry() {
		return industry;
	}
	public void setIndustry(String industry) {
		this.industry = industry;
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
	public String getWorkingStatus() {
		return workingStatus;
	}
	public void setWorkingStatus(String workingStatus) {
		this.workingStatus = workingStatus;
	}
	public String getSpeciality() {
		return speciality;
	}
	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}
	public String getHobby() {
		return hobby;
	}
	public void setHobby(String hobby) {
		this.hobby = hobby;
	}
	public String getEvaluate() {
		return evaluate;
	}
	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}
	public String getVcrUrl() {
		return vcrUrl;
	}
	public void setVcrUrl(String vcrUrl) {
		this.vcrUrl = vcrUrl;
	}
	public String getHeadPic() {
		return headPic;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public String getSkillsDepict() {
		return skillsDepict;
	}
	public void setSkillsDepict(String skillsDepict) {
		this.skillsDepict = skillsDepict;
	}
	public List<UserRecordCommentModel> getCommentModels() {
		return commentModels;
	}
	public void setCommentModels(List<UserRecordCommentModel> commentModels) {
		this.commentModels = commentModels;
	}
	public List<UserRecordExpModel> getUserRecordExps() {
		return userRecordExps;
	}
	public void setUserRecordExps(List<UserRecordExpModel> userRecordExps) {
		this.userRecordExps = userRecordExps;
	}
	public String getVcrUrlContent() {
		return vcrUrlContent;
	}
	public void setVcrUrlContent(String vcrUrlContent) {
		this.vcrUrlContent = vcrUrlContent;
	}
	public String getWorkYearsName() {
		return workYearsName;
	}
	public void setWorkYearsName(String workYearsName) {
		this.workYearsName = workYearsName;
	}
	public Integer getJobTitleCode() {
		return jobTitleCode;
	}
	public void setJobTitleCode(Integer jobTitleCode) {
		this.jobTitleCode = jobTitleCode;
	}
	public String getJobKey() {
		return jobKey;
	}
	public void setJobKey(String jobKey) {
		this.jobKey = jobKey;
	}
	public Integer getSalaryCode() {
		return salaryCode;
	}
	public void setSalaryCode(Integer salaryCode) {
		this.salaryCode = salaryCode;
	}

	public String getVcrPicUrl() {
		return vcrPicUrl;
	}

	public void setVcrPicUrl(String vcrPicUrl) {
		this.vcrPicUrl = vcrPicUrl;
	}


	/**
	 * Joins the fields by string concatenation, where a null field prints as "null". It leaves out
	 * nickName, starLevel and workingTypeName, and both lists print through List.toString, which
	 * shows each element's own toString in brackets.
	 */
	@Override
	public String toString() {
		return "UserRecordInfoModel [phoneNo=" + phoneNo + ", userName="
				+ userName + ", resumesCode=" + resumesCode + ", sex=" + sex
				+ ", age=" + age + ", workYears=" + workYears
				+ ", workYearsName=" + workYearsName + ", jobTitleCode="
				+ jobTitleCode + ", jobTitle=" + jobTitle + ", jobKey="
				+ jobKey + ", salary=" + salary + ", salaryCode=" + salaryCode
				+ ", industry=" + industry + ", schooling=" + schooling
				+ ", workingPiston=" + workingPiston + ", workingStatus="
				+ workingStatus + ", speciality=" + speciality + ", hobby="
				+ hobby + ", evaluate=" + evaluate + ", vcrUrl=" + vcrUrl
				+ ", vcrUrlContent=" + vcrUrlContent + ", headPic=" + headPic
				+ ", skillsDepict=" + skillsDepict + ", commentModels="
				+ commentModels + ", userRecordExps=" + userRecordExps
				+ ", isClosely=" + isClosely + ", vcrPicUrl=" + vcrPicUrl + "]";
	}



	
}
