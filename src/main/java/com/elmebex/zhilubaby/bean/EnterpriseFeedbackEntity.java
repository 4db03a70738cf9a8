/*
 * Carries one delivery-feedback entry together with the company, job, industry and phone
 * identifiers that go with it, plus an isSelected flag for list selection. All data fields are
 * boxed and independent, each with a plain getter and setter, so unset values read as null. Paired
 * values such as recordStatus and recordStatusDesc agree only when the caller sets both. Because
 * the class is Serializable and isSelected is not transient, the selection state travels with the
 * entry when it is serialized, for example through an Intent extra.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

/**
 * 企业档案推送服务创建企业投递反馈
 */
public class EnterpriseFeedbackEntity implements Serializable
{
    /**
     * Display text. Any of these may be null, and toString prints null for an unset value.
     */
    private String nickName, headPic, companyHeadPic, companyName, industryName, companySize, jobTitle,
            regionName, recordStatusDesc, feedbackName;

    /**
     * feedbackTime and phoneNo are boxed Long values, and the class fixes no unit for
     * feedbackTime. Unboxing either one while it is null throws a NullPointerException.
     */
    private Long feedbackTime, phoneNo;

    /**
     * companyCode, jobCode, industryId and industryParentId identify the related records. They are
     * stored independently, so setting one leaves the others and their text counterparts, such as
     * companyName and industryName, untouched.
     */
    private Integer sex, starLevel, closelyNum, linkNum, topNum, commentNum,
            isVip, recordStatus, feedbackCode, id, companyCode, jobCode, industryId, industryParentId;

    /**
     * Starts false for every new instance. equals is not overridden, so a list holding two entries
     * with identical data treats them as different objects.
     */
    private boolean isSelected = false;


    public Integer getIndustryId()
    {
        return industryId;
    }

    public void setIndustryId(Integer industryId)
    {
        this.industryId = industryId;
    }

    public Integer getIndustryParentId()
    {
        return industryParentId;
    }

    public void setIndustryParentId(Integer industryParentId)
    {
        this.industryParentId = industryParentId;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    /**
     * Plain flag write. Changing it does not touch any data field, and nothing in this class
     * resets it.
     */
    public void setSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }

    public Integer getJobCode()
    {
        return jobCode;
    }

    public void setJobCode(Integer jobCode)
    {
        this.jobCode = jobCode;
    }

    public Long getPhoneNo()
    {
        return phoneNo;
    }

    public void setPhoneNo(Long phoneNo)
    {
        this.phoneNo = phoneNo;
    }

    public Integer getCompanyCode()
    {
        return companyCode;
    }

    public void setCompanyCode(Integer companyCode)
    {
        this.companyCode = companyCode;
    }

    public String getNickName()
    {
        return nickName;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public String getHeadPic()
    {
        return headPic;
    }

    public void setHeadPic(String headPic)
    {
        this.headPic = headPic;
    }

    public Integer getSex()
    {
        return sex;
    }

    public void setSex(Integer sex)
    {
        this.sex = sex;
    }

    public String getCompanyHeadPic()
    {
        return companyHeadPic;
    }

    public void setCompanyHeadPic(String companyHeadPic)
    {
        this.companyHeadPic = companyHeadPic;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    public Integer getStarLevel()
    {
        return starLevel;
    }

    public void setStarLevel(Integer starLevel)
    {
        this.starLevel = starLevel;
    }

    public String getIndustryName()
    {
        return industryName;
    }

    public void setIndustryName(String industryName)
    {
        this.industryName = industryName;
    }

    public String getCompanySize()
    {
        return companySize;
    }

    public void setCompanySize(String companySize)
    {
        this.companySize = companySize;
    }

    public Integer getCloselyNum()
    {
        return closelyNum;
    }

    public void setCloselyNum(Integer closelyNum)
    {
        this.closelyNum = closelyNum;
    }

    /**
     * id is nullable, so code that uses it as a key must handle entries where it was never set.
     */
    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public Integer getLinkNum()
    {
        return linkNum;
    }

    public void setLinkNum(Integer linkNum)
    {
        this.linkNum = linkNum;
    }

    public Integer getTopNum()
    {
        return topNum;
    }

    public void setTopNum(Integer topNum)
    {
        this.topNum = topNum;
    }

    public Integer getCommentNum()
    {
        return commentNum;
    }

    public void setCommentNum(Integer commentNum)
    {
        this.commentNum = commentNum;
    }

    public String getJobTitle()
    {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle)
    {
        this.jobTitle = jobTitle;
    }

    public String getRegionName()
    {
        return regionName;
    }

    public void setRegionName(String regionName)
    {
        this.regionName = regionName;
    }

    public Integer getIsVip()
    {
        return isVip;
    }

    public void setIsVip(Integer isVip)
    {
        this.isVip = isVip;
    }

    public Integer getRecordStatus()
    {
        return recordStatus;
    }

    /**
     * Sets only the status code. recordStatusDesc keeps its old text.
     */
    public void setRecordStatus(Integer recordStatus)
    {
        this.recordStatus = recordStatus;
    }

    public String getRecordStatusDesc()
    {
        return recordStatusDesc;
    }

    public void setRecordStatusDesc(String recordStatusDesc)
    {
        this.recordStatusDesc = recordStatusDesc;
    }

    public Integer getFeedbackCode()
    {
        return feedbackCode;
    }

    public void setFeedbackCode(Integer feedbackCode)
    {
        this.feedbackCode = feedbackCode;
    }

    public String getFeedbackName()
    {
        return feedbackName;
    }

    public void setFeedbackName(String feedbackName)
    {
        this.feedbackName = feedbackName;
    }

    public Long getFeedbackTime()
    {
        return feedbackTime;
    }

    public void setFeedbackTime(Long feedbackTime)
    {
        this.feedbackTime = feedbackTime;
    }

    @Override
    public String toString()
    {
        // Prints twenty-two of the twenty-six data fields, ending with companyCode. phoneNo,
        // jobCode, industryId and industryParentId are left out of the text, and so is isSelected.
        return "EnterpriseFeedbackEntity [nickName=" + nickName
                + ", headPic=" + headPic
                + ", sex=" + sex
                + ", companyHeadPic=" + companyHeadPic
                + ", companyName=" + companyName
                + ", starLevel=" + starLevel
                + ", industryName=" + industryName
                + ", companySize=" + companySize
                + ", closelyNum=" + closelyNum
                + ", id=" + id
                + ", linkNum=" + linkNum
                + ", topNum=" + topNum
                + ", commentNum=" + commentNum
                + ", jobTitle=" + jobTitle
                + ", regionName=" + regionName
                + ", isVip=" + isVip
                + ", recordStatus=" + recordStatus
                + ", recordStatusDesc=" + recordStatusDesc
                + ", feedbackCode=" + feedbackCode
                + ", feedbackName=" + feedbackName
                + ", feedbackTime=" + feedbackTime
                + ", companyCode  =" + companyCode
                + "]";
    }
}
