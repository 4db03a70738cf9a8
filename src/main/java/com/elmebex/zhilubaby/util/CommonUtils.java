/*
 * Reads the device's Android id from secure settings and checks whether external storage is
 * mounted.
 */
package com.elmebex.zhilubaby.util;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

public class CommonUtils {

    /** The device's Android id. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isExitsSdcard() {
        // Only a plain MEDIA_MOUNTED state counts; storage mounted read-only gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
