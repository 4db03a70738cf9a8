/*
 * Holds one comment as a Serializable bean: its own id, the message it belongs to, the commenter's
 * market number, phone and nickname, and the same three values for the user it replies to, plus
 * the text, a creation time and a type code. The fields start null and are set through plain
 * setters.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

/**
 * 评论
 */
public class LifeComment implements Serializable {

    /**
     * A fixed UID lets data serialized before fields were added still load, with the new fields
     * read as null.
     */
    private static final long serialVersionUID = -6937069758109579782L;
    
    private Integer id;
    
    /**
     * The message this comment belongs to; it is stored as a plain Integer with no link to that
     * message object.
     */
    private Integer msgId;
    
    private Integer marketNo;
    
    private Long phoneNo;
    
    private String  nickName;
    
    /**
     * The three back fields describe the user being replied to, and they can stay null when the
     * comment replies to no one.
     */
    private Integer backMarketNo;
    
    private Long backPhoneNo;
    
    private String backNickName;
    
    private String commentInfo;
    
    /**
     * A Long timestamp passed through unchanged; this class does not convert it.
     */
    private Long createTime;
    
    /**
     * The setter accepts any Integer, and this class defines no meaning for the values.
     */
    private Integer commentType;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMsgId() {
        return msgId;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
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

    public Integer getBackMarketNo() {
        return backMarketNo;
    }

    public void setBackMarketNo(Integer backMarketNo) {
        this.backMarketNo = backMarketNo;
    }

    public Long getBackPhoneNo() {
        return backPhoneNo;
    }

    public void setBackPhoneNo(Long backPhoneNo) {
        this.backPhoneNo = backPhoneNo;
    }

    

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBackNickName() {
        return backNickName;
    }

    public void setBackNickName(String backNickName) {
        this.backNickName = backNickName;
    }

    public String getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(String commentInfo) {
        this.commentInfo = commentInfo;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getCommentType() {
        return commentType;
    }

    public void setCommentType(Integer commentType) {
        this.commentType = commentType;
    }

    /**
     * Prints nickName and backNickName under the labels "nikeName" and "backNikeName", so anything
     * that parses this text has to use those spellings.
     */
    @Override
    public String toString() {
        return "LifeComment [id=" + id + ", msgId=" + msgId + ", marketNo=" + marketNo + ", phoneNo=" + phoneNo
                + ", nikeName=" + nickName + ", backMarketNo=" + backMarketNo + ", backPhoneNo=" + backPhoneNo
                + ", backNikeName=" + backNickName + ", commentInfo=" + commentInfo + ", createTime=" + createTime
                + ", commentType=" + commentType + "]";
    }

}
