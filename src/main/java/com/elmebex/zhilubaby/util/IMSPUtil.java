/*
 * Stores and reads the current IM account, username and nickname as strings in a private
 * SharedPreferences file named "im". The instance getters and savers pass through to the static
 * helpers. All the helpers share one static SharedPreferences handle, created lazily from the
 * first Context passed in; later calls reuse that handle whatever Context they pass.
 */
package com.elmebex.zhilubaby.util;

import android.content.Context;
import android.content.SharedPreferences;

public class IMSPUtil {

    private static final String SHARE_PREFS_NAME = "im";
    public static final String KEY_CURRENT_ACCOUNT = "key_current_account";
    public static final String KEY_CURRENT_USER_NICK = "key_current_user_nick";
    public static final String KEY_CURRENT_USERNAME = "key_current_username";
    public static final String KEY_CURRENT_PASSWORD = "key_current_password";

    /**
     * Stays null until the first static helper runs, then is kept for the life of the process.
     */
    private static SharedPreferences mSharedPreferences;

    public String getCurrentAccount(Context ctx){
        return getString(ctx, KEY_CURRENT_ACCOUNT,"");
    }

    public String getCurrentUsername(Context ctx){
        return getString(ctx, KEY_CURRENT_USERNAME,"");
    }
    /**
     * Falls back to a fixed non-empty nickname when none has been saved, while account and
     * username default to an empty string.
     */
    public String getCurrentUserNick(Context ctx){
        return getString(ctx, KEY_CURRENT_USER_NICK,"我自己");
    }

    /**
     * Returns the result of commit(), so the caller learns whether the value was written.
     */
    public boolean SaveCurrentAccount(Context ctx , String account){
        return putString(ctx, KEY_CURRENT_ACCOUNT,account);
    }

    public boolean SaveCurrentUsername(Context ctx , String username){
        return putString(ctx,KEY_CURRENT_USERNAME,username);
    }

    public boolean SaveCurrentUserNick(Context ctx , String nick){
        return putString(ctx,KEY_CURRENT_USER_NICK,nick);
    }

    public static boolean getBoolean(Context ctx, String key, boolean defaultValue) {
        if (mSharedPreferences == null) {
            mSharedPreferences = ctx.getSharedPreferences(SHARE_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    public static String getString(Context ctx, String key, String defaultValue) {
        if (mSharedPreferences == null) {
            mSharedPreferences = ctx.getSharedPreferences(SHARE_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return mSharedPreferences.getString(key, defaultValue);
    }


    /**
     * Writes synchronously through commit() but, unlike putString, returns nothing to the caller.
     */
    public static void putBoolean(Context ctx, String key, boolean value) {
        if (mSharedPreferences == null) {
            mSharedPreferences = ctx.getSharedPreferences(SHARE_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        mSharedPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * commit() blocks until the write finishes and reports whether it succeeded, and each Save*
     * method hands that result back.
     */
    public static boolean putString(Context ctx, String key, String value) {
        if (mSharedPreferences == null) {
            mSharedPreferences = ctx.getSharedPreferences(SHARE_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return mSharedPreferences.edit().putString(key, value).commit();
    }

}
