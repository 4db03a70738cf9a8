/*
 * Stores account rows in one SQLite table in account.db and exposes them through content URIs
 * under this class's canonical name. Each entry point first classifies the URI with the shared
 * static UriMatcher, then works through the helper created in onCreate. Insert refuses a second
 * row with the same phone number. The item forms of delete and update find rows by a phone number
 * taken from the URI, and query serves only the whole-table form. Successful writes notify
 * observers of ACCOUNT_URI, except item-form deletes.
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

import com.elmebex.zhilubaby.common.util.LogUtil;

/**
 * 本地数据库内容提供者类，包含有关帐号信息 
 *
 */
public class AccountProvider extends ContentProvider {
	private static final String TAG = "AccoutProvider";
	private static final String DB_NAME = "account.db";
    private static final String TABLE_NAME = "account";
    /**
     * The authority is the fully qualified class name, so the provider has to be registered under
     * that exact string for resolver calls to reach it. ACCOUNT_URI, the matcher patterns and
     * every change notification all derive from it.
     */
    public static final String AUTHORITIES = AccountProvider.class.getCanonicalName();
    public static final Uri ACCOUNT_URI = Uri.parse("content://" + AUTHORITIES
            + "/" + TABLE_NAME);
    
    private static final int ACCOUNT_DIR = 0;
    private static final int ACCOUNT_ITEM = 1;
    private static UriMatcher uriMatcher = null;
    
    /**
     * Column names for the account table; _ID comes from BaseColumns and is the autoincrement key
     * in SQL_CREATE_TABLE_ACCOUNT.
     */
    public static class Account implements BaseColumns {
    	public static final String MARKET_NO  = "market_no";
    	public static final String PHONE_NO   = "phone_no";
    	public static final String NICKNAME   = "nickname";
    	public static final String HEAD_PIC   = "head_pic";
    	public static final String SEX        = "sex";
    	public static final String MARITAL_STATUS = "marital_status";
    	public static final String POSITION_ID= "position_id";
    	public static final String POSITION   = "position";
    	public static final String BIRTHDAY   = "birthday";
    	public static final String ID_CARD    = "id_card";
    	public static final String GROUPS_NO  = "groups_no";
    	public static final String STAR_LEVEL = "star_level";
    	public static final String SHENG_XIAO = "sheng_xiao";
    	public static final String XING_ZUO   = "xing_zuo";
    	public static final String P_SIGNAT   = "p_signat";
    	public static final String P_HOBBY    = "p_hobby";
    	public static final String CREATE_TIME= "create_time";
    	public static final String QR_CODE    = "qr_code";
    	public static final String CLOSELY_NUM= "closely_num";
    }
    
