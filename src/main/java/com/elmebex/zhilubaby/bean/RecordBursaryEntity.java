/*
 * Holds one resume-folder entry: resume id and name, owner details, publish state and time,
 * market, job and industry codes, and skills. Besides plain accessors it has two derived readers.
 * getHeadPic0 returns the first ';'-separated part of headPic, and getSpecialitys splits
 * speciality on ';' into a new list. Both test with TextUtils.isEmpty, so null and "" are treated
 * the same. toString prints only part of the fields.
 */
package com.elmebex.zhilubaby.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历夹实体类(就是待办实体类)
 * 
 *
 */
public class RecordBursaryEntity {

	/**
	 * The note says this matters only when isPublist is 1. Nothing in this class ties the two
	 * fields together.
	 */
	private Integer groupsNo;//集市编号 当ispublic=1是才有用
	private String groupsName;//集市
	private String headPic;//头像
	private Integer isDefault;//是否为默认简历
	/**
	 * Boxed 0/1 flag, and no other value is rejected. Null-check it before unboxing.
	 */
	private Integer isPublist;//是否发布简历 0:不发布 1:发布
	private String jobTitle;//期望职位
	private Long publistTime;//发布时间
	private Integer resumesCode;//简历id
	private Integer sex;//性别
	private Integer starLevel;//星级
	private String userName;//姓名
	private String workingPiston;//工作经验
	private String workYearsName;//工作年限
	private String schooling;//学历

	private Integer closelyNum;//密切个数,查看个数
	private String speciality;//特长id 半角;分割
	private String skillsDepict;//技能描述 钟点工

	private String recordName;//简历名

	private Integer jobTitleCode;
	private Integer industryParentId;//行业父id
	private Integer industryId;//行业id 就是工种
	
	
	public Integer getJobTitleCode() {
		return jobTitleCode;
	}
	public void setJobTitleCode(Integer jobTitleCode) {
		this.jobTitleCode = jobTitleCode;
	}
	public Integer getIndustryParentId() {
		return industryParentId;
	}
	public void setIndustryParentId(Integer industryParentId) {
		this.industryParentId = industryParentId;
	}
	public Integer getIndustryId() {
		return industryId;
	}
	public void setIndustryId(Integer industryId) {
		this.industryId = industryId;
	}
	/**
	 * setGroupsNo has two overloads. A call with an Integer argument resolves to this one and may
	 * store null.
	 */
	public void setGroupsNo(Integer groupsNo) {
		this.groupsNo = groupsNo;
	}
	public Integer getGroupsNo() {
		return groupsNo;
	}
	
	/**
	 * A call with an int argument resolves here. The value is autoboxed into the same Integer
	 * field, so both overloads end in the same state.
	 */
	public void setGroupsNo(int groupsNo) {
		this.groupsNo = groupsNo;
	}
	public String getGroupsName() {
		return groupsName;
	}
	public void setGroupsName(String groupsName) {
		this.groupsName = groupsName;
	}
	public String getHeadPic() {
		return headPic;
	}
	/**
	 * Returns "" when headPic is null or empty, and otherwise the text before the first ';'. For
	 * example, "a.jpg;b.jpg" gives "a.jpg", "a.jpg" gives "a.jpg", and ";b.jpg" gives "".
	 */
	public String getHeadPic0() {
		String head = "";
		// When headPic is made only of separators, such as ";", split removes the trailing empty
		// strings and returns an empty array. Index 0 then throws, the stack trace is printed, and
		// "" is returned.
		try {
			if(!TextUtils.isEmpty(headPic)){
				head = headPic.split(";")[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return head;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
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
	public String getJobTitle() {
		return jobTitle;
	}
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	public Long getPublistTime() {
		return publistTime;
	}
	public void setPublistTime(Long publistTime) {
		this.publistTime = publistTime;
	}
	public Integer getResumesCode() {
		return resumesCode;
	}
	public void setResumesCode(Integer resumesCode) {
		this.resumesCode = resumesCode;
	}
	public Integer getSex() {
		return sex;
	}
	public void setSex(Integer sex) {
		this.sex = sex;
	}
	public Integer getStarLevel() {
		return starLevel;
	}
	public void setStarLevel(Integer starLevel) {
		this.starLevel = starLevel;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getWorkingPiston() {
		return workingPiston;
	}
	public void setWorkingPiston(String workingPiston) {
		this.workingPiston = workingPiston;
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
	public Integer getCloselyNum() {
		return closelyNum;
	}
	public void setCloselyNum(Integer closelyNum) {
		this.closelyNum = closelyNum;
	}
	public String getSpeciality() {
		return speciality;
	}
	/**
	 * Returns null, not an empty list, when speciality is null or empty, so callers must
	 * null-check. Otherwise the pieces are kept in order: "3;7;12" gives ["3","7","12"]. Trailing
	 * empty pieces are dropped, so "3;7;" gives two elements, while inner ones stay, so "3;;7"
	 * gives three with "" in the middle.
	 */
	public List<String> getSpecialitys(){
		if(!TextUtils.isEmpty(speciality)){
			String[] split = speciality.split(";");
			// A fresh ArrayList is built on each call. Callers may change it without affecting the
			// stored speciality string.
			List<String> specialitys = new ArrayList<String>();
			for (String string : split) {
				specialitys.add(string);
			}
			return specialitys;
		}
		return null;
		
	}
	public String getSkillsDepict() {
		return skillsDepict;
	}
	public void setSkillsDepict(String skillsDepict) {
		this.skillsDepict = skillsDepict;
	}
	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}
	
	public String getRecordName() {
		return recordName;
	}
	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}
	/**
	 * Leaves out groupsNo, workYearsName, schooling, closelyNum, speciality, skillsDepict,
	 * recordName, jobTitleCode, industryParentId and industryId, so log lines built from it do not
	 * show those values.
	 */
	@Override
	public String toString() {
		return "RecordBursaryEntity [groupsName=" + groupsName + ", headPic="
				+ headPic + ", isDefault=" + isDefault + ", isPublist="
				+ isPublist + ", jobTitle=" + jobTitle + ", publistTime="
				+ publistTime + ", resumesCode=" + resumesCode + ", sex=" + sex
				+ ", starLevel=" + starLevel + ", userName=" + userName
				+ ", workingPiston=" + workingPiston + "]";
	}
	
	
}
