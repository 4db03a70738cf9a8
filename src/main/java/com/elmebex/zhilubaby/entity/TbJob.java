package com.elmebex.zhilubaby.entity;

import com.alibaba.fastjson.JSON;
import com.pelroria.commonlibrary.entity.JSONStoreMsg;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.ormlibrary.util.DataBaseUtil;
import java.io.Serializable;
import java.util.List;

public class TbJob implements Serializable {
    private Integer id;
    private Integer epId;
    private TbEnterprise enterprise;
    private String jobsName;
    private String jobsCode;
    private String position;
    private String positionName;
    private String age;
    private String ageName;
    private String sex;
    private String sexName;
    private String degreeId;
    private String degreeName;
    private String workYears;
    private String workYearsName;
    private String salary;
    private String salaryName;
    private String workType;
    private String workTypeName;
    private String arrivalTime;
    private String arrivalTimeName;
    private String workingPosition;
    private String workingPositionName;
    private String industry;
    private String industryName;
    private String function;
    private String functionName;
    private String specialty;
    private String specialtyName;
    private String edge;
    private String skillsRequired;
    private String recruitNum;
    private String isPublish;
    private Long publishTime;
    private Integer topNum;
    private Integer commentNum;
    private Integer relayNumber;
    private Integer linkNum;
    private Integer deliverNum;
    private Boolean isClosely;
    private Boolean isEnshrine;
    private boolean showPublish;
    private boolean showNoPublish;
    private List<TbInteraction> interactions;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getEpId() {
        return epId;
    }

    public void setEpId(Integer epId) {
        this.epId = epId;
    }

    public TbEnterprise getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(TbEnterprise enterprise) {
        this.enterprise = enterprise;
    }

    public String getJobsName() {
        return jobsName;
    }

    public void setJobsName(String jobsName) {
        this.jobsName = jobsName;
    }

    public String getJobsCode() {
        return jobsCode;
    }

    public void setJobsCode(String jobsCode) {
        this.jobsCode = jobsCode;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAgeName() {
        return ageName;
    }

    public void setAgeName(String ageName) {
        this.ageName = ageName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSexName() {
        return sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public String getDegreeId() {
        return degreeId;
    }

    public void setDegreeId(String degreeId) {
        this.degreeId = degreeId;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public String getWorkYears() {
        return workYears;
    }

    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }

    public String getWorkYearsName() {
        return workYearsName;
    }

    public void setWorkYearsName(String workYearsName) {
        this.workYearsName = workYearsName;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSalaryName() {
        return salaryName;
    }

    public void setSalaryName(String salaryName) {
        this.salaryName = salaryName;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }

    public void setWorkTypeName(String workTypeName) {
        this.workTypeName = workTypeName;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getArrivalTimeName() {
        return arrivalTimeName;
    }

    public void setArrivalTimeName(String arrivalTimeName) {
        this.arrivalTimeName = arrivalTimeName;
    }

    public String getWorkingPosition() {
        return workingPosition;
    }

    public void setWorkingPosition(String workingPosition) {
        this.workingPosition = workingPosition;
    }

    public String getWorkingPositionName() {
        return workingPositionName;
    }

    public void setWorkingPositionName(String workingPositionName) {
        this.workingPositionName = workingPositionName;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public String getSpecialtyName() {
        return specialtyName;
    }

    public void setSpecialtyName(String specialtyName) {
        this.specialtyName = specialtyName;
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

    public String getRecruitNum() {
        return recruitNum;
    }

    public void setRecruitNum(String recruitNum) {
        this.recruitNum = recruitNum;
    }

    public String getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(String isPublish) {
        this.isPublish = isPublish;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Long publishTime) {
        this.publishTime = publishTime;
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

    public Integer getDeliverNum() {
        return deliverNum;
    }

    public void setDeliverNum(Integer deliverNum) {
        this.deliverNum = deliverNum;
    }

    public Boolean getIsClosely() {
        return isClosely;
    }

    public void setIsClosely(Boolean isClosely) {
        this.isClosely = isClosely;
    }

    public Boolean getIsEnshrine() {
        return isEnshrine;
    }

    public void setIsEnshrine(Boolean isEnshrine) {
        this.isEnshrine = isEnshrine;
    }

    public boolean isShowPublish() {
        return showPublish;
    }

    public void setShowPublish(boolean showPublish) {
        this.showPublish = showPublish;
    }

    public boolean isShowNoPublish() {
        return showNoPublish;
    }

    public void setShowNoPublish(boolean showNoPublish) {
        this.showNoPublish = showNoPublish;
    }

    public List<TbInteraction> getInteractions() {
        return interactions;
    }

    public void setInteractions(List<TbInteraction> interactions) {
        this.interactions = interactions;
    }

    public String toJSON() {
        return JSON.toJSONString(this);
    }

    /** The current user's draft kept under modelName, or null. */
    public static JSONStoreMsg queryTbjob(String modelName) {
        return DataBaseUtil.queryObject("SELECT * FROM " + JSONStoreMsg.TABLENAME + " WHERE modelName=? AND userId=?",
                JSONStoreMsg.class, modelName, TbUserInfo.getUserId() + "");
    }

    public static void saveTbjob(String modelName, String json) {
        DataBaseUtil.save(new JSONStoreMsg(null, modelName, json, 0, TbUserInfo.getUserId() + ""), JSONStoreMsg.TABLENAME);
    }

    /** The current user's draft of the job jobId kept under modelName, or null. */
    public static JSONStoreMsg queryEditTbjob(String modelName, String jobId) {
        return DataBaseUtil.queryObject("SELECT * FROM " + JSONStoreMsg.TABLENAME + " WHERE modelName=? AND parentGUID=? AND userId=?",
                JSONStoreMsg.class, modelName, jobId, TbUserInfo.getUserId() + "");
    }

    public static void saveEditTbjob(String modelName, String json, String jobId) {
        DataBaseUtil.save(new JSONStoreMsg(jobId, modelName, json, 0, TbUserInfo.getUserId() + ""), JSONStoreMsg.TABLENAME);
    }
}
