/*
 * Serializable holder for one comment record: a phoneNo, companyCode, groupsNo, profile fields, a
 * msgType, the content text and a createTime, each with a plain getter and setter and no logic of
 * its own.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

public class CompanyRecordCommentList implements Serializable {
    /**
     * phoneNo is a Long here, while CompanyRecordCommentModel, which has the same eleven fields,
     * keeps it as a String, so moving data between the two classes needs an explicit conversion.
     */
    private Long phoneNo;
    private Integer companyCode;
    private Integer groupsNo;
    private String nickName;
    private String headPic;
    /**
     * sex, isVip, starLevel and msgType are boxed Integers that stay null until set; unboxing one
     * of them into an int while it is null throws NullPointerException.
     */
    private Integer sex;
    private Integer isVip;
    private Integer starLevel;
    private Integer msgType;
    private String content;
    /**
     * createTime is stored exactly as given; nothing in this class converts, validates or fills
     * it.
     */
    private Long createTime;

    public Long getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(Long phoneNo) {
        this.phoneNo = phoneNo;
    }

    public Integer getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(Integer companyCode) {
        this.companyCode = companyCode;
    }

    public Integer getGroupsNo() {
        return groupsNo;
    }

    public void setGroupsNo(Integer groupsNo) {
        this.groupsNo = groupsNo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getIsVip() {
        return isVip;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }

    public Integer getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(Integer starLevel) {
        this.starLevel = starLevel;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
