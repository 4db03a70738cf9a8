/*
 * Base for entity classes; its subclasses must carry Table, because the annotation is read without
 * a null check. The table name is the Table value, or the simple class name when that value is
 * empty. Both methods delegate to DataBaseUtil.
 */
package com.pelroria.ormlibrary.entity;

import com.pelroria.ormlibrary.annotation.Table;
import com.pelroria.ormlibrary.util.DataBaseUtil;
import com.pelroria.ormlibrary.util.Utils;

import java.io.Serializable;
import java.util.List;

public class BaseORM implements Serializable {
    public List<? extends BaseORM> findAll() {
        Table table = getClass().getAnnotation(Table.class);
        String sql = "SELECT * FROM " + (Utils.isNotEmpty(table.value()) ? table.value() : getClass().getSimpleName());
        return DataBaseUtil.queryList(sql, getClass());
    }

    public void save() {
        Table table = getClass().getAnnotation(Table.class);
        String sql = Utils.isNotEmpty(table.value()) ? table.value() : getClass().getSimpleName();
        DataBaseUtil.save(this, sql);
    }
}
