/*
 * Maps one industry-dictionary row through the ORM annotations, plus industryCode, the one field
 * with no annotation. Unlike the other dictionary rows, it implements Serializable, so instances
 * can also be written with Java serialization.
 */
package com.elmebex.zhilubaby.entity.dict;

import com.pelroria.ormlibrary.annotation.Column;
import com.pelroria.ormlibrary.annotation.Table;

/** Row of the local industry dictionary: level 1 industries, level 2 functions under parentCode; lable holds the skill tags (JSON array). */
@Table
public class IndustryEntity implements java.io.Serializable {
    /**
     * code is a nullable Integer while parentCode and level are primitive int. On a row that was
     * never filled, code reads null but parentCode and level read 0, and a level of 0 is neither 1
     * nor 2.
     */
    @Column
    private Integer code;
    @Column
    private String name;
    @Column
    private int parentCode;
    @Column
    private int level;
    /**
     * lable is stored as one raw String, and this class does not parse it. A malformed value
     * surfaces only where the text is read and decoded.
     */
    @Column
    private String lable;
    private String industryCode;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentCode() {
        return parentCode;
    }

    public void setParentCode(int parentCode) {
        this.parentCode = parentCode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }
}
