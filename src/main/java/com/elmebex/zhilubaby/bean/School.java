/*
 * Carries a school's code, name and city as a serializable bean with plain getters and setters.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;

public class School implements Serializable {
    /**
     * A boxed Integer, so a missing code stays null rather than reading 0.
     */
    private Integer schoolCode;
    private String name;
    private String city;

    public Integer getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(Integer schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
