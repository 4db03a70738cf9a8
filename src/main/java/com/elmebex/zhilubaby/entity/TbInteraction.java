package com.elmebex.zhilubaby.entity;

import com.pelroria.commonlibrary.entity.TbUserInfo;
import java.io.Serializable;

public class TbInteraction implements Serializable {
    private Integer id;
    private String commentType;
    private String commentInfo;
    private Integer foreignId;
    private Integer interactUserId;
    private String interactNickName;
    private TbUserInfo interTbUserInfo;
    private Integer replyUserId;
    private String replyNickName;
    private TbUserInfo replyUserInfo;
    private Long createTime;
    private Long lastUpdateTime;
    private TbJob tbJob;
    private TbResume tbResume;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(String commentInfo) {
        this.commentInfo = commentInfo;
    }

    public Integer getForeignId() {
        return foreignId;
    }

    public void setForeignId(Integer foreignId) {
        this.foreignId = foreignId;
    }

    public Integer getInteractUserId() {
        return interactUserId;
    }

    public void setInteractUserId(Integer interactUserId) {
        this.interactUserId = interactUserId;
    }

    public String getInteractNickName() {
        return interactNickName;
    }

    public void setInteractNickName(String interactNickName) {
        this.interactNickName = interactNickName;
    }

    public TbUserInfo getInterTbUserInfo() {
        return interTbUserInfo;
    }

    public void setInterTbUserInfo(TbUserInfo interTbUserInfo) {
        this.interTbUserInfo = interTbUserInfo;
    }

    public Integer getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(Integer replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public TbUserInfo getReplyUserInfo() {
        return replyUserInfo;
    }

    public void setReplyUserInfo(TbUserInfo replyUserInfo) {
        this.replyUserInfo = replyUserInfo;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public TbJob getTbJob() {
        return tbJob;
    }

    public void setTbJob(TbJob tbJob) {
        this.tbJob = tbJob;
    }

    public TbResume getTbResume() {
        return tbResume;
    }

    public void setTbResume(TbResume tbResume) {
        this.tbResume = tbResume;
    }

    private TbDynamicMessage tbDynamicMessage;

    public TbDynamicMessage getDynamicMessage() {
        return tbDynamicMessage;
    }

    public void setTbDynamicMessage(TbDynamicMessage tbDynamicMessage) {
        this.tbDynamicMessage = tbDynamicMessage;
    }

    public void setDynamicMessage(TbDynamicMessage dynamicMessage) {
        this.tbDynamicMessage = dynamicMessage;
    }
}
