package com.elmebex.zhilubaby.entity;

import com.alibaba.fastjson.JSON;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import java.io.Serializable;

public class TbDynamicUser implements Serializable {
    private Integer id;
    private Integer userInfoId;
    private Long createTime;
    private String msgResource;
    private String msgTypeName;
    private TbUserInfo userInfo;
    private TbDynamicMessage dynamicMessage;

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

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getMsgResource() {
        return msgResource;
    }

    public void setMsgResource(String msgResource) {
        this.msgResource = msgResource;
    }

    public String getMsgTypeName() {
        return msgTypeName;
    }

    public void setMsgTypeName(String msgTypeName) {
        this.msgTypeName = msgTypeName;
    }

    public TbUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(TbUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public TbDynamicMessage getDynamicMessage() {
        return dynamicMessage;
    }

    public void setDynamicMessage(TbDynamicMessage dynamicMessage) {
        this.dynamicMessage = dynamicMessage;
    }

    public String toJSON() {
        return JSON.toJSONString(this);
    }
}
