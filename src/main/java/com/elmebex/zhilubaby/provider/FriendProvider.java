/*
 * Keeps friend rows in one SQLite table in friend.db and exposes them through content URIs under
 * this class's canonical name, using the same matcher-then-helper layout as the account provider.
 * Insert treats a friend phone plus remark name pair as the identity and skips duplicates. The
 * item forms of delete and update address rows by _ID from the URI. Query serves only the
 * whole-table form, and getType reports dir and item MIME types. Successful writes notify
 * FRIEND_URI, except item updates, which notify the item URI.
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
import android.util.Log;

import com.elmebex.zhilubaby.common.util.LogUtil;

/**
 * 本地数据库内容提供者类，包含有关联系人信息 
 *
 */
public class FriendProvider extends ContentProvider {
	private static final String TAG = "FriendProvider";
	private static final String DB_NAME = "friend.db";
    private static final String TABLE_NAME = "friend";
    public static final String AUTHORITIES = FriendProvider.class.getCanonicalName();
    public static final Uri FRIEND_URI = Uri.parse("content://" + AUTHORITIES
            + "/" + TABLE_NAME);
    
    private static final int CONTACT_DIR = 0;
    private static final int CONTACT_ITEM = 1;
    private static UriMatcher uriMatcher = null;
    
    /**
     * Column names for the friend table; _ID from BaseColumns is the autoincrement key used by the
     * item URIs.
     */
    public static class Friend implements BaseColumns {
    	public static final String USER_PHONE= "user_phone";
    	public static final String USER_PHONE_REMARK_NAME = "user_phone_remark_name";
    	public static final String USER_PHONE_DELETE = "user_phone_delete";
    	public static final String FRIEND_PHONE= "friend_phone";
    	public static final String FRIEND_PHONE_REMARK_NAME   = "friend_phone_remark_name";
    	public static final String FRIEND_PHONE_DELETE = "friend_phone_delete";
    	public static final String HEAD_PIC= "head_pic";
    	public static final String AVATAR = "avatar";
    	public static final String SORT= "sort";
    }
    
