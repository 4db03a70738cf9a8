/*
 * Holds one entry of the local school list, a name with its type text and no numeric code; the ORM
 * maps the class and fields to a table through its annotations.
 */
package com.elmebex.zhilubaby.entity.dict;

import com.pelroria.ormlibrary.annotation.Column;
import com.pelroria.ormlibrary.annotation.Table;

/** Row of the local school dictionary. */
@Table
public class SchoolEntity {
    @Column
    private String name;
    @Column
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
