/*
 * One notice row, mapped to a table through the ORM library's annotations; objectGUID is the
 * primary key and is declared unique and not null. The four-argument constructor sets only the
 * content fields, so objectGUID, userId and readFlag keep their defaults (null, null, 0) until the
 * setters are called.
 */
package com.pelroria.commonlibrary.entity;

import com.pelroria.ormlibrary.annotation.Column;
import com.pelroria.ormlibrary.annotation.Table;

/**
 * A notice to the user (friend request …), kept in the NoticeMsg table; readFlag 1 is unread.
 * ACTION is broadcast when notices change.
 */
@Table
public class NoticeMsg extends BaseObj {
    /**
     * The broadcast action string that receivers match on.
     */
    public static final String ACTION = "NOTICEMSGACTION";

    @Column(isPrimary = true, isUnique = true, isNotNull = true)
    private String objectGUID;
    @Column
    private String type;
    @Column
    private String title;
    @Column
    private String msg;
    @Column
    private String data;
    @Column
    private String userId;
    /**
     * An int, so a notice created in code starts at 0, which is not the unread value 1.
     */
    @Column
    private int readFlag;

    public NoticeMsg() {
    }

    /**
     * Leaves the key, owner and read flag to the caller's setters.
     */
    public NoticeMsg(String type, String title, String msg, String data) {
        this.type = type;
        this.title = title;
        this.msg = msg;
        this.data = data;
    }

    public String getObjectGUID() {
        return objectGUID;
    }

    public void setObjectGUID(String objectGUID) {
        this.objectGUID = objectGUID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }
}
