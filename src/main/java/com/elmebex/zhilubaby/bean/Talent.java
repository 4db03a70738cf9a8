/*
 * Serializable profile of one person: contact, identity, grouping and descriptive fields plus a
 * nested UserRecord, all read and written through plain accessors. Because the class implements
 * Serializable, a non-null record is serialized with it, so UserRecord must be serializable too or
 * writing fails with NotSerializableException. birthday and createTime are primitive longs that
 * read 0 when unset. The other numeric fields are boxed and read null.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

public class Talent implements Serializable {

    /**
     * Fixed stream version: a serialized stream whose class carries a different value fails to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -7660008191641508868L;
    private Integer id;
    private Integer marketNo;
    private Long phoneNo;
    private String nickName;
    private String headPic;
    private Integer sex;
    private Integer maritalStatus;
    /**
     * Set independently of position, so nothing here keeps the id and the text in step.
     */
    private Integer positionId;
    private String position;
    /**
     * Primitive long, so an unset birthday reads 0 rather than null.
     */
    private long birthday;
    private String idCard;
    private Integer groupsNo;
    private Integer starLevel;
    private String shengXiao;
    private String xingZuo;
    private String psignat;
    private String phobby;
    private long createTime;
    private String qrCode;
    /**
     * The getter returns this stored reference rather than a copy, so changes made through it show
     * up in this Talent.
     */
    private UserRecord record;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMarketNo() {
        return marketNo;
    }

    public void setMarketNo(Integer marketNo) {
        this.marketNo = marketNo;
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

    public Integer getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(Integer maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public Integer getGroupsNo() {
        return groupsNo;
    }

    public void setGroupsNo(Integer groupsNo) {
        this.groupsNo = groupsNo;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public Integer getPositionId() {
        return positionId;
    }

    public void setPositionId(Integer positionId) {
        this.positionId = positionId;
    }

    public Integer getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(Integer starLevel) {
        this.starLevel = starLevel;
    }

    public UserRecord getRecord() {
        return record;
    }

    public void setRecord(UserRecord record) {
        this.record = record;
    }

    @Override
    public String toString() {
        // Labels the output NetWorkUserModel rather than the class name, so search logs by that
        // label. The record is printed through its own toString, and a null record prints as null.
        return "NetWorkUserModel [id=" + id + ", marketNo=" + marketNo + ", phoneNo=" + phoneNo + ", nickName="
                + nickName + ", headPic=" + headPic + ", sex=" + sex + ", maritalStatus=" + maritalStatus
                + ", positionId=" + positionId + ", position=" + position + ", birthday=" + birthday + ", idCard="
                + idCard + ", groupsNo=" + groupsNo + ", starLevel=" + starLevel + ", shengXiao=" + shengXiao
                + ", xingZuo=" + xingZuo + ", psignat=" + psignat + ", phobby=" + phobby + ", createTime="
                + createTime + ", qrCode=" + qrCode + ", record=" + record + "]";
    }

}
