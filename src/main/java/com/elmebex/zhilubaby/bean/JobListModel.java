/*
 * Serializable flat record joining job fields, company fields, a person's profile fields and five
 * Integer counters, with every accessor a plain read or write. All fields are boxed (Integer,
 * Long, Double), so an instance can carry any of them as null, and each getter returns that null
 * unchanged. It has no behaviour of its own, so any sorting, formatting or counting on these
 * values happens in callers.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

/** A job of the legacy job lists, with its company and counters. */
public class JobListModel implements Serializable {
    /**
     * jobsCode is an Integer; compare two of them with equals, since == on boxed Integers compares
     * references and matches reliably only for small cached values.
     */
    private Integer jobsCode;
    private String jobTitle;
    /**
     * salary and experience are Strings here, with no numeric code beside them as
     * CreatJobCacheModel has, so they cannot be turned back into codes from this class alone.
     */
    private String salary;
    private String experience;
    private String regionName;
    private String edge;
    private String skillsRequired;
    /**
     * industryId is a String while industryParentId is an Integer, and CreatJobCacheModel stores
     * industryId as an Integer; copying between them needs Integer.valueOf, which throws
     * NumberFormatException on non-numeric text.
     */
    private String industryId;
    private Integer industryParentId;
    /**
     * publistTime and companyDate are Longs passed through without conversion; nothing here fixes
     * their unit.
     */
    private Long publistTime;
    private Integer companyCode;
    private String companyName;
    private String companyHeadPic;
    private String companyCapital;
    private String companyNatureName;
    private Long companyDate;
    /**
     * latitude and longitude are boxed Doubles with no range check; a null in either must be
     * handled before unboxing to double, or NullPointerException is thrown.
     */
    private Double latitude;
    private Double longitude;
    /**
     * phoneNo is a Long, as in CompanyRecordCommentList and NetWorkUserModel, and unlike the
     * String in CompanyRecordCommentModel.
     */
    private Long phoneNo;
    private String nickName;
    private String headPic;
    private Integer sex;
    private Integer isVip;
    private Integer starLevel;
    /**
     * topNum, closelyNum, commentNum, relayNumber and linkNum have setters only and no increment
     * methods, so a count changes only when a caller replaces the whole value; adding to a null
     * one unboxes it and throws NullPointerException.
     */
    private Integer topNum;
    private Integer closelyNum;
    private Integer commentNum;
    private Integer relayNumber;
    private Integer linkNum;

    public Integer getJobsCode() {
        return jobsCode;
    }

    public void setJobsCode(Integer jobsCode) {
        this.jobsCode = jobsCode;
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

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getEdge() {
        return edge;
    }

    public void setEdge(String edge) {
        this.edge = edge;
    }

    public String getSkillsRequired() {
        return skillsRequired;
    }

    public void setSkillsRequired(String skillsRequired) {
        this.skillsRequired = skillsRequired;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public Integer getIndustryParentId() {
        return industryParentId;
    }

    public void setIndustryParentId(Integer industryParentId) {
        this.industryParentId = industryParentId;
    }

    public Long getPublistTime() {
        return publistTime;
    }

    public void setPublistTime(Long publistTime) {
        this.publistTime = publistTime;
    }

    public Integer getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(Integer companyCode) {
        this.companyCode = companyCode;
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

    public String getCompanyCapital() {
        return companyCapital;
    }

    public void setCompanyCapital(String companyCapital) {
        this.companyCapital = companyCapital;
    }

    public String getCompanyNatureName() {
        return companyNatureName;
    }

    public void setCompanyNatureName(String companyNatureName) {
        this.companyNatureName = companyNatureName;
    }

    public Long getCompanyDate() {
        return companyDate;
    }

    public void setCompanyDate(Long companyDate) {
        this.companyDate = companyDate;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Long getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(Long phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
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

    public Integer getTopNum() {
        return topNum;
    }

    public void setTopNum(Integer topNum) {
        this.topNum = topNum;
    }

    public Integer getCloselyNum() {
        return closelyNum;
    }

    public void setCloselyNum(Integer closelyNum) {
        this.closelyNum = closelyNum;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public Integer getRelayNumber() {
        return relayNumber;
    }

    public void setRelayNumber(Integer relayNumber) {
        this.relayNumber = relayNumber;
    }

    public Integer getLinkNum() {
        return linkNum;
    }

    public void setLinkNum(Integer linkNum) {
        this.linkNum = linkNum;
    }
}
