/*
 * Represents one received resume as a flat record of display fields: profile, market, star level,
 * job details, salary, VIP flag and four counters. It has no logic. All seventeen fields are boxed
 * types or Strings, each with a getter and a setter that pass the value through unchanged, so
 * anything never set reads as null. toString joins all seventeen fields on one line for logging.
 */
package com.elmebex.zhilubaby.bean;

/**
 * 收到的简历实体类
 */
public class ReceiveResumes {

    /**
     * The only identifier this record carries. It has no resumesCode field like
     * LookForTalentEntity and RecordBursaryEntity do.
     */
    private Integer id;
    private String headPic;
    private String userName;
    private Integer sex;
    private String groupsName;
    /**
     * Any Integer is accepted, including null or values outside a star scale. No range is enforced
     * here.
     */
    private Integer starLevel;
    /**
     * The property name differs from the workingPiston used by the other beans in this package, so
     * code copying fields by name will not match it and must map it by hand.
     */
    private String workingPosition;
    private String workYearsName;
    private String schooling;
    private String skillsDepict;
    private String salary;
    private String jobTitle;
    /**
     * Boxed flag. Check for null before unboxing it, and compare it with equals rather than ==.
     */
    private Integer isVip;
    /**
     * These four counters are boxed. Arithmetic on one that was never set throws
     * NullPointerException when it is unboxed.
     */
    private Integer closelyNum;
    private Integer linkNum;
    private Integer topNum;
    private Integer commentNum;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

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

    public String getGroupsName() {
        return groupsName;
    }

    public void setGroupsName(String groupsName) {
        this.groupsName = groupsName;
    }

    public Integer getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(Integer starLevel) {
        this.starLevel = starLevel;
    }

    public String getWorkingPosition() {
        return workingPosition;
    }

    public void setWorkingPosition(String workingPosition) {
        this.workingPosition = workingPosition;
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

    public String getSkillsDepict() {
        return skillsDepict;
    }

    public void setSkillsDepict(String skillsDepict) {
        this.skillsDepict = skillsDepict;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public Integer getIsVip() {
        return isVip;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }

    public Integer getCloselyNum() {
        return closelyNum;
    }

    public void setCloselyNum(Integer closelyNum) {
        this.closelyNum = closelyNum;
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

    @Override
    public String toString() {
        // Builds the whole line by concatenation, and null fields appear as "null".
        return "ReceiveResumes [id=" + id + ", headPic=" + headPic + ", userName=" + userName + ", sex=" + sex + ", groupsName=" + groupsName + ", starLevel=" + starLevel + ", workingPosition=" + workingPosition + ", workYearsName=" + workYearsName + ", schooling=" + schooling + ", skillsDepict=" + skillsDepict + ", salary=" + salary + ", jobTitle=" + jobTitle + ", isVip=" + isVip + ", closelyNum=" + closelyNum + ", linkNum=" + linkNum + ", topNum=" + topNum + ", commentNum=" + commentNum + "]";
    }
}
