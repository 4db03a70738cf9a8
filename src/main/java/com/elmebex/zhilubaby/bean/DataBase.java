/*
 * Serializable tree entry: the no-argument constructor leaves the strings and list null and the
 * ints 0, while the eight-argument one fills every field and keeps the given itemes reference.
 */
package com.elmebex.zhilubaby.bean;

import java.io.Serializable;
import java.util.List;

/** One entry of the legacy lookup dictionary (res/raw/database); an entry of type "lookup" holds its items. */
public class DataBase implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * type, level, sort, status and remark are written only by the eight-argument constructor and
     * have no accessors here.
     */
    private String type;
    private int level;
    private int sort;
    private int status;
    private String remark;
    private List<DataBase> itemes;

    public DataBase() {
    }

    public DataBase(String code, String name, String type, int level, int sort, int status, String remark, List<DataBase> itemes) {
        this.code = code;
        this.name = name;
        this.type = type;
        this.level = level;
        this.sort = sort;
        this.status = status;
        this.remark = remark;
        this.itemes = itemes;
    }

    /**
     * Returns the stored list itself, shared with this entry, or null if none was given.
     */
    public List<DataBase> getItemes() {
        return itemes;
    }
}
