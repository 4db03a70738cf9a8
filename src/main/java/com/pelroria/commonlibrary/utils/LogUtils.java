package com.pelroria.commonlibrary.utils;

import android.util.Log;

/**
 * The library's log calls: the error level of ormlibrary's LogUtils, plus the debug level.
 */
public class LogUtils extends com.pelroria.ormlibrary.util.LogUtils {

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
