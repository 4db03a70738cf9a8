package com.pelroria.commonlibrary.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.pelroria.commonlibrary.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Folders and files of the app on the external storage, under its FILEROOT folder.
 */
public class SDCardUtils {

    /**
     * The storage root, ending in "/".
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }

    /**
     * Creates FILEROOT/path under the root when missing and returns it.
     */
    public static String setMkdir(String path) {
        File dir = new File(getRootPath() + BaseUtils.getString(R.string.FILEROOT), path);
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Saves the bitmap as a JPEG in FILEROOT/images and returns its path ("" when it fails).
     */
    public static String saveToSdCardByBitMap(Bitmap bitmap) {
        File file = new File(setMkdir("images"), System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            LogUtils.e("SDCardUtils", e.getMessage());
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtils.e("SDCardUtils", e.getMessage());
                }
            }
        }
    }
}
