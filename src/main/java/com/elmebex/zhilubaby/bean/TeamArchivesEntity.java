/*
 * Mutable holder for one group record, which keeps the group's resumes as a single String rather
 * than a list. Every field is boxed and starts null, and the accessors store and return values
 * unchecked. personNum is not derived from teamFilesResumes, so the two can disagree.
 */
package com.elmebex.zhilubaby.bean;

public class TeamArchivesEntity {
    /**
     * 分组编号、排序
     */
    private Integer orderIndex;

    /**
     * 分组编号、标识
     */
    private Integer groupCode;

    /**
     * 分组名称
     */
    private String groupName;

    /**
     * 使用分组用户号码
     */
    private Long phoneNo;

    /**
     * 所属公司编号
     */
    private Integer companyCode;

    /** 分组已有人数 */
    private Integer personNum;

    /**
     * 分组创建时间
     */
    private Long createTime;

    /**
     * 此分组人才简历
     */
    private String teamFilesResumes;


    public Integer getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(Integer groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public Integer getPersonNum() {
        return personNum;
    }

    /**
     * Stored as given, with no link to the resume text, so callers must keep the count in step
     * themselves.
     */
    public void setPersonNum(Integer personNum) {
        this.personNum = personNum;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }

    public String getTeamFilesResumes() {
        return teamFilesResumes;
    }

    /**
     * Replaces the whole String; there is no per-resume add or remove here.
     */
    public void setTeamFilesResumes(String teamFilesResumes) {
        this.teamFilesResumes = teamFilesResumes;
    }

    @Override
    public String toString() {
        // Prints every field, including the full resume String, so the output grows with the
        // group's content.
        return "TeamArchivesEntity [groupCode=" + groupCode + ", groupName="
                + groupName + ", phoneNo=" + phoneNo + ", companyCode="
                + companyCode + ", personNum=" + personNum + ", createTime="
                + createTime + ", orderIndex=" + orderIndex
                + ", teamFilesResumes=" + teamFilesResumes + "]";
    }

}
