/*
 * Stores friend-request rows in friendrequest.db and exposes them through content URIs under this
 * class's canonical name, using the same matcher-and-helper layout as the account and friend
 * providers. Unlike those providers, insert accepts duplicate rows. The item forms of delete and
 * update select rows by FRIEND_PHONE_NO taken from the URI. The public methods updateAll and
 * queryCount work on the IS_READ flag through a new helper instance on the same file each call,
 * which bypasses the content-URI path and its change notifications. Query serves only the
 * whole-table form.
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

import com.elmebex.zhilubaby.DemoApplication;
import com.elmebex.zhilubaby.common.util.LogUtil;

/**
 * 本地数据库内容提供者类，包含有关好友请求信息 
 *
 */
public class FriendRequestProvider extends ContentProvider {
	private static final String TAG = "FriendRequestProvider";
	/**
	 * updateAll and queryCount hard-code the table name "friendrequest" in raw SQL, so renaming
	 * TABLE_NAME means changing those strings too.
	 */
	public static final String DB_NAME = "friendrequest.db";
    public static final String TABLE_NAME = "friendrequest";
    public static final String AUTHORITIES = FriendRequestProvider.class.getCanonicalName();
    public static final Uri FRIEND_REQUEST_URI = Uri.parse("content://" + AUTHORITIES
            + "/" + TABLE_NAME);
    
    private static final int FRIEND_REQUEST_DIR = 0;
    private static final int FRIEND_REQUEST_ITEM = 1;
    private static UriMatcher uriMatcher = null;
    
