package com.pelroria.ormlibrary.util;

import android.util.Log;

/**
 * Error-level logging under a tag: the caller's tag, its class name, or "LogUtils".
 */
public class LogUtils {
    public static final String TAG = "LogUtils";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(Class cls, String msg) {
        e(cls.getSimpleName(), msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
