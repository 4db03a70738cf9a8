/*
 * Keeps chat messages in one SQLite table and derives conversations from it, serving both through
 * a content provider and through helper methods called on an instance. query picks its SQL from
 * the URI's match code. insert, update and delete ignore the URI, act on the table with the
 * caller's selection, and report the change on URI_SMS_DIR. The paged message reads filter by the
 * signed-in phone number from MyApp, while the session and count queries take their filters from
 * the caller. Every database access goes through db(), which builds the helper on first use.
 */
package com.elmebex.zhilubaby.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import com.elmebex.zhilubaby.bean.SMSMsg;
import com.elmebex.zhilubaby.constant.MyApp;
import com.pelroria.commonlibrary.CommonApplcation;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地聊天消息内容提供者 of the legacy chat. One row a message; each row also carries its
 * conversation (session_id, session_name, session_type 0 friend … 3 stranger, 4 group,
 * session_item_priority: lower sorts first, 10000 normal). A session is the newest row of its
 * session_id. readFlag 1 = unread; status 0 received, 1 sent, 2 failed.
 */
public class SmsProvider extends ContentProvider {
    public static final String DB_NAME = "sms.db";
    public static final String TABLE_NAME = "sms";
    public static final String AUTHORITIES = SmsProvider.class.getCanonicalName();
    public static final Uri URI_SMS_DIR = Uri.parse("content://" + AUTHORITIES + "/sms");
    public static final Uri URI_SMS_ITEM = Uri.parse("content://" + AUTHORITIES + "/sms/item");
    public static final Uri URI_SESSION_DIR = Uri.parse("content://" + AUTHORITIES + "/session");
    public static final Uri URI_SESSION_ITEM = Uri.parse("content://" + AUTHORITIES + "/session/item");
    public static final Uri URI_SMS_COUNT_SESSION_UNREAD = Uri.parse("content://" + AUTHORITIES + "/session/unread");
    public static final Uri URI_SMS_MIN_PRIORITY_NUMBER = Uri.parse("content://" + AUTHORITIES + "/session/minpriority");
    public static final Uri URI_QUERY_SESSION_PRIORITY = Uri.parse("content://" + AUTHORITIES + "/session/priority");
    /**
     * query never matches this URI; it serves only as the URI that updateSessionName notifies
     * after a rename.
     */
    public static final Uri URI_SMS_GROUP_CHANGE = Uri.parse("content://" + AUTHORITIES + "/groupchange");

