/*
 * Serializable pair of an Integer majorCode and a String majorName with plain accessors; both are
 * null on a new instance, and nothing ties the name to the code.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

public class Major implements Serializable {
    private Integer majorCode;
    private String majorName;

    public Integer getMajorCode() {
        return majorCode;
    }

    public void setMajorCode(Integer majorCode) {
        this.majorCode = majorCode;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }
}
