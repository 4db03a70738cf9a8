/*
 * Holds one education entry of a resume: a period given by beginTime and endTime, school, major
 * and certificate strings, and a creation time. It is a plain holder of setters and getters, and
 * toJSON turns it into one JSON string.
 */
package com.elmebex.zhilubaby.entity;

import com.alibaba.fastjson.JSON;
import java.io.Serializable;

public class TbResumeEdu implements Serializable {
    private Integer id;
    /**
     * The times are nullable Long values with no check between them. An entry can have an endTime
     * before its beginTime, or no endTime at all. Code computing endTime - beginTime must rule out
     * null first, since unboxing null throws.
     */
    private Long beginTime;
    private Long endTime;
    /**
     * graduateSchool and graduateSchoolName are set separately, so changing one leaves the other
     * as it was.
     */
    private String graduateSchool;
    private String graduateSchoolName;
    private String majorName;
    private String majorDesc;
    private String certificate;
    private Long createTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getGraduateSchool() {
        return graduateSchool;
    }

    public void setGraduateSchool(String graduateSchool) {
        this.graduateSchool = graduateSchool;
    }

    public String getGraduateSchoolName() {
        return graduateSchoolName;
    }

    public void setGraduateSchoolName(String graduateSchoolName) {
        this.graduateSchoolName = graduateSchoolName;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getMajorDesc() {
        return majorDesc;
    }

    public void setMajorDesc(String majorDesc) {
        this.majorDesc = majorDesc;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * fastjson reads the getters; under its default settings, fields left null are omitted from
     * the output.
     */
    public String toJSON() {
        return JSON.toJSONString(this);
    }
}
