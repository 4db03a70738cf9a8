/*
 * Holds one work or education entry while it is edited, with the fields of UserRecordExpModel plus
 * pos. Plain getters and setters, no checks.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

/** A work (expType 1) or education (0) entry being edited; pos is its place in the list, -1 for a new one. */
public class UserRecordExp implements Serializable {
    /**
     * A primitive int that defaults to 0, which is also the first place in the list, so a new
     * entry reads -1 only if that value is set explicitly.
     */
    private int pos;
    private Integer expType;
    /**
     * beginTime and endTime are nullable Long values; nothing checks that the begin comes before
     * the end.
     */
    private Long beginTime;
    private Long endTime;
    private String workUnit;
    private String position;
    /**
     * Nothing here ties the fields to expType, so a work entry may still carry a diploma.
     */
    private String diploma;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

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
