/*
 * Holds a dictionary's name and a SQL string; setSql passes the SQL through BaseUtils.getString,
 * while the name is stored as given.
 */
package com.pelroria.commonlibrary.entity.model;

import com.pelroria.commonlibrary.entity.BaseObj;
import com.pelroria.commonlibrary.utils.BaseUtils;

public class DictMsg extends BaseObj {

    private String sql;

    private String dictName;

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = BaseUtils.getString(sql);
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }
}
