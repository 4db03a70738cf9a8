/*
 * Builds the schema from annotated classes. The constructor scans the given packages through
 * JAVAUtil for Table classes, and createTable runs one CREATE TABLE IF NOT EXISTS for each class.
 * getColumnSql turns every Column field into a definition with a type and constraints. getInstance
 * returns a new object each time, so every call rescans the dex file. A failure for one class is
 * logged and the remaining classes still run.
 */
package com.pelroria.ormlibrary.util;

import android.database.sqlite.SQLiteDatabase;

import com.pelroria.ormlibrary.annotation.AlterColumn;
import com.pelroria.ormlibrary.annotation.AlterTable;
import com.pelroria.ormlibrary.annotation.Column;
import com.pelroria.ormlibrary.annotation.Table;

import java.lang.reflect.Field;
import java.util.List;

public class TableUtil {
    private final String TAG = "TableUtil";
    /**
     * The database handed in by the caller, such as the one SuperDatabaseManager receives in
     * onCreate or onUpgrade.
     */
    private SQLiteDatabase db = null;
    private List<Class> _PackClazz;

    private TableUtil(SQLiteDatabase db, String... packNames) {
        this.db = db;
        this._PackClazz = JAVAUtil.getClazzByPackage(Table.class, packNames);
    }

    public static TableUtil getInstance(SQLiteDatabase db, String... packNames) {
        return new TableUtil(db, packNames);
    }

    public TableUtil createTable() {
        if (Utils.isListNotEmpty(this._PackClazz)) {
            for (Class packClazz : this._PackClazz) {
                try {
                    Table clazz = (Table) packClazz.getAnnotation(Table.class);
                    String tableName = clazz.value();
                    StringBuilder sb = new StringBuilder();
                    sb.append("CREATE TABLE IF NOT EXISTS ");
                    sb.append(Utils.isNotEmpty(tableName) ? tableName : packClazz.getSimpleName());
                    sb.append("(");
                    // For a class User without a Table value, this holds "CREATE TABLE IF NOT
                    // EXISTS User(".
                    StringBuffer createSql = new StringBuffer(sb.toString());
                    String columnSql = getColumnSql(createSql, packClazz);
                    // Example: User with @Column(isPrimary = true, isAutoIncrement = true) Integer
                    // id and @Column String name gives "CREATE TABLE IF NOT EXISTS User(\n\tid
                    // INTEGER PRIMARY KEY AUTOINCREMENT,\n\tname TEXT\n)". A class with no Column
                    // fields gives "User(\n)", which SQLite rejects; the error is caught below.
                    String tableSql = columnSql + "\n)";
                    this.db.execSQL(tableSql);
                    LogUtils.e(tableSql);
                } catch (Exception e) {
                    LogUtils.e("TableUtil", e.getMessage());
                }
            }
        }
        return this;
    }

    public TableUtil alterTable(int newVersion) {
        if (Utils.isListNotEmpty(this._PackClazz)) {
            for (Class packClazz : this._PackClazz) {
                try {
                    AlterTable clazz = (AlterTable) packClazz.getAnnotation(AlterTable.class);
                    clazz.version();
                } catch (Exception e) {
                    LogUtils.e("TableUtil", e.getMessage());
                }
            }
        }
        return this;
    }

    public void alterColumn(Class clazz) {
        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            boolean isColumn = field.isAnnotationPresent(AlterColumn.class);
            if (isColumn) {
                AlterColumn _Column = field.getAnnotation(AlterColumn.class);
            }
        }
    }

    private String getColumnSql(StringBuffer sql, Class clazz) {
        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            boolean isColumn = field.isAnnotationPresent(Column.class);
            if (isColumn) {
                Column _Column = field.getAnnotation(Column.class);
                String columnName = _Column.columnName();
                StringBuilder sb = new StringBuilder();
                sb.append("\n\t");
                sb.append(Utils.isNotEmpty(columnName) ? columnName : field.getName());
                StringBuffer columnSql = new StringBuffer(sb.toString());
                // An explicit columnType is used verbatim and skips the type mapping.
                if (Utils.isNotEmpty(_Column.columnType())) {
                    columnSql.append(" " + _Column.columnType());
                } else {
                    // Mapping: String gives TEXT, int, Integer, long and Long give INTEGER,
                    // boolean and Boolean give BOOLEAN, float and Float give FLOAT. Anything else,
                    // double and object types included, gives TEXT, which matches the JSON text
                    // DataBaseUtil stores for objects.
                    Class fieldType = field.getType();
                    if (fieldType == String.class) {
                        columnSql.append(" TEXT");
                    } else if (fieldType != Integer.class && fieldType != Integer.TYPE) {
                        if (fieldType != Long.class && fieldType != Long.TYPE) {
                            if (fieldType != Boolean.class && fieldType != Boolean.TYPE) {
                                if (fieldType != Float.class && fieldType != Float.TYPE) {
                                    columnSql.append(" TEXT");
                                } else {
                                    columnSql.append(" FLOAT");
                                }
                            } else {
                                columnSql.append(" BOOLEAN");
                            }
                        } else {
                            columnSql.append(" INTEGER");
                        }
                    } else {
                        columnSql.append(" INTEGER");
                    }
                }
                // Constraints are appended in a fixed order: PRIMARY KEY, AUTOINCREMENT, NOT NULL,
                // UNIQUE, CHECK, DEFAULT. SQLite accepts AUTOINCREMENT only on an INTEGER PRIMARY
                // KEY column.
                boolean isPrimary = _Column.isPrimary();
                if (isPrimary) {
                    columnSql.append(" PRIMARY KEY");
                }
                boolean isAutoIncrement = _Column.isAutoIncrement();
                if (isAutoIncrement) {
                    columnSql.append(" AUTOINCREMENT");
                }
                boolean isNotNull = _Column.isNotNull();
                if (isNotNull) {
                    columnSql.append(" NOT NULL");
                }
                boolean isUnique = _Column.isUnique();
                if (isUnique) {
                    columnSql.append(" UNIQUE");
                }
                // check and defaultVal are inserted verbatim, so a text default needs its own
                // quotes, for example "'none'".
                columnSql.append(Utils.isNotEmpty(_Column.check()) ? " CHECK (" + _Column.check() + ")" : "");
                columnSql.append(Utils.isNotEmpty(_Column.defaultVal()) ? " DEFAULT " + _Column.defaultVal() : "");
                // Every definition ends with a comma, and the comma after the last one is removed
                // before the SQL is returned.
                columnSql.append(",");
                sql.append(columnSql);
            }
        }
        // drop the trailing comma after the last column
        return sql.toString().endsWith(",") ? sql.substring(0, sql.toString().length() - 1) : sql.toString();
    }
}
