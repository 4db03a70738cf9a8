/*
 * Plain data holder for an account record, extending ProtocalObj, with one private field and a
 * getter and setter pair per property. Each Integer field is boxed and so may be null when unset,
 * and callers that unbox one must check it first. No method validates, converts or copies a value.
 */
package com.elmebex.zhilubaby.bean;

/** The legacy account (the user's own and the friends' cards). */
public class Account extends ProtocalObj {
    private String phoneNO;
    private String passWord;
    private String nickName;
    private String headPic;
    private String headPic0;
    /**
     * The codes stored in userType, isVip, sex, maritalStatus and the other Integer fields are set
     * by callers; no constants in this class define them.
     */
    private Integer userType;
    private Integer isVip;
    private Integer marketNO;
    private Integer sex;
    private Integer maritalStatus;
    private Integer positionId;
    private String position;
    /**
     * birthday and createTime are plain Strings; no date parsing or format is applied here.
     */
    private String birthday;
    private String idCard;
    private Integer groupsNO;
    private Integer starLevel;
    private String shengXiao;
    private String xingZuo;
    /**
     * pSignat and pHobby start with a lowercase p, so their accessors are spelled getpSignat,
     * setpSignat, getpHobby and setpHobby, and code that finds accessors by name must use that
     * exact spelling.
     */
    private String pSignat;
    private String pHobby;
    private String createTime;
    private String qrCode;
    /**
     * closelyNum is kept as a String, unlike the numeric fields above.
     */
    private String closelyNum;

    public String getPhoneNO() {
        return phoneNO;
    }

    public void setPhoneNO(String phoneNO) {
        this.phoneNO = phoneNO;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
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

    public String getHeadPic0() {
        return headPic0;
    }

    public void setHeadPic0(String headPic0) {
        this.headPic0 = headPic0;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public Integer getIsVip() {
        return isVip;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }

    public Integer getMarketNO() {
        return marketNO;
    }

    public void setMarketNO(Integer marketNO) {
        this.marketNO = marketNO;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public Integer getGroupsNO() {
        return groupsNO;
    }

    public void setGroupsNO(Integer groupsNO) {
        this.groupsNO = groupsNO;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getCloselyNum() {
        return closelyNum;
    }

    public void setCloselyNum(String closelyNum) {
        this.closelyNum = closelyNum;
    }
}
