/*
 * Holds a full resume: the owner link userInfoId, personal and preference fields, publication and
 * timing values, a set of counters, and four child lists. Most choice fields come in pairs, a raw
 * string and a separate Name string. No setter ties the two, so updating the raw value leaves the
 * display text stale until its Name setter is also called. Counters are nullable Integer and times
 * are nullable Long, so a missing value reads as null rather than zero. The child lists are held
 * by reference, and toJSON writes the whole tree as one string.
 */
package com.elmebex.zhilubaby.entity;

import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the stream identity follows the field set. Java
 * serialization succeeds only if orbit, every non-null element of the four lists and the list
 * objects themselves are serializable as well.
 */
public class TbResume implements Serializable {
    private Integer id;
    /**
     * The owner is linked only by this id. Unlike TbJobDeliver, which carries a TbUserInfo next to
     * its resume, the resume does not hold the user object itself.
     */
    private Integer userInfoId;
    private String resumeName;
    private String userName;
    private String headPic;
    /**
     * sex and sexName show the pairing used through functionName: a raw value and a Name string,
     * set through separate setters. A call to setSex must be followed by setSexName, or the two
     * disagree.
     */
    private String sex;
    private String sexName;
    /**
     * age is a String, not a number, so any arithmetic or range check has to parse it first. That
     * parse must handle null and text that is not a number.
     */
    private String age;
    private String graduate;
    private String graduateName;
    private String workYears;
    private String workYearsName;
    /**
     * The salary fields are Strings, so if they hold digits a text comparison puts "9000" after
     * "10000". Numeric order needs parsing first.
     */
    private String currentSalary;
    private String currentSalaryName;
    private String expectSalary;
    private String expectSalaryName;
    private String workType;
    private String workTypeName;
    private String arrivalTime;
    private String arrivalTimeName;
    private String position;
    private String positionName;
    private String workPosition;
    private String workPositionName;
    private String industry;
    private String industryName;
    private String function;
    private String functionName;
    private String resumeKeyword;
    private String evaluation;
    private String hobby;
    /**
     * vcr, vcrPic and vcrIntroduce are three independent strings. Nothing here requires one to be
     * present when another is.
     */
    private String vcr;
    private String vcrPic;
    private String vcrIntroduce;
    /**
     * status and isPublish are strings rather than booleans, so tests must compare text. Calling
     * setIsPublish does not set publishTime; that has its own setter.
     */
    private String status;
    private String isPublish;
    private Long publishTime;
    /**
     * No setter compares createTime with lastUpdateTime. Either can be null, and nothing stops
     * lastUpdateTime from being earlier than createTime.
     */
    private Long createTime;
    private Long lastUpdateTime;
    /**
     * The counters from lookNum to accusationNumber are nullable Integer with no increment helper.
     * A caller adding one must handle null first: lookNum + 1 with lookNum unset unboxes null and
     * throws NullPointerException.
     */
    private Integer lookNum;
    private Integer enshrineNum;
    private Integer starLevel;
    private Integer closelyNum;
    private Integer linkNum;
    private Integer topNum;
    private Integer commentNum;
    private Integer relayNumber;
    private Integer accusationNumber;
    /**
     * A Boolean with three states: true, false and null when never set. Flipping it does not
     * change closelyNum, which is a separate count kept by its own setter.
     */
    private Boolean isClosely;
    private Orbit orbit;
    /**
     * The four lists may be null as well as empty. The getters return the stored list itself, so
     * adding to a returned list changes this resume directly.
     */
    private List<TbInteraction> interactions;
    private List<TbResumeWork> tbResumeWorks;
    private List<TbResumeEdu> tbResumeEdus;
    private List<TbResumeExtend> tbResumeExtends;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserInfoId() {
        return userInfoId;
    }

    public void setUserInfoId(Integer userInfoId) {
        this.userInfoId = userInfoId;
    }

    public String getResumeName() {
        return resumeName;
    }

