/*
 * Mutable holder for one account: a captcha, password and token, device and channel identifiers,
 * blacklist and VIP flags, and phone and market numbers. Every field is boxed or a String, reads
 * null until set, and is stored unchecked by its setter. The userType accessors sit above their
 * field. The blacklist field is spelled IsBlack, while its accessors use isBlack.
 */
package com.elmebex.zhilubaby.bean;

public class User {
    // 验证码
    private Integer captchaCode;

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    /**
     * Declared after its accessors, which is legal because Java methods may use fields declared
     * later in the class.
     */
    private Integer userType;
    // 渠道ID
    private String channelID;
    // 设备ID
    private String deviceID;
    // 设备类型
    private Integer deviceType;
    // 用户id
    private Integer id;
    // 是否黑名单
    private Integer IsBlack;
    // 是否为VIP
    private Integer isVIP;
    // 用户营销号
    private Integer marketNO;
    // 密码
    private String passWord;
    // 电话号码
    private Long phoneNO;

    // 注册时间
    private String registerTime;


    // 令牌
    private String tonken;

    public Integer getCaptchaCode() {
        return captchaCode;
    }

    public void setCaptchaCode(Integer captchaCode) {
        this.captchaCode = captchaCode;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIsBlack() {
        return IsBlack;
    }

    /**
     * Assigns without this because the field IsBlack differs in case from the parameter isBlack,
     * so the parameter does not shadow it.
     */
    public void setIsBlack(Integer isBlack) {
        IsBlack = isBlack;
    }

    public Integer getIsVIP() {
        return isVIP;
    }

    public void setIsVIP(Integer isVIP) {
        this.isVIP = isVIP;
    }

    public Integer getMarketNO() {
        return marketNO;
    }

    public void setMarketNO(Integer marketNO) {
        this.marketNO = marketNO;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public Long getPhoneNO() {
        return phoneNO;
    }

    public void setPhoneNO(Long phoneNO) {
        this.phoneNO = phoneNO;
    }

    public String getTonken() {
        return tonken;
    }

    public void setTonken(String tonken) {
        this.tonken = tonken;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    /**
     * Stored as text rather than a number, so sorting by it compares characters, not times.
     */
    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    @Override
    public String toString() {
        // Leaves out userType; every other field is printed as stored, passWord and tonken
        // included.
        return "User [captchaCode=" + captchaCode + ", channelID=" + channelID
                + ", deviceID=" + deviceID + ", deviceType=" + deviceType
                + ", id=" + id + ", IsBlack=" + IsBlack + ", isVIP=" + isVIP
                + ", marketNO=" + marketNO + ", passWord=" + passWord
                + ", phoneNO=" + phoneNO + ", registerTime=" + registerTime
                + ", tonken=" + tonken + "]";
    }

}
