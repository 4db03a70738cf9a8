/*
 * Serializable node whose itemes list holds children of the same type, so serializing a root
 * writes its whole tree, provided each list implementation is itself Serializable.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;
import java.util.List;

/** A place of the legacy place list: provinces hold their cities in itemes. */
public class City1 implements Serializable {
    private Integer cityCode;
    private String name;
    private String shortName;
    private String pinYin;
    /**
     * parentCode is stored separately from itemes; nothing here checks that a child's parentCode
     * equals the cityCode of the node holding it.
     */
    private Integer parentCode;
    /**
     * Both accessors pass the list reference through uncopied, so edits to the returned list
     * change this node; the list is null until set.
     */
    private List<City1> itemes;

    public Integer getCityCode() {
        return cityCode;
    }

    public void setCityCode(Integer cityCode) {
        this.cityCode = cityCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public Integer getParentCode() {
        return parentCode;
    }

    public void setParentCode(Integer parentCode) {
        this.parentCode = parentCode;
    }

    public List<City1> getItemes() {
        return itemes;
    }

    public void setItemes(List<City1> itemes) {
        this.itemes = itemes;
    }
}
