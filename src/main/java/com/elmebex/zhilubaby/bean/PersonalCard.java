/*
 * Collects one user's profile card: name, age and sex, work years, desired job, salary and
 * industry, education and experience, personal text, a video link with its summary, and an avatar.
 * It extends ProtocalObj and holds state only. Each setter stores its argument unchanged, so unset
 * fields stay null. Several facts come as code and label pairs, and the class never checks that
 * the two sides agree, so callers must keep them consistent. toString prints all fields.
 */
package com.elmebex.zhilubaby.bean;

/**
 * 个人名片实体类
 *
 */
public class PersonalCard extends ProtocalObj{
	private String userName;//姓名
	private Integer sex;//性别
	private Integer age;//年龄
	/**
	 * workYears holds the code chosen at registration, and workYearsName is its label. Setting one
	 * never updates the other.
	 */
	private Integer workYears;//工作年限(注册时选择年限时的code)
	/**
	 * Typed Integer here, while LookForTalentEntity and RecordBursaryEntity hold workYearsName as
	 * a String. Code copying between them must convert the value.
	 */
	private Integer workYearsName;//工作年限(注册时选择年限时)
	/**
	 * A String here, whereas RecordBursaryEntity keeps jobTitleCode as an Integer. Moving the
	 * value between the two needs parsing or formatting.
	 */
	private String jobTitleCode;//期望职位
	private String jobTitle;//期望职位名称
	/**
	 * A free-form string. This class gives it no structure and never derives it from the other job
	 * fields.
	 */
	private String jobKey;//allkey
	private String salary;//期望薪资
	/**
	 * The salary text and salaryCode are stored separately. Changing one does not change the
	 * other.
	 */
	private Integer salaryCode;//期望薪资code
	private String industry;//期望行业
	private String schooling;//教育水平
	private String workingPiston;//工作经验
	private String workingStatus;//工作状态
	/**
	 * Stored whole. Unlike RecordBursaryEntity.getSpecialitys, no splitting is offered here.
	 */
	private String speciality;//专业特长
	private String hobby;//兴趣爱好
	private String evaluate;//自我评价
	/**
	 * Stored exactly as given. Nothing here checks that it is a well-formed URL or that vcrContent
	 * is present with it.
	 */
	private String vcrUrl;//视频Url
	private String vcrContent;//视频简介
	/**
	 * Returned whole. There is no first-image helper here like RecordBursaryEntity.getHeadPic0.
	 */
	private String headPic;//头像
	private String skillsDepict;//技能描述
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
	public Integer getWorkYearsName() {
		return workYearsName;
	}
	public void setWorkYearsName(Integer workYearsName) {
		this.workYearsName = workYearsName;
	}
	public String getJobTitleCode() {
		return jobTitleCode;
	}
	public void setJobTitleCode(String jobTitleCode) {
		this.jobTitleCode = jobTitleCode;
	}
	public String getJobTitle() {
		return jobTitle;
	}
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	public String getJobKey() {
		return jobKey;
	}
	public void setJobKey(String jobKey) {
		this.jobKey = jobKey;
	}
	public String getSalary() {
		return salary;
	}
	public void setSalary(String salary) {
		this.salary = salary;
	}
	public Integer getSalaryCode() {
		return salaryCode;
	}
	public void setSalaryCode(Integer salaryCode) {
		this.salaryCode = salaryCode;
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
	public String getVcrContent() {
		return vcrContent;
	}
	public void setVcrContent(String vcrContent) {
		this.vcrContent = vcrContent;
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
	@Override
	public String toString() {
		// Includes every field, and unset ones print as "null".
		return "PersonalCard [userName=" + userName + ", sex=" + sex + ", age="
				+ age + ", workYears=" + workYears + ", workYearsName="
				+ workYearsName + ", jobTitleCode=" + jobTitleCode
				+ ", jobTitle=" + jobTitle + ", jobKey=" + jobKey + ", salary="
				+ salary + ", salaryCode=" + salaryCode + ", industry="
				+ industry + ", schooling=" + schooling + ", workingPiston="
				+ workingPiston + ", workingStatus=" + workingStatus
				+ ", speciality=" + speciality + ", hobby=" + hobby
				+ ", evaluate=" + evaluate + ", vcrUrl=" + vcrUrl
				+ ", vcrContent=" + vcrContent + ", headPic=" + headPic
				+ ", skillsDepict=" + skillsDepict + "]";
	}
}
