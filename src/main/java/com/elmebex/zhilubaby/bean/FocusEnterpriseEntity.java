/*
 * Stores six values for a followed company behind getters and setters, and toString prints all
 * six. The fields use wrapper types, so a value that is never set stays null instead of defaulting
 * to 0.
 */
package com.elmebex.zhilubaby.bean;

/**
 * 关注企业
 */
public class FocusEnterpriseEntity {

	/**
	 * Long rather than int, because an 11-digit number such as 13800000000 is larger than the int
	 * maximum of 2147483647.
	 */
	private Long phoneNo;

	/** 公司名称 */
	private String companyName;

	/** 头像路径 */
	private String headPic;

	/** 公司星级 */
	private Integer starLevel;

	/**
	 * Free text with no documented meaning; the setter stores it unchanged.
	 */
	private String spirit;

	/** 关注量 */
	private Integer closelyNum;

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

	public String getHeadPic() {
		return headPic;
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

	public String getSpirit() {
		return spirit;
	}

	public void setSpirit(String spirit) {
		this.spirit = spirit;
	}

	public Integer getCloselyNum() {
		return closelyNum;
	}

	public void setCloselyNum(Integer closelyNum) {
		this.closelyNum = closelyNum;
	}

	/**
	 * Lists the fields in declaration order, and a null field prints as "null".
	 */
	@Override
	public String toString() {
		return "FocusEnterpriseEntity [phoneNo=" + phoneNo + ", companyName="
				+ companyName + ", headPic=" + headPic + ", starLevel="
				+ starLevel + ", spirit=" + spirit + ", closelyNum="
				+ closelyNum + "]";
	}

}
