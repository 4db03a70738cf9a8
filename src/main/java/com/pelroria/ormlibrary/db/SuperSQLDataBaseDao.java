/*
 * Builds a JSON map from table name to TableMsg. It reads every table row from sqlite_master, then
 * queries each table with a limit of one row to learn its column names. Those names are stored on
 * the TableMsg.
 */
package com.pelroria.ormlibrary.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONObject;
import com.pelroria.ormlibrary.entity.TableMsg;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import java.util.List;

public class SuperSQLDataBaseDao {
    public static JSONObject queryAllTableMsg() {
        JSONObject data = new JSONObject();
        String sql = "select * from sqlite_master where type = 'table';";
        SQLiteDatabase db = SuperDatabaseManager.getInstance().getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        List<TableMsg> tableMsgs = DataBaseUtil.cursorToList(cursor, TableMsg.class);
        for (TableMsg tableMsg : tableMsgs) {
            // A cursor reports its column names even when the table has no rows, so one row at
            // most is enough.
            Cursor tableMsgCursor = db.query(tableMsg.getTbl_name(), null, null, null, null, null, "1");
            if (tableMsgCursor != null) {
                tableMsg.setColumnNames(tableMsgCursor.getColumnNames());
                tableMsgCursor.close();
            }
            data.put(tableMsg.getTbl_name(), tableMsg);
        }
        return data;
    }
}
