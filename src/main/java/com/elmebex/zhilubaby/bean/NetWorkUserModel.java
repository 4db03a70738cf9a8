/*
 * Serializable user record: identifiers (id, phoneNo, idCard, qrCode), profile text, Integer codes
 * and two Long time fields (birthday, createTime), each with a plain getter and setter. It carries
 * every INetWorkUserModel field except userType, but under names that differ in case (groupsNo
 * against groupsNO, marketNo against marketNO, psignat against pSignat, phobby against pHobby), so
 * the two classes do not line up by name.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

public class NetWorkUserModel implements Serializable {
    /**
     * id is an Integer while phoneNo is a Long; both are null on a new instance, and an Integer
     * never equals a Long through equals even when the numbers match.
     */
    private Integer id;
    private Long phoneNo;
    private String nickName;
    private String headPic;
    private Integer sex;
    /**
     * birthday and createTime are Longs stored without conversion; no unit or time zone is applied
     * in this class.
     */
    private Long birthday;
    /**
     * idCard is kept as a String, so its characters pass through unchanged; nothing here parses or
     * validates it.
     */
    private String idCard;
    /**
     * positionId and position are set separately, so the numeric id and the text can disagree
     * unless the caller updates both.
     */
    private Integer positionId;
    private String position;
    private Integer groupsNo;
    private Integer maritalStatus;
    private Integer marketNo;
    private Integer isVip;
    private Integer starLevel;
    private String shengXiao;
    private String xingZuo;
    private String psignat;
    private String phobby;
    private Long createTime;
    /**
     * qrCode is a String passed through as given; nothing here builds or reads its contents.
     */
    private String qrCode;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(Long phoneNo) {
        this.phoneNo = phoneNo;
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

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public Integer getPositionId() {
        return positionId;
    }

    public void setPositionId(Integer positionId) {
        this.positionId = positionId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Integer getGroupsNo() {
        return groupsNo;
    }

    public void setGroupsNo(Integer groupsNo) {
        this.groupsNo = groupsNo;
    }

    public Integer getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(Integer maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public Integer getMarketNo() {
        return marketNo;
    }

    public void setMarketNo(Integer marketNo) {
        this.marketNo = marketNo;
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

    public String getShengXiao() {
        return shengXiao;
    }

    public void setShengXiao(String shengXiao) {
        this.shengXiao = shengXiao;
    }

    public String getXingZuo() {
        return xingZuo;
    }

    public void setXingZuo(String xingZuo) {
        this.xingZuo = xingZuo;
    }

    public String getPsignat() {
        return psignat;
    }

    public void setPsignat(String psignat) {
        this.psignat = psignat;
    }

    public String getPhobby() {
        return phobby;
    }

    public void setPhobby(String phobby) {
        this.phobby = phobby;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
