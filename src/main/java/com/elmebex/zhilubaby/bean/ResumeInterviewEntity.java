/*
 * Plain mutable holder for one resume row. Every field is private and is read or written only
 * through its paired accessor, with no validation, copying or cross-field logic. Boxed fields such
 * as sex, starLevel, isVip and phoneNo stay null until set, so callers must null-check those
 * getters before unboxing. groupsNo starts at 0 and isSelected at false. The selection flag sits
 * beside the data fields, so one object carries both the record and whether it is picked.
 */
package com.elmebex.zhilubaby.bean;

public class ResumeInterviewEntity {

    private String headPic;
    /**
     * Held as a String here, unlike the int id of the receive and storage entities, so an id
     * cannot be copied between these types without converting it.
     */
    private String id;
    private String userName;
    private Integer sex;
    private String groupsName;
    private Integer starLevel;
    private String workingPosition;
    private String workYearsName;
    private String schooling;
    private String jobTitle;
    private Integer isVip;
    private Long phoneNo;
    /**
     * Primitive, so an unset group reads as 0 rather than null, and that cannot be told apart from
     * a real group numbered 0.
     */
    private int groupsNo;
    private String resumesCode;
    /**
     * Set to false explicitly, so a new object is unselected until setSelected(true) is called.
     */
    private boolean isSelected = false;

    public int getGroupsNo() {
        return groupsNo;
    }

    public void setGroupsNo(int groupsNo){
        this.groupsNo = groupsNo;
    }

    public String getHeadPic() {
        return headPic;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public Long getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(Long phoneNo) {
        this.phoneNo = phoneNo;
    }

    @Override
    public String toString() {
        // Leaves out id, groupsNo, resumesCode and isSelected, so two objects that print the same
        // text can still differ in those fields.
        return "ResumeInterviewEntity [headPic=" + headPic + ", userName=" + userName
                + ", sex=" + sex + ", groupsName=" + groupsName + ", starLevel=" + starLevel
                + ", workingPosition=" + workingPosition + ", workYearsName=" + workYearsName
                + ", schooling=" + schooling + ", jobTitle=" + jobTitle + ", isVip=" + isVip
                + ", phoneNo=" + phoneNo + "]";
    }

}
