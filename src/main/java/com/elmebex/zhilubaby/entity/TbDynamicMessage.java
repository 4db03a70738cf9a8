package com.elmebex.zhilubaby.entity;

import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.List;

public class TbDynamicMessage implements Serializable {
    private Integer id;
    private String msgType;
    private String mainBody;
    private String resourceUrl;
    private String videoPic;
    private Long createTime;
    private Integer topNum;
    private Integer commentNum;
    private Integer relayNum;
    private Integer isTop;
    private List<TbInteraction> interactions;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMainBody() {
        return mainBody;
    }

    public void setMainBody(String mainBody) {
        this.mainBody = mainBody;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getTopNum() {
        return topNum;
    }

    public void setTopNum(Integer topNum) {
        this.topNum = topNum;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public Integer getRelayNum() {
        return relayNum;
    }

    public void setRelayNum(Integer relayNum) {
        this.relayNum = relayNum;
    }

    public Integer getIsTop() {
        return isTop;
    }

    public void setIsTop(Integer isTop) {
        this.isTop = isTop;
    }

    public List<TbInteraction> getInteractions() {
        return interactions;
    }

    public void setInteractions(List<TbInteraction> interactions) {
        this.interactions = interactions;
    }

    public String toJSON() {
        return JSON.toJSONString(this);
    }
}