    /**
     * Codes returned by uriMatcher; a URI not added below matches NO_MATCH (-1) and falls to the
     * default case of query.
     */
    private static final int SMS = 0, SESSION = 1, UNREAD = 2, MIN_PRIORITY = 3, PRIORITY = 4;
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(AUTHORITIES, "sms", SMS);
        // The item path maps to the same code as the directory, so an item URI picks no single row
        // by itself; the selection decides which rows are affected.
        uriMatcher.addURI(AUTHORITIES, "sms/item", SMS);
        uriMatcher.addURI(AUTHORITIES, "session", SESSION);
        uriMatcher.addURI(AUTHORITIES, "session/item", SESSION);
        uriMatcher.addURI(AUTHORITIES, "session/unread", UNREAD);
        uriMatcher.addURI(AUTHORITIES, "session/minpriority", MIN_PRIORITY);
        uriMatcher.addURI(AUTHORITIES, "session/priority", PRIORITY);
    }

    private static final String SQL_CREATE_TABLE_SMS = "create table " + TABLE_NAME + " ("
            + BaseColumns._ID + " integer primary key autoincrement, user_account text, from_account text, from_name text, "
            + "from_avatar text, chat_type text, body text, body_type text, localPath text, remoteUrl text, thumbnail_path text, "
            + "time integer, status integer default 0, readFlag integer default 0, session_id text, session_name text, "
            + "session_type integer default 0, session_item_priority integer default 10000, SESSION_URL text, SESSION_CHAT_TYPE text)";
    /** The newest row of each session. */
    private static final String SESSIONS = "_id in (select max(_id) from " + TABLE_NAME + " group by session_id)";

    private MyDatabaseHelper dbHelper;

    /**
     * onCreate opens nothing, so the helper is created here on first use, from the provider's
     * context, or from the application's when the instance was made with new rather than by the
     * system.
     */
    private SQLiteDatabase db() {
        if (dbHelper == null) {
            Context context = getContext() != null ? getContext() : CommonApplcation.getInstance_2();
            dbHelper = new MyDatabaseHelper(context);
        }
        return dbHelper.getWritableDatabase();
    }

    private void notifyChange(Uri uri) {
        CommonApplcation.getInstance_2().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (uriMatcher.match(uri)) {
            case SMS:
                return db().query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
            case SESSION:
            case PRIORITY:
                // The caller's selection is bracketed and joined with and, so an or inside it
                // cannot reach rows outside the newest-row-per-session set; PRIORITY runs the same
                // query as SESSION.
                String where = isEmpty(selection) ? SESSIONS : SESSIONS + " and (" + selection + ")";
                return db().query(TABLE_NAME, projection, where, selectionArgs, null, null,
                        isEmpty(sortOrder) ? "session_item_priority asc, time desc" : sortOrder);
            case UNREAD:
                // the arguments are the user's account and the session, in that order
                return db().rawQuery("select count(*) from " + TABLE_NAME + " where readFlag = 1 and user_account = ? and session_id = ?", selectionArgs);
            case MIN_PRIORITY:
                // ifnull turns the null minimum of an empty table into 10000, the normal priority,
                // so the cursor always holds one number.
                return db().rawQuery("select ifnull(min(session_item_priority), 10000) from " + TABLE_NAME, null);
            default:
                // Unmatched URIs, URI_SMS_GROUP_CHANGE among them, yield null instead of a cursor.
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db().insert(TABLE_NAME, null, values);
        if (id == -1) {
            return null;
        }
        // A successful insert is reported on the directory URI whatever URI was passed, and the
        // returned item URI carries the new row id.
        notifyChange(URI_SMS_DIR);
        return ContentUris.withAppendedId(URI_SMS_ITEM, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rows = db().delete(TABLE_NAME, selection, selectionArgs);
        // As in update, observers hear nothing when no row matched.
        if (rows > 0) {
            notifyChange(URI_SMS_DIR);
        }
        return rows;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rows = db().update(TABLE_NAME, values, selection, selectionArgs);
        if (rows > 0) {
            notifyChange(URI_SMS_DIR);
        }
        return rows;
    }

    /** Sets the sending state of the message with that row id. */
    public void updateStatus(long id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // The row is found by _id in the selection; the item URI itself carries no id.
        update(URI_SMS_ITEM, values, BaseColumns._ID + " = ?", new String[]{String.valueOf(id)});
    }

    /** Renames the conversation (a group, or a friend's note name). */
    public void updateSessionName(String sessionId, String sessionName) {
        ContentValues values = new ContentValues();
        values.put("session_name", sessionName);
        // Every row of the session gets the name, so whichever row is newest, and thus shown as
        // the session, carries it.
        update(URI_SMS_ITEM, values, "session_id = ?", new String[]{sessionId});
        // Sent even when no row matched, unlike the URI_SMS_DIR notice from update.
        notifyChange(URI_SMS_GROUP_CHANGE);
    }

    /** A stranger who became a friend: the conversation with that phone number becomes a friend's. */
    public void updateStrangerSession(String phoneNo) {
        ContentValues values = new ContentValues();
        values.put("session_type", 0);
        // Rows with session_type 4 are left alone, so a group conversation whose id equals the
        // phone number stays a group.
        update(URI_SMS_ITEM, values, "session_id = ? and session_type != 4", new String[]{phoneNo});
    }

    public void deleteSMSById(int id) {
        delete(URI_SMS_ITEM, BaseColumns._ID + " = ?", new String[]{String.valueOf(id)});
    }

    public void deleteSMSBySessionId(String sessionId) {
        delete(URI_SMS_ITEM, "session_id = ?", new String[]{sessionId});
    }

    /** The newest message of the conversation, or null. */
    public SMSMsg querySMSMsg(String sessionId) {
        // Page 0 with limit 1 is the single row with the highest _id; an empty result gives null.
        List<SMSMsg> list = querySMSMsg(sessionId, 0, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Page `page` (from 0, newest first) of `limit` messages of the conversation, oldest first within the page. */
    public List<SMSMsg> querySMSMsg(String sessionId, int page, int limit) {
        // Rows stored under other accounts are left out through user_account; newest means highest
        // _id.
        Cursor cursor = db().query(TABLE_NAME, null, "session_id = ? and user_account = ?", new String[]{sessionId, MyApp.getUserPhone()},
                null, null, BaseColumns._ID + " desc", (page * limit) + "," + limit);
        List<SMSMsg> list = new ArrayList<SMSMsg>();
        while (cursor.moveToNext()) {
            // Only the columns set below are copied; others, such as readFlag and session_name,
            // are not read here.
            SMSMsg msg = new SMSMsg();
            msg.set_id(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
            msg.setFrom_account(cursor.getString(cursor.getColumnIndex("from_account")));
            msg.setFrom_avatar(cursor.getString(cursor.getColumnIndex("from_avatar")));
            msg.setBody(cursor.getString(cursor.getColumnIndex("body")));
            msg.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
            msg.setSession_chat_type(cursor.getString(cursor.getColumnIndex("SESSION_CHAT_TYPE")));
            msg.setTime(cursor.getLong(cursor.getColumnIndex("time")));
            msg.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            // Inserting at the front reverses the newest-first cursor, so the page comes back
            // oldest first.
            list.add(0, msg);
        }
        cursor.close();
        return list;
    }

    private static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty, so a blank selection or sort order falls back to
        // the defaults in query.
        return text == null || text.trim().length() == 0;
    }

    private static class MyDatabaseHelper extends SQLiteOpenHelper {
        MyDatabaseHelper(Context context) {
            // Schema version 1: onCreate creates the table when the database file is first opened.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_TABLE_SMS);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
