package com.elmebex.zhilubaby.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelroria.commonlibrary.CommonApplcation;

/**
 * The legacy screens' settings in a named SharedPreferences file. get(key, default) reads the
 * value with the type of the default.
 */
public class SharePreUtil {
    private static final String FILE = "share_data";
    private static SharePreUtil mInstance;
    public SharedPreferences mSharedPreferences;
    public SharedPreferences.Editor editor;

    public SharePreUtil(String name) {
        mSharedPreferences = CommonApplcation.getInstance_2().getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    public static synchronized SharePreUtil getInstance() {
        if (mInstance == null) {
            mInstance = new SharePreUtil(FILE);
        }
        return mInstance;
    }

    public void put(String key, Object value) {
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.commit();
    }

    public Object get(String key, Object defValue) {
        if (defValue instanceof Integer) {
            return mSharedPreferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return mSharedPreferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return mSharedPreferences.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return mSharedPreferences.getFloat(key, (Float) defValue);
        }
        return mSharedPreferences.getString(key, defValue == null ? null : defValue.toString());
    }

    public void remove(String key) {
        editor.remove(key).commit();
    }

    public boolean isAllowPushNotify() {
        return mSharedPreferences.getBoolean("PUSH_NOTIFY", true);
    }

    public boolean isAllowVoice() {
        return mSharedPreferences.getBoolean("VOICE", true);
    }

    public boolean isAllowVibrate() {
        return mSharedPreferences.getBoolean("VIBRATE", true);
    }
}
