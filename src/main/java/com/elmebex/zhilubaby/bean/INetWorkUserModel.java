/*
 * Serializable profile holder with a nickname, a picture, several Integer codes (userType,
 * groupsNO, sex, maritalStatus, marketNO, starLevel) and text fields, each with a plain getter and
 * setter; unlike NetWorkUserModel it has no id or phone number.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

public class INetWorkUserModel implements Serializable {
    private String nickName;
    private String headPic;
    private Integer userType;
    /**
     * groupsNO and marketNO end in a capital NO here, while NetWorkUserModel spells them groupsNo
     * and marketNo; Java names are case-sensitive, so anything matching fields or accessors by
     * name will not pair them across the two classes.
     */
    private Integer groupsNO;
    private Integer sex;
    private Integer maritalStatus;
    private Integer marketNO;
    private String position;
    private String shengXiao;
    private String xingZuo;
    private Integer starLevel;
    /**
     * The accessors for pSignat and pHobby keep the lowercase p (getpSignat, setpHobby), and
     * NetWorkUserModel names its fields psignat and phobby, so these too differ by case between
     * the classes.
     */
    private String pSignat;
    private String pHobby;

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

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public Integer getGroupsNO() {
        return groupsNO;
    }

    public void setGroupsNO(Integer groupsNO) {
        this.groupsNO = groupsNO;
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

    public Integer getMarketNO() {
        return marketNO;
    }

    public void setMarketNO(Integer marketNO) {
        this.marketNO = marketNO;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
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

    public Integer getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(Integer starLevel) {
        this.starLevel = starLevel;
    }

    public String getpSignat() {
        return pSignat;
    }

    public void setpSignat(String pSignat) {
        this.pSignat = pSignat;
    }

    public String getpHobby() {
        return pHobby;
    }

    public void setpHobby(String pHobby) {
        this.pHobby = pHobby;
    }
}
