package com.elmebex.zhilubaby.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes of files and folders, as text.
 */
public class FileSizeUtil {

    /** The size of the file, or of everything under the folder, e.g. "1.25MB"; "0B" when there is none. */
    public static String getAutoFileOrFilesSize(String filePath) {
        return formatSize(sizeOf(new File(filePath)));
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1073741824) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }
}
