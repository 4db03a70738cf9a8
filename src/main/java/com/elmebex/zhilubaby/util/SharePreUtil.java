package com.elmebex.zhilubaby.util;

import android.content.SharedPreferences;

import com.pelroria.commonlibrary.CommonApplcation;

/**
 * The legacy screens' settings in a named SharedPreferences file, read and written as the
 * library's SharePreUtil does; the editor is open for callers that write several values at once.
 */
public class SharePreUtil extends com.pelroria.commonlibrary.utils.SharePreUtil {
    private static final String FILE = "share_data";
    private static SharePreUtil mInstance;
    public SharedPreferences.Editor editor;

    public SharePreUtil(String name) {
        super(CommonApplcation.getInstance_2(), name);
        editor = mSharedPreferences.edit();
    }

    public static synchronized SharePreUtil getInstance() {
        if (mInstance == null) {
            mInstance = new SharePreUtil(FILE);
        }
        return mInstance;
    }
}
