/*
 * Holds one delivery record that joins a job to a resume. It keeps them both as the ids jobId and
 * resumeId and as optional loaded TbJob, TbResume and TbUserInfo objects. No setter ties an id to
 * its object, so after setJobId the job field still holds whatever was set before, and callers
 * must keep each pair in step. Status values are plain strings, each kept beside a separately set
 * name string. The record travels either through Java serialization or as a JSON string from
 * toJSON.
 */
package com.elmebex.zhilubaby.entity;

import com.alibaba.fastjson.JSON;
import com.pelroria.commonlibrary.entity.TbUserInfo;
import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field makes bytes written by the older shape fail to deserialize. Serializing succeeds only if
 * the non-null job and resumeUserInfo objects are serializable too.
 */
public class TbJobDeliver implements Serializable {
    private Integer id;
    private Integer jobId;
    private Integer resumeId;
    private String jobsName;
    private String feedbackStatus;
    private String feedbackStatusName;
    private String isLook;
    private Integer isTop;
    private Long createTime;
    private TbJob job;
    private TbResume resume;
    private TbUserInfo resumeUserInfo;
    /**
     * A primitive boolean, so it is false until set and can never be null; it is independent of
     * every other field.
     */
    private boolean checked;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getJobId() {
        return jobId;
    }

    public void setJobId(Integer jobId) {
        this.jobId = jobId;
    }

    public Integer getResumeId() {
        return resumeId;
    }

    public void setResumeId(Integer resumeId) {
        this.resumeId = resumeId;
    }

    public String getJobsName() {
        return jobsName;
    }

    public void setJobsName(String jobsName) {
        this.jobsName = jobsName;
    }

    public String getFeedbackStatus() {
        return feedbackStatus;
    }

    public void setFeedbackStatus(String feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    public String getFeedbackStatusName() {
        return feedbackStatusName;
    }

    public void setFeedbackStatusName(String feedbackStatusName) {
        this.feedbackStatusName = feedbackStatusName;
    }

    public String getIsLook() {
        return isLook;
    }

    public void setIsLook(String isLook) {
        this.isLook = isLook;
    }

    public Integer getIsTop() {
        return isTop;
    }

    public void setIsTop(Integer isTop) {
        this.isTop = isTop;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public TbJob getJob() {
        return job;
    }

    public void setJob(TbJob job) {
        this.job = job;
    }

    public TbResume getResume() {
        return resume;
    }

    public void setResume(TbResume resume) {
        this.resume = resume;
    }

    public TbUserInfo getResumeUserInfo() {
        return resumeUserInfo;
    }

    public void setResumeUserInfo(TbUserInfo resumeUserInfo) {
        this.resumeUserInfo = resumeUserInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * fastjson reads the public getters, so job, resume and resumeUserInfo are written as nested
     * objects and isChecked appears as checked. Under fastjson's default settings, null fields are
     * left out of the string.
     */
    public String toJSON() {
        return JSON.toJSONString(this);
    }
}
