/*
 * Stores notices in one SQLite table and serves it both as a content provider and through helper
 * methods called directly on an instance. Every path goes through db(), which opens the helper on
 * first use. Each write that changes rows notifies observers of Notice_URI through the
 * application's resolver. The helpers filter by MyApp.getUserPhone(), so they read and mark only
 * the signed-in number's rows, while query, update and delete apply whatever selection the caller
 * passes.
 */
package com.elmebex.zhilubaby.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import com.elmebex.zhilubaby.bean.NoticeMsgCursor;
import com.elmebex.zhilubaby.constant.MyApp;
import com.pelroria.commonlibrary.CommonApplcation;

/**
 * 本地通知内容提供者: the legacy notices of the signed-in phone number. NOTICE_STATUS sorts them
 * (1 system, 2 talent, 3 job); IS_READ is 0 until the notices of a status are read.
 */
public class NoticeProvider extends ContentProvider {
    public static final String DB_NAME = "notice.db";
    public static final String TABLE_NAME = "notice";
    /**
     * The authority is the class's full name, so resolver calls through Notice_URI reach this
     * provider only if it is declared under that same authority.
     */
    public static final String AUTHORITIES = NoticeProvider.class.getCanonicalName();
    public static final Uri Notice_URI = Uri.parse("content://" + AUTHORITIES + "/" + TABLE_NAME);

    /**
     * PHONE_NO ties each row to an account and CREATE_TIME orders the notices; IS_READ defaults to
     * 0, so an inserted notice is unread unless the values say otherwise.
     */
    private static final String SQL_CREATE_TABLE_NOTICE = "create table " + TABLE_NAME + " ("
            + BaseColumns._ID + " integer primary key autoincrement, NOTICE_TYPE text, NOTICE_CONTENT text, "
            + "NOTICE_STATUS integer, IS_READ integer default 0, PHONE_NO text, CREATE_TIME integer)";

    private MyDatabaseHelper dbHelper;

    /** The provider's own context, or the application's for an instance made with new. */
    private SQLiteDatabase db() {
        // onCreate opens nothing, so the helper is built here on first use; later calls reuse it,
        // and getWritableDatabase hands back the database it already opened.
        if (dbHelper == null) {
            Context context = getContext() != null ? getContext() : CommonApplcation.getInstance_2();
            dbHelper = new MyDatabaseHelper(context);
        }
        return dbHelper.getWritableDatabase();
    }

    private void notifyChange() {
        // The change is always reported on Notice_URI, whatever URI the caller used, so observers
        // registered on that URI see every change.
        CommonApplcation.getInstance_2().getContentResolver().notifyChange(Notice_URI, null);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri is not inspected: every query runs against the one table with the caller's own
        // selection and sort.
        return db().query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db().insert(TABLE_NAME, null, values);
        // SQLiteDatabase.insert returns -1 on failure; nothing is then notified, and null tells
        // the caller that no row was made.
        if (id == -1) {
            return null;
        }
        notifyChange();
        return ContentUris.withAppendedId(Notice_URI, id);
    }

    /**
     * Lets code holding an instance insert without naming the URI.
     */
    public Uri insert(ContentValues values) {
        return insert(Notice_URI, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rows = db().delete(TABLE_NAME, selection, selectionArgs);
        // A delete that matched no rows sends no change notice; update below follows the same
        // rule.
        if (rows > 0) {
            notifyChange();
        }
        return rows;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rows = db().update(TABLE_NAME, values, selection, selectionArgs);
        if (rows > 0) {
            notifyChange();
        }
        return rows;
    }

    /** The number of unread notices of that status for the signed-in phone number. */
    public int querySysNoRead(String noticeStatus) {
        Cursor cursor = db().rawQuery("select count(*) from " + TABLE_NAME + " where IS_READ = 0 and NOTICE_STATUS = ? and PHONE_NO = ?",
                new String[]{noticeStatus, MyApp.getUserPhone()});
        // count(*) always yields one row; the moveToFirst check only guards the read, with 0 as
        // the fallback.
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    /** Marks the notices of that status read. */
    public void updateNotice(String noticeStatus) {
        ContentValues values = new ContentValues();
        // Every notice of that status for this number gets 1, already-read ones included, so
        // update counts all of them and notifies whenever any exist.
        values.put("IS_READ", 1);
        update(Notice_URI, values, "NOTICE_STATUS = ? and PHONE_NO = ?", new String[]{noticeStatus, MyApp.getUserPhone()});
    }

    /** The newest unread notice of that status, or null. */
    public NoticeMsgCursor queryNoticeOne(String noticeStatus) {
        // A null projection returns every column, which the getColumnIndex calls below rely on;
        // CREATE_TIME descending puts the newest first, so only the first row is read.
        Cursor cursor = query(Notice_URI, null, "IS_READ = 0 and NOTICE_STATUS = ? and PHONE_NO = ?",
                new String[]{noticeStatus, MyApp.getUserPhone()}, "CREATE_TIME desc");
        NoticeMsgCursor notice = null;
        if (cursor.moveToFirst()) {
            notice = new NoticeMsgCursor(cursor.getString(cursor.getColumnIndex("NOTICE_CONTENT")),
                    cursor.getString(cursor.getColumnIndex("NOTICE_TYPE")),
                    cursor.getLong(cursor.getColumnIndex("CREATE_TIME")),
                    cursor.getInt(cursor.getColumnIndex("NOTICE_STATUS")),
                    cursor.getString(cursor.getColumnIndex("PHONE_NO")));
        }
        cursor.close();
        return notice;
    }

    /**
     * Schema version 1: onCreate builds the table the first time the database file is opened.
     */
    private static class MyDatabaseHelper extends SQLiteOpenHelper {
        MyDatabaseHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE_NOTICE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
