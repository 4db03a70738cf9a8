/*
 * Serializable snapshot of a company's details: profile text and counts, plus lists of its job
 * entries and comment entries, each with a plain getter and setter. Most fields are wrapper types
 * that start null, but industryId and industryParentId are primitive ints that start at 0.
 * toString covers the profile fields, the counts and both lists, but leaves out vcrPicUrl, rmCode,
 * companyAgeId, industryId, industryParentId and phoneNo. Java serialization writes the nested
 * lists too, so the list objects and their elements must also be Serializable.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公司记录信息model
 */
public class CompanyRecordInfoModel implements Serializable {

	/**
	 * Fixed version id: objects serialized under this value deserialize only into a class
	 * declaring the same value, so changing it makes stored instances fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -8082836712335707337L;
	private String companyHeadPic;
	private Integer companyCode;
	private String companyName;
	/**
	 * starLevel is a Float here, while CompanyRecord and CompanyRecordJobModel hold it as an
	 * Integer, so copying between them needs a conversion. For example, Float.intValue() turns 4.5
	 * into 4.
	 */
	private Float starLevel;
	private String companySize;
	private String companyNatureName;
	private String companyCapital;
	private Long companyDate;
	private String industryName;
	private String recruitmentArea;
	private String webAddress;
	private String companySpirit;
	private String summary;
	private String vcrUrl;
	private String vcrContent;
	private String vcrPicUrl;
	private Integer linkNum;
	private Integer topNum;
	private Integer commentNum;
	private List<CompanyRecordJobModel> companyRecordJobModels;
	private List<CompanyRecordCommentModel> companyRecordCommentModels;
	private String rmCode;
	private Integer  companyAgeId;
	/**
	 * A primitive, so an unset value reads as 0, and passing a null Integer to setIndustryId
	 * throws NullPointerException on unboxing.
	 */
	private int industryId;
	private int industryParentId;
	/**
	 * Left out of toString, so it never shows in logged output of this object.
	 */
	private Long phoneNo;
	
	
	
	public int getIndustryId() {
		return industryId;
	}
	public int getIndustryParentId() {
		return industryParentId;
	}
	public Long getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(Long phoneNo) {
		this.phoneNo = phoneNo;
	}
	public void setIndustryParentId(int industryParentId) {
		this.industryParentId = industryParentId;
	}
	
	public String getRmCode() {
		return rmCode;
	}
	public void setRmCode(String rmCode) {
		this.rmCode = rmCode;
	}
	public Integer getCompanyAgeId() {
		return companyAgeId;
	}
	public void setCompanyAgeId(Integer companyAgeId) {
		this.companyAgeId = companyAgeId;
	}
	public void setIndustryId(int industryId) {
		this.industryId = industryId;
	}
	public String getVcrPicUrl() {
		return vcrPicUrl;
	}
	public void setVcrPicUrl(String vcrPicUrl) {
		this.vcrPicUrl = vcrPicUrl;
	}

	public String getCompanyHeadPic() {
		return companyHeadPic;
	}

	public void setCompanyHeadPic(String companyHeadPic) {
		this.companyHeadPic = companyHeadPic;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public Float getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(Float starLevel) {
		this.starLevel = starLevel;
	}

	public String getCompanySize() {
		return companySize;
	}

	public void setCompanySize(String companySize) {
		this.companySize = companySize;
	}
	
	public String getCompanyNatureName() {
		return companyNatureName;
	}

	public void setCompanyNatureName(String companyNatureName) {
		this.companyNatureName = companyNatureName;
	}

	public String getCompanyCapital() {
		return companyCapital;
	}

	public void setCompanyCapital(String companyCapital) {
		this.companyCapital = companyCapital;
	}

	public Long getCompanyDate() {
		return companyDate;
	}

	public void setCompanyDate(Long companyDate) {
		this.companyDate = companyDate;
	}



	public String getIndustryName() {
		return industryName;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	public String getRecruitmentArea() {
		return recruitmentArea;
	}

	public void setRecruitmentArea(String recruitmentArea) {
		this.recruitmentArea = recruitmentArea;
	}

	public String getWebAddress() {
		return webAddress;
	}

	public void setWebAddress(String webAddress) {
		this.webAddress = webAddress;
	}

	public String getCompanySpirit() {
		return companySpirit;
	}

	public void setCompanySpirit(String companySpirit) {
		this.companySpirit = companySpirit;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getVcrUrl() {
		return vcrUrl;
	}

	public void setVcrUrl(String vcrUrl) {
		this.vcrUrl = vcrUrl;
	}

	/**
	 * Returns the stored list itself, never a copy, so changes a caller makes to it alter this
	 * object's state; the same holds for the comment list.
	 */
	public List<CompanyRecordJobModel> getCompanyRecordJobModels() {
		return companyRecordJobModels;
	}

	public void setCompanyRecordJobModels(
			List<CompanyRecordJobModel> companyRecordJobModels) {
		this.companyRecordJobModels = companyRecordJobModels;
	}

	public List<CompanyRecordCommentModel> getCompanyRecordCommentModels() {
		return companyRecordCommentModels;
	}

	public void setCompanyRecordCommentModels(
			List<CompanyRecordCommentModel> companyRecordCommentModels) {
		this.companyRecordCommentModels = companyRecordCommentModels;
	}

	

	public String getVcrContent() {
		return vcrContent;
	}
	public void setVcrContent(String vcrContent) {
		this.vcrContent = vcrContent;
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
	
	public Integer getCompanyCode() { return companyCode; }
	public void setCompanyCode(Integer companyCode) {
		this.companyCode = companyCode;
	}

	@Override
	public String toString() {
		// Concatenation prints null fields as null, and each list is rendered through its own
		// toString, which for standard List types calls toString on every element.
		return "CompanyRecordInfoModel [companyHeadPic=" + companyHeadPic
				+ ", companyName=" + companyName + ", companyCode="
				+ companyCode + ", starLevel=" + starLevel + ", companySize="
				+ companySize + ", companyNatureName=" + companyNatureName
				+ ", companyCapital=" + companyCapital + ", companyDate="
				+ companyDate + ", industryName=" + industryName
				+ ", recruitmentArea=" + recruitmentArea + ", webAddress="
				+ webAddress + ", companySpirit=" + companySpirit
				+ ", summary=" + summary + ", vcrUrl=" + vcrUrl
				+ ", vcrContent=" + vcrContent + ", linkNum=" + linkNum
				+ ", topNum=" + topNum + ", commentNum=" + commentNum
				+ ", companyRecordJobModels=" + companyRecordJobModels
				+ ", companyRecordCommentModels=" + companyRecordCommentModels
				+ "]";
	} 
	
	
  
}
