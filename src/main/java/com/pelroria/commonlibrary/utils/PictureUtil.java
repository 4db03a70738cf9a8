package com.pelroria.commonlibrary.utils;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Copies of a picture in the app's images folder.
 */
public class PictureUtil {

    /**
     * A full-size copy in the given format ("png", else JPEG); the source path when it fails.
     */
    public static String createFile(String path, String format) {
        Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        boolean png = "png".equalsIgnoreCase(format);
        String copy = CompressImageUtil.save(bitmap, png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                new File(SDCardUtils.setMkdir("images"), System.currentTimeMillis() + (png ? ".png" : ".jpg")));
        return copy == null ? path : copy;
    }

    /**
     * A scaled-down JPEG copy named with the given prefix; the source path when it fails.
     */
    public static String createSmallFile(String path, String name) {
        Bitmap bitmap = CompressImageUtil.decodeSmall(path);
        if (bitmap == null) {
            return path;
        }
        String copy = CompressImageUtil.save(bitmap, Bitmap.CompressFormat.JPEG,
                new File(SDCardUtils.setMkdir("images"), name + System.currentTimeMillis() + ".jpg"));
        return copy == null ? path : copy;
    }
}