    /**
     * Column names for the request table; IS_READ defaults to 0 in the schema, and queryCount
     * treats 0 as unread.
     */
    public static class FriendRequest implements BaseColumns {
    	public static final String BELONG_ACCOUNT  = "belong_account";
    	public static final String FRIEND_NAME   = "friend_name";
    	public static final String FRIEND_PHONE_NO   = "friend_phone_no";
    	public static final String REQUEST_TIME   = "request_time";
    	public static final String REQUEST_SOURCE   = "request_source";
    	public static final String IS_ADDED   = "is_added";
    	public static final String VERIFY_INFO   = "verify_info";
    	public static final String FRIEND_AVATAR = "friend_avatar";
    	public static final String IS_READ = "is_read";
    }
    
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(AUTHORITIES, TABLE_NAME, FRIEND_REQUEST_DIR);
		uriMatcher.addURI(AUTHORITIES, TABLE_NAME + "/#", FRIEND_REQUEST_ITEM);
	}
    
	@Override
	public boolean onCreate() {
		// The helper opens nothing yet; the file is created on first access. A constructor result
		// cannot be null, so this always returns true.
		dbHelper = new MyDatabaseHelper(getContext());
		return dbHelper != null;
	}
    
	/**
     * 根据URI 查找相应好友请求内容
     */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		switch (uriMatcher.match(uri)) {
		case FRIEND_REQUEST_DIR:
			// Only the whole-table form returns a cursor; item and unmatched URIs give null.
			cursor = db.query(TABLE_NAME, projection, selection, selectionArgs,	null, null, sortOrder);
			break;
		default:
			break;
		}
		return cursor;
	}
	
	@Override
	public String getType(Uri uri) {
		return null;
	}
    
	/**
     * 向friendrequest表中插入数据
     * PHONE_NO可以重复插入
     */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Uri uriReturn = null;
		switch (uriMatcher.match(uri)) {
		case FRIEND_REQUEST_DIR:
		case FRIEND_REQUEST_ITEM:
			long newAccountId = db.insert(TABLE_NAME, "", values);
			if (newAccountId != -1) {
	            uriReturn = ContentUris.withAppendedId(uri, newAccountId);
	    		getContext().getContentResolver().notifyChange(FRIEND_REQUEST_URI, null);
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
     * 根据PHONE_NO 删除错误的插入数据
     */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db =  dbHelper.getWritableDatabase();
		int deletedRows = 0;
		switch (uriMatcher.match(uri)) {
		case FRIEND_REQUEST_DIR:
    		// The caller's selection is used as given; a null selection deletes all rows.
    		deletedRows = db.delete(TABLE_NAME, selection, selectionArgs);
    		if(deletedRows > 0){
    			LogUtil.e(TAG, "deletedRows = " + deletedRows);
    			getContext().getContentResolver().notifyChange(FRIEND_REQUEST_URI, null);	
    		}
			break;
		case FRIEND_REQUEST_ITEM:
			// The numeric segment is matched against FRIEND_PHONE_NO, not _ID, so this removes
			// every request from that number. This branch sends no change notification.
			String phoneNO = uri.getPathSegments().get(1);
			deletedRows = db.delete(TABLE_NAME, FriendRequest.FRIEND_PHONE_NO + "=?", new String[] { phoneNO });
			if(deletedRows > 0){
    			LogUtil.e(TAG, "deletedRows = " + deletedRows);
			}else{
    			LogUtil.e(TAG, "删除失败或表中没有此帐号");
			}
			break;
		}
		return deletedRows;
	}
	
	public void updateAll() {
		// Builds a separate helper on the same friendrequest.db instead of using dbHelper. The raw
		// UPDATE sends no change notification, so observers of FRIEND_REQUEST_URI are not
		// informed.
		MyDatabaseHelper dh = new MyDatabaseHelper(DemoApplication.getInstance());
		SQLiteDatabase  db = dh.getReadableDatabase();
		// Only rows whose is_read is exactly 0 change; rows holding null keep their value.
		String sql = "UPDATE friendrequest SET is_read = 1 WHERE is_read = 0;";
		db.execSQL(sql);
	}
	
	public int queryCount() {

		try {
			MyDatabaseHelper dh = new MyDatabaseHelper(DemoApplication.getInstance());
			SQLiteDatabase db = dh.getWritableDatabase();
			Cursor cursor;
			// count(*) always yields exactly one row, so three unread rows give 3. Any exception
			// is printed, and the method falls back to 0, the same value as having no unread rows.
			String sql = "select count(*) from friendrequest where is_read = 0";
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				int count = cursor.getInt(0);// 获取总个数
				cursor.close();
				return count;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;

	}
	
	/*
	 * 根据PHONE_NO 更新帐号信息
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int updatedRows = 0;
		switch (uriMatcher.match(uri)) {
		case FRIEND_REQUEST_DIR:
			updatedRows = db.update(TABLE_NAME, values, selection, selectionArgs);
			if(updatedRows > 0){
    			LogUtil.e(TAG, "updatedRows = " + updatedRows);
        		getContext().getContentResolver().notifyChange(FRIEND_REQUEST_URI, null);
			}else{
    			LogUtil.e(TAG, "没有更新任何记录");
			}
			break;
		case FRIEND_REQUEST_ITEM:
			// As in delete, the numeric segment matches FRIEND_PHONE_NO, so every request from
			// that number is updated. Both branches notify FRIEND_REQUEST_URI when rows changed.
			String phoneNO = uri.getPathSegments().get(1);
        	updatedRows = db.update(TABLE_NAME, values,
        			FriendRequest.FRIEND_PHONE_NO + "=?", new String[] { phoneNO });
			if(updatedRows > 0){
    			LogUtil.e(TAG, "updatedRows = " + updatedRows);
        		getContext().getContentResolver().notifyChange(FRIEND_REQUEST_URI, null);
			}else{
    			LogUtil.e(TAG, "没有更新任何记录");
			}
			break;
		default:
			break;
		}
		return updatedRows;
	}
    
	/**
	 * Only IS_READ has a default, so a row inserted without it is stored as 0, which means unread.
	 */
	public static String SQL_CREATE_TABLE_FRIENDR_EQUEST = "create table "
			+ TABLE_NAME + " (" + BaseColumns._ID
			+ " integer primary key autoincrement, "
			+ FriendRequest.BELONG_ACCOUNT +" text, "
			+ FriendRequest.FRIEND_NAME + " text, "
			+ FriendRequest.FRIEND_PHONE_NO+ " text, "
			+ FriendRequest.REQUEST_TIME+ " text, "
			+ FriendRequest.REQUEST_SOURCE+ " text, "
			+ FriendRequest.IS_ADDED+ " integer, "
			+ FriendRequest.VERIFY_INFO+ " text, "
			+ FriendRequest.FRIEND_AVATAR + " text,"
			+ FriendRequest.IS_READ +" integer default 0)";

	/*
	 * 创建好友请求数据库及表
	 */
	private MyDatabaseHelper dbHelper;

	private class MyDatabaseHelper extends SQLiteOpenHelper {
		public MyDatabaseHelper(Context context) {
			// With version 1 and an empty onUpgrade, this schema is applied only when
			// friendrequest.db is first created.
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(SQL_CREATE_TABLE_FRIENDR_EQUEST);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
		}
	}

}
