/*
 * A table-mapped log entry holding the message, tag, creation time, type code and process and
 * thread ids, keyed by a string id. LogMsgDao fills it with a random UUID and a pid and tid of
 * zero.
 */
package com.pelroria.commonlibrary.entity;

import com.pelroria.ormlibrary.annotation.Column;
import com.pelroria.ormlibrary.annotation.Table;

@Table
public class LogMsg extends BaseObj{
    /**
     * Primary key; unlike the key in JSONStoreMsg, it is not marked not null.
     */
    @Column(isPrimary = true, isUnique = true)
    private String ObjectGUID;

    @Column
    private String logMsg;//日志内容
    @Column
    private String logTag;
    @Column
    private long createTime;
    /**
     * Integer type code, passed through unchanged from LogMsgDao.saveLogMsg.
     */
    @Column
    private int logType;
    @Column
    private int pid;
    @Column
    private int tid;

    public LogMsg(){

    }

    /**
     * The id comes from the caller; unlike JSONStoreMsg, no UUID is generated here.
     */
    public LogMsg(String objectGUID, String logMsg, String logTag, long createTime, int logType, int pid, int tid) {
        ObjectGUID = objectGUID;
        this.logMsg = logMsg;
        this.logTag = logTag;
        this.createTime = createTime;
        this.logType = logType;
        this.pid = pid;
        this.tid = tid;
    }

    public String getObjectGUID() {
        return ObjectGUID;
    }

    public void setObjectGUID(String objectGUID) {
        ObjectGUID = objectGUID;
    }

    public String getLogMsg() {
        return logMsg;
    }

    public void setLogMsg(String logMsg) {
        this.logMsg = logMsg;
    }

    public String getLogTag() {
        return logTag;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }
}
