/*
 * SQLiteOpenHelper whose database name, version and list of entity packages come from the
 * application's manifest meta-data, looked up under keys held in string resources. getInstance
 * lazily builds one shared instance that every DAO helper uses. onCreate and onUpgrade both scan
 * the configured packages for Table classes and run CREATE TABLE IF NOT EXISTS for each one. As a
 * result, an upgrade only adds missing tables and leaves existing ones unchanged.
 */
package com.pelroria.ormlibrary.db;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.pelroria.ormlibrary.DBApplcation;
import com.pelroria.ormlibrary.R;
import com.pelroria.ormlibrary.util.LogUtils;
import com.pelroria.ormlibrary.util.TableUtil;

public class SuperDatabaseManager extends SQLiteOpenHelper {
    /**
     * Shared instance set by getInstance; it stays null until a build succeeds.
     */
    public static SuperDatabaseManager dm;
    private String[] _DBPackNames;

    public SuperDatabaseManager(Context context, Bundle data) {
        super(context, data.getString(context.getString(R.string.db_name)), null, data.getInt(context.getString(R.string.db_version)));
        // Packages are separated by semicolons, so "a.b;c.d" yields two. A missing key makes
        // getString return null and this line throw, which getInstance catches.
        this._DBPackNames = data.getString(context.getString(R.string.db_packnames)).split(";");
    }

    /**
     * Lazily builds the shared instance under the class lock. If construction throws, the error
     * is printed and null is returned, and the next call tries again.
     */
    public static synchronized SuperDatabaseManager getInstance() {
        if (dm == null) {
            try {
                DBApplcation _Applcation = DBApplcation.getInstance();
                // GET_META_DATA is needed to read the database settings from the manifest
                ApplicationInfo applicationInfo = _Applcation.getPackageManager().getApplicationInfo(_Applcation.getPackageName(), PackageManager.GET_META_DATA);
                dm = new SuperDatabaseManager(_Applcation, applicationInfo.metaData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dm;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            TableUtil.getInstance(db, this._DBPackNames).createTable();
        } catch (Exception e) {
            LogUtils.e(getClass(), "新增数据库失败:" + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Only SQLException is caught here, unlike onCreate; createTable already logs and
            // skips failures for each class.
            TableUtil.getInstance(db, this._DBPackNames).createTable();
        } catch (SQLException e) {
            LogUtils.e(getClass(), "更新数据库失败:" + e.getMessage());
        }
    }
}
