package com.elmebex.zhilubaby.entity;

import android.content.Context;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelroria.commonlibrary.entity.JSONStoreMsg;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import com.pelroria.commonlibrary.http.HttpUtils;
import com.pelroria.commonlibrary.interfaceEvent.OnHttpListener;
import com.pelroria.ormlibrary.util.DataBaseUtil;
import java.io.Serializable;
import java.util.Date;

public class TbEnterprise implements Serializable {
    private Integer id;
    private Integer userInfoId;
    private String epName;
    /** the licence's registration number, which the archive form shows and sends again */
    private String rmCode;
    private String headPic;
    private String epNature;
    private String epNatureName;
    private String epScale;
    private String epScaleName;
    private String epCapital;
    private String epCapitalName;
    private String industry;
    private String industryName;
    private Date foundingTime;
    private String localArea;
    private String localAreaName;
    private Double latitude;
    private Double longitude;
    private String spirit;
    private String summary;
    private String webAddress;
    private String vcr;
    private String vcrPic;
    private String vcrContent;
    private Integer closelyNum;
    private Integer commentNum;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserInfoId() {
        return userInfoId;
    }

    public void setUserInfoId(Integer userInfoId) {
        this.userInfoId = userInfoId;
    }

    public String getEpName() {
        return epName;
    }

    public void setEpName(String epName) {
        this.epName = epName;
    }

    public String getRmCode() {
        return rmCode;
    }

    public void setRmCode(String rmCode) {
        this.rmCode = rmCode;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getEpNature() {
        return epNature;
    }

    public void setEpNature(String epNature) {
        this.epNature = epNature;
    }

    public String getEpNatureName() {
        return epNatureName;
    }

    public void setEpNatureName(String epNatureName) {
        this.epNatureName = epNatureName;
    }

    public String getEpScale() {
        return epScale;
    }

    public void setEpScale(String epScale) {
        this.epScale = epScale;
    }

    public String getEpScaleName() {
        return epScaleName;
    }

    public void setEpScaleName(String epScaleName) {
        this.epScaleName = epScaleName;
    }

    public String getEpCapital() {
        return epCapital;
    }

    public void setEpCapital(String epCapital) {
        this.epCapital = epCapital;
    }

    public String getEpCapitalName() {
        return epCapitalName;
    }

    public void setEpCapitalName(String epCapitalName) {
        this.epCapitalName = epCapitalName;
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

    public Date getFoundingTime() {
        return foundingTime;
    }

    public void setFoundingTime(Date foundingTime) {
        this.foundingTime = foundingTime;
    }

    public String getLocalArea() {
        return localArea;
    }

    public void setLocalArea(String localArea) {
        this.localArea = localArea;
    }

    public String getLocalAreaName() {
        return localAreaName;
    }

    public void setLocalAreaName(String localAreaName) {
        this.localAreaName = localAreaName;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getSpirit() {
        return spirit;
    }

    public void setSpirit(String spirit) {
        this.spirit = spirit;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getWebAddress() {
        return webAddress;
    }

    public void setWebAddress(String webAddress) {
        this.webAddress = webAddress;
    }

    public String getVcr() {
        return vcr;
    }

    public void setVcr(String vcr) {
        this.vcr = vcr;
    }

    public String getVcrPic() {
        return vcrPic;
    }

    public void setVcrPic(String vcrPic) {
        this.vcrPic = vcrPic;
    }

    public String getVcrContent() {
        return vcrContent;
    }

    public void setVcrContent(String vcrContent) {
        this.vcrContent = vcrContent;
    }

    public Integer getCloselyNum() {
        return closelyNum;
    }

    public void setCloselyNum(Integer closelyNum) {
        this.closelyNum = closelyNum;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    /** JSONStoreMsg model name under which the current user's enterprise is kept. */
    private static final String STORE = "store_compayarchive";

    public String toJSON() {
        return JSON.toJSONString(this);
    }

    /** Keeps the current user's enterprise (its JSON) in the local store, replacing the one kept before. */
    public static void saveTbEnterprise(String json) {
        String userId = TbUserInfo.getUserId() + "";
        DataBaseUtil.delete(JSONStoreMsg.TABLENAME, "modelName=? AND userId=?", STORE, userId);
        DataBaseUtil.save(new JSONStoreMsg(null, STORE, json, 0, userId), JSONStoreMsg.TABLENAME);
    }

    /**
     * The current user's enterprise from the local store; when none is kept, asks the server
     * (enterprise/searchSingleEnter, answered to the listener as a TbEnterprise) and returns null.
     */
    public static TbEnterprise getEnterprise(Context context, OnHttpListener listener) {
        JSONStoreMsg store = DataBaseUtil.queryObject("SELECT * FROM " + JSONStoreMsg.TABLENAME + " WHERE modelName=? AND userId=?",
                JSONStoreMsg.class, STORE, TbUserInfo.getUserId() + "");
        if (store != null) {
            return JSON.parseObject(store.getJsonContent(), TbEnterprise.class);
        }
        JSONObject param = new JSONObject();
        param.put("userInfoId", TbUserInfo.getUserId());
        HttpUtils.getInstance("http://203.0.113.1/com.elmebex.uba.webapp/enterprise/searchSingleEnter", TbEnterprise.class)
                .setOnHttpListener(listener).postJSON(param.toJSONString());
        return null;
    }
}
