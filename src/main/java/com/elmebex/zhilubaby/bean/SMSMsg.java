/*
 * Holds one chat message as a plain serializable bean, with a getter and a setter for each field
 * and no other logic. Being Serializable, it can be put in an Intent extra or a Bundle whole.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

/** A legacy chat message row of SmsProvider. */
public class SMSMsg implements Serializable {
    /**
     * A primitive int, so a message that was never given an id reads 0, not null.
     */
    private int _id;
    private String from_account;
    private String from_avatar;
    private String body;
    /**
     * Path of a local file tied to the message; null until set.
     */
    private String localPath;
    private String session_chat_type;
    /**
     * A primitive long that defaults to 0; this class fixes neither its unit nor its epoch.
     */
    private long time;
    private int status;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getFrom_account() {
        return from_account;
    }

    public void setFrom_account(String from_account) {
        this.from_account = from_account;
    }

    public String getFrom_avatar() {
        return from_avatar;
    }

    public void setFrom_avatar(String from_avatar) {
        this.from_avatar = from_avatar;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getSession_chat_type() {
        return session_chat_type;
    }

    public void setSession_chat_type(String session_chat_type) {
        this.session_chat_type = session_chat_type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
