package com.pelroria.ormlibrary.entity;

/**
 * One table of sqlite_master, filled from its tbl_name column, with the column names read from
 * the table itself.
 */
public class TableMsg {
    private String tbl_name;
    private String[] columnNames;

    public String getTbl_name() {
        return tbl_name;
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    public void setColumnNames(String[] columnNames) {
        this.columnNames = columnNames;
    }
}
