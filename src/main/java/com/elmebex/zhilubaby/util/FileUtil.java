package com.elmebex.zhilubaby.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Folders of the legacy screens: downloads and camera shots under the app's external files.
 */
public class FileUtil {

    /** The external storage root. */
    public static String getSDPath() {
        File dir = Environment.getExternalStorageDirectory();
        return dir != null ? dir.getAbsolutePath() : null;
    }

    public static String getDownPathImageDir(Context context) {
        return dir(context, "download");
    }

    public static String getCameraPathImageDir(Context context) {
        return dir(context, "camera");
    }

    private static String dir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The file path of a file: or content: uri. */
    public static String getRealFilePath(Context context, Uri uri) {
        return FileUtils.uriToPath(context, uri);
    }
}
