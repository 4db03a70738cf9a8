/*
 * Maps one place-dictionary row through the ORM annotations. Every field is marked as a column: an
 * id, a parentId, a cityCode, a name, a mergerName and a levelType. The numeric fields are
 * primitives, so the row never reports null for them.
 */
package com.elmebex.zhilubaby.entity.dict;

import com.pelroria.ormlibrary.annotation.Column;
import com.pelroria.ormlibrary.annotation.Table;

/** Row of the local place dictionary (provinces, level 1; cities, level 2). */
@Table
public class CityEntity {
    /**
     * id, parentId and levelType are primitive int, so an unset value reads as 0. A row built with
     * only setName has id 0, parentId 0 and levelType 0, which matches neither level 1 nor level
     * 2.
     */
    @Column
    private int id;
    @Column
    private int parentId;
    /**
     * cityCode is a String while id is an int, so they are separate keys. Comparisons on cityCode
     * are by text, not by number.
     */
    @Column
    private String cityCode;
    @Column
    private String name;
    @Column
    private String mergerName;
    @Column
    private int levelType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMergerName() {
        return mergerName;
    }

    public void setMergerName(String mergerName) {
        this.mergerName = mergerName;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }
}
