/*
 * Mutable record for one company, holding its identifying codes, profile text, counts and the list
 * of its comments, each read and written through a direct getter and setter. No method derives one
 * field from another: commentNum, linkNum, topNum and closelyNum are stored counts, and commentNum
 * is not updated when the comment list changes. toString renders every field and descends into the
 * comments, so a single call prints the whole record with its comments. The class is not
 * Serializable and keeps Object's equals and hashCode.
 */
package com.elmebex.zhilubaby.bean;

import java.util.List;

public class CompanyRecord {
	
	 /**
	  * id and companyCode are separate Integer keys, and nothing here ties one to the other.
	  */
	 private  Integer id;
	 private Integer companyCode;
	 private Integer marketNo;
     private Long phoneNo;
     private String companyName;
	 private String 	companyHeadPic;
     private Integer companyScaleId;  //公司人数规模Id
	 private String  companySize;     //公司人数规模 名称
	 private Integer companyNatureId; //公司性质Id
	 private Integer companyNatureName; //公司性质 名称
	 private String 	companyCapital;  //注册资金
	 private Long  companyDate;          //成立时间
	 private Integer 	industryParentId;
	 /**
	  * industryId is a String while industryParentId is an Integer, so comparing them, or copying
	  * into CompanyRecordInfoModel where both are int, needs a parse. For example,
	  * Integer.parseInt("12") gives 12, and it throws NumberFormatException on text that is not a
	  * number.
	  */
	 private String  	industryId;
	 private String  	industryName;
	 private String 	recruitmentArea; //招聘地区
	 private String 	webAddress;
	 private String 	companySpirit;
	 private String 	summary;  //企业概述
	 private String 	vcrUrl;//企业招聘视频
	 private String 	vcrContent;//企业招聘视频内容
	 private Integer closelyNum; // 关注公司简历的个数
	 private Integer groupsNo;
	 private Integer starLevel;
	 private Integer linkNum;
	 private Integer topNum;
	 /**
	  * Null until set, and holds whatever list reference the setter was given.
	  */
	 private List<CompanyRecordComment> companyRecordComments;
	 private Integer commentNum;//评论数
	 
	 
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getMarketNo() {
		return marketNo;
	}
	public void setMarketNo(Integer marketNo) {
		this.marketNo = marketNo;
	}
	public Long getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(Long phoneNo) {
		this.phoneNo = phoneNo;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getCompanyHeadPic() {
		return companyHeadPic;
	}
	public void setCompanyHeadPic(String companyHeadPic) {
		this.companyHeadPic = companyHeadPic;
	}
	public Integer getCompanyScaleId() {
		return companyScaleId;
	}
	public void setCompanyScaleId(Integer companyScaleId) {
		this.companyScaleId = companyScaleId;
	}
	public Integer getCompanyNatureId() {
		return companyNatureId;
	}
	public void setCompanyNatureId(Integer companyNatureId) {
		this.companyNatureId = companyNatureId;
	}
	
	
	public String getCompanySize() {
		return companySize;
	}
	public void setCompanySize(String companySize) {
		this.companySize = companySize;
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
	public String getIndustryId() {
		return industryId;
	}
	public void setIndustryId(String industryId) {
		this.industryId = industryId;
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

	public Integer getCompanyCode() {
		return companyCode;
	}
	public void setCompanyCode(Integer companyCode) {
		this.companyCode = companyCode;
	}
	public List<CompanyRecordComment> getCompanyRecordComments() {
		return companyRecordComments;
	}
	/**
	 * Stores the passed list itself, not a copy, so later additions by the caller show here, and
	 * getCompanyRecordComments hands back that same list for others to change.
	 */
	public void setCompanyRecordComments(
			List<CompanyRecordComment> companyRecordComments) {
		this.companyRecordComments = companyRecordComments;
	}
	public Integer getCloselyNum() {
		return closelyNum;
	}
	public void setCloselyNum(Integer closelyNum) {
		this.closelyNum = closelyNum;
	}
	public Integer getCompanyNatureName() {
		return companyNatureName;
	}
	public void setCompanyNatureName(Integer companyNatureName) {
		this.companyNatureName = companyNatureName;
	}
	public String getVcrContent() {
		return vcrContent;
	}
	public void setVcrContent(String vcrContent) {
		this.vcrContent = vcrContent;
	}
	public Integer getGroupsNo() {
		return groupsNo;
	}
	/**
	 * Unlike groupsNo in CloselyUserRecordModel, this one is an Integer, so it may be null.
	 */
	public void setGroupsNo(Integer groupsNo) {
		this.groupsNo = groupsNo;
	}
	public Integer getStarLevel() {
		return starLevel;
	}
	public void setStarLevel(Integer starLevel) {
		this.starLevel = starLevel;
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
	/**
	 * Independent of companyRecordComments: a record with three comments in its list still reports
	 * whatever commentNum was last set, or null if none was.
	 */
	public void setCommentNum(Integer commentNum) {
		this.commentNum = commentNum;
	}
	public Integer getIndustryParentId() {
		return industryParentId;
	}
	public void setIndustryParentId(Integer industryParentId) {
		this.industryParentId = industryParentId;
	}
	@Override
	public String toString() {
		// Built by string concatenation, so null fields appear as the word null. The comment list
		// is rendered by its own toString, which for standard List types prints each
		// CompanyRecordComment inside brackets, so a long list gives a long line.
		return "CompanyRecord [id=" + id + ", companyCode=" + companyCode
				+ ", marketNo=" + marketNo + ", phoneNo=" + phoneNo
				+ ", companyName=" + companyName + ", companyHeadPic="
				+ companyHeadPic + ", companyScaleId=" + companyScaleId
				+ ", companySize=" + companySize + ", companyNatureId="
				+ companyNatureId + ", companyNatureName=" + companyNatureName
				+ ", companyCapital=" + companyCapital + ", companyDate="
				+ companyDate + ", industryParentId=" + industryParentId
				+ ", industryId=" + industryId + ", industryName="
				+ industryName + ", recruitmentArea=" + recruitmentArea
				+ ", webAddress=" + webAddress + ", companySpirit="
				+ companySpirit + ", summary=" + summary + ", vcrUrl=" + vcrUrl
				+ ", vcrContent=" + vcrContent + ", closelyNum=" + closelyNum
				+ ", groupsNo=" + groupsNo + ", starLevel=" + starLevel
				+ ", linkNum=" + linkNum + ", topNum=" + topNum
				+ ", commentNum=" + commentNum + ", companyRecordComments="
				+ companyRecordComments + "]";
	}
	 
	 

}
