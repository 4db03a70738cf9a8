/*
 * Serializable tree node of an Integer industryCode, an industryName and a parentCode, whose
 * itemes list holds child Industry instances; the accessors do no checking or copying.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;
import java.util.List;

public class Industry implements Serializable {
    private Integer industryCode;
    private String industryName;
    /**
     * parentCode is set independently of where the node sits in a parent's itemes, so the two can
     * disagree unless the caller keeps them matched.
     */
    private Integer parentCode;
    private List<Industry> itemes;

    public Integer getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(Integer industryCode) {
        this.industryCode = industryCode;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public Integer getParentCode() {
        return parentCode;
    }

    public void setParentCode(Integer parentCode) {
        this.parentCode = parentCode;
    }

    public List<Industry> getItemes() {
        return itemes;
    }

    public void setItemes(List<Industry> itemes) {
        this.itemes = itemes;
    }
}
