/*
 * Mutable holder for one stored resume. It has the receive entity's profile fields without salary
 * or the four counters, each reached through an unchecked getter and setter. The primitive id and
 * groupsNo read 0, and isSelected reads false, until set. Boxed fields such as sex, starLevel,
 * isVip and phoneNo read null until set. Nothing links one field to another, so setting groupsNo
 * does not change groupsName, or the reverse.
 */
package com.elmebex.zhilubaby.bean;

public class ResumeStorageEntity {

    private String headPic;
    /**
     * An int id, so it carries over directly from the receive entity but not from the String id of
     * the interview entity.
     */
    private int id;
    private String userName;
    private Integer sex;
    private String groupsName;
    private Integer starLevel;
    private String workingPosition;
    private String workYearsName;
    private String schooling;
    private String skillsDepict;
    private String jobTitle;
    private Integer isVip;
    private Long phoneNo;
    /**
     * Primitive, so 0 means both unset and a real group numbered 0.
     */
    private int groupsNo;
    private String resumesCode;
    private String speciality;
    /**
     * Not initialised explicitly, but as a primitive boolean field it still starts false, matching
     * the other resume entities.
     */
    private  boolean isSelected;

    public Long getPhoneNo(){
        return phoneNo;
    }

    public void setPhoneNo(Long phoneNo){
        this.phoneNo = phoneNo;
    }

    public int getGroupsNo() {
        return groupsNo;
    }

    public void setGroupsNo(int groupsNo){
        this.groupsNo = groupsNo;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getResumesCode(){
        return resumesCode;
    }

    public void setResumesCode(String resumesCode){
        this.resumesCode = resumesCode;
    }

    public void setId(int id) {
        this.id = id;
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

    @Override
    public String toString() {
        // Omits id, phoneNo, groupsNo, resumesCode, speciality and isSelected, so this output does
        // not show an object's group or selection state.
        return "ResumeStorageEntity [headPic=" + headPic + ", userName=" + userName
                + ", sex=" + sex + ", groupsName=" + groupsName + ", starLevel=" + starLevel
                + ", workingPosition=" + workingPosition + ", workYearsName=" + workYearsName
                + ", schooling=" + schooling + ", skillsDepict=" + skillsDepict
                + ", jobTitle=" + jobTitle + ", isVip=" + isVip + "]";
    }

}
