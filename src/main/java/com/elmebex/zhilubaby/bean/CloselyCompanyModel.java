/*
 * Bean for one company closeness record: owner phone, company code, avatar, industry id and name,
 * company name, VIP flag, level, company motto and a closeness count. It only stores values, does
 * not implement Serializable, and its toString prints every field.
 */
package com.elmebex.zhilubaby.bean;

/**
 * 企业紧密度
 */
public class CloselyCompanyModel {
	/**
	 * Long rather than Integer, since the value can exceed Integer.MAX_VALUE 2147483647.
	 */
	private Long			phoneNo;		//用户手机号号码
	private Integer			companyCode;		//企业号
	private String			headPic;			//头像
	
	/**
	 * industryId and industry are set separately; nothing here keeps the name matching the id.
	 */
	private Integer			industryId;		//所属行业ID
	private String			industry;		//所属行业
	private String			companyName;	//企业名称
	private Integer			isVip;			//是否赚用户
	private Integer			starLevel;		//等级
	private String			companySpirit;	//企业精神
	/**
	 * Wrapper types throughout, so unset values are null and auto-unboxing them throws
	 * NullPointerException.
	 */
	private Integer			closelyNum;		//紧密度
	
	
	
	public Long getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(Long phoneNo) {
		this.phoneNo = phoneNo;
	}
	public Integer getCompanyCode() {
		return companyCode;
	}
	public void setCompanyCode(Integer companyCode) {
		this.companyCode = companyCode;
	}
	public String getHeadPic() {
		return headPic;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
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
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public Integer getIsVip() {
		return isVip;
	}
	public void setIsVip(Integer isVip) {
		this.isVip = isVip;
	}
	public Integer getStarLevel() {
		return starLevel;
	}
	public void setStarLevel(Integer starLevel) {
		this.starLevel = starLevel;
	}
	public String getCompanySpirit() {
		return companySpirit;
	}
	public void setCompanySpirit(String companySpirit) {
		this.companySpirit = companySpirit;
	}
	public Integer getCloselyNum() {
		return closelyNum;
	}
	public void setCloselyNum(Integer closelyNum) {
		this.closelyNum = closelyNum;
	}
	
	/**
	 * Includes all ten fields by concatenation and prints null for any that are unset.
	 */
	@Override
	public String toString() {
		return "CloselyCompanyModel [phoneNo=" + phoneNo + ", companyCode="
				+ companyCode + ", headPic=" + headPic + ", industryId="
				+ industryId + ", industry=" + industry + ", companyName="
				+ companyName + ", isVip=" + isVip + ", starLevel=" + starLevel
				+ ", companySpirit=" + companySpirit + ", closelyNum="
				+ closelyNum + "]";
	}
	
	

}
