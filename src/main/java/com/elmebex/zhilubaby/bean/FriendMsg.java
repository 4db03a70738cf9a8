/*
 * Serializable message record with an id, msgType and content plus a from side and a to side, each
 * side holding a Long phone number, a nickname and two picture strings; all accessors are plain
 * field reads and writes.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

public class FriendMsg implements Serializable {
    /**
     * id is a boxed Integer that stays null until set, so using it as an int before then throws
     * NullPointerException.
     */
    private Integer id;
    private Integer msgType;
    private String content;
    private Long fromPhoneNo;
    private String fromNickName;
    private String fromHeadPic;
    /**
     * fromHeadPic0 and toHeadPic0 are separate fields from fromHeadPic and toHeadPic; setting one
     * leaves the other untouched, so a caller must fill each one it needs.
     */
    private String fromHeadPic0;
    /**
     * toPhoneNo has the same Long type as fromPhoneNo, so the two can be compared with equals; ==
     * on the boxed values compares references and can fail for equal numbers.
     */
    private Long toPhoneNo;
    private String toNickName;
    private String toHeadPic;
    private String toHeadPic0;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getFromPhoneNo() {
        return fromPhoneNo;
    }

    public void setFromPhoneNo(Long fromPhoneNo) {
        this.fromPhoneNo = fromPhoneNo;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public String getFromHeadPic() {
        return fromHeadPic;
    }

    public void setFromHeadPic(String fromHeadPic) {
        this.fromHeadPic = fromHeadPic;
    }

    public String getFromHeadPic0() {
        return fromHeadPic0;
    }

    public void setFromHeadPic0(String fromHeadPic0) {
        this.fromHeadPic0 = fromHeadPic0;
    }

    public Long getToPhoneNo() {
        return toPhoneNo;
    }

    public void setToPhoneNo(Long toPhoneNo) {
        this.toPhoneNo = toPhoneNo;
    }

    public String getToNickName() {
        return toNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public String getToHeadPic() {
        return toHeadPic;
    }

    public void setToHeadPic(String toHeadPic) {
        this.toHeadPic = toHeadPic;
    }

    public String getToHeadPic0() {
        return toHeadPic0;
    }

    public void setToHeadPic0(String toHeadPic0) {
        this.toHeadPic0 = toHeadPic0;
    }
}