    /**
     * 向account表中插入数据
     * PHONE_NO不能重复插入
     */
    @Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Uri uriReturn = null;
		switch (uriMatcher.match(uri)) {
		case ACCOUNT_DIR:
		case ACCOUNT_ITEM:
			// Both URI forms look up PHONE_NO first. Any existing row with that value stops the
			// insert, and the method then returns null, the same result as a failed insert.
			Cursor cursor = db.query(TABLE_NAME, null, Account.PHONE_NO + "=?",
					new String[] { values.getAsString(Account.PHONE_NO) }, null, null, null);
			if(cursor.moveToNext()){
				cursor.close();
				LogUtil.e(TAG,"account表中已有此帐号，AccoutProvider已做处理，不会重复插入");
				break;
			}
			cursor.close();
			long newAccountId = db.insert(TABLE_NAME, "", values);
			if (newAccountId != -1) {
	            uriReturn = ContentUris.withAppendedId(uri, newAccountId);
	    		getContext().getContentResolver().notifyChange(ACCOUNT_URI, null);
				LogUtil.e(TAG,"向" + TABLE_NAME + "表中插入数据成功");
			} else {
				LogUtil.e(TAG,"向" + TABLE_NAME + "表中插入数据失败");
			}
			break;
		default:

			// Unmatched URIs leave uriReturn null and write nothing.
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
		case ACCOUNT_DIR:
    		// The whole-table form passes the caller's selection straight through; a null
    		// selection deletes every row.
    		deletedRows = db.delete(TABLE_NAME, selection, selectionArgs);
    		if(deletedRows > 0){
    			LogUtil.e(TAG, "deletedRows = " + deletedRows);
    			getContext().getContentResolver().notifyChange(ACCOUNT_URI, null);	
    		}
			break;
		case ACCOUNT_ITEM:
			String phoneNO = uri.getPathSegments().get(1);
			deletedRows = db.delete(TABLE_NAME, Account.PHONE_NO + "=?", new String[] { phoneNO });
			if(deletedRows > 0){
    			LogUtil.e(TAG, "deletedRows = " + deletedRows);
			}else{
    			LogUtil.e(TAG, "删除失败或表中没有此帐号");
			}
			break;
		}
		return deletedRows;
	}
	/*
	 * 根据PHONE_NO 更新帐号信息
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int updatedRows = 0;
		switch (uriMatcher.match(uri)) {
		case ACCOUNT_DIR:
			// The whole-table form uses the caller's selection. The item form instead uses
			// PHONE_NO equal to the URI's numeric segment. Both notify ACCOUNT_URI when at least
			// one row changed and return 0 otherwise.
			updatedRows = db.update(TABLE_NAME, values, selection, selectionArgs);
			if(updatedRows > 0){
    			LogUtil.e(TAG, "updatedRows = " + updatedRows);
        		getContext().getContentResolver().notifyChange(ACCOUNT_URI, null);
			}else{
    			LogUtil.e(TAG, "没有更新任何记录");
			}
			break;
		case ACCOUNT_ITEM:
			String phoneNO = uri.getPathSegments().get(1);
        	updatedRows = db.update(TABLE_NAME, values,
        			Account.PHONE_NO + "=?", new String[] { phoneNO });
			if(updatedRows > 0){
    			LogUtil.e(TAG, "updatedRows = " + updatedRows);
        		getContext().getContentResolver().notifyChange(ACCOUNT_URI, null);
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
     * 根据URI 查找相应帐号内容
     */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		switch (uriMatcher.match(uri)) {
		case ACCOUNT_DIR:
			// Only the whole-table form is served; an item URI or an unmatched URI returns a null
			// cursor, so callers must filter through selection instead.
			cursor = db.query(TABLE_NAME, projection, selection, selectionArgs,
					null, null, sortOrder);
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
     * 用这个类可以拿到UriMatcher实例，可以使URI匹配程度最大化。
     * 内容URI的基本形式：
     * content://com.example.app.provider/table1 得到所有列名。 
     * content://com.example.app.provider/table1/#得到带有此id的列。 #号为通配符。
     */
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITIES, TABLE_NAME, ACCOUNT_DIR);
        uriMatcher.addURI(AUTHORITIES, TABLE_NAME + "/#", ACCOUNT_ITEM);
    }
    
	@Override
	public boolean onCreate() {
		// Creating the helper does not open the database; the file and table are created on the
		// first getWritableDatabase or getReadableDatabase call. A constructor result cannot be
		// null, so this always reports success.
		dbHelper = new MyHelper(getContext());
		return dbHelper != null;
	}
    
	 /*
     * 创建帐号数据库及表
     */
	private MyHelper dbHelper;
	/**
	 * Every column except _ID is nullable and carries no uniqueness constraint; PHONE_NO stays
	 * unique only through the check in insert.
	 */
	public static final String SQL_CREATE_TABLE_ACCOUNT = "create table "
			+ TABLE_NAME + " (" + BaseColumns._ID
			+ " integer primary key autoincrement, "
			+ Account.MARKET_NO  + " integer, "
			+ Account.PHONE_NO + " text, "
			+ Account.NICKNAME + " text, "
			+ Account.HEAD_PIC+ " text, "
			+ Account.SEX + " integer, "
			+ Account.MARITAL_STATUS+ " integer, "
			+ Account.POSITION_ID+ " integer, "
			+ Account.POSITION+ " text, "
			+ Account.BIRTHDAY+ " text, "
			+ Account.ID_CARD+ " text, "
			+ Account.GROUPS_NO+ " integer, "
			+ Account.STAR_LEVEL+ " integer, "
			+ Account.SHENG_XIAO+ " text, "
			+ Account.XING_ZUO+ " text, "
			+ Account.P_SIGNAT+ " text, "
			+ Account.P_HOBBY+ " text, "
			+ Account.CREATE_TIME+ " text, "
			+ Account.QR_CODE+ " text, "
			+ Account.CLOSELY_NUM+ " text)";
	private class MyHelper extends SQLiteOpenHelper {
		public MyHelper(Context context) {
			// With schema version 1 and an empty onUpgrade, the table is built only when
			// account.db does not exist yet. A changed SQL_CREATE_TABLE_ACCOUNT does not reach an
			// existing file unless the version is raised and onUpgrade handles the change.
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(SQL_CREATE_TABLE_ACCOUNT);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
		}
	}

}
