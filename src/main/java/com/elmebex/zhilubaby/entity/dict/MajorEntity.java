/*
 * Holds one entry of the local major list, an integer code paired with its name; the ORM maps the
 * class to a table through @Table and each field to a column through @Column.
 */
package com.elmebex.zhilubaby.entity.dict;

import com.pelroria.ormlibrary.annotation.Column;
import com.pelroria.ormlibrary.annotation.Table;

/** Row of the local major dictionary. */
@Table
public class MajorEntity {
    @Column
    private Integer code;
    @Column
    private String name;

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
}
