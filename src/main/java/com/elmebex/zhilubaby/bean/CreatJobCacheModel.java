/*
 * Serializable bag of twenty-eight fields, most of them paired by name stem as an Integer id or
 * code next to a String (regionId and regionName, salaryCode and salary, and so on), each with a
 * getter and setter that touch only one field. Because no setter updates its partner, the class
 * never keeps a code and its text in step; whoever fills it must set both. A new instance has
 * every field null. Serializable is declared without a serialVersionUID, so the JVM computes one
 * from the class shape, and adding or renaming a field makes instances serialized before the
 * change fail to deserialize.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

/** The draft of the legacy create-job screen. */
public class CreatJobCacheModel implements Serializable {
    /**
     * jobKey is a String with no numeric partner; the class neither generates nor validates it, so
     * it is null until a caller sets it.
     */
    private String jobKey;
    private String jobTitle;
    /**
     * jobTitleCode and jobTitle are independent fields: setting one leaves the other unchanged, so
     * they can disagree.
     */
    private Integer jobTitleCode;
    private Integer positionId;
    private Integer regionId;
    private String regionName;
    /**
     * industryId sits beside both industryName and industryParentId; nothing here checks that the
     * parent id belongs to the id, and JobListModel keeps industryId as a String, so copying
     * across needs a conversion.
     */
    private Integer industryId;
    private Integer industryParentId;
    private String industryName;
    /**
     * salary, age and experience are stored as given beside their Integer codes; no parsing or
     * formatting happens here.
     */
    private String salary;
    private Integer salaryCode;
    private Integer workType;
    private String workTypeName;
    /**
     * sex is an Integer with sexName beside it; it is null until set, and unboxing it to an int
     * while null throws NullPointerException.
     */
    private Integer sex;
    private String sexName;
    private String age;
    private Integer ageCode;
    private String degreeName;
    private Integer degreeId;
    private String experience;
    private Integer experienceId;
    private Integer majorId;
    private String majorName;
    private Integer beonboardId;
    private String beonboardName;
    private String edge;
    private String skillsRequired;
    /**
     * recruitmentNum is a boxed Integer with no range check, so zero, negative or null values are
     * all accepted as given.
     */
    private Integer recruitmentNum;

    public String getJobKey() {
        return jobKey;
    }

    public void setJobKey(String jobKey) {
        this.jobKey = jobKey;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public Integer getJobTitleCode() {
        return jobTitleCode;
    }

    public void setJobTitleCode(Integer jobTitleCode) {
        this.jobTitleCode = jobTitleCode;
    }

    public Integer getPositionId() {
        return positionId;
    }

    public void setPositionId(Integer positionId) {
        this.positionId = positionId;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public Integer getIndustryId() {
        return industryId;
    }

    public void setIndustryId(Integer industryId) {
        this.industryId = industryId;
    }

    public Integer getIndustryParentId() {
        return industryParentId;
    }

    public void setIndustryParentId(Integer industryParentId) {
        this.industryParentId = industryParentId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public Integer getSalaryCode() {
        return salaryCode;
    }

    public void setSalaryCode(Integer salaryCode) {
        this.salaryCode = salaryCode;
    }

    public Integer getWorkType() {
        return workType;
    }

    public void setWorkType(Integer workType) {
        this.workType = workType;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }

    public void setWorkTypeName(String workTypeName) {
        this.workTypeName = workTypeName;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getSexName() {
        return sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public Integer getAgeCode() {
        return ageCode;
    }

    public void setAgeCode(Integer ageCode) {
        this.ageCode = ageCode;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public Integer getDegreeId() {
        return degreeId;
    }

    public void setDegreeId(Integer degreeId) {
        this.degreeId = degreeId;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public Integer getExperienceId() {
        return experienceId;
    }

    public void setExperienceId(Integer experienceId) {
        this.experienceId = experienceId;
    }

    public Integer getMajorId() {
        return majorId;
    }

    public void setMajorId(Integer majorId) {
        this.majorId = majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public Integer getBeonboardId() {
        return beonboardId;
    }

    public void setBeonboardId(Integer beonboardId) {
        this.beonboardId = beonboardId;
    }

    public String getBeonboardName() {
        return beonboardName;
    }

    public void setBeonboardName(String beonboardName) {
        this.beonboardName = beonboardName;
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

    public Integer getRecruitmentNum() {
        return recruitmentNum;
    }

    public void setRecruitmentNum(Integer recruitmentNum) {
        this.recruitmentNum = recruitmentNum;
    }
}
