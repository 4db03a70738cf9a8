package com.pelroria.commonlibrary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a smaller JPEG copy of a picture for upload, and deletes such copies afterwards.
 */
public class CompressImageUtil {
    private static final int MAX_SIDE = 800;

    /**
     * Decodes the picture scaled down to at most MAX_SIDE pixels a side.
     */
    static Bitmap decodeSmall(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= MAX_SIDE || options.outHeight / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    static String save(Bitmap bitmap, Bitmap.CompressFormat format, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, 80, out);
            return file.getPath();
        } catch (IOException e) {
            LogUtils.e("CompressImageUtil", e.getMessage());
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtils.e("CompressImageUtil", e.getMessage());
                }
            }
        }
    }

    /**
     * The path of a smaller copy in the temp folder; the path itself when the file is no picture.
     */
    public static String getSmallBitmap(String path) {
        Bitmap bitmap = decodeSmall(path);
        if (bitmap == null) {
            return path;
        }
        String small = save(bitmap, Bitmap.CompressFormat.JPEG,
                new File(SDCardUtils.setMkdir("temp"), "small_" + System.currentTimeMillis() + ".jpg"));
        return small == null ? path : small;
    }

    /**
     * Deletes a copy made by getSmallBitmap; other files are left alone.
     */
    public static void deleteTempFile(String path) {
        if (path != null && path.startsWith(SDCardUtils.setMkdir("temp"))) {
            new File(path).delete();
        }
    }
}
