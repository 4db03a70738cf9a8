/*
 * Static helpers that move data between Java objects and SQLite through the shared
 * SuperDatabaseManager. Writes go through objToValues, which takes the table's column list from
 * the TableMsg held by DBApplcation and reads each column from the object by getter or JSONObject
 * key. Reads run raw SQL and pass the cursor to cursorToList or queryObject, which build each row
 * through cursorToObj by matching column names to declared fields. Most methods open the database
 * themselves and report failure as -1, null or a log line instead of throwing.
 */
package com.pelroria.ormlibrary.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelroria.ormlibrary.DBApplcation;
import com.pelroria.ormlibrary.db.SuperDatabaseManager;
import com.pelroria.ormlibrary.entity.TableMsg;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressLint({"NewApi"})
public class DataBaseUtil {
    public static final String TAG = "DataBaseUtil";

    // datas must not be null, because its size is logged before the emptiness check. The inner
    // saves take the writable database from the same helper, so their inserts run inside this
    // transaction.
    public static Long save(List datas, String tableName) {
        Long startTime = System.currentTimeMillis();
        LogUtils.e(tableName + "开始插入" + datas.size() + "条数据,开始时间:" + startTime);
        if (Utils.isListNotEmpty(datas)) {
            SuperDatabaseManager dm = SuperDatabaseManager.getInstance();
            SQLiteDatabase db = dm.getWritableDatabase();
            try {
                // Insert errors are caught inside the single-object save and do not stop the
                // commit. Only an exception while building the values, such as a table unknown to
                // DBApplcation, skips setTransactionSuccessful, so endTransaction rolls the whole
                // batch back.
                db.beginTransaction();
                for (Object object : datas) {
                    save(object, tableName);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        Long stopTime = System.currentTimeMillis();
        LogUtils.e(tableName + "结束插入" + datas.size() + "条数据,结束时间:" + stopTime);
        LogUtils.e(tableName + "用时:" + (stopTime.longValue() - startTime.longValue()));
        // The result is 0 whatever was inserted; it is not a row count.
        return 0L;
    }

    public static Long save(Object data, String tableName) {
        return save(data, tableName, null);
    }

    // Returns the new row id, or -1 when insert reports an error. It returns null if insert
    // throws. A null db means the shared writable database.
    public static Long save(Object data, String tableName, SQLiteDatabase db) {
        Long result = null;
        ContentValues values = objToValues(data, tableName);
        SQLiteDatabase databases = db;
        if (databases == null) {
            SuperDatabaseManager dm = SuperDatabaseManager.getInstance();
            databases = dm.getWritableDatabase();
        }
        try {
            result = databases.insert(tableName, null, values);
        } catch (Exception e) {
            LogUtils.e(TAG, tableName + "表添加失败!");
        }
        return result;
    }

    // A null where clause deletes every row; the result is the number of rows removed.
    public static int deleteAll(String tableName) {
        return delete(tableName, null, (String[]) null);
    }

    // Returns -1 on any exception, including a null helper from getInstance.
    public static int delete(String tableName, String whereClause, String... whereArgs) {
        int result = -1;
        try {
            SuperDatabaseManager dm = SuperDatabaseManager.getInstance();
            SQLiteDatabase db = dm.getWritableDatabase();
            result = db.delete(tableName, whereClause, whereArgs);
        } catch (Exception e) {
        }
        return result;
    }

    public static int update(String tableName, ContentValues values, String whereClause, String... whereArgs) {
        int result = -1;
        try {
            SuperDatabaseManager dm = SuperDatabaseManager.getInstance();
            SQLiteDatabase db = dm.getWritableDatabase();
            result = db.update(tableName, values, whereClause, whereArgs);
        } catch (Exception e) {
        }
        return result;
    }

    // Unlike the ContentValues overload, exceptions here reach the caller and nothing is converted
    // to -1.
    public static int update(String tableName, Object update, String whereClause, String... whereArgs) {
        ContentValues values = objToValues(update, tableName);
        SuperDatabaseManager dm = SuperDatabaseManager.getInstance();
        SQLiteDatabase db = dm.getWritableDatabase();
        return db.update(tableName, values, whereClause, whereArgs);
    }

    public static List queryList(String sql, Class clazz) {
        return queryList(sql, clazz, (String[]) null);
    }

    // Returns null, not an empty list, when the query matches no rows.
    public static List queryList(String sql, Class clazz, String... sqlWhereArgs) {
        SuperDatabaseManager dm = SuperDatabaseManager.getInstance();
        SQLiteDatabase db = dm.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, sqlWhereArgs);
        return cursorToList(cursor, clazz);
    }

    public static <T> T queryObject(String sql, Class clazz) {
        return queryObject(sql, clazz, (String[]) null);
    }

    // Only the first row is mapped. The result is null when there are no rows or when mapping that
    // row fails.
    public static <T> T queryObject(String sql, Class clazz, String... sqlWhereArgs) {
        T result = null;
        SuperDatabaseManager dm = SuperDatabaseManager.getInstance();
        SQLiteDatabase db = dm.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, sqlWhereArgs);
        if (cursor != null) {
            if (cursor.getCount() == 0) {
                cursor.close();
            } else {
                // Moves from before the first row onto row 0.
                cursor.moveToNext();
                result = (T) cursorToObj(cursor, clazz);
                cursor.close();
            }
        }
        return result;
    }

    // The cursor is closed in both branches. A null cursor gives null. A row that fails to map is
    // added as a null entry, so the list length still equals the row count.
    public static List cursorToList(Cursor cursor, Class clazz) {
        List targets = null;
        if (cursor != null) {
            if (cursor.getCount() == 0) {
                cursor.close();
            } else {
                targets = new ArrayList();
                while (cursor.moveToNext()) {
                    Object target = cursorToObj(cursor, clazz);
                    targets.add(target);
                }
                cursor.close();
            }
        }
        return targets;
    }

    // clazz needs an accessible no-argument constructor for newInstance. For a JSONObject target
    // every column is read as a string, and null or empty values are left out.
    private static Object cursorToObj(Cursor cursor, Class clazz) {
        try {
            String[] columnNames = cursor.getColumnNames();
            Object target = clazz.newInstance();
            if (target instanceof JSONObject) {
                for (String columnName : columnNames) {
                    String val = cursor.getString(cursor.getColumnIndex(columnName));
                    if (!TextUtils.isEmpty(val)) {
                        ((JSONObject) target).put(columnName, val);
                    }
                }
                return target;
            }
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                Class typeClass = field.getType();
                String fieldName = field.getName();
                // typeClass is replaced with whatever DBApplcation.getBasicClass returns for it;
                // isBasicType below recognises only wrapper classes and String.
                typeClass = DBApplcation.getInstance().getBasicClass(typeClass);
                // columns are matched to fields by name, ignoring case
                for (String columnName : columnNames) {
                    // Every column equal to the field name, ignoring case, is applied. If two
                    // columns differ only in case, the later one wins.
                    if (columnName.equalsIgnoreCase(fieldName)) {
                        Object _Val = null;
                        String val = cursor.getString(cursor.getColumnIndex(columnName));
                        // Wrapper types are built through their String constructor, e.g.
                        // Integer("42"). Text that does not parse throws here and the whole row
                        // maps to null. A Boolean saved as true is stored as 1, so "1" and "true"
                        // read as true.
                        if (isBasicType(typeClass)) {
                            if (!TextUtils.isEmpty(val)) {
                                if (typeClass.equals(Boolean.class)) {
                                    _Val = "1".equals(val) || Boolean.parseBoolean(val);
                                } else {
                                    Constructor cons = typeClass.getConstructor(String.class);
                                    _Val = cons.newInstance(val);
                                }
                            }
                        } else {
                            // other types are stored as JSON text
                            try {
                                // Only a field declared exactly as List is parsed as a JSON array;
                                // any other type, other collections included, goes through
                                // parseObject.
                                if (typeClass.getSimpleName().equals("List")) {
                                    _Val = JSON.parseArray(val);
                                } else {
                                    _Val = JSON.parseObject(val, typeClass);
                                }
                                LogUtils.e(TAG, "注入" + typeClass + "对象成功");
                            } catch (Exception e) {
                                LogUtils.e(TAG, "注入" + typeClass + "对象失败!数据库保存数据请传入JSON" + val);
                            }
                        }
                        // A null value leaves the field at its constructed default, so NULL
                        // columns and JSON that fails to parse do not clear it.
                        if (_Val != null) {
                            field.setAccessible(true);
                            field.set(target, _Val);
                        }
                    }
                }
            }
            return target;
        } catch (Exception e) {
            LogUtils.e(DataBaseUtil.class, e.getMessage());
            return null;
        }
    }

