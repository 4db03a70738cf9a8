/*
 * Mutable holder for one received resume. It has the interview entity's profile fields plus
 * skillsDepict, salary, speciality and the counters closelyNum, linkNum, topNum and commentNum.
 * All access goes through plain getters and setters with no checks, so any value is stored exactly
 * as given, including null for the boxed fields. The primitive id and groupsNo default to 0 and
 * isSelected to false. The counters and other boxed numbers stay null until set, so any arithmetic
 * on them needs a null check first.
 */
package com.elmebex.zhilubaby.bean;

public class ResumeReceiveEntity {

    private String headPic;
    /**
     * Primitive int, so an object whose setId was never called reports id 0.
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
    /**
     * Kept as a String, so comparing or sorting by salary as a number needs parsing first.
     */
    private String salary;
    private String jobTitle;
    private Integer isVip;
    private Long phoneNo;
    /**
     * Reads 0 when unset, the same as in the interview entity.
     */
    private int groupsNo;
    private String resumesCode;
    /**
     * Boxed counters: each stays null until its setter runs, and the getters return that null
     * unchanged. Unboxing an unset counter into an int throws NullPointerException.
     */
    private Integer closelyNum;
    private Integer linkNum;
    private Integer topNum;
    private Integer commentNum;
    private String speciality;
    /**
     * False at construction and changed only through setSelected.
     */
    private boolean isSelected = false;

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

    /**
     * Takes a primitive, so a null id can never be stored here.
     */
    public void setId(int id) {
        this.id = id;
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
        // Prints the counters and salary but omits id, phoneNo, groupsNo, resumesCode, speciality
        // and isSelected.
        return "ResumeReceiveEntity [headPic=" + headPic + ", userName=" + userName
                + ", sex=" + sex + ", groupsName=" + groupsName + ", starLevel=" + starLevel
                + ", workingPosition=" + workingPosition + ", workYearsName=" + workYearsName
                + ", schooling=" + schooling + ", skillsDepict=" + skillsDepict + ", salary="
                + salary + ", jobTitle=" + jobTitle + ", isVip=" + isVip + ", closelyNum="
                + closelyNum + ", linkNum=" + linkNum + ", topNum=" + topNum + ", commentNum="
                + commentNum + "]";
    }

}
