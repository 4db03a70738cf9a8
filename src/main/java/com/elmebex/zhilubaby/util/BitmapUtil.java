/*
 * Saves a bitmap to a file path as a PNG.
 */
package com.elmebex.zhilubaby.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtil {

    /** Writes the bitmap as a PNG to filePath, making its folder; false when it cannot. */
    public static boolean writeBitmapToSDCard(Bitmap bitmap, String filePath) {
        if (bitmap == null) {
            return false;
        }
        try {
            File file = new File(filePath);
            // A bare file name has no parent, so this throws; the catch below then returns false.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // Closing in finally releases the file even when compress throws.
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
