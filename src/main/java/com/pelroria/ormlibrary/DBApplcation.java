package com.pelroria.ormlibrary;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.ormlibrary.db.SuperDatabaseManager;
import com.pelroria.ormlibrary.db.SuperSQLDataBaseDao;
import com.pelroria.ormlibrary.entity.TableMsg;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the application chain: opens the database named in the manifest, so that its
 * tables exist, and keeps the columns of each table for the inserts of DataBaseUtil.
 */
public class DBApplcation extends Application {
    private static DBApplcation mDBInstance;

    private static final Map<Class, Class> BASIC = new HashMap<Class, Class>();

    static {
        BASIC.put(int.class, Integer.class);
        BASIC.put(long.class, Long.class);
        BASIC.put(float.class, Float.class);
        BASIC.put(double.class, Double.class);
        BASIC.put(boolean.class, Boolean.class);
        BASIC.put(byte.class, Byte.class);
        BASIC.put(short.class, Short.class);
        BASIC.put(char.class, Character.class);
    }

    private JSONObject mTableMsgs;

    public static DBApplcation getInstance() {
        return mDBInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDBInstance = this;
        // the helper belongs to this Application: one that an earlier Application of the process
        // left (a test host makes one for each test) is dropped before any thread asks for it
        SuperDatabaseManager.dm = null;
        SuperDatabaseManager.getInstance().getWritableDatabase();
    }

    /**
     * The wrapper class of a primitive type; any other class is returned as it is.
     */
    public Class getBasicClass(Class cls) {
        Class basic = BASIC.get(cls);
        return basic == null ? cls : basic;
    }

    /**
     * Read from sqlite_master once, and again when a table is not yet known.
     */
    public TableMsg getTableMsgByKey(String tableName) {
        if (mTableMsgs == null || !mTableMsgs.containsKey(tableName)) {
            mTableMsgs = SuperSQLDataBaseDao.queryAllTableMsg();
        }
        return (TableMsg) mTableMsgs.get(tableName);
    }
}
