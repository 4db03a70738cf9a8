/*
 * A table-mapped picture record that links a local file path, a server URL and a state code to a
 * related id, with an auto-incremented id column. It extends BaseORM rather than BaseObj, so it
 * does not have the JSON helpers from BaseObj.
 */
package com.pelroria.commonlibrary.entity;

import com.pelroria.ormlibrary.annotation.Column;
import com.pelroria.ormlibrary.annotation.Table;
import com.pelroria.ormlibrary.entity.BaseORM;

@Table
public class PictureMsg extends BaseORM {
    public static final String TABLENAME = "PictureMsg";

    /**
     * Declared as Integer rather than int, so it can be null on a new object; the setter takes an
     * int.
     */
    @Column(isPrimary = true, isAutoIncrement = true)
    private Integer id;//自增的Id
    @Column
    private String serveUrl;//图片在服务器上的地址
    /**
     * The column default of 0 agrees with the Java default of the int field.
     */
    @Column(defaultVal = "0")
    private int state;//状态
    @Column
    private String locUrl;//本地的地址
    @Column
    private String relevId;//关联的Id

    public PictureMsg() {
    }

    /**
     * Sets only the local path and the related id; serveUrl stays null and state stays 0.
     */
    public PictureMsg(String locUrl, String relevId) {
        this.locUrl = locUrl;
        this.relevId = relevId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLocUrl() {
        return locUrl;
    }

    public void setLocUrl(String locUrl) {
        this.locUrl = locUrl;
    }

    public String getServeUrl() {
        return serveUrl;
    }

    public void setServeUrl(String serveUrl) {
        this.serveUrl = serveUrl;
    }

    public String getRelevId() {
        return relevId;
    }

    public void setRelevId(String relevId) {
        this.relevId = relevId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
