/*
 * Serializable entry for one job posted by a company, pairing company display data with the job's
 * own code, title, terms and publish details. Every field has a direct getter and setter, and
 * toString prints all thirteen instance fields, with null ones shown as null.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

/**
 * 公司记录关联model
 */
public class CompanyRecordJobModel implements Serializable {

	/**
	 * Fixed so that serialized instances keep deserializing while this value stays the same;
	 * changing it makes earlier serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 5188286228321804333L;
	private String headPic;
	private Integer starLevel;
	private String companyName;
	private Integer jobsCode;
	private Integer companyCode;
	private String jobTitle;
	/**
	 * salary and experience are free-text Strings, so range comparisons need parsing that this
	 * class does not do.
	 */
	private String salary;
	private String regionName;
	private String experience;
	private String edge;
	/**
	 * A Long with no unit fixed by this class, and null until set.
	 */
	private Long publistTime;
	/**
	 * Flags kept as Integer rather than boolean, so they can be null or any int, and this class
	 * gives no meaning to particular values.
	 */
	private Integer isDefault;
	private Integer isPublist;
	public String getHeadPic() {
		return headPic;
	}

	public Integer getJobsCode() {
		return jobsCode;
	}

	public void setJobsCode(Integer jobsCode) {
		this.jobsCode = jobsCode;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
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

	
	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getEdge() {
		return edge;
	}

	public void setEdge(String edge) {
		this.edge = edge;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}


	public Integer getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(Integer starLevel) {
		this.starLevel = starLevel;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public Long getPublistTime() {
		return publistTime;
	}

	public void setPublistTime(Long publistTime) {
		this.publistTime = publistTime;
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

	public Integer getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(Integer companyCode) {
		this.companyCode = companyCode;
	}

	@Override
	public String toString() {
		return "CompanyRecordJobModel [headPic=" + headPic + ", starLevel="
				+ starLevel + ", companyName=" + companyName + ", companyCode="
				+ companyCode + ", jobsCode=" + jobsCode + ", jobTitle="
				+ jobTitle + ", salary=" + salary + ", regionName="
				+ regionName + ", experience=" + experience + ", edge=" + edge
				+ ", publistTime=" + publistTime + ", isDefault=" + isDefault
				+ ", isPublist=" + isPublist + "]";
	}
	
	
}
