/*
 * Holds one work-history entry of a resume: the company, a period, industry, function and position
 * pairs, a description and a creation time. Each raw field sits next to a Name string that no
 * setter updates for it, so both must be set to stay consistent. toJSON writes the entry as a JSON
 * string.
 */
package com.elmebex.zhilubaby.entity;

import com.alibaba.fastjson.JSON;
import java.io.Serializable;

public class TbResumeWork implements Serializable {
    private Integer id;
    private String companyName;
    /**
     * beginTime and endTime are nullable Long with no ordering check, so endTime may be null or
     * earlier than beginTime. Computing a span as endTime - beginTime throws when either is unset.
     */
    private Long beginTime;
    private Long endTime;
    /**
     * The same raw-value and Name pairing as in TbResume: setIndustry leaves industryName
     * untouched, so a display built from the Name field shows the old value until setIndustryName
     * is also called.
     */
    private String industry;
    private String industryName;
    private String function;
    private String functionName;
    private String position;
    private String positionName;
    private String workDesc;
    private Long createTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getWorkDesc() {
        return workDesc;
    }

    public void setWorkDesc(String workDesc) {
        this.workDesc = workDesc;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * fastjson serializes through the getters. Under its default settings, null fields such as an
     * unset endTime are left out rather than written as null.
     */
    public String toJSON() {
        return JSON.toJSONString(this);
    }
}
