/*
 * Holds one record of thirteen values, each exposed through a plain getter and setter, and renders
 * them all in toString for logging. Every field is a boxed type, so a value never set stays null
 * rather than zero, and unboxing it into an int or long throws a NullPointerException. The class
 * defines no equals or hashCode, so two instances with the same values still compare unequal and
 * act as distinct keys in a HashSet or HashMap.
 */
package com.elmebex.zhilubaby.bean;

public class Company_backComment
{

    /**
     * Boxed Integer rather than int, so a missing value can be told apart from 0. Comparing two of
     * these with == compares references, which matches reliably only for small cached values, so
     * use equals or intValue instead.
     */
    private Integer responseCode, companyCode, starLevel, sex, msgType, isVip;

    private String headPic, nickName, groupsName, content, companyName;

    private Long phoneNo, createTime;

    public Integer getResponseCode()
    {
        return responseCode;
    }

    public void setResponseCode(Integer responseCode)
    {
        this.responseCode = responseCode;
    }

    public Integer getCompanyCode()
    {
        return companyCode;
    }

    public void setCompanyCode(Integer companyCode)
    {
        this.companyCode = companyCode;
    }

    public String getHeadPic()
    {
        return headPic;
    }

    public void setHeadPic(String headPic)
    {
        this.headPic = headPic;
    }

    public Integer getStarLevel()
    {
        return starLevel;
    }

    public void setStarLevel(Integer starLevel)
    {
        this.starLevel = starLevel;
    }

    public String getNickName()
    {
        return nickName;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public Integer getSex()
    {
        return sex;
    }

    public void setSex(Integer sex)
    {
        this.sex = sex;
    }

    public Long getPhoneNo()
    {
        return phoneNo;
    }

    public void setPhoneNo(Long phoneNo)
    {
        this.phoneNo = phoneNo;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getGroupsName()
    {
        return groupsName;
    }

    public void setGroupsName(String groupsName)
    {
        this.groupsName = groupsName;
    }

    public Long getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(Long createTime)
    {
        this.createTime = createTime;
    }

    public Integer getMsgType()
    {
        return msgType;
    }

    public void setMsgType(Integer msgType)
    {
        this.msgType = msgType;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    public Integer getIsVip()
    {
        return isVip;
    }

    public void setIsVip(Integer isVip)
    {
        this.isVip = isVip;
    }

    @Override
    public String toString()
    {
        // Each field appears twice, once read directly and once through its getter. Since every
        // getter here returns its field unchanged, both halves print the same text, and a null
        // field prints as the word null.
        return "Company_backComment [responseCode=" + responseCode + ", headPic=" + headPic + ", starLevel=" + starLevel + ", nickName=" + nickName + ", sex=" + sex + ", phoneNo=" + phoneNo + ", content=" + content + ", groupsName=" + groupsName + ", createTime=" + createTime + ", msgType=" + msgType + ", companyName=" + companyName + ", companyCode=" + companyCode + ", isVip=" + isVip + ", getResponseCode()=" + getResponseCode() + ", getCompanyCode()=" + getCompanyCode() + ", getHeadPic()=" + getHeadPic() + ", getStarLevel()=" + getStarLevel() + ", getNickName()=" + getNickName() + ", getSex()=" + getSex() + ", getPhoneNo()=" + getPhoneNo() + ", getContent()=" + getContent() + ", getGroupsName()=" + getGroupsName() + ", getCreateTime()=" + getCreateTime() + ", getMsgType()=" + getMsgType() + ", getCompanyName()=" + getCompanyName() + ", getIsVip()=" + getIsVip() + "]";
    }

}
