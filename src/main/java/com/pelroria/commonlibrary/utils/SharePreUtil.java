/*
 * Keeps app settings in one private SharedPreferences file, reached through a single instance that
 * is created on first use. put chooses the typed writer from the value's runtime class, and get
 * chooses the typed reader from the default's class. A key must therefore be read with a default
 * of the same type it was written with; SharedPreferences throws ClassCastException otherwise. The
 * three notification toggles are written as booleans through put and read straight from the
 * preferences.
 */
package com.pelroria.commonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelroria.commonlibrary.CommonApplcation;

/**
 * The app's key-value settings in one SharedPreferences file. get(key, default) reads the value
 * with the type of the default (a null default reads a String).
 */
public class SharePreUtil {
    private static final String FILE = "share_data";
    private static final String PUSH_NOTIFY = "PUSH_NOTIFY";
    private static final String VOICE = "VOICE";
    private static final String VIBRATE = "VIBRATE";
    private static SharePreUtil mInstance;
    public final SharedPreferences mSharedPreferences;

    /** The settings in the SharedPreferences file of that name. */
    protected SharePreUtil(Context context, String name) {
        mSharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized SharePreUtil getInstance() {
        if (mInstance == null) {
            // synchronized on the class, so two threads asking first at the same time cannot
            // create two instances; the file name is always FILE.
            mInstance = new SharePreUtil(CommonApplcation.getInstance_2(), FILE);
        }
        return mInstance;
    }

    /**
     * Any type other than the four boxed ones is stored as its toString text (a Double 1.5 becomes
     * "1.5"). A null value stores a null String, which SharedPreferences treats as removing the
     * key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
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
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after put already sees the new value.
        editor.apply();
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
        mSharedPreferences.edit().remove(key).apply();
    }

    public boolean isAllowPushNotify() {
        // Defaults to true, so a toggle that was never written counts as allowed.
        return mSharedPreferences.getBoolean(PUSH_NOTIFY, true);
    }

    public void setPushNotifyEnable(boolean enable) {
        put(PUSH_NOTIFY, enable);
    }

    public boolean isAllowVoice() {
        return mSharedPreferences.getBoolean(VOICE, true);
    }

    public void setAllowVoiceEnable(boolean enable) {
        put(VOICE, enable);
    }

    public boolean isAllowVibrate() {
        return mSharedPreferences.getBoolean(VIBRATE, true);
    }

    public void setAllowVibrateEnable(boolean enable) {
        put(VIBRATE, enable);
    }
}