    /**
     * 向friend表中插入数据
     * 不能重复插入
     */
    @Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Uri uriReturn = null;
		switch (uriMatcher.match(uri)) {
		case CONTACT_DIR:
		case CONTACT_ITEM:
			// The duplicate check needs two query shapes because in SQL "column = NULL" is never
			// true. With no remark name it tests IS NULL; otherwise it binds the remark name as a
			// second argument. USER_PHONE is not part of the check, so the same friend phone and
			// remark name stored under another user counts as a duplicate.
			String remarkName = values.getAsString(Friend.FRIEND_PHONE_REMARK_NAME);
			Cursor cursor = remarkName == null
					? db.query(TABLE_NAME, null, Friend.FRIEND_PHONE + "=? and " + Friend.FRIEND_PHONE_REMARK_NAME + " is null",
							new String[] { values.getAsString(Friend.FRIEND_PHONE)}, null, null, null)
					: db.query(TABLE_NAME, null, Friend.FRIEND_PHONE + "=? and " + Friend.FRIEND_PHONE_REMARK_NAME + "=?",
							new String[] { values.getAsString(Friend.FRIEND_PHONE),remarkName}, null, null, null);
			if(cursor.moveToNext()){
				cursor.close();
				LogUtil.e(TAG,"friend表中已有此好友，FriendProvider已做处理，不会重复插入");
				break;
			}
			cursor.close();
			long newAccountId = db.insert(TABLE_NAME, "", values);
			if (newAccountId != -1) {
	            uriReturn = ContentUris.withAppendedId(uri, newAccountId);
	    		getContext().getContentResolver().notifyChange(FRIEND_URI, null);
				LogUtil.e(TAG,"向" + TABLE_NAME + "表中插入数据成功");
			} else {
				LogUtil.e(TAG,"向" + TABLE_NAME + "表中插入数据失败");
			}
			break;
		default:

			break;
		}
		return uriReturn;
	}
    
    /*
     * 根据_ID 删除好友数据
     */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db =  dbHelper.getWritableDatabase();
		int deletedRows = 0;
		switch (uriMatcher.match(uri)) {
		case CONTACT_DIR:
    		// The caller's selection is used as given; a null selection deletes all rows.
    		deletedRows = db.delete(TABLE_NAME, selection, selectionArgs);
    		if(deletedRows > 0){
    			LogUtil.e(TAG, "delete deletedRows > 0");
    			getContext().getContentResolver().notifyChange(FRIEND_URI, null);	
    		}
			break;
		case CONTACT_ITEM:
			String contactId = uri.getPathSegments().get(1);
			deletedRows = db.delete(TABLE_NAME, Friend._ID + " = ?", new String[] { contactId });
			 if (deletedRows > 0) {
				 getContext().getContentResolver().notifyChange(FRIEND_URI, null);
   		}
			break;
		}
		return deletedRows;
	}
	/*
	 * 根据_ID 更新好友信息
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int updatedRows = 0;
		switch (uriMatcher.match(uri)) {
		case CONTACT_DIR:
			updatedRows = db.update(TABLE_NAME, values, selection, selectionArgs);
			if(updatedRows > 0){
    			LogUtil.e(TAG, "updatedRows = " + updatedRows);
        		getContext().getContentResolver().notifyChange(FRIEND_URI, null);
			}else{
    			LogUtil.e(TAG, "没有更新任何记录");
			}
			break;
		case CONTACT_ITEM:
			String contactId = uri.getPathSegments().get(1);
			// Item updates notify the item URI itself. An observer registered on FRIEND_URI
			// receives this only if it registered with notifyForDescendants set to true.
			updatedRows = db.update(TABLE_NAME, values, Friend._ID + " = ?", new String[] { contactId });
			if(updatedRows > 0){
				getContext().getContentResolver().notifyChange(uri, null);
			}else{
    			LogUtil.e(TAG, "没有更新任何记录");
			}
			break;
		}
		return updatedRows;
	}
    
	 /**
     * 根据URI 查找相应好友内容
     */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		switch (uriMatcher.match(uri)) {
		case CONTACT_DIR:
			// Only the whole-table form returns a cursor; item and unmatched URIs give null.
			cursor = db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
			break;
		default:
			break;
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		 // For the whole-table form the type is
		 // vnd.android.cursor.dir/vnd.com.elmebex.zhilubaby.provider.FriendProvider.friend. The
		 // item form replaces "dir" with "item".
		 String type = "vnd.android.cursor.dir/vnd." + AUTHORITIES + "." + TABLE_NAME;
	        // Starts from the dir type and switches to the item type when the URI ends in a
	        // numeric segment. Unmatched URIs return null.
	        switch (uriMatcher.match(uri)) {
	        case CONTACT_DIR:
					Log.e("FriendProvider", "type1 = " + type);
	            break;
	        case CONTACT_ITEM:
	            type = "vnd.android.cursor.item/vnd." + AUTHORITIES + "." +TABLE_NAME;
	            break;
	        default:
	            type = null;
	            break;
	        }
	        return type;
	}
    
	/**
     * 用这个类可以拿到UriMatcher实例，可以使URI匹配程度最大化。
     * 内容URI的基本形式：
     * content://com.example.app.provider/table1 得到所有列名。 
     * content://com.example.app.provider/table1/#得到带有此id的列。 #号为通配符。
     */
    static {
        // NO_MATCH maps unregistered URIs to -1, and "#" requires a numeric trailing segment.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITIES, TABLE_NAME, CONTACT_DIR);
        uriMatcher.addURI(AUTHORITIES, TABLE_NAME + "/#", CONTACT_ITEM);
    }
    
	@Override
	public boolean onCreate() {
		// The helper opens nothing yet; friend.db and its table are created on the first database
		// access. A constructor result cannot be null, so this always returns true.
		dbHelper = new MyHelper(getContext());
		return dbHelper != null;
	}
	
	/**
	 * There is no unique constraint, so duplicate prevention rests only on the check in insert.
	 */
	public static final String SQL_CREATE_TABLE_CONTACT = "create table "
			+ TABLE_NAME + " (" + BaseColumns._ID
			+ " integer primary key autoincrement, "
			+ Friend.USER_PHONE  + " text, "
			+ Friend.USER_PHONE_REMARK_NAME  + " text, "
			+ Friend.USER_PHONE_DELETE  + " integer, "
			+ Friend.FRIEND_PHONE  + " text, "
			+ Friend.FRIEND_PHONE_REMARK_NAME + " text, "
			+ Friend.FRIEND_PHONE_DELETE + " integer, "
			+ Friend.HEAD_PIC + " text, "
			+ Friend.AVATAR + " integer, "
			+ Friend.SORT+ " text)";
	
	 /*
     * 创建好友数据库及表
     */
	private MyHelper dbHelper;
	private class MyHelper extends SQLiteOpenHelper {
		public MyHelper(Context context) {
			// With version 1 and an empty onUpgrade, this schema is applied only when friend.db is
			// first created.
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(SQL_CREATE_TABLE_CONTACT);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
		}

	}
}
