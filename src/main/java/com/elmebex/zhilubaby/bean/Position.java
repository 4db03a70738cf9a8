/*
 * Serializable record of an Integer positionCode, a positionName, positionTypeCode, parentCode and
 * level, each with a plain accessor; unlike City1 and Industry it holds no child list, so any
 * hierarchy among positions exists only through parentCode and level values.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

public class Position implements Serializable {
    private Integer positionCode;
    private String positionName;
    private Integer positionTypeCode;
    private Integer parentCode;
    /**
     * level is a boxed Integer, null until set; comparing it to an int auto-unboxes it and throws
     * NullPointerException when it is null.
     */
    private Integer level;

    public Integer getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(Integer positionCode) {
        this.positionCode = positionCode;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public Integer getPositionTypeCode() {
        return positionTypeCode;
    }

    public void setPositionTypeCode(Integer positionTypeCode) {
        this.positionTypeCode = positionTypeCode;
    }

    public Integer getParentCode() {
        return parentCode;
    }

    public void setParentCode(Integer parentCode) {
        this.parentCode = parentCode;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }
}