    // Copies ContentValues entries into declared fields with the same name; unlike cursorToObj,
    // the match is case-sensitive. A value whose type does not fit its field throws, and the
    // object is returned only partly filled. With null values the object comes back unchanged.
    public static <T> T valueToObj(ContentValues values, Object _Obj) {
        try {
            if (values != null) {
                Class clazz = _Obj.getClass();
                Field[] fields = clazz.getDeclaredFields();
                Set<String> keys = values.keySet();
                for (String key : keys) {
                    for (Field field : fields) {
                        if (key.equals(field.getName())) {
                            field.setAccessible(true);
                            field.set(_Obj, values.get(key));
                        }
                    }
                }
                return (T) _Obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) _Obj;
    }

    // Columns come from the TableMsg that DBApplcation holds for tableName, so that table must be
    // registered there or this throws before any value is read.
    private static ContentValues objToValues(Object data, String tableName) {
        TableMsg _TableMsg = DBApplcation.getInstance().getTableMsgByKey(tableName);
        String[] columnNames = _TableMsg.getColumnNames();
        Class clazz = data.getClass();
        ContentValues values = new ContentValues();
        for (String columnName : columnNames) {
            try {
                Object value;
                if (data instanceof JSONObject) {
                    value = ((JSONObject) data).get(columnName);
                } else {
                    // For plain objects, the column name goes through Utils.captureName and "get"
                    // is prefixed to it; the converted name is also the ContentValues key.
                    // JSONObject data keeps the raw column name as its key.
                    columnName = Utils.captureName(columnName);
                    Method m = clazz.getMethod("get" + columnName);
                    value = m.invoke(data);
                }
                // Null values are left out of the ContentValues, so the insert falls back to the
                // column default.
                if (value != null) {
                    if (value instanceof Integer) {
                        values.put(columnName, (Integer) value);
                    } else if (value instanceof Long) {
                        values.put(columnName, (Long) value);
                    } else if (value instanceof Float) {
                        values.put(columnName, (Float) value);
                    } else if (value instanceof Byte) {
                        values.put(columnName, (Byte) value);
                    } else if (value instanceof Short) {
                        values.put(columnName, (Short) value);
                    } else if (value instanceof Double) {
                        values.put(columnName, (Double) value);
                    } else if (value instanceof String) {
                        values.put(columnName, (String) value);
                    } else if (value instanceof Boolean) {
                        values.put(columnName, (Boolean) value);
                    } else if ("byte[]".equals(value.getClass().getSimpleName())) {
                        values.put(columnName, (byte[]) value);
                    } else if (value instanceof Object) {
                        values.put(columnName, JSON.toJSONString(value));
                    } else {
                        LogUtils.e(TAG, columnName + "插入失败:save");
                    }
                } else {
                    LogUtils.e(TAG, columnName + "没有值:save");
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "找不到get" + columnName + "方法:" + e.getMessage());
            } catch (Exception e2) {
                e2.printStackTrace();
                LogUtils.e(TAG, "save方法:" + e2.getMessage());
            }
        }
        return values;
    }

    // Only the wrapper classes and String count as basic; primitive class objects such as
    // int.class do not.
    private static boolean isBasicType(Class typeClass) {
        return typeClass.equals(Integer.class) || typeClass.equals(Long.class) || typeClass.equals(Float.class) || typeClass.equals(Double.class) || typeClass.equals(Boolean.class) || typeClass.equals(Byte.class) || typeClass.equals(Short.class) || typeClass.equals(String.class);
    }
}
