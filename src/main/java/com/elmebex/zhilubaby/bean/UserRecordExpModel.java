/*
 * Carries a work or education entry with no list position: the same fields as UserRecordExp
 * without pos. It is a serializable bean with plain getters and setters.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

public class UserRecordExpModel implements Serializable {
    /**
     * Boxed, so an entry whose type was never set reads null rather than 0.
     */
    private Integer expType;
    /**
     * Begin and end are nullable Long values, and nothing checks that the begin comes before the
     * end.
     */
    private Long beginTime;
    private Long endTime;
    private String workUnit;
    private String position;
    private String diploma;

    public Integer getExpType() {
        return expType;
    }

    public void setExpType(Integer expType) {
        this.expType = expType;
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

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDiploma() {
        return diploma;
    }

    public void setDiploma(String diploma) {
        this.diploma = diploma;
    }
}
