/*
 * Carries one delivery-feedback entry as a flat set of text, count and code fields with plain
 * getters and setters, and a toString that prints every field. The fields are independent: setting
 * one never updates another, so paired values such as a status code and its description stay
 * consistent only if the caller sets both. All fields are boxed, so unset values read as null.
 * Unlike EnterpriseFeedbackEntity, the class does not implement Serializable, so writing an
 * instance to an ObjectOutputStream throws NotSerializableException.
 */
package com.elmebex.zhilubaby.bean;

/**
 * 投递反馈
 */

public class DeliveryFeedback
{

    /**
     * The class fixes no unit for this Long. It is stored and returned as given, and is null when
     * absent.
     */
    private Long feedbackTime;

    private String nickName, headPic, companyHeadPic, companyName, industryName,
            companySize, jobTitle, regionName, recordStatusDesc, feedbackName;

    /**
     * The counts are boxed, so summing or comparing them after unboxing throws a
     * NullPointerException for any entry that lacks one. Check for null or supply a default first.
     */
    private Integer sex, starLevel, closelyNum, linkNum, topNum, commentNum,
            isVip, recordStatus, feedbackCode, id;

    /**
     * id is nullable like the other Integer fields, so code that uses it as a key must handle
     * entries where it was never set.
     */
    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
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
     * Sets only the numeric status. recordStatusDesc keeps its old text until setRecordStatusDesc
     * is called as well.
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

    /**
     * Sets only the code. feedbackName is separate and is not derived from it.
     */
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
        // Prints all twenty-one fields, with id first, in the same order as the getters. A null
        // String or Integer shows as the text null, so logging a partly filled entry does not
        // throw.
        return "DeliveryFeedback [id=" + id
                + ", nickName=" + nickName
                + ", headPic=" + headPic
                + ", sex=" + sex
                + ", companyHeadPic=" + companyHeadPic
                + ", companyName=" + companyName
                + ", starLevel=" + starLevel
                + ", industryName=" + industryName
                + ", companySize=" + companySize
                + ", closelyNum=" + closelyNum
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
                + "]";
    }

}