    public void setResumeName(String resumeName) {
        this.resumeName = resumeName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGraduate() {
        return graduate;
    }

    public void setGraduate(String graduate) {
        this.graduate = graduate;
    }

    public String getGraduateName() {
        return graduateName;
    }

    public void setGraduateName(String graduateName) {
        this.graduateName = graduateName;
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

    public String getCurrentSalary() {
        return currentSalary;
    }

    public void setCurrentSalary(String currentSalary) {
        this.currentSalary = currentSalary;
    }

    public String getCurrentSalaryName() {
        return currentSalaryName;
    }

    public void setCurrentSalaryName(String currentSalaryName) {
        this.currentSalaryName = currentSalaryName;
    }

    public String getExpectSalary() {
        return expectSalary;
    }

    public void setExpectSalary(String expectSalary) {
        this.expectSalary = expectSalary;
    }

    public String getExpectSalaryName() {
        return expectSalaryName;
    }

    public void setExpectSalaryName(String expectSalaryName) {
        this.expectSalaryName = expectSalaryName;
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

    public String getWorkPosition() {
        return workPosition;
    }

    public void setWorkPosition(String workPosition) {
        this.workPosition = workPosition;
    }

    public String getWorkPositionName() {
        return workPositionName;
    }

    public void setWorkPositionName(String workPositionName) {
        this.workPositionName = workPositionName;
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

    public String getResumeKeyword() {
        return resumeKeyword;
    }

    public void setResumeKeyword(String resumeKeyword) {
        this.resumeKeyword = resumeKeyword;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getVcr() {
        return vcr;
    }

    public void setVcr(String vcr) {
        this.vcr = vcr;
    }

    public String getVcrPic() {
        return vcrPic;
    }

    public void setVcrPic(String vcrPic) {
        this.vcrPic = vcrPic;
    }

    public String getVcrIntroduce() {
        return vcrIntroduce;
    }

    public void setVcrIntroduce(String vcrIntroduce) {
        this.vcrIntroduce = vcrIntroduce;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Integer getLookNum() {
        return lookNum;
    }

    public void setLookNum(Integer lookNum) {
        this.lookNum = lookNum;
    }

    public Integer getEnshrineNum() {
        return enshrineNum;
    }

    public void setEnshrineNum(Integer enshrineNum) {
        this.enshrineNum = enshrineNum;
    }

    public Integer getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(Integer starLevel) {
        this.starLevel = starLevel;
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

    public Integer getRelayNumber() {
        return relayNumber;
    }

    public void setRelayNumber(Integer relayNumber) {
        this.relayNumber = relayNumber;
    }

    public Integer getAccusationNumber() {
        return accusationNumber;
    }

    public void setAccusationNumber(Integer accusationNumber) {
        this.accusationNumber = accusationNumber;
    }

    /**
     * Returns the stored Boolean, which can be null. Using it directly in an if condition unboxes
     * it and throws when unset.
     */
    public Boolean getIsClosely() {
        return isClosely;
    }

    public void setIsClosely(Boolean isClosely) {
        this.isClosely = isClosely;
    }

    public Orbit getOrbit() {
        return orbit;
    }

    public void setOrbit(Orbit orbit) {
        this.orbit = orbit;
    }

    public List<TbInteraction> getInteractions() {
        return interactions;
    }

    public void setInteractions(List<TbInteraction> interactions) {
        this.interactions = interactions;
    }

    public List<TbResumeWork> getTbResumeWorks() {
        return tbResumeWorks;
    }

    public void setTbResumeWorks(List<TbResumeWork> tbResumeWorks) {
        this.tbResumeWorks = tbResumeWorks;
    }

    public List<TbResumeEdu> getTbResumeEdus() {
        return tbResumeEdus;
    }

    public void setTbResumeEdus(List<TbResumeEdu> tbResumeEdus) {
        this.tbResumeEdus = tbResumeEdus;
    }

    public List<TbResumeExtend> getTbResumeExtends() {
        return tbResumeExtends;
    }

    public void setTbResumeExtends(List<TbResumeExtend> tbResumeExtends) {
        this.tbResumeExtends = tbResumeExtends;
    }

    /**
     * fastjson walks the getters recursively, so the four child lists are nested in the same
     * string. A resume with many work and education entries yields a correspondingly longer
     * result. getIsClosely is written as isClosely.
     */
    public String toJSON() {
        return JSON.toJSONString(this);
    }
}
