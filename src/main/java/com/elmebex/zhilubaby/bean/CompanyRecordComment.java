/*
 * Mutable holder for one comment on a company, carrying its id, text, creation time, the poster's
 * market number and phone, the company code, a message type and a star count. Fields are read and
 * written through direct getters and setters, and toString prints all eight fields, with null ones
 * shown as null.
 */
package com.elmebex.zhilubaby.bean;

public class CompanyRecordComment {
	
	private Integer id;
	private String content;
	private Long createTime;
	private Integer marketNo;
	private Long phoneNo;
	private Integer companyCode;
	private Integer msgType;
	/**
	 * A Float, so fractional ratings such as 3.5 can be held, and null means no rating was set.
	 */
	private Float starCount;
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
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
	
	public Integer getCompanyCode() {
		return companyCode;
	}
	public void setCompanyCode(Integer companyCode) {
		this.companyCode = companyCode;
	}
	
	public Integer getMsgType() {
		return msgType;
	}
	public void setMsgType(Integer msgType) {
		this.msgType = msgType;
	}
	
	public Float getStarCount() {
		return starCount;
	}
	public void setStarCount(Float starCount) {
		this.starCount = starCount;
	}
	@Override
	public String toString() {
		return "CompanyRecordComment [id=" + id + ", companyCode="
				+ companyCode + ", content=" + content + ", createTime="
				+ createTime + ", marketNo=" + marketNo + ", phoneNo="
				+ phoneNo + ", msgType=" + msgType + ", starCount=" + starCount
				+ "]";
	}
	
	
	
}
