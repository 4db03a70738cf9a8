package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Stand-in for xUtils 2's LogUtils: writes to the Android log under the tag "xUtils".
 */
public class LogUtils {

    public static void e(String msg) {
        Log.e("xUtils", msg);
    }
}
