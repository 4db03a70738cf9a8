/*
 * Keeps one shared reader of the private "local_userinfo" preferences, created on the first
 * getInstance call; getUserInfo returns the text stored under a key.
 */
package com.elmebex.zhilubaby.hx.others;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's own details kept on the device (e.g. "hxid", the IM account).
 */
public class LocalUserInfo {
    private static LocalUserInfo instance;
    private final SharedPreferences mPreferences;

    private LocalUserInfo(Context context) {
        // Taking the application context keeps the singleton from holding on to whichever activity
        // first asked for it.
        mPreferences = context.getApplicationContext().getSharedPreferences("local_userinfo", Context.MODE_PRIVATE);
    }

    public static synchronized LocalUserInfo getInstance(Context context) {
        if (instance == null) {
            instance = new LocalUserInfo(context);
        }
        return instance;
    }

    public String getUserInfo(String key) {
        // A missing key yields the empty string, not null.
        return mPreferences.getString(key, "");
    }
}
