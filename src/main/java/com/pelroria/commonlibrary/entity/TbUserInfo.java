/*
 * Holds a user's profile fields and keeps the logged-in user as a JSON string in SharePreUtil.
 * setUserInfo serializes this object with the inherited toJSON under KEY. The static getters read
 * that string and parse it again on every call, so they always see the latest save but return a
 * new object each time. The other members are plain getters and setters, through which fastjson
 * reads and fills the fields by property name.
 */
package com.pelroria.commonlibrary.entity;

import com.alibaba.fastjson.JSON;
import com.pelroria.commonlibrary.utils.BaseUtils;
import com.pelroria.commonlibrary.utils.SharePreUtil;

/**
 * A user as the server sends it, and the session: setUserInfo() keeps this user as the one logged
 * in (under the USERINFO setting), getUserInfo() reads it back (null when nobody is logged in) and
 * logout() forgets it.
 */
public class TbUserInfo extends BaseObj {
    /**
     * The only storage key; setUserInfo, getUserInfo and logout all use it, so if it changes,
     * users saved under the old key are no longer found.
     */
    private static final String KEY = "USERINFO";

    /**
     * Boxed, so a reply without an id leaves it null rather than 0.
     */
    private Integer id;
    private String userName;
    private String headPic;
    private String headDefaultPic;
    /**
     * fastjson matches this field to the JSON key by property name, so the spelling must match
     * what the server sends and what was saved.
     */
    private String backgroudImg;
    private String lastOrgName;
    private String userType;
    private String userTypeName;
    private String sex;
    private String sexName;
    private String age;
    private String phone;
    private String email;
    private String passWord;
    private String accountType;
    private String invitationCode;
    private String industry;
    private String industryName;
    private String function;
    private String functionName;
    private String position;
    private String positionName;
    private String currentCity;
    private String currentCityCode;
    private String homeAddress;
    private String signat;
    private String evaluation;
    private String marketNo;
    private String isVip;
    /**
     * Boxed, so a missing count stays null instead of reading as 0.
     */
    private Integer closelyNum;
    private String userStatus;
    private String userStatusName;

    public static TbUserInfo getUserInfo() {
        // Defaults to "" when nothing is saved, which the next line turns into null.
        String json = (String) SharePreUtil.getInstance().get(KEY, "");
        // Each call builds a new object from the stored text, so changes made to that object are
        // not saved unless setUserInfo is called.
        return BaseUtils.isNotEmpty(json) ? JSON.parseObject(json, TbUserInfo.class) : null;
    }

    /**
     * The logged-in user's id; -1 when nobody is logged in.
     */
    public static int getUserId() {
        TbUserInfo user = getUserInfo();
        // Parses the stored JSON again; a caller that needs several fields can call getUserInfo
        // once and reuse the result.
        return user == null ? -1 : user.getId();
    }

    /**
     * The logged-in user's type (103301 person, 103302 company); null when nobody is logged in.
     */
    public static String getUserTypeId() {
        TbUserInfo user = getUserInfo();
        return user == null ? null : user.getUserType();
    }

    public static void logout() {
        // Removes only the saved user; other settings stay.
        SharePreUtil.getInstance().remove(KEY);
    }

    public void setUserInfo() {
        // Overwrites any user saved earlier. The stored text is a snapshot, so later setter calls
        // on this object are not kept until this runs again.
        SharePreUtil.getInstance().put(KEY, toJSON());
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getHeadDefaultPic() {
        return headDefaultPic;
    }

    public void setHeadDefaultPic(String headDefaultPic) {
        this.headDefaultPic = headDefaultPic;
    }

    public String getBackgroudImg() {
        return backgroudImg;
    }

    public void setBackgroudImg(String backgroudImg) {
        this.backgroudImg = backgroudImg;
    }

    public String getLastOrgName() {
        return lastOrgName;
    }

    public void setLastOrgName(String lastOrgName) {
        this.lastOrgName = lastOrgName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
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

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getCurrentCityCode() {
        return currentCityCode;
    }

    public void setCurrentCityCode(String currentCityCode) {
        this.currentCityCode = currentCityCode;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getSignat() {
        return signat;
    }

    public void setSignat(String signat) {
        this.signat = signat;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getMarketNo() {
        return marketNo;
    }

    public void setMarketNo(String marketNo) {
        this.marketNo = marketNo;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public Integer getCloselyNum() {
        return closelyNum;
    }

    public void setCloselyNum(Integer closelyNum) {
        this.closelyNum = closelyNum;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getUserStatusName() {
        return userStatusName;
    }

    public void setUserStatusName(String userStatusName) {
        this.userStatusName = userStatusName;
    }
}
